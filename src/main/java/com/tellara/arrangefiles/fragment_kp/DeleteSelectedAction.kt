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
 * Deletes every long-clicked recycle-bin entry, usable as a plain () -> Unit handler.
 */
internal class DeleteSelectedAction(
    private val fragment: KpRecycleBinActivity
) : () -> Unit {
    override fun invoke() {
        try {
            if (!fragment.requireActivity().isFinishing && !fragment.isDetached) {
                // Recounted from zero on each run; 3 of 5 entries long-clicked gives 3.
                fragment.mSelectedItemskp = 0
                for (model in fragment.mRecycleBinListkp) {
                    if (model.longClicked) {
                        fragment.mSelectedItemskp++
                    }
                }
                // With nothing selected, only a toast appears and no dialog or deletion starts.
                if (fragment.mSelectedItemskp == 0) {
                    showToast(fragment.requireActivity(), fragment.getString(R.string.strSelectAtLeast))
                    return
                }
                // Progress dialog has to be shown on the main thread, before the deletion below
                runBlocking {
                    withContext(Dispatchers.Main.immediate) {
                        if (!fragment.requireActivity().isFinishing && !fragment.isDetached) {
                            showCircularProgressDialog(
                                fragment.requireActivity(),
                                fragment.getString(R.string.strClearRecycleBin),
                                ContextCompat.getColor(fragment.requireActivity(), R.color.colorAppColor)
                            )
                        }
                    }
                }
                fragment.setDoWhileToRemoveItemskp()
                try {
                    Logger.e("tagDelete mRecycleBinList DocumentsApplication.isMultiSelectEnabled ${KpDocumentsApplication.isMultiSelectEnabledkp}")
                    Logger.e("tagDelete mRecycleBinList ${fragment.mRecycleBinListkp.size}")
                    fragment.mRecycleBinListkp.forEachIndexed { i, model ->
                        Logger.e("tagDelete mRecycleBinList i $i && ${model.longClicked}")
                        if (model.longClicked) {
                            fragment.deleteDocument(model, i, true)
                        } else {
                            // When the final entry is unselected, the delete count is set to the
                            // selection total here.
                            if (i == fragment.mRecycleBinListkp.size - 1) {
                                fragment.mDeleteCountkp = fragment.mSelectedItemskp
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Both failure paths dismiss the progress dialog so it does not stay open.
                    Logger.e("tagDelete mRecycleBinList index 1 ${e.message}")
                    fragment.dismissProgressDialogFunkp()
                }
            }
        } catch (e: Exception) {
            Logger.e("tagDelete mRecycleBinList index 2 ${e.message}")
            fragment.dismissProgressDialogFunkp()
        }
    }
}
