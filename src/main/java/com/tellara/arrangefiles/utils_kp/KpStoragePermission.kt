package com.tellara.arrangefiles.utils_kp

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Request code of the storage permission request. */
const val STORAGE_PERMISSION_REQUESTkp = 101

/**
 * Whether the storage permission is held. From Android 11 on the write permission is never granted
 * and access comes from all-files access instead, which the caller asks for next, so the
 * permission counts as held there.
 */
fun haveStoragePermission(activity: Activity): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        return true
    }
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED
}

/** Asks for the storage read and write permissions. */
fun requestForWriteStoragePermission(activity: Activity) {
    ActivityCompat.requestPermissions(
        activity,
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
        STORAGE_PERMISSION_REQUESTkp
    )
}
