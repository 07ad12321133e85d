package com.tellara.arrangefiles.fragment_kp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.provider_kp.KpExternalStorageProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

/** J06 copy and cut: the bar the file lists open for a selection. */
@RunWith(RobolectricTestRunner.class)
public class KpMoveFragmentTest {
    private AppCompatActivity activity;
    private File notes;
    private File target;

    @Before
    public void setUp() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        notes = new File(storage, "notes.txt");
        try (FileWriter writer = new FileWriter(notes)) {
            writer.write("notes");
        }
        target = new File(storage, "Target");
        target.mkdirs();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private KpMoveFragment show(boolean move) throws Exception {
        DocumentInfo doc = DocumentInfo.fromUri(activity.getContentResolver(),
                DocumentsContract.buildDocumentUri(KpExternalStorageProvider.AUTHORITY, "primary:notes.txt"));
        ArrayList<DocumentInfo> docs = new ArrayList<>();
        docs.add(doc);
        KpMoveFragment.show(activity.getSupportFragmentManager(), docs, move);
        shadowOf(Looper.getMainLooper()).idle();
        return (KpMoveFragment) activity.getSupportFragmentManager().findFragmentByTag("move");
    }

    private void waitFor(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 100 && file.exists() != exists; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void cutMovesTheFile() throws Exception {
        KpMoveFragment bar = show(true);
        bar.setTargetkp(target);
        bar.getView().findViewById(android.R.id.button1).performClick();
        waitFor(notes, false);
        assertTrue(new File(target, "notes.txt").exists());
        assertFalse(notes.exists());
    }
}
