/*
 * Wraps a call to showPopupMenukp on the bookmarks activity with the given view and id, so it can
 * be posted and run later.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import android.view.View

class PopupMenuRunnable(private val activity: KpBookmarksActivity, private val mainView: View, private val view: View, private val id: Int) : Runnable {
    override fun run() {
        activity.showPopupMenukp(view, id)
    }
}
