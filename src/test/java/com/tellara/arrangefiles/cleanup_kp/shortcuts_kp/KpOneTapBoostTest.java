/*
 * Starts the one-tap boost activity twice in one test against a prepared device. An extra
 * installed package gives the boost a user app to stop, and fixed memory figures on the
 * ActivityManager shadow give it readings. The first start is checked through the shadow's record
 * of the stopped package, the latest toast and the saved boost time. The second start depends on
 * that saved time persisting in shared preferences between the two activities.
 */
package com.tellara.arrangefiles.cleanup_kp.shortcuts_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The one-tap boost shortcut target boosts at once, then says so; within the pause it does not boost again. */
@RunWith(RobolectricTestRunner.class)
public class KpOneTapBoostTest {

    @Test
    public void shortcutBoostsStopsUserAppsAndReportsFreedRam() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.game";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        shadowOf(context.getPackageManager()).installPackage(other);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available; these figures are set once and never change, which is
        // why the expected toast reports 0 B freed.
        mi.totalMem = 4L << 30;
        mi.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(mi);

        ActivityController<KpOneTapBoost> controller = Robolectric.buildActivity(KpOneTapBoost.class).setup();

        // setup runs the whole launch sequence, and the activity has already finished itself by
        // its end.
        assertTrue(controller.get().isFinishing());
        // The shadow records the last package passed to killBackgroundProcesses, so this shows the
        // installed game was stopped.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals("0 B RAM freed", ShadowToast.getTextOfLatestToast());
        assertNotNull(new KpSharedPrefUtil(context).getString(KpSharedPrefUtil.LASTBOOSTTIMEkp));

        // A second start right away falls within the pause after the boost time just saved, so
        // only the notice is expected.
        Robolectric.buildActivity(KpOneTapBoost.class).setup();
        assertEquals("Phone is already boosted", ShadowToast.getTextOfLatestToast());
    }
}
