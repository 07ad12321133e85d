/*
 * Deletes every long-clicked entry in the recycle bin list of the given KpRecycleBinActivity, and
 * is invoked as a no-argument function. It first counts the selected entries into mSelectedItemskp
 * and shows a toast if there are none. Otherwise it shows a progress dialog, calls
 * setDoWhileToRemoveItemskp, and passes each selected entry with its index to deleteDocument.
 * Nothing runs while the host is finishing or detached. Any exception is logged and the dialog is
 * closed through dismissProgressDialogFunkp.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import androidx.core.content.ContextCompat

import com.lorlerex.dialogs.showCircularProgressDialog
import com.lorlerex.extensions.showToast
import com.tellara.arrangefiles.KpDocumentsApplication
import com.tellara.arrangefiles.R
import com.orhanobut.logger.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * Holds the activity whose list, counters and dialog it drives.
 */
internal class DeleteSelectedAction(
    private val activity: KpRecycleBinActivity
) : () -> Unit {
    override fun invoke() {
        try {
            if (!activity.requireActivity().isFinishing && !activity.isDetached) {
                // Reset before counting so that a repeated invoke does not add to an earlier
                // selection.
                activity.mSelectedItemskp = 0
                for (model in activity.mRecycleBinListkp) {
                    if (model.longClicked) {
                        activity.mSelectedItemskp++
                    }
                }
                // With three entries and none long-clicked, the count stays 0, so only the toast
                // appears and nothing is deleted.
                if (activity.mSelectedItemskp == 0) {
                    showToast(activity.requireActivity(), activity.getString(R.string.strSelectAtLeast))
                    return
                }
                // Progress dialog has to be shown on the main thread, before the deletion below
                runBlocking {
                    // Main.immediate runs the block at once when already on the main thread, and
                    // runBlocking waits for it. The host state is checked again inside because it
                    // can change before the switch.
                    withContext(Dispatchers.Main.immediate) {
                        if (!activity.requireActivity().isFinishing && !activity.isDetached) {
                            showCircularProgressDialog(
                                activity.requireActivity(),
                                activity.getString(R.string.strClearRecycleBin),
                                ContextCompat.getColor(activity.requireActivity(), R.color.colorAppColor)
                            )
                        }
                    }
                }
                activity.setDoWhileToRemoveItemskp()
                try {
                    Logger.e("tagDelete mRecycleBinList DocumentsApplication.isMultiSelectEnabled ${KpDocumentsApplication.isMultiSelectEnabledkp}")
                    Logger.e("tagDelete mRecycleBinList ${activity.mRecycleBinListkp.size}")
                    // Each index is the entry's position in mRecycleBinListkp at this moment, and
                    // true is passed for every selected entry.
                    activity.mRecycleBinListkp.forEachIndexed { i, model ->
                        Logger.e("tagDelete mRecycleBinList i $i && ${model.longClicked}")
                        if (model.longClicked) {
                            activity.deleteDocument(model, i, true)
                        } else {
                            // If the last entry is unselected, mDeleteCountkp takes the selected
                            // count here; with five entries and items 1 and 3 selected, it becomes
                            // 2 at index 4. If the last entry is selected, this assignment never
                            // happens.
                            if (i == activity.mRecycleBinListkp.size - 1) {
                                activity.mDeleteCountkp = activity.mSelectedItemskp
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Catches failures during deletion and closes the dialog opened above.
                    Logger.e("tagDelete mRecycleBinList index 1 ${e.message}")
                    activity.dismissProgressDialogFunkp()
                }
            }
        } catch (e: Exception) {
            // Catches failures before deletion, such as in counting or requireActivity.
            Logger.e("tagDelete mRecycleBinList index 2 ${e.message}")
            activity.dismissProgressDialogFunkp()
        }
    }
}
