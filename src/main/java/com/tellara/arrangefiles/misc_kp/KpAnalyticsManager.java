package com.tellara.arrangefiles.misc_kp;

import android.os.Bundle;
import android.util.Log;

import com.tellara.arrangefiles.model.RootInfo;

/**
 * Records usage events. No analytics service is linked, so they go to the log.
 */
public class KpAnalyticsManager {
    private static final String TAG = "Analytics";

    public static final String FILE_TYPEkp = "file_type";
    public static final String FILE_COUNTkp = "file_count";
    public static final String FILE_MOVEkp = "file_move";

    public static void logEvent(String type) {
        logEvent(type, new Bundle());
    }

    public static void logEvent(String type, Bundle params) {
        Log.d(TAG, type + " " + params);
    }

    /** Adds the root's kind to the event name, as in "navigate_images". */
    public static void logEvent(String type, RootInfo rootInfo, Bundle params) {
        if (rootInfo != null && rootInfo.rootIdkp != null) {
            type = type + "_" + rootInfo.rootIdkp;
        }
        logEvent(type, params);
    }
}
