/*
 * Checks the documents screen and its home dashboard against emulated storage that setUp builds.
 * setUp grants the storage permissions, registers one primary emulated volume and gives the
 * storage-stats shadow fixed free and total byte counts for that volume's UUID. openHome starts
 * the documents activity and waits until the usage ring shows text. The tests use it to follow the
 * category tile, the back key, the cleanup and status cards, and a full launcher start through the
 * splash screen. Background work is awaited with a local waitFor, and dialog buttons are located
 * by their visible text with findText.
 */
package com.tellara.arrangefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.format.Formatter;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.cleanup_kp.KpSplashActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpExitKDLActivity;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;
import com.tellara.arrangefiles.statusdownloader.MainWhatsAppStatusActivity;

import java.io.File;
import java.time.Duration;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The documents screen and its home dashboard over the emulated storage. */
@RunWith(RobolectricTestRunner.class)
public class KpDocumentsHomeTest {
    /**
     * With 25 GB free out of 100 GB, 75 GB is used, which the ring shows as 75%.
     */
    private static final long TOTAL = 100_000_000_000L;
    private static final long FREE = 25_000_000_000L;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the dashboard can read storage without showing a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("emulated");
        StorageManager sm = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        // The only volume added, and it is marked primary and emulated; no removable card is
        // registered, so the dashboard reports the SD card as not attached.
        StorageVolume internal = new StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(),
                "Internal storage", UserHandle.SYSTEM, Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsEmulated(true).build();
        shadowOf(sm).addStorageVolume(internal);
        StorageStatsManager stats = (StorageStatsManager) app.getSystemService(Context.STORAGE_STATS_SERVICE);
        // The stats shadow is keyed by the volume's UUID, so the free and total figures must be
        // registered under the UUID of the volume built above.
        shadowOf(stats).setStorageDeviceFreeAndTotalBytes(UUID.fromString(internal.getUuid()), FREE, TOTAL);
    }

    /**
     * Polls up to 300 times with 50 ms sleeps, about 15 s of real time, idling the main looper
     * each round so posted results get applied. It returns nothing, so callers assert the
     * condition themselves afterwards.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs anything posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KpDocumentsActivity openHome() throws InterruptedException {
        KpDocumentsActivity activity = Robolectric.buildActivity(KpDocumentsActivity.class).setup().get();
        // Text in the ring marks that the dashboard has loaded; the two seconds of virtual time
        // that follow let the next tap pass the app's tap spacing.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tvCircularProgresskp)).getText().length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Walks the view tree depth-first and returns the first TextView whose text equals the string;
     * contentEquals also matches spanned text. Returns null when no view matches.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aCategoryTileOpensItsRootListing() throws Exception {
        KpDocumentsActivity activity = openHome();
        activity.findViewById(R.id.llHomeImagekp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_directorykp);
        assertTrue(shown instanceof KpNewBookmarkFragment);
        RootInfo root = shown.getArguments().getParcelable("root");
        // The listing must open on the cache's image root, compared by root id.
        assertEquals(KpDocumentsApplication.getRootsCache(activity).getImageRoot().rootIdkp, root.rootIdkp);
    }

    @Test
    public void backWalksUpToHomeThenAsksWhetherToLeave() throws Exception {
        KpDocumentsActivity activity = openHome();
        activity.findViewById(R.id.llHomeImagekp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first back leaves the listing and returns to the home fragment.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container_directorykp) instanceof KpHomeFragment);
        // Back from home does not finish the activity; it starts the exit screen instead.
        activity.onBackPressed();
        assertEquals(KpExitKDLActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCleanupCardAsksForUsageAccessFirst() throws Exception {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denying usage-stats access makes the cleanup card show a permission dialog instead of
        // opening the cleaner.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        KpDocumentsActivity activity = openHome();
        activity.findViewById(R.id.laycleanupkp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Allow button is found by its string inside the dialog's decor view.
        View allow = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.str_allow));
        assertNotNull(allow);
        allow.performClick();
        // Allow sends the user to the system usage-access settings.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void withUsageAccessTheCleanupCardOpensTheCleanerHub() throws Exception {
        // No app-op mode is set here, and the test expects the card to go straight to the cleaner
        // hub.
        KpDocumentsActivity activity = openHome();
        activity.findViewById(R.id.laycleanupkp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KpCleanerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStatusCardOpensTheStatusSaver() throws Exception {
        KpDocumentsActivity activity = openHome();
        activity.findViewById(R.id.rlWhatsAppStatusSaver).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainWhatsAppStatusActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLauncherReachesTheHomeDashboardWithTheStorageFigures() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Creates two files under WhatsApp, two under Bluetooth and one under AppBackup, giving
        // the counts of 2, 2 and 1 checked at the end.
        for (String name : new String[]{"WhatsApp/a.jpg", "WhatsApp/b.jpg", "Bluetooth/c.txt", "Bluetooth/d.txt", "AppBackup/e.apk"}) {
            new File(storage, name).getParentFile().mkdirs();
            assertTrue(new File(storage, name).createNewFile());
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to the splash activity.
        assertEquals(KpSplashActivity.class.getName(), launch.getComponent().getClassName());
        KpSplashActivity splash = Robolectric.buildActivity(KpSplashActivity.class, launch).setup().get();
        // The splash keeps the day's log file.
        assertTrue(new File(KpGlobalData.FILE_NAMEkp).exists());
        // A one-slot array lets the lambda below store the intent it finds, since lambdas can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(KpDocumentsActivity.class.getName(), next[0].getComponent().getClassName());
        // The splash closes itself once it has started the documents screen.
        assertTrue(splash.isFinishing());

        KpDocumentsActivity activity = Robolectric.buildActivity(KpDocumentsActivity.class, next[0]).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_directorykp);
        assertTrue(shown instanceof KpHomeFragment);
        final TextView ring = activity.findViewById(R.id.tvCircularProgresskp);
        waitFor(() -> ring.getText().length() > 0);
        // 75 GB used out of 100 GB total gives 75%.
        assertEquals("75%", ring.getText().toString());
        String free = Formatter.formatShortFileSize(activity, FREE);
        String total = Formatter.formatShortFileSize(activity, TOTAL);
        // Free space is shown first, then the total, both in short file-size form inside
        // parentheses.
        assertEquals("(" + free + " / " + total + ")", ((TextView) activity.findViewById(R.id.txtstoragecountkp)).getText().toString());
        assertEquals(activity.getString(R.string.str_not_attached), ((TextView) activity.findViewById(R.id.txtsdcardavailablekp)).getText().toString());
        final TextView whatsApp = activity.findViewById(R.id.tvWhatsAppCountskp);
        final TextView bluetooth = activity.findViewById(R.id.tvBluetoothCountskp);
        final TextView backups = activity.findViewById(R.id.tvAppBackUpCountskp);
        waitFor(() -> whatsApp.getText().length() > 0 && bluetooth.getText().length() > 0 && backups.getText().length() > 0);
        // The labels read "N items" even for a single file, as the backups line shows.
        assertEquals("2 items", whatsApp.getText().toString());
        assertEquals("2 items", bluetooth.getText().toString());
        assertEquals("1 items", backups.getText().toString());
    }
}
