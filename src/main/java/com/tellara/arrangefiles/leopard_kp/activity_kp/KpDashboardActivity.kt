/*
 * Dashboard screen whose start control runs an interstitial through KpAdsGlobalClassEveryTime and
 * opens KpDocumentsActivity only from that call's close callback. The rate and share rows build
 * store links from the running packageName. onCreate wires the three click listeners once.
 * onResume calls KpCommon.setUpadDialog and requests a banner each time the screen returns to the
 * foreground, showing or hiding the ad layout from the success and failure callbacks. The binding
 * must be inflated in onCreate before onResume touches it.
 */
package com.tellara.arrangefiles.leopard_kp.activity_kp

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.tellara.arrangefiles.KpDocumentsActivity
import com.tellara.arrangefiles.databinding.ActivityDashboardKpBinding
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpCommon
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager
import com.tellara.arrangefiles.utils_kp.hideKeyboard

class KpDashboardActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var bindingkp: ActivityDashboardKpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingkp = ActivityDashboardKpBinding.inflate(layoutInflater)
        setContentView(bindingkp.root)
        bindingkp.tvStartkp.setOnClickListener {
            // Navigation lives inside the callback, so the documents screen opens only when the ad
            // helper calls setAdmobCloseEventkp; the ad unit comes from fId().
            KpAdsGlobalClassEveryTime().showIntrestrialAds(this,
                object : KpadmobCloseEvent {
                    override fun setAdmobCloseEventkp() {
                        hideKeyboard(this@KpDashboardActivity)
                        val intent =
                            Intent(this@KpDashboardActivity, KpDocumentsActivity::class.java)
                        startActivity(intent)
                        // Finishing removes the dashboard from the back stack, so going back from
                        // the documents screen does not return here.
                        finish()
                    }

                }, KpMyPreferenceManager(this).fId()
            )
        }
        /**Rate application on google*/
        bindingkp.llRatekp.setOnClickListener {
            // The market: scheme needs an installed app that handles it; when there is none,
            // ActivityNotFoundException switches to the web store address below.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )

            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        /**Share  application with someone*/
        bindingkp.llSharekp.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            val share =
                "Download this app from here, " + "\n\nhttps://play.google.com/store/apps/details?id=${packageName}"
            intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here")
            intent.putExtra(Intent.EXTRA_TEXT, share)
            // The chooser asks for a target on every share instead of using a remembered default
            // app.
            startActivity(Intent.createChooser(intent, "Share via"))
        }
    }

    override fun onResume() {
        super.onResume()
        KpCommon.setUpadDialog(this)
        // Runs on every resume, so the banner is requested again whenever the user comes back to
        // this screen.
        KpAdsGlobalClassEveryTime().showBannerAd(
            this,
            object : KpadmobCloseEvent {
                override fun setSuccess() {
                    bindingkp.adViewNEWkp.adLAyoutkp.visibility = View.VISIBLE
                }

                override fun setFailed() {
                    bindingkp.adViewNEWkp.adLAyoutkp.visibility = View.GONE
                }

                // Banners report no close event, so this required callback does nothing.
                override fun setAdmobCloseEventkp() {}

            },
            KpMyPreferenceManager(this).getGBannerIDkp(),
            bindingkp.adViewNEWkp.adViewkp
        )

    }
}
