/*
 * Robolectric test that drives the app manager screen through backup, restore, delete and
 * uninstall of one package installed in the package manager shadow. setUp runs AsyncTask work
 * synchronously, grants the storage permissions, registers StatFs figures for external storage,
 * and installs the package with a 2048-byte APK file and an 8 by 8 icon. The test then taps list
 * rows and the screen's buttons, idling the main looper after each step. It checks the files in
 * the backup folder and the intents the screen starts.
 */
package com.tellara.arrangefiles.cleanup_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J19 app manager, over a package installed through the package manager shadow.
 */
@RunWith(RobolectricTestRunner.class)
public class KpAppManagerJobTest {

    private static final String PKG = "com.example.notes";
    private Application app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        // Tasks run on the calling thread, so each background load or copy has finished by the
        // time the next line runs. tearDown undoes this.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 1000000 blocks in total with 500000 free and 500000 available, so StatFs on external
        // storage reports these counts.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 500000, 500000);

        apk = new File(app.getFilesDir(), "base.apk");
        FileOutputStream out = new FileOutputStream(apk);
        // 2048 zero bytes; the backup's length is later compared with this file's length.
        out.write(new byte[2048]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.name = "Notes";
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setApplicationIcon(PKG,
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Binds a fresh row view for each position and compares its name text. Returns -1 when no row
     * carries the label.
     */
    private static int rowOf(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.appitem_namekp);
            if (label.contentEquals(name.getText())) {
                return i;
            }
        }
        return -1;
    }

    private static void tapRow(ListView list, int row) {
        // Clicks a newly bound row view, so selection relies on a click listener the adapter sets
        // inside getView rather than on the list's item click.
        list.getAdapter().getView(row, null, list).performClick();
    }

    @Test
    public void appManagerBacksUpRestoresDeletesAndUninstalls() {
        KpAppManagerScreen screen = Robolectric.buildActivity(KpAppManagerScreen.class).setup().get();
        idle();
        ListView list = screen.findViewById(R.id.listviewappskp);
        int row = rowOf(list, "Notes");
        assertTrue(row >= 0);
        TextView size = list.getAdapter().getView(row, null, list).findViewById(R.id.appitem_sizekp);
        assertFalse(size.getText().toString().isEmpty());

        // Backup: the APK and its icon land in the backup folder, and the archived tab lists it.
        tapRow(list, row);
        screen.findViewById(R.id.app_btn1kp).performClick();
        idle();
        File backupDir = new File(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp);
        File backup = new File(backupDir, "Notes.apk");
        assertTrue(backup.exists());
        assertEquals(apk.length(), backup.length());
        assertTrue(new File(backupDir, "icons/" + PKG + ".png").exists());

        PackageInfo archived = new PackageInfo();
        archived.packageName = "com.example.gone";
        archived.applicationInfo = new ApplicationInfo();
        archived.applicationInfo.packageName = "com.example.gone";
        archived.applicationInfo.nonLocalizedLabel = "Gone";
        // Makes the backup file parse as an archive labelled Gone, so the restore tab can read
        // package info from it. The count of 1 shows the backup is its only entry.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(backup.getPath(), archived);
        screen.findViewById(R.id.restoretabkp).performClick();
        idle();
        assertEquals(1, list.getAdapter().getCount());

        // Restore: after the "install unknown apps" consent, the install intent carries a content
        // URI of the FileProvider.
        tapRow(list, 0);
        screen.findViewById(R.id.app_btn1kp).performClick();
        idle();
        // The first started activity is the unknown-app-sources settings; the install intent
        // follows only after an OK result is fed back.
        Intent consent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, consent.getAction());
        shadowOf(screen).receiveResult(consent, Activity.RESULT_OK, null);
        idle();
        Intent install = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install must point at the backup through a content URI of the app's FileProvider
        // authority, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.tellara.arrangefiles.provider", install.getData().getAuthority());

        // Delete the backup after confirming.
        screen.findViewById(R.id.restoretabkp).performClick();
        tapRow(list, 0);
        screen.findViewById(R.id.app_btn2kp).performClick();
        idle();
        // Deleting needs confirmation: the latest dialog's OK button performs it, and the file is
        // gone afterwards.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_okkp).performClick();
        idle();
        assertFalse(backup.exists());

        // Uninstall from the installed tab sends the delete intent.
        screen.findViewById(R.id.bachuptabkp).performClick();
        // The installed tab is reloaded, so the row is looked up again by its label before
        // tapping.
        tapRow(list, rowOf(list, "Notes"));
        screen.findViewById(R.id.app_btn2kp).performClick();
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + PKG, uninstall.getDataString());
    }

}
