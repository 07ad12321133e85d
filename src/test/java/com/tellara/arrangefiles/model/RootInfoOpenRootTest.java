/*
 * Checks that opening the recents root from the home root shows a recently written image. The test
 * writes DCIM/today.jpg to emulated storage, opens the documents activity and calls
 * RootInfo.openRoot. listed then polls the shown listing until that name appears. tearDown drops
 * the database singleton so its state does not reach the next test.
 */
package com.tellara.arrangefiles.model;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.database.FileManagerDatabase;
import com.tellara.arrangefiles.directory_kp.KpDirectoryBookmarkAdapter;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The home screen's recents row opens the recent documents through RootInfo.openRoot. */
@RunWith(RobolectricTestRunner.class)
public class RootInfoOpenRootTest {

    @After
    public void tearDown() {
        // destroyInstance clears the shared database instance so the next test builds its own.
        FileManagerDatabase.Companion.destroyInstance();
    }

    private static boolean listed(KpDocumentsActivity activity, String name) {
        // Up to 100 rounds of 100 ms looper time plus 25 ms real sleep; it returns true on the
        // first match, and an interrupt counts as not found.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            final KpNewBookmarkFragment fragment =
                    (KpNewBookmarkFragment) KpNewBookmarkFragment.get(activity.getSupportFragmentManager());
            // A round is skipped while the listing fragment, its view or its adapter is not ready
            // yet.
            if (fragment != null && fragment.getView() != null && fragment.getListView().getAdapter() != null) {
                final KpDirectoryBookmarkAdapter adapter = (KpDirectoryBookmarkAdapter) fragment.getListView().getAdapter();
                for (int j = 0; j < adapter.getItemCount(); j++) {
                    if (name.equals(DocumentInfo.fromDirectoryCursor(adapter.getItem(j)).displayName)) return true;
                }
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @Test
    public void recentsRootOpensTheRecentDocuments() throws Exception {
        ShadowEnvironment.addExternalDir("external");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final File camera = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // mkdirs returns false if DCIM already exists, so the assertion needs fresh storage.
        assertTrue(camera.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(camera, "today.jpg"))) {
            // Eight zero bytes suffice because the test only checks the listed name.
            out.write(new byte[8]);
        }
        final KpDocumentsActivity activity = Robolectric.buildActivity(KpDocumentsActivity.class).setup().get();
        final RootInfo recents = KpDocumentsApplication.getRootsCache(activity).getRecentsRoot();

        // The recents root is opened with the home root passed as the third argument, as the home
        // screen's recents row does.
        RootInfo.openRoot(activity, recents, KpDocumentsApplication.getRootsCache(activity).getHomeRoot());

        assertTrue(listed(activity, "today.jpg"));
    }
}
