package com.tellara.arrangefiles.cleanup_kp.datausage_kp;

import android.net.TrafficStats;

/**
 * Per-uid traffic since boot, for devices without NetworkStatsManager.
 */
public class KpTrafficStatsUtil {
    public static long getPackageRxBytes(int uid) {
        return TrafficStats.getUidRxBytes(uid);
    }

    public static long getPackageTxBytes(int uid) {
        return TrafficStats.getUidTxBytes(uid);
    }
}
