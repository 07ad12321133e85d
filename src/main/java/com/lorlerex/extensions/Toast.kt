/*
 * Adds a Context extension that shows a long toast centred on the screen.
 */
package com.lorlerex.extensions

import android.content.Context
import android.view.Gravity
import android.widget.Toast

fun Context.showToast(msg: String) {
        Toast.makeText(
            this, msg,
            Toast.LENGTH_LONG
        ).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }.show()

}
