/*
 * Opens the device-details screen with an explicit intent and reads the text of its row layout.
 * The model and API level must appear exactly, and the two RAM figures by label only, since the
 * test does not fix their values.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.tellara.arrangefiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KpDeviceDetailActivityTest {

    /** J28: the tools card's intent opens the device details, which list Build and memory facts. */
    @Test
    public void showsBuildAndMemoryFacts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpDeviceDetailActivity.class);
        KpDeviceDetailActivity activity = Robolectric.buildActivity(KpDeviceDetailActivity.class, intent).setup().get();
        LinearLayout rows = activity.findViewById(R.id.layout_devicedetailkp);
        StringBuilder text = new StringBuilder();
        // Every child of the row layout is cast to TextView, so a child of another type fails the
        // test, and joining the rows with newlines lets each failure message show the whole
        // listing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
        }
        assertTrue(text.toString(), text.toString().contains("Model: " + Build.MODEL));
        assertTrue(text.toString(), text.toString().contains("API level: " + Build.VERSION.SDK_INT));
        assertTrue(text.toString(), text.toString().contains("Total RAM: "));
        assertTrue(text.toString(), text.toString().contains("Available RAM: "));
    }
}
