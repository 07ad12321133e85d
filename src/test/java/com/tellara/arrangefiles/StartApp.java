/*
 * Boots the app under Robolectric with a primary emulated storage volume and its free and total
 * bytes registered, picks a LAUNCHER activity, then follows the chain of activities each screen
 * starts on its own. Each hop builds the activity and runs the main looper alongside real time
 * until another activity is started or seven seconds pass. The chain stops after five hops or when
 * the started intent names no component. The last activity's visible text is then printed by
 * walking its view tree.
 */
package com.tellara.arrangefiles;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * Starts the app as Android would: the Application, then the LAUNCHER activity of the manifest
 * (-Dlauncher=SimpleName picks one of the two), follows the screens it opens by itself for up to a
 * few seconds each, and prints what the first screen that stays shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // The device's shared storage, as a phone has it.
        ShadowEnvironment.addExternalDir("emulated");
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.STORAGE_SERVICE);
        File shared = Environment.getExternalStorageDirectory();
        StorageVolume primary = new StorageVolumeBuilder("emulated", shared, "Internal storage",
                UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build();
        shadowOf(storage).addStorageVolume(primary);
        // Its figures, as the storage stats service reports them for the primary storage.
        StorageStatsManager stats = (StorageStatsManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.STORAGE_STATS_SERVICE);
        // Free and total bytes come from the host directory that backs shared storage, so the
        // figures depend on the machine running the test.
        shadowOf(stats).setStorageDeviceFreeAndTotalBytes(UUID.fromString(primary.getUuid()),
                shared.getFreeSpace(), shared.getTotalSpace());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        String wanted = System.getProperty("launcher", "KpSplashActivity");
        String name = null;
        // The first launcher is the fallback, and any entry whose class ends in the wanted simple
        // name overrides it. With entries ending in .KpSplashActivity and .Other and
        // -Dlauncher=Other, the second wins; with several matches the last one does.
        for (ResolveInfo info : launchers) {
            if (name == null || info.activityInfo.name.endsWith("." + wanted)) {
                name = info.activityInfo.name;
            }
        }
        assertNotNull("no LAUNCHER activity in the manifest", name);
        Intent intent = new Intent(launch).setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 5; hop++) {
            System.out.println("== started " + intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            // Cleared before waiting so that only an activity started by this screen continues the
            // loop.
            intent = null;
            // The splash waits on a real timer thread, so real time passes while the looper runs.
            for (long end = System.currentTimeMillis() + 7000; intent == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                sleep(200);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Drains tasks still queued on the main looper, so the screen that stays has settled
            // before its views are printed.
            shadowOf(Looper.getMainLooper()).idle();
            // An intent without a component, such as an implicit action, cannot be built here, so
            // it is reported and ends the chain.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("== sent " + intent);
                intent = null;
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Restores the interrupt flag instead of dropping it; the waiting loop still ends on its own
     * deadline.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden view skips
        // its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Only non-empty text views are printed, indented by two spaces, in depth-first child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
