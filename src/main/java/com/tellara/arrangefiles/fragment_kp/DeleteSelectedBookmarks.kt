/*
 * Deletes flagged bookmarks from storage on the IO dispatcher, then prunes the list and refreshes
 * on Main.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KpBookmarksActivity.deleteSelectedBookmarks(mBookmarkDocumentUri: Uri) {
    withContext(Dispatchers.IO) {
        deleteLongClickedBookmarks(mBookmarkDocumentUri)
    }
    // Pruning must come after deletion, because deletion reads the long-clicked flags.
    withContext(Dispatchers.Main) {
        refreshBookmarksAfterDelete()
    }
}
