/*
 * Keeps a static list of usage records that tests add and answers each querySummary with a new
 * NetworkStats whose KpShadowNetworkStats holds the records of the asked network type whose time
 * falls in the range. The subscriber id is ignored, so every subscriber sees the same records.
 */
package com.tellara.arrangefiles.cleanup_kp.datausage_kp;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** Test shadow: per-uid usage records the test adds, returned for the queried type and period. */
@Implements(NetworkStatsManager.class)
public class KpShadowNetworkStatsManager {
    /** {type, uid, rxBytes, txBytes, time} */
    public static final List<long[]> RECORDS = new ArrayList<>();

    public static void add(int type, int uid, long rx, long tx, long time) {
        RECORDS.add(new long[]{type, uid, rx, tx, time});
    }

    @Implementation
    protected NetworkStats querySummary(int networkType, String subscriberId, long startTime, long endTime) {
        NetworkStats stats = Shadow.newInstanceOf(NetworkStats.class);
        KpShadowNetworkStats shadow = Shadow.extract(stats);
        for (long[] r : RECORDS) {
            // Both ends are inclusive: a record an hour old matches any range that starts earlier
            // and ends at or after it.
            if (r[0] == networkType && r[4] >= startTime && r[4] <= endTime) {
                // The row array itself is handed on, not copied, and the stats shadow reads its
                // fields by index.
                shadow.buckets.add(r);
            }
        }
        return stats;
    }
}
