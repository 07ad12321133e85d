/*
 * Robolectric tests for the recycle bin screen, which is opened from the documents screen's menu.
 * setUp grants all-files access through the app op and adds a storage volume. Each test seeds the
 * bin with putInBin, which writes a small file into filesDir and inserts its row on a worker
 * thread, then opens the screen. Rows load off the main thread, so tests poll with waitUntil,
 * which keeps running the main looper until the condition holds. Row actions go through the row's
 * popup menu and a confirming alert dialog; tearDown destroys the activity and resets the
 * database.
 */
package com.tellara.arrangefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.database.FileManagerDatabase;
import com.tellara.arrangefiles.database.models.RecycleBinModel;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** J09: the recycle bin, opened from the documents screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class KpRecycleBinActivityTest {

    private Application app;
    private ActivityController<KpRecycleBinActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // All-files access, which the app asks for before it uses shared storage.
        shadowOf(app.getPackageManager()).setPackagesForUid(Process.myUid(), app.getPackageName());
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Gives Environment.isExternalStorageManager() a storage volume to look at.
        ShadowEnvironment.addExternalDir("external");
    }

    @After
    public void tearDown() {
        // controller stays null when a test fails before opening the screen; otherwise the
        // activity is driven through pause, stop and destroy.
        if (controller != null) controller.pause().stop().destroy();
        FileManagerDatabase.Companion.destroyInstance();
    }

    /** A file deleted from originalFolder into the bin (filesDir), with its row, as the delete path stores it. */
    private RecycleBinModel putInBin(String name, File originalFolder, long createdAt) throws Exception {
        originalFolder.mkdirs();
        // The bin copy lives directly in filesDir, and the row's new path points at it.
        File inBin = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(inBin)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The original path is originalFolder/name, which does not exist yet, so a restore has to
        // create it; createdAt is the only value the purge test varies.
        RecycleBinModel row = new RecycleBinModel(null, new File(originalFolder, name).getAbsolutePath(), "primary:" + name,
                name, "text/plain", inBin.getAbsolutePath(), "2026-12-01", 0L, createdAt,
                originalFolder.getAbsolutePath(), "com.tellara.arrangefiles.externalstorage.documents", 0, 3L, 0, false);
        // Inserted through bg, because the database is not used from the test's main thread.
        bg(() -> { KpContextKt.getRecycleBinDao(app).insert(row); return null; });
        return row;
    }

    /** The database refuses the main thread, as on a device. */
    private static <T> T bg(Callable<T> work) throws Exception {
        // Each call runs on a new single-thread executor; get() blocks until the work ends and
        // rethrows any failure wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private List<RecycleBinModel> rows() {
        try {
            // Checked exceptions are wrapped, so rows() can be used inside BooleanSupplier
            // lambdas.
            return bg(() -> KpContextKt.getRecycleBinDao(app).getAllRecycleBinItems());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The documents screen's menu opens the recycle bin. */
    private KpRecycleBinActivity open(KpDocumentsActivity documents) {
        // Kept in the field so tearDown can destroy the bin activity.
        controller = KpFbTestUtil.openFromMenu(documents, R.id.menu_recyclebinkp, KpRecycleBinActivity.class);
        return controller.get();
    }

    private KpRecycleBinActivity open() {
        // A fresh documents screen, built after setUp has already granted access.
        return open(Robolectric.buildActivity(KpDocumentsActivity.class).setup().get());
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds, so
        // results posted from worker threads get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and then the assertion, so a condition that never became true fails the
        // test here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static RecyclerView list(KpRecycleBinActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rvBookmarkskp);
        // Measured and laid out at a fixed 1080 by 1920 so rows exist as children before anyone
        // reads getChildAt.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Clicks the positive button of the newest alert dialog, then idles so the work its click
        // posts can run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pickFromRowMenu(KpRecycleBinActivity activity, int menuId) {
        // Child 0 is the first row on screen.
        list(activity).getChildAt(0).findViewById(R.id.button_popupkp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(menuId));
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
    }

    private File pictures() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures");
    }

    @Test
    public void fromTheLauncherTheMenuListsTheBinRows() throws Exception {
        putInBin("a.txt", pictures(), System.currentTimeMillis());
        putInBin("b.txt", pictures(), System.currentTimeMillis());

        KpRecycleBinActivity activity = open(KpFbTestUtil.launch());
        // The rows are read off the main thread and shown on it, so the shown state is waited for.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 2 && list(activity).getChildCount() == 2
                && activity.findViewById(R.id.tvBookmarksNoFoundkp).getVisibility() == View.GONE);
    }

    @Test
    public void entryOlderThan30DaysIsPurgedOnOpen() throws Exception {
        long day = 24L * 3600 * 1000;
        // 31 and 29 days old sit either side of the 30-day limit the test name states; only
        // old.txt should be purged when the screen opens.
        putInBin("old.txt", pictures(), System.currentTimeMillis() - 31 * day);
        putInBin("new.txt", pictures(), System.currentTimeMillis() - 29 * day);

        KpRecycleBinActivity activity = open();
        // Both the shown list and the database must be down to one row.
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1 && rows().size() == 1);

        // Reads the activity's list field directly to check which entry survived.
        assertEquals("new.txt", activity.mRecycleBinListkp.get(0).getDisplayName());
    }

    @Test
    public void deleteRemovesRowAndFile() throws Exception {
        RecycleBinModel row = putInBin("a.txt", pictures(), System.currentTimeMillis());
        KpRecycleBinActivity activity = open();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);

        pickFromRowMenu(activity, R.id.menu_deletekp);

        // Delete must remove the database row, the file in the bin and the shown row.
        waitUntil(() -> rows().isEmpty() && !new File(row.getNewPath()).exists()
                && list(activity).getAdapter().getItemCount() == 0);
    }

    @Test
    public void restoreMovesFileBackAndRemovesRow() throws Exception {
        RecycleBinModel row = putInBin("a.txt", pictures(), System.currentTimeMillis());
        KpRecycleBinActivity activity = open();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);

        pickFromRowMenu(activity, R.id.menu_restorekp);

        File restored = new File(pictures(), "a.txt");
        waitUntil(() -> restored.isFile() && rows().isEmpty());
        // A restore moves the file rather than copying it, so the bin copy must be gone.
        assertFalse(new File(row.getNewPath()).exists());
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 0);
    }

    @Test
    public void clearAllWithNothingSelectedShowsTheMessage() throws Exception {
        putInBin("a.txt", pictures(), System.currentTimeMillis());
        KpRecycleBinActivity activity = open();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 1);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));

        activity.findViewById(R.id.btnClearAllkp).performClick();
        confirm();

        // With no row selected, Clear All only shows this toast after the confirmation, and the
        // row stays in the database.
        assertEquals(activity.getString(R.string.strSelectAtLeast), ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());
    }

    @Test
    public void restoreAllRestoresTheSelection() throws Exception {
        putInBin("a.txt", pictures(), System.currentTimeMillis());
        putInBin("b.txt", pictures(), System.currentTimeMillis());
        KpRecycleBinActivity activity = open();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));

        RecyclerView rv = list(activity);
        // A long press starts multi-select with the first row selected, and a plain click then
        // adds the second row.
        rv.getChildAt(0).findViewById(R.id.llMainkp).performLongClick();
        rv.getChildAt(1).findViewById(R.id.llMainkp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btnRestoreAllkp).performClick();
        confirm();

        // Both selected files must be back in Pictures and the bin table must be empty.
        waitUntil(() -> new File(pictures(), "a.txt").isFile() && new File(pictures(), "b.txt").isFile()
                && rows().isEmpty());
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 0);
    }

    @Test
    public void selectAllFromTheMenuKeepsOneSetOfMenuItems() throws Exception {
        putInBin("a.txt", pictures(), System.currentTimeMillis());
        putInBin("b.txt", pictures(), System.currentTimeMillis());
        KpRecycleBinActivity activity = open();
        waitUntil(() -> list(activity).getAdapter().getItemCount() == 2);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));

        // A long press starts multi-select; back leaves it and refreshes the bin's menu.
        list(activity).getChildAt(0).findViewById(R.id.llMainkp).performLongClick();
        // Back leaves multi-select before Select All is picked from the toolbar menu.
        activity.onBackPressed();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbarkp)).getMenu();
        menu.performIdentifierAction(R.id.menu_select_allkp, 0);
        shadowOf(Looper.getMainLooper()).idle();

        // Three items means leaving selection and picking Select All did not add a second set of
        // items to the toolbar menu.
        assertEquals(3, menu.size());
    }
}
