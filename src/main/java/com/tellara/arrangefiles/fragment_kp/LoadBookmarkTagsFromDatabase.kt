/*
 * Appends database bookmark tags to the shared list, either all of them or those with one custom
 * tag, without clearing the list first.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import com.tellara.arrangefiles.database.models.CustomTagModel
import com.tellara.arrangefiles.utils_kp.bookmarkTagDao
import com.orhanobut.logger.Logger

fun KpBookmarksActivity.loadBookmarkTagsFromDatabase(
    showAll: Boolean,
    customTagModel: CustomTagModel?,
) {
    // showAll takes precedence; if showAll is false and the model is null, nothing is added.
    if (showAll) {
        mBookmarkTagListkp.addAll(bookmarkTagDao.getAllBookmarks())
    } else if (customTagModel != null) {
        mBookmarkTagListkp.addAll(
            bookmarkTagDao.getAllBookmarksWithTag(customTagModel.customTag),
        )
    }
    Logger.e("tagBookmarks Dispatchers.IO mBookmarkTagList " + mBookmarkTagListkp.size)
}
