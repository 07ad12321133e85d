package com.lorlerex.extensions

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment

/**
 * Asks the media scanner to scan external storage again, so files moved or deleted there show up
 * (or vanish) in the media store.
 */
fun scanExternalStorageMedia(context: Context) {
    MediaScannerConnection.scanFile(
        context.applicationContext,
        arrayOf(Environment.getExternalStorageDirectory().absolutePath),
        null,
        null
    )
}
