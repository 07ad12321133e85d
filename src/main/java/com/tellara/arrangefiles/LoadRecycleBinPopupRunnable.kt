/*
 * Runnable that shows the activity's popup menu for the captured view and id when run.
 */
package com.tellara.arrangefiles

import android.view.View

class LoadRecycleBinPopupRunnable (private val activity: KpRecycleBinActivity, private val view: View,
                                   private val id: Int) : Runnable {
    override fun run() {
        activity.showPopupMenu(view, id)
    }

}
