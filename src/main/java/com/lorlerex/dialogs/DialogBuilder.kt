/*
 * Collects the progress dialog's settings through chained setters and turns them into a dialog
 * only in create. Each setter stores one value and returns the same builder; create reads the
 * values at that moment, so later setter calls do not change a dialog already built.
 */
package com.lorlerex.dialogs

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lorlerex.R

/**
 * Builds a progress dialog: a spinning (indeterminate) or plain progress bar in the given colour
 * beside the message.
 */
class DialogBuilder(private val context: Context) {

    /**
     * One flag drives both back-key cancelling and cancelling on a touch outside the dialog.
     */
    private var cancelable = true
    private var indeterminate = false
    /**
     * The default colour is read from resources when the builder is constructed and stays unless
     * setColor replaces it.
     */
    private var color: Int = ContextCompat.getColor(context, R.color.defaultProgressColor)
    private var message: CharSequence? = null

    fun setCancelable(cancelable: Boolean): DialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setIndeterminate(indeterminate: Boolean): DialogBuilder {
        this.indeterminate = indeterminate
        return this
    }

    fun setColor(color: Int): DialogBuilder {
        this.color = color
        return this
    }

    fun setMessage(message: CharSequence?): DialogBuilder {
        this.message = message
        return this
    }

    fun create(): Dialog {
        // This converts 20 dp to pixels and truncates the result: density 2.0 gives 40 px, and
        // density 1.5 gives 30 px.
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(pad, pad, pad, pad)
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = indeterminate
        // Both tints are set so that the colour shows whether the bar spins or shows plain
        // progress.
        progressBar.indeterminateTintList = ColorStateList.valueOf(color)
        progressBar.progressTintList = ColorStateList.valueOf(color)
        layout.addView(progressBar)
        val text = TextView(context)
        // Only left padding is applied, which keeps the message one pad's width away from the bar.
        text.setPadding(pad, 0, 0, 0)
        text.text = message
        layout.addView(text)
        val dialog = AlertDialog.Builder(context).setView(layout).create()
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        return dialog
    }
}
