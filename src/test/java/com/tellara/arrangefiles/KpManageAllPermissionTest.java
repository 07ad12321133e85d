/*
 * Robolectric tests for how the documents screen handles all-files access. setUp denies the
 * storage-management app op for the app's own uid and package before any activity is built, so
 * each test starts on the permission fragment. One test presses the allow button and checks the
 * settings intent it starts. The other grants the op while the activity is paused and checks that
 * the home fragment takes the container after resume.
 */
package com.tellara.arrangefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.fragment_kp.KpFragmentManageAllPermission;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Without all-files access the documents screen shows the permission screen first. */
@RunWith(RobolectricTestRunner.class)
public class KpManageAllPermissionTest {

    private AppOpsManager appOps;

    @Before
    public void setUp() {
        // Registers a storage volume before the activity exists, so the access check has external
        // storage to evaluate.
        ShadowEnvironment.addExternalDir("emulated");
        appOps = (AppOpsManager) RuntimeEnvironment.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        // Every test starts denied, and each test builds its own activity only after this has run.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
    }

    private void allFilesAccess(int mode) {
        // The app op is keyed by uid plus package, so both are taken from this process and the
        // test application.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), mode);
    }

    private Fragment shown(KpDocumentsActivity activity) {
        // Whatever fragment sits in the documents container right now, or null when the container
        // is empty.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_directorykp);
    }

    @Test
    public void theAllowButtonOpensAllFilesAccessSettings() {
        KpDocumentsActivity activity = Robolectric.buildActivity(KpDocumentsActivity.class).setup().get();
        assertTrue(shown(activity) instanceof KpFragmentManageAllPermission);
        activity.findViewById(R.id.btnAllowkp).performClick();
        // The shadow records started intents instead of launching them, so the settings request
        // can be read back here.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, sent.getAction());
        // The data URI carries the app's own package name, which points settings at this app's
        // entry.
        assertEquals("package:com.tellara.arrangefiles", sent.getDataString());
    }

    @Test
    public void homeTakesItsPlaceOnceGranted() {
        ActivityController<KpDocumentsActivity> controller = Robolectric.buildActivity(KpDocumentsActivity.class).setup();
        assertTrue(shown(controller.get()) instanceof KpFragmentManageAllPermission);
        // The op changes between pause and resume, as it would when the user comes back from
        // settings, so the screen has to re-check access on resume.
        controller.pause();
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        controller.resume();
        // Runs the main looper so a fragment replacement posted during resume is committed before
        // the assertion reads the container.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(controller.get()) instanceof KpHomeFragment);
    }
}
