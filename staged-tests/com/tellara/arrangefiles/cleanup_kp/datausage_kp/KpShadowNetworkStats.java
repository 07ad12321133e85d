package com.tellara.arrangefiles.cleanup_kp.datausage_kp;

import android.app.usage.NetworkStats;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** Test shadow: hands out the buckets KpShadowNetworkStatsManager put in it. */
@Implements(NetworkStats.class)
public class KpShadowNetworkStats {
    final List<long[]> buckets = new ArrayList<>();
    private int nextkp;

    @Implementation
    protected boolean hasNextBucket() {
        return nextkp < buckets.size();
    }

    @Implementation
    protected boolean getNextBucket(NetworkStats.Bucket bucket) {
        if (nextkp >= buckets.size()) return false;
        long[] r = buckets.get(nextkp++);
        ReflectionHelpers.setField(bucket, "mUid", (int) r[1]);
        ReflectionHelpers.setField(bucket, "mRxBytes", r[2]);
        ReflectionHelpers.setField(bucket, "mTxBytes", r[3]);
        return true;
    }

    @Implementation
    protected void close() {
    }
}
