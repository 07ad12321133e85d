package com.lorlerex.extensions

import android.util.Log

/**
 * Log lines of the module, written at error level so they show in every log view.
 */
object LoggerM {
    @JvmStatic
    fun e(tag: String, msg: String) {
        Log.e(tag, msg)
    }
}
