package com.tellara.arrangefiles.cleanup_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The launcher splash opens the documents screen after 5 s and keeps the day's log file. */
@RunWith(RobolectricTestRunner.class)
public class KpSplashActivityTest {

    @Test
    public void launcherSplashOpensDocumentsAfterFiveSeconds() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(KpSplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(KpSplashActivity.class, launch).setup().get();
        assertTrue(new File(KpGlobalData.FILE_NAMEkp).exists());

        Intent next = null;
        for (int i = 0; i < 80 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(KpDocumentsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
