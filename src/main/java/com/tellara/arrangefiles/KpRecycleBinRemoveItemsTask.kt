/*
 * Polls the activity's processed count until it reaches the number of selected items, then on the
 * main thread dismisses the progress dialog, removes long-clicked entries, refreshes the adapter
 * and resets the UI and options menu. The count is raised by the restore callbacks, so run
 * finishes only once each selected item has reported.
 */
package com.tellara.arrangefiles

import com.lorlerex.dialogs.dismissProgressDialog
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KpRecycleBinRemoveItemsTask(
    private val activity: KpRecycleBinActivity,
) {

    fun run() {


        do {
            Logger.e(
                "tagDelete",
                "setDoWhileToRemoveItems called mDeleteCount ${activity.mDeleteCountkp} && mSelectedItems ${activity.mSelectedItemskp}"
            )
            val done = activity.mDeleteCountkp >= activity.mSelectedItemskp
            if (done) {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        activity.dismissProgressDialog()
                        activity.mRecycleBinListkp.removeAll { it.longClicked }
                        activity.mRecycleBinAdapterkp?.notifyDataSetChanged()
                        activity.hideShowUikp()
                        activity.resetOptionsMenukp()
                    }
                }
            }
        } while (!done)

    }
}
