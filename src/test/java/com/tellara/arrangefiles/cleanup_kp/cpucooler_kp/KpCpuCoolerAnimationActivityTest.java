/*
 * Runs the CPU cooler from its scan screen to the result, using the process-memory shadow. Three
 * installed packages run as background processes next to this app's foreground one. Idling eleven
 * simulated seconds lets the scan hand over to the list screen, which is built from the intent the
 * scan started. One row is unchecked and the action button clicked, and the memory totals before
 * and after show how many apps were stopped.
 */
package com.tellara.arrangefiles.cleanup_kp.cpucooler_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpShadowProcessActivityManager;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;

/**
 * CPU cooler: with no thermal zone readable the scan goes to the process list, which shows the
 * running apps; cooling down there stops the checked ones, shows the normal-temperature result and
 * records the cool time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KpShadowProcessActivityManager.class)
public class KpCpuCoolerAnimationActivityTest {

    @Test
    public void coolerScanThenListThenResult() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KpShadowProcessActivityManager shadow = Shadow.extract(am);
        // This app's own process, pid 100, is listed first and is expected to be left out of the
        // count.
        ArrayList<ActivityManager.RunningAppProcessInfo> running = new ArrayList<>();
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 100, null);
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        running.add(own);
        for (String name : new String[]{"com.example.one", "com.example.two", "com.example.three"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = name;
            installed.applicationInfo = new ApplicationInfo();
            installed.applicationInfo.packageName = name;
            shadowOf(context.getPackageManager()).installPackage(installed);
            // Pids come from the list size, giving 201, 202 and 203.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, 200 + running.size(), null);
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
            running.add(process);
        }
        shadow.setProcesses(running);

        Activity scan = Robolectric.buildActivity(KpCpuCoolerAnimationActivity.class).setup().get();
        // Eleven simulated seconds let the scan's timers finish before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent list = shadowOf(scan).getNextStartedActivity();
        assertEquals(KpCpuCoolerActivity.class.getName(), list.getComponent().getClassName());

        Activity cooler = Robolectric.buildActivity(KpCpuCoolerActivity.class, list).setup().get();
        // Only the three installed background apps are counted, not this app.
        assertEquals("3 apps are heating the CPU", ((TextView) cooler.findViewById(R.id.tv_process_countkp)).getText().toString());
        ListView rows = cooler.findViewById(R.id.list_processkp);
        ((CheckBox) rows.getAdapter().getView(2, null, rows).findViewById(R.id.cb_processkp)).setChecked(false);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        // Read through the shadow, so before and after differ only by the stops.
        am.getMemoryInfo(before);
        cooler.findViewById(R.id.btn_process_actionkp).performClick();
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        // Two apps stopped (each frees its 50 MB), the unchecked third one not.
        assertEquals(2 * 50 * 1024 * 1024L, after.availMem - before.availMem);
        // The last package passed to the stop call is the second app, so the first and second were
        // stopped in list order and the unchecked third was not.
        assertEquals("com.example.two", shadow.getBackgroundPackage());

        // No looper idling follows the click, so the result screen is started within the click
        // itself.
        Intent result = shadowOf(cooler).getNextStartedActivity();
        assertEquals(KpCpuCoolerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("COOLER", result.getStringExtra("TYPE"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.normaltemp), result.getStringExtra("DATA"));
        // The cool time is stored once cooling is done.
        assertNotNull(new KpSharedPrefUtil(RuntimeEnvironment.getApplication()).getString(KpSharedPrefUtil.LASTCOOLTIMEkp));
    }
}
