package com.tellara.arrangefiles.cleanup_kp.processlist_kp;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The label an app shows; its package name when it has none. */
public class KpAppNames {

    public static String getLabel(PackageManager pm, PackageInfo packageInfo) {
        if (packageInfo.applicationInfo != null) {
            CharSequence label = packageInfo.applicationInfo.loadLabel(pm);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        }
        return packageInfo.packageName;
    }
}
