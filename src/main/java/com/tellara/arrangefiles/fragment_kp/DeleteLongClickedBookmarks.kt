/*
 * Deletes each long-clicked bookmark from both the tag database and the bookmark provider, but
 * leaves the in-memory list for the caller to prune.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import android.net.Uri
import com.tellara.arrangefiles.utils_kp.bookmarkTagDao

fun KpBookmarksActivity.deleteLongClickedBookmarks(mBookmarkDocumentUri: Uri) {
    mBookmarkTagListkp.forEach { tag ->
        if (tag.longClicked) {
            bookmarkTagDao
                .deleteBookmarkTagsWithDocumentId(tag.documentID)
            // The provider row is matched by path and title, not by document ID.
            contentResolver
                .delete(
                    mBookmarkDocumentUri,
                    "path = ? AND title = ? ",
                    arrayOf(tag.documentPath, tag.displayName),
                )
        }
    }
}
