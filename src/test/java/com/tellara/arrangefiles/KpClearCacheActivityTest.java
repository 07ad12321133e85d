/*
 * Drives the clear-cache screen the way a user reaches it from the status saver, against a package
 * installed into Robolectric's package manager. setUp gives that package a real data directory
 * holding a 64-byte cache file and registers storage figures under the same uid. Every test then
 * goes through openFromStatusSaver, which clicks the saver's clean button and starts the activity
 * from the intent that click fired. The tests check the shown sizes, the confirm-then-delete path,
 * the error toast after a failed clear, and the uninstall intent.
 */
package com.tellara.arrangefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;


import com.tellara.arrangefiles.statusdownloader.MainWhatsAppStatusActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Clean WhatsApp, opened from the status saver for the installed messenger. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KpShadowStorageStatsManager.class)
public class KpClearCacheActivityTest {
    /**
     * Shared by the installed ApplicationInfo and the shadow stats entry, so the sizes registered
     * in setUp belong to the installed package.
     */
    private static final int UID = 10123;
    private File dataDir;

    @Before
    public void setUp() throws IOException {
        // Lives under the emulated external storage, so the test can create and later inspect real
        // files there.
        dataDir = new File(Environment.getExternalStorageDirectory(), "messenger-data");
        // Fails setup at once if the cache folder cannot be created, rather than letting later
        // deletion checks pass on a missing folder.
        assertTrue(new File(dataDir, "cache").mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dataDir, "cache/c.bin"))) {
            out.write(new byte[64]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        info.applicationInfo.uid = UID;
        info.applicationInfo.dataDir = dataDir.getAbsolutePath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // The three figures come back in the first test as the apk, data and cache sizes:
        // 5,000,000, 2,000,000 and 300,000 bytes.
        KpShadowStorageStatsManager.put(UID, 5_000_000L, 2_000_000L, 300_000L);
    }

    private KpClearCacheActivity openFromStatusSaver() {
        MainWhatsAppStatusActivity saver = Robolectric.buildActivity(MainWhatsAppStatusActivity.class).setup().get();
        saver.findViewById(R.id.btnCleanWhatsAppkp).performClick();
        Intent next = shadowOf(saver).getNextStartedActivity();
        // Fails here unless the clean button opened the clear-cache screen; the same intent then
        // starts that screen, so anything it carries reaches the activity.
        assertEquals(KpClearCacheActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KpClearCacheActivity.class, next).setup().get();
    }

    @Test
    public void showsTheSizesAndClearsAfterConfirming() {
        KpClearCacheActivity activity = openFromStatusSaver();
        // Each expected label is built with the same Formatter call, so the checks hold whatever
        // unit text the locale produces.
        assertEquals(Formatter.formatFileSize(activity, 300_000L), ((TextView) activity.findViewById(R.id.txtCacheSizekp)).getText().toString());
        assertEquals(Formatter.formatFileSize(activity, 2_000_000L), ((TextView) activity.findViewById(R.id.txtDataSizekp)).getText().toString());
        assertEquals(Formatter.formatFileSize(activity, 5_000_000L), ((TextView) activity.findViewById(R.id.txtApkSizekp)).getText().toString());

        activity.findViewById(R.id.btnClearCachekp).performClick();
        // The data directory still existing right after the click shows nothing is deleted before
        // the dialog is confirmed.
        assertTrue("asks first", dataDir.exists());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion is expected only after queued main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the cache folder goes; the data directory itself must survive the clear.
        assertFalse(new File(dataDir, "cache").exists());
        assertTrue(dataDir.exists());
    }

    @Test
    public void aFailedClearSaysSo() {
        KpClearCacheActivity activity = openFromStatusSaver();
        // With no data directory left on the shared application info, the test expects the clear
        // to fail and show the error string as a toast.
        KpDocumentsApplication.applicationInfoWhatsAppkp.dataDir = null;
        activity.findViewById(R.id.btnClearCachekp).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.strClearCacheError), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uninstallSendsTheDeleteIntent() {
        KpClearCacheActivity activity = openFromStatusSaver();
        activity.findViewById(R.id.btnUninstallApplicationkp).performClick();
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // The delete intent targets the installed package through a package: URI.
        assertEquals("package:com.whatsapp", delete.getDataString());
    }
}
