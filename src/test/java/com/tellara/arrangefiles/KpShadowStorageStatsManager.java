/*
 * Robolectric shadow of StorageStatsManager that answers per-uid size queries from a static map
 * the test fills through put. The storage volume UUID is ignored, and a uid that was never put
 * yields null.
 */
package com.tellara.arrangefiles;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageStatsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Test shadow: the sizes of an app by its uid, as the test sets them. */
@Implements(StorageStatsManager.class)
public class KpShadowStorageStatsManager extends ShadowStorageStatsManager {
    /**
     * Static, so entries are shared by every instance and stay for the rest of the JVM run. A
     * second put for the same uid replaces the earlier figures.
     */
    public static final Map<Integer, StorageStats> STATS = new HashMap<>();

    public static void put(int uid, long code, long data, long cache) {
        StorageStats stats = new StorageStats();
        stats.codeBytes = code;
        stats.dataBytes = data;
        stats.cacheBytes = cache;
        STATS.put(uid, stats);
    }

    @Implementation
    protected StorageStats queryStatsForUid(UUID storageUuid, int uid) {
        return STATS.get(uid);
    }
}
