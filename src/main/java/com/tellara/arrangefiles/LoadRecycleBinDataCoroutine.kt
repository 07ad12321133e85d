/*
 * Refreshes the activity's recycle-bin list from the DAO on whichever thread calls run, first
 * calling the DAO's purge method, then logging the new size.
 */
package com.tellara.arrangefiles

import com.tellara.arrangefiles.utils_kp.recycleBinDao
import com.orhanobut.logger.Logger

class LoadRecycleBinDataCoroutine (private val activity: KpRecycleBinActivity){

    fun run() {
        activity.recycleBinDao.deleteFromRecycleBinFor30Days()
        // Appends without clearing, so earlier entries stay in the list.
        activity.mRecycleBinListkp.addAll(activity.recycleBinDao.getAllRecycleBinItems())
        Logger.e("tagBookmarks Dispatchers.IO mBookmarkTagList " + activity.mRecycleBinListkp?.size)
    }

}
