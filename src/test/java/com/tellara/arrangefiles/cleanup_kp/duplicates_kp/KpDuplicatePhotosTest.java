/*
 * Drives the duplicate photo finder end to end. PNG files are written under external storage and
 * registered in the SQLite-backed "media" provider, the matching level and time sliders are saved
 * through the settings screens, and a scan is started from the mid settings screen. Results are
 * read from the groups held in the application's duplicatesDatakp. The tests cover which photos
 * group at each level, marking and deleting a copy through the viewer and group list, scanning
 * only a picked folder, the time limit, and a scan started after stopExecutingkp was set.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KpDuplicatePhotosTest {
    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers KpFakeMediaProvider under the "media" authority that MediaStore URIs use, so
        // the scan's image queries read the table these tests fill.
        Robolectric.setupContentProvider(KpFakeMediaProvider.class, "media");
        // Every photo path is built under this directory, which the picker and the camera roll
        // scan expect.
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * Same polling as in the other tests, plus a last idle so work queued by the final check also
     * runs before the assertions.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a picture split at the given column and registers it with its taken time; two photos
     * with the same split have the same pixels, so a.png and b.png at 16 are copies while c.png at
     * 48 is not.
     */
    private File photo(String folder, String name, int split, long taken) throws Exception {
        File file = KpFakeMediaProvider.writeImage(new File(root, folder + "/" + name), split);
        KpFakeMediaProvider.addRow(app, file, taken);
        return file;
    }

    /** Saves the matching level and time slider in the settings screen, then scans the camera roll. */
    private Intent scan(int level, int time) throws Exception {
        // The first mid settings screen is only used to get the intent that the recommended
        // setting button starts.
        KpDuplicacyMidSettings first = Robolectric.buildActivity(KpDuplicacyMidSettings.class).setup().get();
        first.findViewById(R.id.recommended_setting_btnkp).performClick();
        // The settings screen is built from that intent. The level slider starts at 0, so level 1
        // to 5 is set as progress 0 to 4, while the time slider takes its value as given.
        KpDuplicateSetttings settings = Robolectric.buildActivity(KpDuplicateSetttings.class, shadowOf(first).getNextStartedActivity()).setup().get();
        ((SeekBar) settings.findViewById(R.id.seek_levelkp)).setProgress(level - 1);
        ((SeekBar) settings.findViewById(R.id.seek_timekp)).setProgress(time);
        // Saving stores both slider values before the scan reads them.
        settings.findViewById(R.id.btn_savekp).performClick();
        // A new mid settings screen starts the scan, so it runs with the values just saved.
        KpDuplicacyMidSettings mid = Robolectric.buildActivity(KpDuplicacyMidSettings.class).setup().get();
        mid.findViewById(R.id.okbtnkp).performClick();
        // The scan ends by starting the results screen, so the test waits until that intent is
        // recorded.
        waitFor(() -> shadowOf(mid).peekNextStartedActivity() != null);
        return shadowOf(mid).getNextStartedActivity();
    }

    @Test
    public void cameraRollScanFindsPairViewerMarksAndDeleteRemovesCopy() throws Exception {
        // a and b have the same pixels and taken times one second apart.
        File a = photo("DCIM/Camera", "a.png", 16, 1000);
        File b = photo("DCIM/Camera", "b.png", 16, 2000);
        // c has red up to column 48, so it must stay out of the pair at every level.
        photo("DCIM/Camera", "c.png", 48, 3000);
        // Three one-colour pictures (split 64) in red, white and black, all taken at the same
        // time; the scan must not group them with each other or with the pair.
        for (int colour : new int[]{Color.RED, Color.WHITE, Color.BLACK}) {
            KpFakeMediaProvider.addRow(app, KpFakeMediaProvider.writeImage(new File(root, "DCIM/Camera/plain" + colour + ".png"), 64, colour), 4000);
        }
        // Only the two copies are grouped, at every matching level from loose (1) to identical (5).
        Intent next = null;
        ArrayList<ArrayList<KpImageDetail>> groups = null;
        // Each pass runs a full scan with time slider 0 and expects one group of exactly two.
        for (int level = 1; level <= 5; level++) {
            next = scan(level, 0);
            assertEquals(KpDuplicatesScreen.class.getName(), next.getComponent().getClassName());
            // The list from the last pass is kept; the delete further down must empty this same
            // list object.
            groups = KpDocumentsApplication.getInstance().duplicatesDatakp.groupskp;
            assertEquals("level " + level, 1, groups.size());
            assertEquals("level " + level, 2, groups.get(0).size());
        }

        KpDuplicatesScreen screen = Robolectric.buildActivity(KpDuplicatesScreen.class, next).setup().get();
        ListView list = screen.findViewById(R.id.list_dup_groupskp);
        // The list has not been laid out, so row 0 is built directly from the adapter to reach its
        // thumbnail strip.
        LinearLayout thumbs = list.getAdapter().getView(0, null, list).findViewById(R.id.group_imageskp);
        // Clicking the second thumbnail opens the viewer for that group.
        thumbs.getChildAt(1).performClick();
        Intent viewerIntent = shadowOf(screen).getNextStartedActivity();
        KpImageViewerScreen viewer = Robolectric.buildActivity(KpImageViewerScreen.class, viewerIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Group: 1", ((TextView) viewer.findViewById(R.id.tv_group_heading_namekp)).getText().toString());
        assertEquals(2, ((android.widget.Gallery) viewer.findViewById(R.id.preview_group_imgkp)).getAdapter().getCount());
        // Clicking the check area marks the shown photo, and the count line reports one of two
        // marked.
        viewer.findViewById(R.id.check_layoutkp).performClick();
        assertEquals("1 Marked for delete out of 2", ((TextView) viewer.findViewById(R.id.image_checkkp)).getText().toString());
        viewer.finish();

        // The marked photo is read before the delete, which changes the selection.
        KpImageDetail marked = KpDocumentsApplication.getInstance().duplicatesDatakp.selectedkp.get(0);
        screen.findViewById(R.id.btn_delete_dupkp).performClick();
        assertFalse(new File(marked.pathkp).exists());
        // The XOR holds only when exactly one of the two copies is left on disk.
        assertTrue(a.exists() ^ b.exists());
        // A group with one photo left no longer counts, so no groups remain.
        assertEquals(0, groups.size());
    }

    @Test
    public void pickedFolderIsScannedAndASiblingWhoseNameStartsTheSameIsNot() throws Exception {
        photo("DCIM/Camera", "a.png", 16, 1000);
        photo("DCIM/Camera", "b.png", 16, 2000);
        photo("Pictures/Trip", "x.png", 48, 1000);
        photo("Pictures/Trip", "y.png", 48, 2000);
        photo("Pictures2", "c.png", 32, 1000);
        photo("Pictures2", "d.png", 32, 2000);
        KpDuplicacyMidSettings mid = Robolectric.buildActivity(KpDuplicacyMidSettings.class).setup().get();
        // The third radio option opens a folder picker dialog listing the storage root.
        mid.findViewById(R.id.radiobtn_overrite3kp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView rows = dialog.findViewById(R.id.picker_listkp);
        // Stays -1 if no row is named Pictures, which makes the click below fail.
        int pictures = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("Pictures".equals(((com.tellara.arrangefiles.cleanup_kp.filemanager_kp.KpListItem) rows.getAdapter().getItem(i)).getName())) pictures = i;
        }
        rows.performItemClick(null, pictures, pictures);
        dialog.findViewById(R.id.picker_selectkp).performClick();
        waitFor(() -> shadowOf(mid).peekNextStartedActivity() != null);
        // The picked folder is kept in the static listItemkp list.
        assertEquals(new File(root, "Pictures").getAbsolutePath(), KpDuplicacyMidSettings.listItemkp.get(0).getPath());
        ArrayList<ArrayList<KpImageDetail>> groups = KpDocumentsApplication.getInstance().duplicatesDatakp.groupskp;
        // Only the Pictures/Trip pair is grouped; the camera pair and the Pictures2 pair are left
        // out.
        assertEquals(1, groups.size());
        assertTrue(groups.get(0).get(0).pathkp.contains("/Pictures/Trip/"));
        assertTrue(groups.get(0).get(1).pathkp.contains("/Pictures/Trip/"));
    }

    @Test
    public void timeLimitSetInSettingsKeepsPhotosTakenFarApartOutOfAGroup() throws Exception {
        photo("DCIM/Camera", "a.png", 16, 1000);
        // The second copy is taken two hours after the first.
        photo("DCIM/Camera", "b.png", 16, 1000 + 2 * 3600 * 1000L);
        // Level 4 with time slider 2; the expected empty result means two hours apart is past the
        // limit this setting gives.
        scan(4, 2);
        assertEquals(0, KpDocumentsApplication.getInstance().duplicatesDatakp.groupskp.size());
    }

    @Test
    public void newScanRunsAfterStopFlagWasSet() throws Exception {
        photo("DCIM/Camera", "a.png", 16, 1000);
        photo("DCIM/Camera", "b.png", 16, 2000);
        // The static stop flag is left set, as after a stopped scan; the new scan must still run
        // and find the pair.
        KpDuplicacyRefreshAsyncTask.stopExecutingkp = true;
        KpDuplicacyMidSettings mid = Robolectric.buildActivity(KpDuplicacyMidSettings.class).setup().get();
        // The scan starts straight from the mid settings screen without going through the settings
        // screen.
        mid.findViewById(R.id.okbtnkp).performClick();
        waitFor(() -> shadowOf(mid).peekNextStartedActivity() != null);
        assertEquals(1, KpDocumentsApplication.getInstance().duplicatesDatakp.groupskp.size());
    }
}
