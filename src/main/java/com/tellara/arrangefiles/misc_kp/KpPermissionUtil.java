/*
 * Tells whether the app may read and write shared storage, choosing the check by platform version.
 */
package com.tellara.arrangefiles.misc_kp;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

public class KpPermissionUtil {

    /** All-files access from Android 11 on, the storage permission before it. */
    public static boolean hasStoragePermission(Activity activity) {
        // From Android 11 on only the all-files access grant counts, and the runtime storage
        // permission is not consulted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
