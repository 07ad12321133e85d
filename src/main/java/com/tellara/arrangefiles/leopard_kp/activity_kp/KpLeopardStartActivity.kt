/*
 * Launch screen that receives a KpMyPreferenceManager from Hilt and shows a native ad using its
 * nadId. Tapping start runs an interstitial whose close callback opens KpDashboardActivity and
 * finishes this screen. onCreate inflates the binding and creates the ad helper before
 * observerViewModel uses both. onResume calls KpCommon.setUpadDialog each time the screen returns.
 */
package com.tellara.arrangefiles.leopard_kp.activity_kp

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.tellara.arrangefiles.databinding.ActivityStartBdKpBinding
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpNativeAdListener
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpCommon
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class KpLeopardStartActivity : Hilt_KpLeopardStartActivity() {
    var admobObjEverykp: KpAdsGlobalClassEveryTime? = null
    private lateinit var bindingkp: ActivityStartBdKpBinding
    @Inject
    lateinit var prefenrencMyPreferenceManagerkp: KpMyPreferenceManager
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingkp = ActivityStartBdKpBinding.inflate(layoutInflater)
        setContentView(bindingkp.root)
        // Must be set before observerViewModel runs, whose ?.let blocks would otherwise skip both
        // the native ad and the start button's action.
        admobObjEverykp = KpAdsGlobalClassEveryTime()
        observerViewModel()
    }

    /**
     * Despite its name, it observes nothing: it requests the native ad once and registers the
     * start button listener.
     */
    fun observerViewModel() {
        admobObjEverykp?.let {
            // The boolean flag keeps its default value
            it.showAndLoadGoogleNative(
                this,
                prefenrencMyPreferenceManagerkp.nadId(),
                bindingkp.nadViewkp.containerkp,
                adLayoutType = 1,
                listener = object : KpNativeAdListener {
                    override fun setNativeSuccess() {
                        bindingkp.nadViewkp.rlMainAdNativeLayout.visibility = View.VISIBLE
                    }

                    override fun setNativeFailed() {
                        bindingkp.nadViewkp.rlMainAdNativeLayout.visibility = View.GONE
                    }
                }
            )
        }
        bindingkp.startButtonkp.setOnClickListener {
            admobObjEverykp?.let {
                it.showIntrestrialAds(this, object : KpadmobCloseEvent {
                    override fun setAdmobCloseEventkp() {
                        val intent = Intent(this@KpLeopardStartActivity, KpDashboardActivity::class.java)
                        startActivity(intent)
                        // Finishing removes the start screen from the back stack, so going back
                        // from the dashboard does not return here.
                        finish()
                    }
                }, KpMyPreferenceManager(this).fId())
            }

        }
    }

    override fun onResume() {
        super.onResume()
        KpCommon.setUpadDialog(this)
    }
}
