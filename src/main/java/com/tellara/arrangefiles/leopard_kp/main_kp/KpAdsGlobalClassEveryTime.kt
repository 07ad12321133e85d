package com.tellara.arrangefiles.leopard_kp.main_kp

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.tellara.arrangefiles.R
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpNativeAdListener
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpCommon

/**
 * Loads and shows the app's ads. Every request is made anew (nothing is cached between calls).
 * Whatever happens to the ad, the caller's close event runs afterwards.
 */
class KpAdsGlobalClassEveryTime {

    /**
     * Loads an interstitial and shows it; the close event runs when it is dismissed, when it fails
     * to show, or at once when none loads.
     */
    fun showIntrestrialAds(activity: Activity, event: KpadmobCloseEvent, adId: String) {
        InterstitialAd.load(activity, adId, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    dismissAdShowDialog(activity)
                    interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            event.setAdmobCloseEventkp()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            event.setAdmobCloseEventkp()
                        }
                    })
                    event.setSuccess()
                    interstitialAd.show(activity)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    dismissAdShowDialog(activity)
                    event.setFailed()
                    event.setAdmobCloseEventkp()
                }
            })
    }

    /**
     * Loads a banner into container; the event hears setSuccess or setFailed.
     */
    fun showBannerAd(activity: Activity, event: KpadmobCloseEvent, adId: String, container: ViewGroup) {
        val adView = AdView(activity)
        adView.setAdUnitId(adId)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                container.removeAllViews()
                container.addView(adView)
                event.setSuccess()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                event.setFailed()
            }
        })
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads a native ad and places it in container, in the dialog layout when isDialog is set,
     * otherwise in the layout chosen by adLayoutType (1 = unified, else the video one).
     */
    fun showAndLoadGoogleNative(
        activity: Activity,
        adId: String,
        container: FrameLayout,
        isDialog: Boolean = false,
        adLayoutType: Int,
        listener: KpNativeAdListener
    ) {
        val layout = when {
            isDialog -> R.layout.native_g_dialog_kp
            adLayoutType == 1 -> R.layout.native_single_gad_unified_kp
            else -> R.layout.native_single_gad_vd_kp
        }
        AdLoader.Builder(activity, adId)
            .forNativeAd {
                if (activity.isDestroyed) {
                    it.destroy()
                } else {
                    container.removeAllViews()
                    container.addView(LayoutInflater.from(activity).inflate(layout, container, false))
                    listener.setNativeSuccess()
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    listener.setNativeFailed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    private fun dismissAdShowDialog(activity: Activity) {
        KpCommon.setUpadDialog(activity)
    }

    companion object {
        /**
         * Puts up a "loading ad" dialog over the screen until the next ad request answers.
         */
        @JvmStatic
        fun setAdShowDialog(activity: Activity?) {
            if (activity == null || activity.isFinishing) return
            KpCommon.adDialogkp?.dismiss()
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.layout_loading_dialog_kp)
            dialog.setCancelable(false)
            KpCommon.adDialogkp = dialog
            dialog.show()
        }
    }
}
