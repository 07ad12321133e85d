package com.tellara.arrangefiles.cleanup_kp.shortcuts_kp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

/**
 * Target of the one-tap boost shortcut: boosts at once without a screen. Within the pause after
 * the last boost it only says so; otherwise it stops the background processes of the user apps,
 * saves the boost time and the RAM reading, and tells how much memory was freed.
 */
public class KpOneTapBoost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, boostkp(this), Toast.LENGTH_LONG).show();
        finish();
    }

    /** Runs the boost and returns the message to show. */
    static String boostkp(Context context) {
        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(context);
        String lastBoostTime = prefUtil.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);
        if (lastBoostTime != null
                && KpUtil.checkTimeDifference("" + System.currentTimeMillis(), lastBoostTime) <= KpGlobalData.boostPausekp) {
            return "Phone is already boosted";
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long usedBefore = usedRam(am);
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(info.packageName);
            }
        }
        long usedAfter = usedRam(am);
        prefUtil.saveStringkp(KpSharedPrefUtil.LASTBOOSTTIMEkp, "" + System.currentTimeMillis());
        prefUtil.saveStringkp(KpSharedPrefUtil.RAMPAUSEkp, "" + System.currentTimeMillis());
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        if (mi.totalMem > 0) {
            prefUtil.saveStringkp(KpSharedPrefUtil.RAMATPAUSEkp, "" + (usedAfter * 100 / mi.totalMem));
        }
        return KpUtil.convertBytes(Math.max(0, usedBefore - usedAfter)) + " RAM freed";
    }

    private static long usedRam(ActivityManager am) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem - mi.availMem;
    }
}
