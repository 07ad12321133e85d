package com.tellara.arrangefiles.utils_kp

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Request code of the storage permission request. */
const val REQUEST_STORAGE_PERMISSIONkp = 1001

/** Closes the soft keyboard if the screen's focused view (or its window) has it open. */
fun hideKeyboard(activity: Activity) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val view: View = activity.currentFocus ?: View(activity)
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Whether the app may write to shared storage (WRITE_EXTERNAL_STORAGE granted). From Android 11 on
 * that permission is never granted and access comes from all-files access, which the permission
 * screen asks for next, so it counts as held there.
 */
fun haveStoragePermission(activity: Activity): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return true
    return ContextCompat.checkSelfPermission(activity, activity.getPermissionString(2)) ==
            PackageManager.PERMISSION_GRANTED
}

/** Asks the user for read and write access to shared storage. */
fun requestForWriteStoragePermission(activity: Activity) {
    ActivityCompat.requestPermissions(
        activity,
        arrayOf(activity.getPermissionString(1), activity.getPermissionString(2)),
        REQUEST_STORAGE_PERMISSIONkp
    )
}
