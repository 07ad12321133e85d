package com.tellara.arrangefiles.leopard_kp.utils_kp

import android.app.Activity
import android.app.Dialog

/**
 * Ad helpers shared by the screens.
 */
object KpCommon {

    /** The "loading ad" dialog put up by KpAdsGlobalClassEveryTime.setAdShowDialog, if any. */
    @JvmStatic
    var adDialogkp: Dialog? = null

    /**
     * Called when a screen resumes: a loading dialog left from an ad request made before the screen
     * went away is closed, so the screen is usable again.
     */
    @JvmStatic
    fun setUpadDialog(activity: Activity) {
        adDialogkp?.let {
            if (it.isShowing && !activity.isFinishing) it.dismiss()
        }
        adDialogkp = null
    }
}
