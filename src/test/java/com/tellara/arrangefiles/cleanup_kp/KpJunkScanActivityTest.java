/*
 * Robolectric tests of the junk scan. Files written under external storage are scanned, the
 * grouped results are read from the application singleton, and the delete screen is built from the
 * intent the scan starts. Because the scan works on other threads, waitForStart alternates looper
 * time with real sleeps until an activity is started. The permission test feeds denials to
 * onRequestPermissionsResult directly.
 */
package com.tellara.arrangefiles.cleanup_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.JunkListWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Junk scan over files the test made: each lands in its group with its size, the list shows the
 * groups, cleaning deletes exactly the checked entries (the APK starts unchecked) and the result
 * gets the freed size. Without the storage permission the overlay shows and nothing is scanned.
 */
@RunWith(RobolectricTestRunner.class)
public class KpJunkScanActivityTest {

    private File extkp;
    private PackageManager pmkp;

    @Before
    public void installAppsWithSizes() {
        extkp = Environment.getExternalStorageDirectory();
        pmkp = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        other.applicationInfo = new ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        other.applicationInfo.nonLocalizedLabel = "Other";
        shadowOf(pmkp).installPackage(other);
        // The scan waits for the size callback of every installed app.
        Map<String, PackageStats> stats = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
        for (PackageInfo pi : pmkp.getInstalledPackages(0)) {
            stats.put(pi.packageName, new PackageStats(pi.packageName));
        }
    }

    @Test
    public void scanFindsEachGroupAndCleanDeletesOnlyCheckedItems() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sizes tell the entries apart: temp files of 100 and 200, a cache file of 300, a hidden
        // temp file of 50 and a kept text file of 70.
        File tmp = write("junk/a.tmp", 100);
        File log = write("junk/b.log", 200);
        File cache = write("Android/data/com.example.other/cache/c.cch", 300);
        File hiddenTmp = write(".thumbs/d.tmp", 50);
        File keep = write("junk/notes.txt", 70);
        File empty = new File(extkp, "emptydir");
        assertTrue(empty.mkdirs());
        File apk = new File(extkp, "Download/old.apk");
        // An APK that parses as a real archive whose manifest names another package.
        apkOfAnotherPackage(apk);

        Activity scan = Robolectric.buildActivity(KpJunkScanActivity.class).setup().get();
        Intent list = waitForStart(scan);
        assertEquals(KpJunkDeleteScreen.class.getName(), list.getComponent().getClassName());

        HashMap<String, ArrayList<JunkListWrapper>> groups = KpDocumentsApplication.getInstance().listDataChildkp;
        // The cache folder under Android/data is one User Cache entry of 300 bytes for its
        // package. a.tmp and b.log form one Temp Files entry of 100 + 200 = 300 bytes and two
        // files, so the 50-byte file under the hidden .thumbs folder is not counted.
        JunkListWrapper userCache = groups.get("User Cache").get(0);
        assertEquals("com.example.other", userCache.pkgkp);
        assertEquals(300, userCache.sizekp);
        JunkListWrapper temp = groups.get("Temp Files").get(0);
        assertEquals(1, groups.get("Temp Files").size());
        assertEquals(300, temp.sizekp);
        assertEquals(2, temp.fileslistkp.size());
        // The APK entry measures the whole file but starts unchecked. The empty folder is listed
        // by its path, and App Cache stays empty.
        assertEquals(apk.length(), groups.get("APK Files").get(0).sizekp);
        assertFalse(groups.get("APK Files").get(0).ischeckedkp);
        assertEquals(empty.getPath(), groups.get("Empty Folders").get(0).pathkp);
        assertEquals(0, groups.get("App Cache").size());

