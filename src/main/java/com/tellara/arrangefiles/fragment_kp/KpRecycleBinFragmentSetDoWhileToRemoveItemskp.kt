package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.lorlerex.dialogs.dismissProgressDialog
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Waits until every selected item is handled, then drops the selected items from the list on the main thread.
internal fun KpRecycleBinActivity.setDoWhileToRemoveItemskp() {
    // Spins without sleeping on the calling thread and ends once mDeleteCountkp reaches
    // mSelectedItemskp or the screen is finishing or detached.
    do {
        val done = mDeleteCountkp >= mSelectedItemskp
        if (!requireActivity().isFinishing && !isDetached) {
            Logger.e("tagDelete setDoWhileToRemoveItems called mDeleteCount $mDeleteCountkp && mSelectedItems $mSelectedItemskp")
            // The count only grows, so once this holds the loop exits and the UI update is
            // launched once.
            if (done) {
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        if (!requireActivity().isFinishing && !isDetached) {
                            dismissProgressDialog(requireActivity())
                            mRecycleBinListkp.iterator().run { // Use iterator as you are removing elements
                                forEach {
                                    if (it.longClicked)
                                        remove() // Remove the marked item
                                }
                            }
                            // Whole-list refresh because several positions may have been removed.
                            mRecycleBinAdapterkp?.notifyDataSetChanged()
                            hideShowUikp()
                            updateActionBar()
                        }
                    }
                }
            }
        } else {
            break
        }
    } while (!done)
}
