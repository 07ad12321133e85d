/*
 * Robolectric test of the social cleaner. It writes images and a text file into a social app's
 * image folder under external storage, then builds the scan screen with AsyncTask work running
 * synchronously. It checks the single summary row, and the grid screen a tap opens, reading the
 * grid's files from the application singleton.
 */
package com.tellara.arrangefiles.cleanup_kp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.BigSizeFilesWrapper;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpFilesGridScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KpSocialAnimationActivityTest {

    /** J25: the social cleaner finds the media in a social app's folder and opens it in the grid. */
    @Test
    public void findsMediaInSocialFolder() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        dir.mkdirs();
        // The 2048 + 1024 bytes of images make 3072; the 10-byte text file is left out of both the
        // count and the size.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "IMG-1.jpg"))) {
            out.write(new byte[2048]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "notes.txt"))) {
            out.write(new byte[10]);
        }
        // A sub-folder's files are listed; the folder itself is not.
        new File(dir, "Sent").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Sent/IMG-2.jpg"))) {
            out.write(new byte[1024]);
        }

        KpSocialAnimationActivity activity = Robolectric.buildActivity(KpSocialAnimationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KpSocialAnimationActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.listview_socialkp);
        assertEquals(1, list.getAdapter().getCount());
        // The expected label uses the app's own convertBytes, so the test does not depend on its
        // size formatting.
        assertEquals("WhatsApp Images: 2 file(s), " + com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil.convertBytes(3072),
                list.getAdapter().getItem(0));

        // Tapping row 0 opens the grid and fills the singleton's current list with that folder's
        // files, sub-folder included.
        list.performItemClick(null, 0, 0);
        assertEquals(KpFilesGridScreen.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ArrayList<String> names = new ArrayList<>();
        for (BigSizeFilesWrapper file : KpDocumentsApplication.getInstance().spaceManagerModulekp.currentListkp.arrContentskp) {
            names.add(file.namekp);
        }
        // Sorted because the order in which a directory's files are listed is not fixed.
        Collections.sort(names);
        assertEquals(Arrays.asList("IMG-1.jpg", "IMG-2.jpg"), names);
    }
}
