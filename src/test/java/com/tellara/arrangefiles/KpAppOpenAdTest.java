package com.tellara.arrangefiles;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.tellara.arrangefiles.database.FileManagerDatabase;

/**
 * The application's app-open ad manager asks for an ad when the app comes to the foreground on a
 * documents screen; the ad service never fills, so the request fails and the screen carries on.
 */
@RunWith(RobolectricTestRunner.class)
public class KpAppOpenAdTest {

    @After
    public void tearDown() {
        FileManagerDatabase.Companion.destroyInstance();
    }

    @Test
    public void appOpenAdRequestOnADocumentsScreenFailsQuietly() {
        // The platform starts the manifest's process-lifecycle provider before any screen.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<KpRecycleBinActivity> controller =
                Robolectric.buildActivity(KpRecycleBinActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        boolean failedLoadLogged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("onAdFailedToLoad")) {
            failedLoadLogged |= item.msg.contains("No fill");
        }
        assertTrue(failedLoadLogged);
        assertFalse(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }
}
