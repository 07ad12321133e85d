/*
 * Extension functions on Activity show four kinds of dialog: a blocking progress dialog, two
 * confirm alerts, and a non-cancelable bottom sheet. The progress dialog lives in one file-level
 * handle that is shared across all activities. showCircularProgressDialog fills that handle and
 * dismissProgressDialog clears it, so the two calls are meant to be paired. The alerts and the
 * bottom sheet keep no state here, and each runs its callback only from its positive or continue
 * button.
 */
package com.lorlerex.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lorlerex.R
import com.crowdfire.cfalertdialog.CFAlertDialog
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Holds the most recently created progress dialog until dismissProgressDialog sets it back to
 * null.
 */
private var progressDialog: Dialog? = null

fun Activity.showCircularProgressDialog(message: String, color: Int) {
    DialogBuilder(this).run {
        setCancelable(false)
        setIndeterminate(true)
        setColor(color)
        setMessage(message)
        // Dismisses any earlier progress dialog before replacing the handle.
        progressDialog?.dismiss()
        progressDialog = create()
        progressDialog?.show()
    }
}

/**
 * Does nothing if no progress dialog was ever shown. The handle is cleared after dismissing.
 */
fun Activity.dismissProgressDialog() {
    progressDialog?.dismiss()
    progressDialog = null
}

/**
 * Dismissing the dialog before invoking function lets the callback open another dialog, and Cancel
 * only dismisses without calling anything.
 */
fun Activity.showAlertDialog(message: String, function: () -> Unit) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { di, _ ->
            di.dismiss()
            function.invoke()
        }
        .setNegativeButton(android.R.string.cancel) { di, _ ->
            di.dismiss()
        }
        .create()
        .show()
}

fun Activity.showAlertBeforePermissionAsk(
    title: String,
    msg: String,
    positiveButton: String,
    negativeButton: String,
    function: () -> Unit
) {
    // Follows the same flow as showAlertDialog, but the title and both button labels come from the
    // caller, and only the positive button runs function.
    CFAlertDialog.Builder(this)
        .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
        .setTitle(title)
        .setMessage(msg)
        .addButton(
            positiveButton,
            -1,
            -1,
            CFAlertDialog.CFAlertActionStyle.POSITIVE,
            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED
        ) { di, _ ->
            di.dismiss()
            function.invoke()
        }
        .addButton(
            negativeButton,
            -1,
            -1,
            CFAlertDialog.CFAlertActionStyle.NEGATIVE,
            CFAlertDialog.CFAlertActionAlignment.JUSTIFIED
        ) { di, _ ->
            di.dismiss()
        }
        .show()
}

/**
 * Returns the sheet so the caller can close it, because the Continue button never dismisses it and
 * setCancelable(false) blocks back-press and outside-touch cancel.
 */
fun Activity.showBottomSheetDialogStorage(
    msg: String,
    image: Int,
    function: () -> Unit
): BottomSheetDialog {
    val bottomSheetDialog = BottomSheetDialog(this)
    bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout)
    bottomSheetDialog.setCancelable(false)
    // Each !! throws NullPointerException if the inflated layout lacks that id.
    val tvManageAllkp: AppCompatTextView = bottomSheetDialog.findViewById(R.id.tvManageAllkp)!!
    val ivImage: AppCompatImageView = bottomSheetDialog.findViewById(R.id.ivImage)!!
    val btnContinue: AppCompatButton = bottomSheetDialog.findViewById(R.id.btnContinue)!!
    tvManageAllkp.text = msg
    ivImage.setImageResource(image)

    // Every tap calls function again, since the listener stays active while the sheet is open.
    btnContinue.setOnClickListener {
        function.invoke()
    }

    bottomSheetDialog.show()
    return bottomSheetDialog
}
