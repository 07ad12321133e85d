/*
 * Restores each long-clicked recycle-bin entry: counts the selection into the activity, shows a
 * toast when it is empty, otherwise blocks until the progress dialog is shown, then restores each
 * selected item.
 */
package com.tellara.arrangefiles

import com.lorlerex.extensions.showToast
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RecycleBinSelectionAction( private val activity: KpRecycleBinActivity) : () -> Unit {
    override fun invoke() {
        invokeSelection()
    }

    private fun invokeSelection() {

        // Reset before counting so a repeat call does not add to an old total.
        activity.mSelectedItemskp = 0

        var i = 0

        for (model in activity.mRecycleBinListkp) {
            if (model.longClicked) {
                activity.mSelectedItemskp ++
            }
        }

        if (activity.mSelectedItemskp == 0) {
            val strSelectAtLeast = activity.getString(R.string.strSelectAtLeast)
            activity.showToast(strSelectAtLeast)
        } else {
            // The dialog is shown before the restore loop below starts.
            runBlocking {
                RecycleBinRestoreCoroutine(activity).run()
            }
            activity.setDoWhileToRemoveItemskp()
            for (model in activity.mRecycleBinListkp) {
                if (model.longClicked) {
                    activity.restoreDocumentkp(model, i, true)
                }
                // Advances for every item, so selections at positions 0 and 2 are restored with
                // indexes 0 and 2.
                i++
            }
        }

    }

}
