package com.tellara.arrangefiles.utils_kp

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops clicks coming within defaultInterval ms of the last one it passed on,
 * so a double tap does not run the action twice.
 */
class SafeClickListener(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
