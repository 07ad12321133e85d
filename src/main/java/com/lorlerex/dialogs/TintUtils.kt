package com.lorlerex.dialogs

import android.widget.Button

/**
 * Colours dialog buttons.
 */
object TintUtils {
    /** Sets the button's text colour; a missing button or colour leaves things as they are. */
    @JvmStatic
    fun tintButton(button: Button?, color: Int?) {
        if (button == null || color == null) return
        button.setTextColor(color)
    }
}
