package com.tellara.arrangefiles.utils_kp

import android.util.Log

/** Writes a debug line under the tag. */
fun print(tag: String, msg: String) {
    Log.d(tag, msg)
}
