/*
 * Dismisses the progress dialog after a restore. For a single-item restore it also removes that
 * row and refreshes the adapter, the menu and what the UI shows.
 */
package com.tellara.arrangefiles

import com.lorlerex.dialogs.dismissProgressDialog
import com.orhanobut.logger.Logger

fun updateListAfterRestore(activity: KpRecycleBinActivity, isAll: Boolean, position: Int) {
    Logger.e("tagDelete", "restoreDocument onCompleted 2")
    activity.dismissProgressDialog()

    if (!isAll) {
        // An out-of-range position, such as 3 in a three-item list, is skipped here.
        if (activity.mRecycleBinListkp.size > position) {
            activity.mRecycleBinListkp.removeAt(position)
        }
        activity.mRecycleBinAdapterkp?.notifyDataSetChanged()
        activity.resetOptionsMenukp()
        activity.hideShowUikp()
    }
}
