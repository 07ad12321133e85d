/*
 * Runs a full cleanup as a Runnable. It signals start to the progress listener and pauses briefly.
 * It then kills the given background processes, deletes the directories of the given packages,
 * runs the internal cache clean and signals finish. Every step runs in sequence on whichever
 * thread executes run(), and either list may be null to skip its step.
 */
package com.tellara.arrangefiles.scan_kp.clean_kp.task_kp;

import android.app.ActivityManager;
import android.content.Context;

import com.tellara.arrangefiles.scan_kp.KpOnProgressListener;
import com.tellara.arrangefiles.scan_kp.KpPackageInfo;
import com.tellara.arrangefiles.scan_kp.clean_kp.cache_kp.task_kp.KpInternalCacheCleanTask;
import com.tellara.arrangefiles.scan_kp.scan_kp.KpProcessInfo;

import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class KpCleanTask implements Runnable {

    private static final String TAG = "com.tellara.arrangefiles.scan_kp.clean_kp.task_kp.KpCleanTask";
    private final List<KpProcessInfo> appProcessInfoskp;
    private final KpOnProgressListener onProgressListenerkp;
    private final Context contextkp;
    private final List<KpPackageInfo> junkPackageskp;

    public KpCleanTask(Context contextkp,KpOnProgressListener onProgressListenerkp, List<KpProcessInfo> appProcessInfo, List<KpPackageInfo> junkPackagekp) {
        this.contextkp = contextkp;
        this.appProcessInfoskp = appProcessInfo;
        this.onProgressListenerkp = onProgressListenerkp;
        this.junkPackageskp = junkPackagekp;
    }

    @Override
    public void run() {
        onProgressListenerkp.onCleanStarted();
        try{
            // There is a half-second pause after onCleanStarted before any work begins. An
            // interrupt is only printed, and the cleanup carries on.
            Thread.sleep(500);
        }catch(InterruptedException e){
            e.printStackTrace();
        }

        if(appProcessInfoskp != null){
            killAppProcesseskp(appProcessInfoskp);
        }

        if(junkPackageskp != null){
            deleteJunkkp(junkPackageskp);
        }

        // The internal cache clean runs even when both lists are null, and onCleanFinished is
        // called only after it returns.
        final KpInternalCacheCleanTask junkTaskkp = new KpInternalCacheCleanTask(contextkp.getPackageManager());
        junkTaskkp.run();

        onProgressListenerkp.onCleanFinished();
    }


    private void killAppProcesseskp(List<KpProcessInfo> runningAppProcesses) {
        for (KpProcessInfo processInfo : runningAppProcesses) {
            killBackgroundProcesskp(processInfo.getProcessName());
        }
    }

    private void killBackgroundProcesskp(String processNamekp) {
        ActivityManager manager = (ActivityManager) contextkp.getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects only
        // processes the system treats as background.
        manager.killBackgroundProcesses(processNamekp);
    }


    private void deleteJunkkp(List<KpPackageInfo> apkFiles) {
        for (KpPackageInfo apkFile : apkFiles) {
            try {
                // The package directory is deleted recursively. A failure for one package is
                // printed and the loop moves on to the next.
                FileUtils.deleteDirectory(apkFile.getDir());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
