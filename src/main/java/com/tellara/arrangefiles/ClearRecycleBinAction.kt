/*
 * Deletes the recycle-bin entries the user has long-pressed in KpRecycleBinActivity, or shows a
 * toast if none are selected. It counts the selections into the activity's mSelectedItemskp and
 * shows a progress dialog. It then calls setDoWhileToRemoveItemskp and passes each selected model,
 * with its list index, to deleteDocument. Any exception is logged and the progress dialog is
 * dismissed.
 */
package com.tellara.arrangefiles

import androidx.core.content.ContextCompat
import com.lorlerex.dialogs.showCircularProgressDialog
import com.lorlerex.extensions.showToast
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ClearRecycleBinAction(private val activity: KpRecycleBinActivity) : () -> Unit {
    override fun invoke() {
        try {
            // Reset first so the count covers only the current selection; three long-clicked
            // models give 3.
            activity.mSelectedItemskp = 0
            for (mRecycleModel in activity.mRecycleBinListkp) {
                if (mRecycleModel.longClicked) {
                    activity.mSelectedItemskp++
                }
            }
            if (activity.mSelectedItemskp == 0) {
                activity.showToast(activity.getString(R.string.strSelectAtLeast))
            } else {
                // Dialog is shown on Main before the deletion below starts.
                runBlocking {
                    withContext(Dispatchers.Main.immediate) {
                        activity.showCircularProgressDialog(
                            activity.getString(R.string.strClearRecycleBin),
                            ContextCompat.getColor(activity, R.color.colorAppColor)
                        )
                    }
                }
                activity.setDoWhileToRemoveItemskp()
                try {

                    Logger.e(
                        "tagDelete",
                        "mRecycleBinList DocumentsApplication.isMultiSelectEnabled " + KpDocumentsApplication.isMultiSelectEnabledkp
                    )
                    Logger.e("tagDelete", "mRecycleBinList " + activity.mRecycleBinListkp.size)
                    var i = 0
                    for (model in activity.mRecycleBinListkp) {
                        Logger.e(
                            "tagDelete",
                            "mRecycleBinList i " + i + " && " + model.longClicked
                        )
                        if (model.longClicked) {
                            // i is the model's position in mRecycleBinListkp, counted over every
                            // entry and not only the selected ones.
                            activity.deleteDocument(model, i, true)
                        } else if (i == activity.mRecycleBinListkp.size - 1) {
                            activity.mDeleteCountkp = activity.mSelectedItemskp
                        }
                        i++
                    }
                } catch (e: Exception) {
                   Logger.e("tagDelete", "mRecycleBinList index 1 " + e.message)
                    activity.dismissProgressDialogFunkp()
                }
            }
        } catch (e: Exception) {
            Logger.e("tagDelete", "mRecycleBinList index 2 " + e.message)
            activity.dismissProgressDialogFunkp()
        }
    }
}
