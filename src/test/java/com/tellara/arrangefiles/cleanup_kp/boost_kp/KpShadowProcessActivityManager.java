/*
 * Replaces the ActivityManager's process-memory, memory-info and background-stop calls so that
 * stopping a process raises available memory by a fixed amount, letting tests measure freed RAM.
 */
package com.tellara.arrangefiles.cleanup_kp.boost_kp;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Test shadow: each process uses 50 MB (PSS), and stopping a process frees that much RAM, as on a
 * device. Robolectric's own ActivityManager reports no process memory.
 */
@Implements(ActivityManager.class)
public class KpShadowProcessActivityManager extends ShadowActivityManager {

    /**
     * 51200 KB, that is 50 MB, since PSS values are in kilobytes.
     */
    static final int PSS_KBkp = 50 * 1024;
    /**
     * Static, so every shadow instance reads and changes the same totals.
     */
    private static final ActivityManager.MemoryInfo memorykp = new ActivityManager.MemoryInfo();

    static void setMemory(long total, long avail) {
        memorykp.totalMem = total;
        memorykp.availMem = avail;
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].dalvikPss = PSS_KBkp;
        }
        return infos;
    }

    @Implementation
    @Override
    protected void getMemoryInfo(ActivityManager.MemoryInfo outInfo) {
        outInfo.totalMem = memorykp.totalMem;
        outInfo.availMem = memorykp.availMem;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        // 51200 KB times 1024 is 52,428,800 bytes, added to available memory after the stop is
        // recorded.
        memorykp.availMem += PSS_KBkp * 1024L;
    }
}
