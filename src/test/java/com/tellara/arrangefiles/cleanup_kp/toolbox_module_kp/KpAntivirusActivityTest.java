package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tellara.arrangefiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KpAntivirusActivityTest {

    private ActivityController<KpAntivirusActivity> open() {
        // The scan images slide for ever: frames then come only as the clock moves (see advance).
        ShadowChoreographer.setPaused(true);
        // The foreground tracker the scan asks at its end (set up the way the battery service does).
        com.tellara.arrangefiles.cleanup_kp.util_kp.KpForegroundCheck.get(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpAntivirusActivity.class);
        return Robolectric.buildActivity(KpAntivirusActivity.class, intent).setup();
    }

    private static void advance(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, time.toMillis() - t)));
        }
    }

    /** J28: the scan counts to 100 % and then ends the screen. */
    @Test
    public void scanRunsToItsEnd() {
        KpAntivirusActivity activity = open().get();
        advance(Duration.ofMillis(9950));
        assertEquals("100% Completed", ((TextView) activity.findViewById(R.id.text_scanningkp)).getText().toString());
        assertFalse(activity.isFinishing());
        advance(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    /** Stopping the scan from the back dialog stops its timer. */
    @Test
    public void stopEndsTheTimer() {
        KpAntivirusActivity activity = open().get();
        advance(Duration.ofMillis(1000));
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_countinuekp).performClick();
        String shown = ((TextView) activity.findViewById(R.id.text_scanningkp)).getText().toString();
        advance(Duration.ofMillis(3000));
        assertEquals(shown, ((TextView) activity.findViewById(R.id.text_scanningkp)).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
