/*
 * Checks the lock-screen overlay path. The keyguard shadow reports restricted input mode, the
 * overlay service is created and started, and a sticky battery broadcast then reports USB
 * charging. The activity the service starts is taken from the application's started-activity queue
 * and rebuilt with Robolectric from that intent. Its time and charge texts are then read.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpLockOverlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KpLockOverlayServiceTest {

    /** J29: USB charging with the keyguard locked opens the overlay showing time and battery level. */
    @Test
    public void usbChargingWhileLockedShowsOverlay() {
        // The charging bar's animator repeats forever; frames must not advance the clock on their own.
        ShadowChoreographer.setPaused(true);
        Context app = RuntimeEnvironment.getApplication();
        // Makes inKeyguardRestrictedInputMode return true, the locked state this test needs.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
        // The service is created and started, with flags 0 and start id 1, before the battery
        // broadcast goes out.
        Robolectric.buildService(KpLockOverlayService.class).create().startCommand(0, 1);

        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57);
        // Sent sticky, so a receiver registered later, or a registerReceiver call with a null
        // receiver, still gets this battery state.
        app.sendStickyBroadcast(battery);
        // Runs main-thread work due within 600 ms, covering any delayed steps between the
        // broadcast and the overlay launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KpLockOverlayActivity.class.getName(), started.getComponent().getClassName());
        KpLockOverlayActivity overlay = Robolectric.buildActivity(KpLockOverlayActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String time = ((TextView) overlay.findViewById(R.id.tv_timekp)).getText().toString();
        // Any two-digit hours and minutes pass, such as 09:41, since the clock is not fixed by the
        // test.
        assertTrue(time, time.matches("\\d\\d:\\d\\d"));
        // The level 57 from the broadcast is expected back as "Charging 57%".
        assertEquals("Charging 57%", ((TextView) overlay.findViewById(R.id.tv_charging_levelkp)).getText().toString());
    }
}
