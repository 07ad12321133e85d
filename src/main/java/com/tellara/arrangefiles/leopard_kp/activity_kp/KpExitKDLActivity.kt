/*
 * Exit prompt that keeps the screen on and loads a native ad into the bound container, hiding the
 * ad layout when loading fails. Because back is ignored, its two buttons are the only way out. One
 * button finishes the task's activities. The other starts KpDocumentsActivity and then finishes
 * the activities beneath it.
 */
package com.tellara.arrangefiles.leopard_kp.activity_kp

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.tellara.arrangefiles.KpDocumentsActivity
import com.tellara.arrangefiles.databinding.ActivityKdlExitKpBinding
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpNativeAdListener
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager

class KpExitKDLActivity : AppCompatActivity() {

    lateinit var binding: ActivityKdlExitKpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityKdlExitKpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnExitkp.setOnClickListener {
            // finishAffinity closes this activity and every activity below it in the task that
            // shares its affinity.
            finishAffinity()
        }

        binding.btnNokp.setOnClickListener {
            val intent = Intent(this, KpDocumentsActivity::class.java)
            startActivity(intent)
            // Because this runs after startActivity, the new documents screen sits above this one
            // and keeps running while the older screens close.
            finishAffinity()
        }

        // The boolean flag keeps its default value
        KpAdsGlobalClassEveryTime().showAndLoadGoogleNative(
            this,
            KpMyPreferenceManager(this).nadId(),
            binding.nadViewkp.containerkp,
            adLayoutType = 1,
            listener = object : KpNativeAdListener {
                override fun setNativeSuccess() {
                    binding.nadViewkp.rlMainAdNativeLayout.visibility = View.VISIBLE
                }

                override fun setNativeFailed() {
                    binding.nadViewkp.rlMainAdNativeLayout.visibility = View.GONE
                }
            }
        )
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }
}
