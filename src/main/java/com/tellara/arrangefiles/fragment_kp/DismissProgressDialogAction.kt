/*
 * Closes the progress dialog and refreshes the action bar after work ends, skipping both while the
 * activity is finishing or the host is detached.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.lorlerex.dialogs.dismissProgressDialog

private class DismissProgressDialogAction(private val activity: KpRecycleBinActivity) {
    operator fun invoke() {
        if (!activity.requireActivity().isFinishing && !activity.isDetached) {
            activity.requireActivity().dismissProgressDialog()
            activity.updateActionBar()
        }
    }
}
