/*
 * Runs the boost screen twice on one application with a custom ActivityManager shadow. The first
 * run finds a background process of an installed package, stops it and passes the freed RAM to the
 * cleaning animation. The second run, straight after, finds the stored boost time and goes to the
 * result screen instead. waitForStart links the screen's background work and the main looper by
 * polling for the next started activity.
 */
package com.tellara.arrangefiles.cleanup_kp.boost_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.KpJunkDeleteAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.Arrays;

/**
 * Phone boost: stops the background process the system reports (not this app's foreground one)
 * and the user apps, then shows the RAM the user apps freed through the cleaning animation; within the pause after a boost it
 * shows "Phone Boosted" instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KpShadowProcessActivityManager.class)
public class KpBoostAnimationScreenTest {

    @Test
    public void boostKillsBackgroundProcessesThenAlreadyBoosted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        KpShadowProcessActivityManager shadow = Shadow.extract(am);
        // This app's own process, pid 100, is marked foreground; the 50.00 MB result below shows
        // only one process was stopped.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 100, null);
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo("com.example.bg", 4242, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadow.setProcesses(Arrays.asList(own, background));
        // 4000 MB total and 1000 MB available; each stop adds 50 MB to available in the shadow.
        KpShadowProcessActivityManager.setMemory(4000L << 20, 1000L << 20);
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.bg";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        // Installing the package makes it known to the package manager as an app.
        shadowOf(context.getPackageManager()).installPackage(installed);

        KpBoostAnimationScreen boost = Robolectric.buildActivity(KpBoostAnimationScreen.class).setup().get();
        // The manifest's theme: a full-screen animation with no action bar.
        assertNull(boost.getSupportActionBar());
        Intent next = waitForStart(boost);
        assertEquals(KpJunkDeleteAnimationScreen.class.getName(), next.getComponent().getClassName());
        assertEquals("BOOST", next.getStringExtra("TYPE"));
        // ShadowActivityManager records the package last passed to killBackgroundProcesses.
        assertEquals("com.example.bg", shadow.getBackgroundPackage());
        // One stop freed one 50 MB PSS block, shown with two decimals.
        assertEquals("50.00 MB", next.getStringExtra("DATA"));
        // The stored boost time is what sends the second run to the result screen.
        assertNotNull(new KpSharedPrefUtil(context).getString(KpSharedPrefUtil.LASTBOOSTTIMEkp));

        Activity again = Robolectric.buildActivity(KpBoostAnimationScreen.class).setup().get();
        Intent result = waitForStart(again);
        assertEquals(KpCpuCoolerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Phone Boosted", result.getStringExtra("DATA"));
        assertTrue(again.isFinishing());
    }

    /**
     * Polls up to 300 times: each round advances the main looper by 200 ms of simulated time so
     * timers and posted results run, then sleeps 20 ms of real time so work on other threads can
     * progress; 300 rounds cover 60 s simulated and about 6 s of sleep before failing.
     */
    static Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing started");
    }
}