        Activity delete = Robolectric.buildActivity(KpJunkDeleteScreen.class, list).setup().get();
        ExpandableListView listView = delete.findViewById(R.id.junk_exp_lvkp);
        assertEquals(5, listView.getExpandableListAdapter().getGroupCount());
        TextView button = delete.findViewById(R.id.junkclean_btnkp);
        // 600 B is the checked total: 300 of user cache plus 300 of temp files, with the unchecked
        // APK left out and the empty folder adding nothing.
        assertEquals("Clean 600 B Junk", button.getText().toString());
        button.performClick();
        Intent animation = waitForStart(delete);
        assertEquals(KpJunkDeleteAnimationScreen.class.getName(), animation.getComponent().getClassName());
        assertEquals("600 B", animation.getStringExtra("DATA"));

        // Only checked entries were removed: the APK, the hidden temp file and the text file
        // remain, while the empty folder is deleted.
        assertFalse(tmp.exists());
        assertFalse(log.exists());
        assertFalse(cache.exists());
        assertFalse(empty.exists());
        assertTrue(apk.exists());
        assertTrue(hiddenTmp.exists());
        assertTrue(keep.exists());
    }

    @Test
    public void aCacheFolderInsideACacheFolderIsCountedOnce() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        write("Android/data/com.example.other/cache/c.cch", 300);
        write("Android/data/com.example.other/cache/cache/d.cch", 200);

        Activity scan = Robolectric.buildActivity(KpJunkScanActivity.class).setup().get();
        assertEquals(KpJunkDeleteScreen.class.getName(), waitForStart(scan).getComponent().getClassName());

        JunkListWrapper userCache = KpDocumentsApplication.getInstance().listDataChildkp.get("User Cache").get(0);
        // A cache folder nested inside another one yields no second entry and no double count: 300
        // + 200 = 500 bytes over two files.
        assertEquals(500, userCache.sizekp);
        assertEquals(2, userCache.fileslistkp.size());
    }

    @Test
    public void withoutPermissionTheOverlayShowsAndNoScanRuns() {
        KpJunkScanActivity scan = Robolectric.buildActivity(KpJunkScanActivity.class).setup().get();
        // Both storage permissions are reported as denied under request code 20.
        scan.onRequestPermissionsResult(20,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Ten seconds of looper time give any delayed scan the chance to start, so the assertions
        // below show it never did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.hiddenpermissionlayoutkp).getVisibility());
        assertNotEquals("Processing...", ((TextView) scan.findViewById(R.id.junk_processing_textkp)).getText().toString());
        // The one started intent is the permission request from setup; nothing follows it, so no
        // delete screen opened.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(scan).getNextStartedActivity().getAction());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /**
     * Runs up to 600 rounds of 100 ms looper time and 50 ms real sleep, about 60 s of looper time
     * and 30 s of wall time. The sleep lets the scan's own threads run. Fails the test if nothing
     * started.
     */
    private Intent waitForStart(Activity activity) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing started");
    }

    /**
     * Writes size zero bytes at the path under external storage, creating the parent folders
     * first; an existing file is overwritten.
     */
    private File write(String path, int size) throws Exception {
        File f = new File(extkp, path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** A real APK of another package: the app's own resource package with its package name changed. */
    private static void apkOfAnotherPackage(File dst) throws Exception {
        dst.getParentFile().mkdirs();
        // Both names are 24 characters, so the in-place copy keeps the manifest the same length
        // and no later byte moves.
        byte[] from = "com.tellara.arrangefiles".getBytes("UTF-16LE");
        byte[] to = "com.example.oldgame.apps".getBytes("UTF-16LE");
        // target/resources.ap_ is resolved against the test's working directory.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream("target/resources.ap_"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(dst))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                byte[] b = readAll(in);
                if (e.getName().equals("AndroidManifest.xml")) {
                    // Checks every offset for the full byte pattern and overwrites each match;
                    // other entries are copied unchanged.
                    for (int i = 0; i + from.length <= b.length; i++) {
                        int j = 0;
                        while (j < from.length && b[i + j] == from[j]) {
                            j++;
                        }
                        if (j == from.length) {
                            System.arraycopy(to, 0, b, i, to.length);
                        }
                    }
                }
                // The new ZipEntry carries only the name, so entries are written with the stream's
                // default compression, not their original settings.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
                out.closeEntry();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        // On a ZipInputStream this reads only to the end of the current entry.
        return in.readAllBytes();
    }
}
