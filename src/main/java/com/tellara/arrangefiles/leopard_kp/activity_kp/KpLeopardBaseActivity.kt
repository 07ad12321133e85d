/*
 * Open AppCompatActivity subclass whose onCreate only calls super, adding no behaviour for
 * subclasses.
 */
package com.tellara.arrangefiles.leopard_kp.activity_kp

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

open class KpLeopardBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

}
