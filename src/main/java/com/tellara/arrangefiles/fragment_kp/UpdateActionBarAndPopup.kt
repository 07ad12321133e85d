/*
 * A Runnable that calls updateActionBar and then showPopupMenu with the stored view and id.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import android.view.View

class UpdateActionBarAndPopup(
    private val activity: KpRecycleBinActivity,
    private val view: View,
    private val id: Int
) : Runnable {

    override fun run() {
        activity.updateActionBar()
        activity.showPopupMenu(view, id)
    }

}
