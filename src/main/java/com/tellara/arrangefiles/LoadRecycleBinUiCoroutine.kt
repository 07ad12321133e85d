/*
 * Pushes the current recycle-bin list to the screen: hideShowUikp updates visibility, then the
 * adapter redraws every row.
 */
package com.tellara.arrangefiles

import com.orhanobut.logger.Logger

class LoadRecycleBinUiCoroutine (private val activity: KpRecycleBinActivity){

    fun run() {
        activity.hideShowUikp()
        // Skipped while the adapter is still null.
        activity.mRecycleBinAdapterkp?.notifyDataSetChanged()
        Logger.e("tagBookmarks Dispatchers.Main mBookmarkTagList " + activity.mRecycleBinListkp?.size)
    }

}
