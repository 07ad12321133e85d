package com.tellara.arrangefiles.scan_kp.clean_kp.cache_kp.task_kp;

import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * Asks the system to trim every app's internal cache through the hidden PackageManager.freeStorage.
 * Without the system-only CLEAR_APP_CACHE permission the call fails and nothing is freed.
 */
public class KpInternalCacheCleanTask {

    private final PackageManager packageManagerkp;

    public KpInternalCacheCleanTask(PackageManager packageManager) {
        this.packageManagerkp = packageManager;
    }

    public void run() {
        for (Method m : packageManagerkp.getClass().getMethods()) {
            if (m.getName().equals("freeStorage") && m.getParameterTypes().length == 2) {
                try {
                    m.invoke(packageManagerkp, Long.MAX_VALUE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
