package com.tellara.arrangefiles.cleanup_kp.cpucooler_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * CPU cooler: with no thermal zone readable the scan goes to the process list; cooling down there
 * shows the normal-temperature result and records the cool time.
 */
@RunWith(RobolectricTestRunner.class)
public class KpCpuCoolerAnimationActivityTest {

    @Test
    public void coolerScanThenListThenResult() {
        Activity scan = Robolectric.buildActivity(KpCpuCoolerAnimationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Intent list = shadowOf(scan).getNextStartedActivity();
        assertEquals(KpCpuCoolerActivity.class.getName(), list.getComponent().getClassName());

        Activity cooler = Robolectric.buildActivity(KpCpuCoolerActivity.class, list).setup().get();
        cooler.findViewById(R.id.btn_process_actionkp).performClick();
        Intent result = shadowOf(cooler).getNextStartedActivity();
        assertEquals(KpCpuCoolerResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("COOLER", result.getStringExtra("TYPE"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.normaltemp), result.getStringExtra("DATA"));
        assertNotNull(new KpSharedPrefUtil(RuntimeEnvironment.getApplication()).getString(KpSharedPrefUtil.LASTCOOLTIMEkp));
    }
}
