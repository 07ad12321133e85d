/*
 * Updates visibility state, tells the adapter the whole list changed, and logs the list size.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import com.orhanobut.logger.Logger

fun KpBookmarksActivity.refreshBookmarkList() {
    hideShowUikp()
    mBookmarksAdapterkp?.notifyDataSetChanged()
    Logger.e("tagBookmarks Dispatchers.Main mBookmarkTagList " + mBookmarkTagListkp.size)
}
