/*
 * Walks the large-file flow of the space manager over files that KpFakeMediaStore reports. The
 * flow runs from the list of kinds and sizes to the grid opened by tapping a kind, then a
 * selection, a confirmed delete and the result screen. Before each test the provider is registered
 * under the media authority and seeded with three files. One image and one video are just over
 * their size criteria, and one tiny image is below them. AsyncTask work runs either on the calling
 * thread or on a joined worker, while results posted to the main looper run only when the test
 * idles it.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class KpSpaceManagerActivityTest {

    /**
     * The seeded image above the criterion and its exact length, used to build the expected size
     * texts.
     */
    private File bigImage;
    private long imageSize;

    /**
     * setLength gives the file its full size without writing its bytes, so large files are quick
     * to create; the parent folders under external storage are made first.
     */
    private static File makeFile(String name, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        // Runs each AsyncTask's background work straight on the calling thread, so it is done
        // before the call that starts it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registering under the "media" authority routes MediaStore URIs on the content resolver
        // to KpFakeMediaStore.
        Robolectric.setupContentProvider(KpFakeMediaStore.class, "media");
        KpFakeMediaStore.ROWS.clear();
        // imageCriteiakp megabytes plus 1000 bytes, just over the image criterion; the 10-byte
        // image is expected to be left out of the count.
        imageSize = KpGlobalData.imageCriteiakp * 1024L * 1024L + 1000;
        bigImage = makeFile("DCIM/big.jpg", imageSize);
        KpFakeMediaStore.add("images", bigImage);
        KpFakeMediaStore.add("images", makeFile("DCIM/small.jpg", 10));
        // One byte over the video criterion, so the video is expected to be listed too.
        KpFakeMediaStore.add("video", makeFile("Movies/big.mp4", KpGlobalData.videoCriteiakp * 1024L * 1024L + 1));
    }

    @After
    public void tearDown() {
        // ROWS is static, so clearing it keeps these entries out of other tests.
        KpFakeMediaStore.ROWS.clear();
    }

    private static String row(ListView list, int i) {
        // Relies on each adapter item's string form being the text the row shows.
        return String.valueOf(list.getAdapter().getItem(i));
    }

    /** J24: large files -> kinds and sizes -> grid of the large image -> delete -> recovered size. */
    @Test
    public void listsKindsThenDeletesSelectedImage() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KpSpaceManagerActivity.class).putExtra("FROM", "TB");
        KpSpaceManagerActivity space = Robolectric.buildActivity(KpSpaceManagerActivity.class, open).setup().get();
        ListView kinds = space.findViewById(R.id.listview_spacekp);
        // Row 0 is the images kind: only the big image counts, and its size is formatted by the
        // same converter the screen uses.
        assertEquals("Images: 1 file(s), " + KpUtil.convertBytes(imageSize), row(kinds, 0));
        assertTrue(row(kinds, 1).startsWith("Videos: 1 file(s)"));

        // No view is passed; position 0 picks the images kind, and the click is expected to start
        // the grid activity.
        kinds.performItemClick(null, 0, 0);
        Intent grid = shadowOf(space).getNextStartedActivity();
        assertEquals(KpFilesGridScreen.class.getName(), grid.getComponent().getClassName());
        KpFilesGridScreen screen = Robolectric.buildActivity(KpFilesGridScreen.class, grid).setup().get();
        ListView gridList = screen.findViewById(R.id.gridkp);
        ListAdapter adapter = gridList.getAdapter();
        assertEquals(2, adapter.getCount()); // the section header and the large image
        // Runs work the grid posted to the main looper before any row is inflated.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is the image row, after the section header at position 0.
        android.view.View imageRow = adapter.getView(1, null, gridList);
        assertEquals("big.jpg", ((TextView) imageRow.findViewById(R.id.junklistitemappkp)).getText().toString());
        imageRow.findViewById(R.id.checkcontainerkp).performClick();
        Button delete = screen.findViewById(R.id.btnfiledeletekp);
        // The delete button's text carries the total size of the selected files, here the one
        // image.
        assertEquals("DELETE " + KpUtil.convertBytes(imageSize), delete.getText().toString());

        delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_countinuekp).performClick();
        // Idling after the confirm lets main-thread follow-up work run before the file and result
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(bigImage.exists());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(KpCpuCoolerResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen receives the recovered size as formatted text in DATA, with TYPE
        // naming the action.
        assertEquals(KpUtil.convertBytes(imageSize), result.getStringExtra("DATA"));
        assertEquals("Recovered", result.getStringExtra("TYPE"));
    }

    /** J24: the grid binds its rows while the deletion runs on its worker thread; the image leaves the grid on the main thread. */
    @Test
    public void gridBindsItsRowsWhileTheDeletionRunsInTheBackground() {
        // Each task here runs on a real second thread and the test blocks until it ends, so the
        // background work is off the main thread while main-looper callbacks stay queued until the
        // idle below.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        Intent open = new Intent(RuntimeEnvironment.getApplication(), KpSpaceManagerActivity.class).putExtra("FROM", "TB");
        KpSpaceManagerActivity space = Robolectric.buildActivity(KpSpaceManagerActivity.class, open).setup().get();
        ((ListView) space.findViewById(R.id.listview_spacekp)).performItemClick(null, 0, 0);
        KpFilesGridScreen screen = Robolectric.buildActivity(KpFilesGridScreen.class, shadowOf(space).getNextStartedActivity()).setup().get();
        ListView gridList = screen.findViewById(R.id.gridkp);
        ListAdapter adapter = gridList.getAdapter();
        shadowOf(Looper.getMainLooper()).idle();
        adapter.getView(1, null, gridList).findViewById(R.id.checkcontainerkp).performClick();

        screen.findViewById(R.id.btnfiledeletekp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_countinuekp).performClick();
        // The worker has deleted the file and the main thread has not run yet: a layout pass binds the rows it knows.
        assertFalse(bigImage.exists());
        // The adapter still holds the image row, so binding it by position must work even though
        // the file is already gone from disk.
        android.view.View imageRow = adapter.getView(1, null, gridList);
        assertEquals("big.jpg", ((TextView) imageRow.findViewById(R.id.junklistitemappkp)).getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        // Once the main thread runs, the grid holds no rows at all, so the header goes along with
        // its only file.
        assertEquals(0, adapter.getCount());
        assertEquals(KpCpuCoolerResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
