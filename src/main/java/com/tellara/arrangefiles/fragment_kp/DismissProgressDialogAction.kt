package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.lorlerex.dialogs.dismissProgressDialog

private class DismissProgressDialogAction(private val fragment: KpRecycleBinActivity) {
    operator fun invoke() {
        // Skips the dialog and action-bar updates when the activity is finishing or the fragment
        // is detached.
        if (!fragment.requireActivity().isFinishing && !fragment.isDetached) {
            fragment.requireActivity().dismissProgressDialog()
            fragment.updateActionBar()
        }
    }
}
