/*
 * Robolectric tests of the clean result screen. The first test starts the delete animation with
 * the JUNK type and a size, lets four seconds of looper time pass, then builds the result screen
 * from the very intent the animation started. It checks the title, the size, the hidden note, and
 * that done opens the cleaner. The second test opens the result screen directly for the large-file
 * case and checks the not-deleted count.
 */
package com.tellara.arrangefiles.cleanup_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A clean's animation hands its DATA and TYPE to the result screen, which shows them. */
@RunWith(RobolectricTestRunner.class)
public class KpCpuCoolerResultActivityTest {

    @Test
    public void cleaningAnimationThenResultShowsWhatItIsGiven() {
        // REDIRECTNOTI is passed along with TYPE and DATA, but only TYPE and DATA are checked on
        // the result screen.
        Intent clean = new Intent(RuntimeEnvironment.getApplication(), KpJunkDeleteAnimationScreen.class)
                .putExtra("TYPE", "JUNK").putExtra("DATA", "12.50 MB").putExtra("REDIRECTNOTI", true);
        KpJunkDeleteAnimationScreen animation = Robolectric.buildActivity(KpJunkDeleteAnimationScreen.class, clean).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent resultIntent = shadowOf(animation).getNextStartedActivity();
        // The animation only has to start the result screen; the same intent, extras included, is
        // reused unchanged below.
        assertEquals(KpCpuCoolerResultActivity.class.getName(), resultIntent.getComponent().getClassName());

        KpCpuCoolerResultActivity result = Robolectric.buildActivity(KpCpuCoolerResultActivity.class, resultIntent).setup().get();
        assertNotNull(result.myPreferenceManager);
        assertEquals("Junk cleaned", ((TextView) result.findViewById(R.id.tv_result_titlekp)).getText().toString());
        assertEquals("12.50 MB", ((TextView) result.findViewById(R.id.tv_result_datakp)).getText().toString());
        // In this junk case the note line is gone.
        assertEquals(View.GONE, result.findViewById(R.id.tv_result_notekp).getVisibility());

        result.findViewById(R.id.btn_result_donekp).performClick();
        assertEquals(KpCleanerActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void largeFileResultTellsHowManyFilesStayed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpCpuCoolerResultActivity.class)
                .putExtra("TYPE", "Recovered").putExtra("DATA", "3.00 MB").putExtra("FROMLARGE", true).putExtra("not_deleted", 2);
        KpCpuCoolerResultActivity result = Robolectric.buildActivity(KpCpuCoolerResultActivity.class, intent).setup().get();
        // A not_deleted value of 2 becomes the note text. Done then starts nothing, so
        // getNextStartedActivity returns null.
        assertEquals("2 files could not be deleted", ((TextView) result.findViewById(R.id.tv_result_notekp)).getText().toString());
        result.findViewById(R.id.btn_result_donekp).performClick();
        assertEquals(null, shadowOf(result).getNextStartedActivity());
    }
}
