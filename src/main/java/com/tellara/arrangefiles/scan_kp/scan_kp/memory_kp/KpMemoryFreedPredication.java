/*
 * Measures the memory of running processes through the system ActivityManager and turns byte
 * counts into short size labels. getInstance creates one shared instance on its first call and
 * keeps the ActivityManager from that call's context, so contexts passed on later calls are
 * ignored. calculateMemoryUsage adds up the PSS parts for one pid. formatFileSize is static and
 * needs no instance.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class KpMemoryFreedPredication {

    private static KpMemoryFreedPredication INSTANCEkp;
    private ActivityManager activityManagerkp;

    public static KpMemoryFreedPredication getInstance(Context context) {
        if (INSTANCEkp != null) {
            return INSTANCEkp;
        } else {
            INSTANCEkp = new KpMemoryFreedPredication(context);
            return INSTANCEkp;
        }
    }

    private KpMemoryFreedPredication(Context context) {
        activityManagerkp = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);

    }

    /**
     * The result has one slot per running process, in the order the system reports them. With an
     * empty name every slot gets its pid. Otherwise only slots whose process name matches ignoring
     * case get a pid, and the rest stay 0. Every process is logged in both cases.
     */
    private int[] getPids(String packageName) {
        List<ActivityManager.RunningAppProcessInfo> procInfos =
                activityManagerkp.getRunningAppProcesses();
        int[] appPids = new int[procInfos.size()];
        if (TextUtils.isEmpty(packageName)) {
            for (int i = 0; i < procInfos.size(); i++) {
                appPids[i] = procInfos.get(i).pid;
                Log.i(getClass().getName(), "process name: " + procInfos.get(i).processName +
                        " PID: " + procInfos.get(i).pid);
            }
        } else {
            for (int i = 0; i < procInfos.size(); i++) {
                if (procInfos.get(i).processName.equalsIgnoreCase(packageName)) {
                    appPids[i] = procInfos.get(i).pid;
                }
                Log.i(getClass().getName(), "process name: " + procInfos.get(i).processName +
                        " PID: " + procInfos.get(i).pid);
            }
        }
        return appPids;
    }

    // PSS values are reported in KB; the result is in bytes
    public int calculateMemoryUsage(int pid) {
        // Only one pid is requested, but the loop adds up every returned entry. For example,
        // dalvik 2000 + native 3000 + other 1000 KB gives 6000 × 1024 = 6,144,000.
        Debug.MemoryInfo[] appPid = activityManagerkp.getProcessMemoryInfo(new int[]{pid});
        int calculatedPss = 0;
        for (Debug.MemoryInfo memoryInfo : appPid) {
            calculatedPss += memoryInfo.dalvikPss
                    + memoryInfo.nativePss
                    + memoryInfo.otherPss;
        }
        return calculatedPss * 1024;
    }

    /**
     * The text must parse as a decimal number, or Double.parseDouble throws NumberFormatException.
     */
    public static String formatFileSize(String sizeText) {
        final String[] sizeFormats = {"B", "KB", "MB", "GB"};
        String formattedSize;
        double s = Double.parseDouble(sizeText);
        // Any value below 1024 gives the fixed label "1 KB", not a byte count.
        if (s < 1024) {
            formattedSize = String.format("%s %s", 1, sizeFormats[1]);
        } else {
            int i = 0;
            // The value is divided by 1024 once per step up the unit list, stopping at GB. For
            // example, "1572864" becomes 1536 KB and then 1.5, giving "1.5 MB".
            while (i < sizeFormats.length && s >= 1024) {
                if (i + 1 < sizeFormats.length) {
                    i++;
                    s = s / 1024;
                } else break;
            }
            // Multiplying by 100, rounding and dividing by 100 keeps at most two decimals.
            formattedSize = String.format("%s %s", Math.round(s * 100) / (double) 100, sizeFormats[i]);
        }
        return formattedSize;
    }
}
