/*
 * Tests the copy and cut bar against a real listing of emulated external storage under
 * Robolectric. setUp writes notes.txt and a Target folder, opens the documents activity on the
 * primary root and waits until the shown listing holds notes.txt. Each test opens the bar for
 * notes.txt through show, points it at Target and presses its confirm button. It then polls the
 * file system and the main looper until the background work lands. names reads whatever the shown
 * adapter holds, and assertListed retries it because the listing reloads asynchronously.
 */
package com.tellara.arrangefiles.fragment_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.directory_kp.KpDirectoryBookmarkAdapter;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.provider_kp.KpExternalStorageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J06 copy and cut: the bar the file lists open for a selection. */
@RunWith(RobolectricTestRunner.class)
public class KpMoveFragmentTest {
    /**
     * The controller is kept so a test can recreate the activity; activity is reassigned after
     * recreate so names reads the new instance.
     */
    private ActivityController<KpDocumentsActivity> controller;
    private KpDocumentsActivity activity;
    private File notes;
    private File target;

    @Before
    public void setUp() throws Exception {
        // Registers an external directory so Environment.getExternalStorageDirectory gives a
        // writable folder, and grants the storage permissions the listing needs.
        ShadowEnvironment.addExternalDir("external");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File storage = Environment.getExternalStorageDirectory();
        notes = new File(storage, "notes.txt");
        try (FileWriter writer = new FileWriter(notes)) {
            writer.write("notes");
        }
        target = new File(storage, "Target");
        target.mkdirs();
        // setup drives the activity through create, start and resume before the root is picked.
        controller = Robolectric.buildActivity(KpDocumentsActivity.class).setup();
        activity = controller.get();
        // The bar works over the listing of the storage that holds the file.
        activity.onRootPicked(KpDocumentsApplication.getRootsCache(activity).getPrimaryRoot(), true);
        // Confirms the first listing already holds notes.txt, so a later assertListed(false)
        // reflects the move and not a listing that never loaded.
        assertListed(true);
    }

    /** Waits until the listing shown holds notes.txt or not, as expected. */
    private void assertListed(boolean listed) throws InterruptedException {
        // Each round advances the paused main looper 100 ms and sleeps 25 ms of real time so
        // loader threads can post results; it stops as soon as presence matches, and after 200
        // rounds the assertEquals below reports the mismatch.
        for (int i = 0; i < 200 && names().contains("notes.txt") != listed; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        assertEquals(listed, names().contains("notes.txt"));
    }

    /** The names the listing shown holds. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        Fragment shown = KpNewBookmarkFragment.get(activity.getSupportFragmentManager());
        // An empty list is returned while the shown fragment is not the listing or has no view
        // yet, so callers keep polling instead of failing on a cast.
        if (!(shown instanceof KpNewBookmarkFragment) || shown.getView() == null) return names;
        KpNewBookmarkFragment listing = (KpNewBookmarkFragment) shown;
        if (listing.getListView().getAdapter() == null) return names;
        KpDirectoryBookmarkAdapter adapter = (KpDirectoryBookmarkAdapter) listing.getListView().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each adapter item is a cursor row, and fromDirectoryCursor turns it into a document
            // to read its display name.
            names.add(DocumentInfo.fromDirectoryCursor(adapter.getItem(i)).displayName);
        }
        return names;
    }

    private KpMoveFragment show(boolean move) throws Exception {
        // The document id joins "primary:" with the path relative to the storage folder, the same
        // scheme KpStorageProvidersTest builds in document.
        DocumentInfo doc = DocumentInfo.fromUri(activity.getContentResolver(),
                DocumentsContract.buildDocumentUri(KpExternalStorageProvider.AUTHORITY, "primary:notes.txt"));
        ArrayList<DocumentInfo> docs = new ArrayList<>();
        docs.add(doc);
        // move true asks for a cut, false for a copy; idling lets the fragment transaction commit
        // before the lookup by the "move" tag.
        KpMoveFragment.show(activity.getSupportFragmentManager(), docs, move);
        shadowOf(Looper.getMainLooper()).idle();
        return (KpMoveFragment) activity.getSupportFragmentManager().findFragmentByTag("move");
    }

    /**
     * Polls up to 100 times 20 ms of real time for the file to reach the expected state, then
     * idles the looper 100 ms so the completion callback posted to the main thread runs; it does
     * not fail by itself.
     */
    private void waitFor(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 100 && file.exists() != exists; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void cutMovesTheFile() throws Exception {
        KpMoveFragment bar = show(true);
        // setTargetkp sets the destination folder and button1 is the bar's confirm button.
        bar.setTargetkp(target);
        bar.getView().findViewById(android.R.id.button1).performClick();
        waitFor(notes, false);
        assertTrue(new File(target, "notes.txt").exists());
        assertFalse(notes.exists());
        // The listing must refresh after the move, so notes.txt must drop out of it.
        assertListed(false);
    }

    @Test
    public void theScreenRecreatedWhileACopyRunsStaysUp() throws Exception {
        KpMoveFragment bar = show(false);
        bar.setTargetkp(target);
        bar.getView().findViewById(android.R.id.button1).performClick();
        File copy = new File(target, "notes.txt");
        // Waits for the copy to appear, then sleeps 200 ms more so the worker can finish and post
        // its callback while the main looper is still paused.
        for (int i = 0; i < 100 && !copy.exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        // The copy's callback is still queued when the screen rotates and runs after it.
        activity = controller.recreate().get();
        // Draining the looper runs that callback against the recreated activity; a copy keeps the
        // source, so both files and the listing entry stay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(copy.exists());
        assertTrue(notes.exists());
        assertListed(true);
    }
}
