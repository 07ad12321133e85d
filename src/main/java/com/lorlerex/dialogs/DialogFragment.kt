/*
 * A dialog fragment tints the positive, negative and neutral buttons of its alert dialog with the
 * defaultProgressColor resource once the dialog appears. onActivityCreated installs an on-show
 * listener, and the companion tintButtons applies TintUtils to each button.
 */
package com.lorlerex.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.lorlerex.R

class DialogFragment : AppCompatDialogFragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the fragment is not shown as a dialog, it skips the tinting setup.
        if (showsDialog == false) return

        // AlertDialog buttons can only be fetched once the dialog is shown, so the tinting waits
        // for the show listener.
        dialog!!.setOnShowListener(DialogInterface.OnShowListener {
            try {
                tintButtons(
                    dialog!!,
                    ContextCompat.getColor(requireContext(), R.color.defaultProgressColor)
                )
            } catch (e: Exception) {
                // tinting is best-effort; failures are ignored
            }
        })
    }

    companion object {
        fun tintButtons(dialog: Dialog, mColor: Int?) {
            TintUtils.tintButton(getButton(dialog, DialogInterface.BUTTON_POSITIVE), mColor)
            TintUtils.tintButton(getButton(dialog, DialogInterface.BUTTON_NEGATIVE), mColor)
            TintUtils.tintButton(getButton(dialog, DialogInterface.BUTTON_NEUTRAL), mColor)
        }

        private fun getButton(dialog: Dialog, which: Int): Button {
            // Throws ClassCastException for any dialog that is not an androidx AlertDialog, and
            // the show listener's catch swallows it.
            return (dialog as AlertDialog).getButton(which)
        }
    }
}
