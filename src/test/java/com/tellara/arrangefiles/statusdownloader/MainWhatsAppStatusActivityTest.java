/*
 * Checks the status saver end to end on Robolectric's emulated external storage. It seeds a JPEG
 * and an MP4 into the messenger's hidden status folder, then builds the activity through its full
 * lifecycle. The image list must hold only the JPEG, and tapping it must copy it to
 * Download/StatusSaver. Selecting the third tab must then show that one saved file, with the
 * empty-state view hidden.
 */
package com.tellara.arrangefiles.statusdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tellara.arrangefiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The status saver lists the messenger's statuses and saves the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class MainWhatsAppStatusActivityTest {

    private static void write(File file) throws IOException {
        // mkdirs returns false when the folder already exists, so exists is checked first; the
        // assertion stops the test if the folder cannot be made.
        assertTrue(file.getParentFile().exists() || file.getParentFile().mkdirs());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[32]);
        }
    }

    @Test
    public void listsImageStatusesAndSavesTheTappedOne() throws IOException {
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        write(new File(statuses, "a.jpg"));
        write(new File(statuses, "b.mp4"));
        MainWhatsAppStatusActivity activity = Robolectric.buildActivity(MainWhatsAppStatusActivity.class).setup().get();

        RecyclerView images = activity.findViewById(R.id.recyclerViewImage);
        // Without a measure and layout pass, the RecyclerView creates no child views, and
        // findViewByPosition would return null.
        images.measure(0, 0);
        images.layout(0, 0, 1000, 1000);
        // Two files were seeded, so a count of one shows that the MP4 is left out of the image
        // list.
        assertEquals(1, images.getAdapter().getItemCount());
        View first = images.getLayoutManager().findViewByPosition(0);
        first.performClick();
        // Runs the work the click queued on the main looper before the copy is checked.
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/StatusSaver/a.jpg");
        assertTrue(saved.exists());

        TabLayout tabs = activity.findViewById(R.id.tabsStatuskp);
        tabs.getTabAt(2).select();
        RecyclerView savedList = activity.findViewById(R.id.recyclerViewFiles);
        assertEquals(1, savedList.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_files_found).getVisibility());
    }
}
