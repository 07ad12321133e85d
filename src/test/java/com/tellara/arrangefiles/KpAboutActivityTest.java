/*
 * Registers a handler for each intent the About screen sends, then clicks its four actions in turn
 * and checks each intent that was started.
 */
package com.tellara.arrangefiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** About's actions each send their intent to an app that handles it. */
@RunWith(RobolectricTestRunner.class)
public class KpAboutActivityTest {
    private static final String STORE = "market://details?id=com.tellara.arrangefiles";

    /**
     * Adds a resolve entry to Robolectric's package manager so that the intent resolves to an
     * activity.
     */
    private static void handled(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addResolveInfoForIntent(intent, info);
    }

    @Test
    public void rateSupportShareAndFeedbackSendTheirIntents() {
        handled(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE)));
        // Registered by action alone, and that is how the share action's chooser intent is
        // matched.
        handled(new Intent(Intent.ACTION_CHOOSER));
        handled(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        KpAboutActivity about = Robolectric.buildActivity(KpAboutActivity.class).setup().get();

        about.findViewById(R.id.action_ratekp).performClick();
        // getNextStartedActivity removes the intent it returns, so each click must be checked
        // before the next one.
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        about.findViewById(R.id.action_supportkp).performClick();
        // The support action opens the same store link as the rate action.
        assertEquals(STORE, shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.action_sharekp).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser's EXTRA_INTENT, and its text must end with
        // the store's web link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("phone: https://play.google.com/store/apps/details?id=com.tellara.arrangefiles"));

        about.findViewById(R.id.action_feedbackkp).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(about).getNextStartedActivity().getAction());
    }
}
