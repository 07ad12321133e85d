package com.tellara.arrangefiles.fragment_kp

import android.net.Uri
import com.tellara.arrangefiles.utils_kp.bookmarkTagDao

/**
 * Deletes every long-clicked tag from the DAO and the provider, but leaves mBookmarkTagListkp
 * untouched; refreshBookmarksAfterDelete prunes it.
 */
fun KpBookmarksFragment2.deleteLongClickedBookmarks(mBookmarkDocumentUri: Uri) {
    mBookmarkTagListkp.forEach { tag ->
        if (tag.longClicked) {
            requireActivity()
                .bookmarkTagDao
                .deleteBookmarkTagsWithDocumentId(tag.documentID)
            requireActivity()
                .contentResolver
                .delete(
                    mBookmarkDocumentUri,
                    "path = ? AND title = ? ",
                    arrayOf(tag.documentPath, tag.displayName),
                )
        }
    }
}
