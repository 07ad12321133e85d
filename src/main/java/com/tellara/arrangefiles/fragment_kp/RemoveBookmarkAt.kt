package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import android.net.Uri
import com.tellara.arrangefiles.utils_kp.bookmarkTagDao

/**
 * Remove bookmark at [position] from the bookmark tag database and from the provider.
 */
fun KpBookmarksActivity.removeBookmarkAt(
    position: Int,
    mBookmarkDocumentUri: Uri,
) {
    // Deletes storage only and leaves the list entry in place. position must be a valid index or
    // this throws.
    bookmarkTagDao
        .deleteBookmarkTagsWithDocumentId(mBookmarkTagListkp[position].documentID)
    contentResolver
        .delete(
            mBookmarkDocumentUri,
            "path = ? AND title = ? ",
            arrayOf(mBookmarkTagListkp[position].documentPath, mBookmarkTagListkp[position].displayName),
        )
}
