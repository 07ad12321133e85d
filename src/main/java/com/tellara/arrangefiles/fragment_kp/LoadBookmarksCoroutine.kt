/*
 * Loads bookmark tags off the main thread, then refreshes the list UI on Main.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import com.tellara.arrangefiles.database.models.CustomTagModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun KpBookmarksActivity.loadBookmarksCoroutine(
    showAll: Boolean,
    customTagModel: CustomTagModel?,
) {
    withContext(Dispatchers.IO) {
        loadBookmarkTagsFromDatabase(showAll, customTagModel)
    }
    // The adapter is notified only after the IO block has filled the list.
    withContext(Dispatchers.Main) {
        refreshBookmarkList()
    }
}
