package com.tellara.arrangefiles.fragment_kp

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KpBookmarksFragment2.deleteSelectedBookmarks(mBookmarkDocumentUri: Uri) {
    // Deletes run on IO; the list and UI update afterwards on Main.
    withContext(Dispatchers.IO) {
        deleteLongClickedBookmarks(mBookmarkDocumentUri)
    }
    withContext(Dispatchers.Main) {
        refreshBookmarksAfterDelete()
    }
}
