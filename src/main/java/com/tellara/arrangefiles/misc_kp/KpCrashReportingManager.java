package com.tellara.arrangefiles.misc_kp;

import android.util.Log;

/**
 * Records caught exceptions. No crash service is linked, so they go to the log.
 */
public class KpCrashReportingManager {
    private static final String TAG = "CrashReporting";

    public static void logException(Throwable e) {
        Log.w(TAG, "Caught exception", e);
    }
}
