/*
 * Handles the two cleaner actions in one flow, and both actions run the junk-package storage scan
 * first. The action and any "memoryResult" extra are stored in fields in onHandleIntent before
 * scan, and the onStarted and onFinished callbacks read those fields. A scan replies with a fresh
 * memory scan. A clean runs KpCleanTask on the stored processes and the junk packages just found,
 * then sends fresh memory and storage figures once cleaning is done.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.service_kp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.tellara.arrangefiles.scan_kp.KpOnProgressListener;
import com.tellara.arrangefiles.scan_kp.KpPackageInfo;
import com.tellara.arrangefiles.scan_kp.KpStorageItem;
import com.tellara.arrangefiles.scan_kp.clean_kp.task_kp.KpCleanTask;
import com.tellara.arrangefiles.scan_kp.scan_kp.KpProcessInfo;
import com.tellara.arrangefiles.scan_kp.scan_kp.StorageScanResult;
import com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.MemoryScanResult;
import com.tellara.arrangefiles.scan_kp.scan_kp.task_kp.KpJunkPackageScanTask;
import com.tellara.arrangefiles.scan_kp.scan_kp.utils_kp.KpScanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan service of the cleaner. ACTION_SCANkp scans memory and storage and reports the memory
 * result ("cleaner.scan.memory.*"); ACTION_CLEANkp scans storage again, cleans with KpCleanTask
 * (the processes of the given "memoryResult" and the junk packages found) and reports both results
 * in the sticky "cleaner.clean.finished".
 */
public class KpCleanerScanService extends KpScanService {

    public static final String ACTION_SCANkp = "cleaner.scan.start";
    public static final String ACTION_CLEANkp = "cleaner.clean.start";

    private boolean cleankp;
    private MemoryScanResult memoryToCleankp;

    public KpCleanerScanService() {
        super("KpCleanerScanService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        // Any action other than ACTION_CLEANkp, including a null one, is handled as a plain scan.
        cleankp = ACTION_CLEANkp.equals(intent.getAction());
        memoryToCleankp = intent.getParcelableExtra("memoryResult");
        scan(new KpJunkPackageScanTask(getPackageManager()));
    }

    @Override
    protected void onStarted() {
        // Only a plain scan announces progress; a clean reports only its final broadcast.
        if (!cleankp) {
            sendBroadcast(new Intent("cleaner.scan.memory.inProgress").setPackage(getPackageName()));
        }
    }

    @Override
    protected void onFinished(List<? extends KpStorageItem> result) {
        final List<KpPackageInfo> junkPackages = new ArrayList<>();
        // Only KpPackageInfo items are kept; any other item in the scan result is dropped.
        for (KpStorageItem item : result) {
            if (item instanceof KpPackageInfo) {
                junkPackages.add((KpPackageInfo) item);
            }
        }
        if (!cleankp) {
            // Memory is scanned here, after the storage scan, so the reported figures are current
            // when the fragment receives them.
            sendBroadcast(new Intent("cleaner.scan.memory.finished").setPackage(getPackageName())
                    .putExtra("result", scanMemorykp()));
            return;
        }
        // Without a "memoryResult" extra, KpCleanTask receives null for the processes.
        final List<KpProcessInfo> processes = memoryToCleankp == null ? null : memoryToCleankp.getRunningProcesses();
        new KpCleanTask(this, new KpOnProgressListener() {
            @Override
            public void onCleanStarted() {
            }

            @Override
            public void onCleanFinished() {
                // Free storage is read inside onCleanFinished, after cleaning, so it reflects the
                // space just reclaimed; the internal cache size is given as 0.
                final StorageScanResult storageResult = new StorageScanResult(junkPackages, 0L,
                        KpScanUtils.getAvailableStorage(), KpScanUtils.getTotalStorageSize());
                // Because the broadcast is sticky, the last clean result stays available to
                // receivers that register after it was sent.
                sendStickyBroadcast(new Intent("cleaner.clean.finished").setPackage(getPackageName())
                        .putExtra("memoryResult", scanMemorykp())
                        .putExtra("storageResult", storageResult));
            }
        }, processes, junkPackages).run();
    }

    /**
     * The running app processes (other than this app) and the free and total RAM.
     */
    private MemoryScanResult scanMemorykp() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final List<KpProcessInfo> processes = new ArrayList<>();
        final List<ActivityManager.RunningAppProcessInfo> running = activityManager.getRunningAppProcesses();
        if (running != null) {
            for (ActivityManager.RunningAppProcessInfo info : running) {
                // Only a process whose name equals this app's package name is left out.
                if (!getPackageName().equals(info.processName)) {
                    processes.add(new KpProcessInfo(info.processName, info.pid));
                }
            }
        }
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return new MemoryScanResult(processes, memoryInfo.availMem, memoryInfo.totalMem);
    }
}
