/*
 * Updates the recycle bin after a restore finishes. If the activity is not finishing and this is
 * not detached, it dismisses the progress dialog. For a single-item restore it also removes the
 * entry at position and redraws the list, the action bar and the hideShowUikp views.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.lorlerex.dialogs.dismissProgressDialog
import com.orhanobut.logger.Logger

fun KpRecycleBinActivity.updateListAfterRestore(isAll: Boolean, position: Int) {
                            if (!requireActivity().isFinishing) {
                                if (!isDetached) {
                                    Logger.e("tagDelete restoreDocument onCompleted 2")
                                    dismissProgressDialog(requireActivity())
                                    if (!isAll) {
                                        // A stale position, such as 3 in a 3-item list, removes
                                        // nothing, but the views are still refreshed.
                                        if (mRecycleBinListkp.size > position) {
                                            mRecycleBinListkp.removeAt(position)
                                        }
                                        mRecycleBinAdapterkp?.notifyDataSetChanged()
                                        updateActionBar()
                                        hideShowUikp()
                                    }
                                }
                            }
                        }
