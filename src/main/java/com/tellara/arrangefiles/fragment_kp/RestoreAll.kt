/*
 * Restores every long-clicked recycle bin entry. When nothing is selected it shows a toast;
 * otherwise it shows a progress dialog and calls restoreDocumentkp on each selected entry. Any
 * exception is logged and the dialog is dismissed.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import androidx.core.content.ContextCompat
import com.lorlerex.dialogs.showCircularProgressDialog
import com.lorlerex.extensions.showToast
import com.tellara.arrangefiles.R
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

fun KpRecycleBinActivity.restoreAll() {
    try {
        if (!requireActivity().isFinishing && !isDetached) {
            // The count is rebuilt from zero on each call, so a count from an earlier call never
            // carries over.
            mSelectedItemskp = 0

            for (model in mRecycleBinListkp) {
                if (model.longClicked) {
                    mSelectedItemskp++
                }
            }
            if (mSelectedItemskp == 0) {
                showToast(requireActivity(), getString(R.string.strSelectAtLeast))
            } else {

                // SHOW DIALOG, on Main before the restores below start
                runBlocking {
                    // Main.immediate runs inline when already on the main thread. Otherwise
                    // runBlocking holds the caller until the dialog is shown, so the dialog
                    // appears before any restore starts.
                    withContext(Dispatchers.Main.immediate) {
                        if (!requireActivity().isFinishing && !isDetached) {
                            requireActivity().showCircularProgressDialog(
                                getString(R.string.strRestoreMsg),
                                    ContextCompat.getColor(
                                        requireActivity(),
                                        R.color.colorAppColor
                                    )
                            )
                        }
                    }
                }

                setDoWhileToRemoveItemskp()

                val it = mRecycleBinListkp.listIterator()
                var index = 0
                while (it.hasNext()) {
                    // index advances for every item, selected or not, so i is the list position:
                    // with items 0 and 2 long-clicked, restoreDocumentkp receives 0 and then 2.
                    val i = index++
                    val model = it.next()

                    if (model.longClicked) {
                        restoreDocumentkp(model, i, true)
                    }
                }
            }
        }
    } catch (e: java.lang.Exception) {
        Logger.e("tagDelete btnRestoreAllkp error  ${e.message}")
        dismissProgressDialogFunkp()
    }
}
