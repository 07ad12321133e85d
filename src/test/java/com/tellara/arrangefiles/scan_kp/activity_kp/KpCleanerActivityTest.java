/*
 * Walks the cleaner hub in one long test. Memory is faked as 1000 MiB available of 4000, and
 * storage as 40 of 100 blocks available. The hub is opened and the test waits for the RAM and
 * storage arcs to reach 75 and 60, then checks the home tab and the scheduled reminder alarm. It
 * clicks every card on each of the four tabs and checks the activity each card starts, then
 * toggles a drawer switch and reads the stored flag. The helpers poll both looper time and real
 * time because arcs animate and cards start after delays.
 */
package com.tellara.arrangefiles.scan_kp.activity_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpAppManagerScreen;
import com.tellara.arrangefiles.cleanup_kp.KpAppUsageActivity;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity;
import com.tellara.arrangefiles.cleanup_kp.KpSocialAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.battery_module_kp.KpBatterySaverActivity;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.circleProgress_kp.KpArcProgress;
import com.tellara.arrangefiles.cleanup_kp.cpucooler_kp.KpCpuCoolerAnimationActivity;
import com.tellara.arrangefiles.cleanup_kp.datausage_kp.KpDataUsageActivity;
import com.tellara.arrangefiles.cleanup_kp.duplicates_kp.KpDuplicacyMidSettings;
import com.tellara.arrangefiles.cleanup_kp.fragments_kp.KpAppUsageFragment;
import com.tellara.arrangefiles.cleanup_kp.fragments_kp.KpFreeupSpaceFragment;
import com.tellara.arrangefiles.cleanup_kp.fragments_kp.KpHomeFragment;
import com.tellara.arrangefiles.cleanup_kp.fragments_kp.KpToolBoxFragment;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpNotificationCleanerActivity;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpAntivirusActivity;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpDeviceDetailActivity;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowser;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpSpaceManagerActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;

/**
 * The cleaner hub: home tab with RAM and storage arcs from the device, the four tabs, every card's
 * intent, a persisted drawer toggle and the reminder alarm set on first open.
 */
@RunWith(RobolectricTestRunner.class)
public class KpCleanerActivityTest {

    /**
     * The hub is held in a field so tab, waitForArc and assertCard can read its views.
     */
    private KpCleanerActivity hubkp;

    @Test
    public void hubShowsArcsSwitchesTabsAndEveryCardOpensItsScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // The RAM arc shows the used share: (4000 - 1000) / 4000 = 75%.
        mi.totalMem = 4000L << 20;
        mi.availMem = 1000L << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // The storage arc shows the used share: (100 - 40) / 100 = 60%.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 40, 40);

        hubkp = Robolectric.buildActivity(KpCleanerActivity.class).setup().get();
        KpArcProgress ram = waitForArc(R.id.arc_progress_ramkp, 75);
        KpArcProgress space = waitForArc(R.id.arc_progress_spacekp, 60);
        assertEquals(75, ram.getProgress());
        assertEquals(60, space.getProgress());
        assertTrue(tab() instanceof KpHomeFragment);
        // Opening the hub must schedule at least one alarm.
        assertFalse(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        assertCard(R.id.rl_junk_cleanerkp, KpJunkScanActivity.class);
        assertCard(R.id.rl_battery_saverkp, KpBatterySaverActivity.class);
        assertCard(R.id.rl_social_cleanerkp, KpSocialAnimationActivity.class);
        assertCard(R.id.rl_similar_photoskp, KpDuplicacyMidSettings.class);
        assertCard(R.id.rl_phone_boostkp, KpBoostAnimationScreen.class);
        assertCard(R.id.rl_secure_browsingkp, KpPrivateBrowser.class);
        assertCard(R.id.bottom_card_large_fileskp, KpSpaceManagerActivity.class);
        assertCard(R.id.bottom_card_cpucoolerkp, KpCpuCoolerAnimationActivity.class);
        assertCard(R.id.bottom_card_app_addictionkp, KpAppUsageActivity.class);
        assertCard(R.id.bottom_card_app_organizerkp, KpAppManagerScreen.class);

        // Each tab switch is a click on the bottom bar, followed by idle so the new fragment
        // commits.
        hubkp.findViewById(R.id.linear_securitykp).performClick();
        idle();
        assertTrue(tab() instanceof KpAppUsageFragment);
        // titlekp is a static field on the activity whose text follows the selected tab.
        assertEquals("Security", KpCleanerActivity.titlekp.getText().toString());
        assertCard(R.id.cardview_scanningkp, KpAntivirusActivity.class);
        assertCard(R.id.cardview_privatebrowserkp, KpPrivateBrowser.class);
        assertCard(R.id.cardview_socialcleanerkp, KpSocialAnimationActivity.class);
        assertCard(R.id.cardview_notificationkp, KpNotificationCleanerActivity.class);

        hubkp.findViewById(R.id.linear_freeupkp).performClick();
        idle();
        assertTrue(tab() instanceof KpFreeupSpaceFragment);
        assertCard(R.id.cardview_appmanagerkp, KpAppManagerScreen.class);
        assertCard(R.id.cardview_duplicateskp, KpDuplicacyMidSettings.class);
        assertCard(R.id.cardview_largefilekp, KpSpaceManagerActivity.class);
        assertCard(R.id.cardview_spacemanagerkp, KpSpaceManagerActivity.class);

        hubkp.findViewById(R.id.linear_toolboxkp).performClick();
        idle();
        assertTrue(tab() instanceof KpToolBoxFragment);
        assertCard(R.id.cardview_datausagekp, KpDataUsageActivity.class);
        assertCard(R.id.cardview_devicedetailkp, KpDeviceDetailActivity.class);

        hubkp.findViewById(R.id.noti_child_switch1kp).performClick();
        // After one click the stored NOTI_JUNK toggle must read false.
        assertFalse(new KpSharedPrefUtil(context).getBooleanToggle("NOTI_JUNK"));
    }

    private Fragment tab() {
        return hubkp.getSupportFragmentManager().findFragmentById(R.id.frame_tabkp);
    }

    private void idle() {
        // Advances the looper clock two seconds so the tab transaction and any delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private KpArcProgress waitForArc(int id, int target) throws InterruptedException {
        KpArcProgress arc = hubkp.findViewById(id);
        // The arcs animate upward, so each round sleeps 50 ms of real time and advances the looper
        // 500 ms until the target is reached, at most 100 rounds; the caller asserts the exact
        // value.
        for (int i = 0; i < 100 && arc.getProgress() < target; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return arc;
    }

    private void assertCard(int id, Class<?> target) throws InterruptedException {
        View card = hubkp.findViewById(id);
        card.performClick();
        Intent next = null;
        // Up to 40 rounds, each advancing the looper 1.1 s and then reading the recorded intent,
        // since cards can start their screen after a delay.
        for (int i = 0; i < 40 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            next = shadowOf(hubkp).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(25);
            }
        }
        // Only the target class name is compared; popping the intent leaves the record empty for
        // the next card.
        assertEquals(target.getName(), next.getComponent().getClassName());
    }
}
