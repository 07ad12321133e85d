/*
 * Runs both DAO calls synchronously on the calling thread and fetches the DAO again from
 * requireActivity() for each call. It does nothing once the activity is finishing or the screen is
 * detached.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.tellara.arrangefiles.utils_kp.getRecycleBinDao
import com.orhanobut.logger.Logger

//Clean up old recycle bin entries, then load the remaining items from the database
fun KpRecycleBinActivity.reloadRecycleBinData() {

    if (!requireActivity().isFinishing
        &&
        !isDetached
    ) {
        getRecycleBinDao(
            requireActivity()
        ).deleteFromRecycleBinFor30Days()
        // This appends to the list, so items already in mRecycleBinListkp stay.
        mRecycleBinListkp.addAll(
            getRecycleBinDao(
                requireActivity()
            ).getAllRecycleBinItems()
        )
        Logger.e(
            "tagBookmarks " +
                    "Dispatchers.IO mBookmarkTagList ${mRecycleBinListkp?.size}"
        )
    }
}
