/*
 * Checks the second launcher's screens under Robolectric: the start screen, the dashboard with its
 * rate and share rows, and the exit prompt. Each button's effect is read from Robolectric's record
 * of started intents, so every screen is built directly rather than reached by a real launch. Ad
 * containers must be hidden, and each forward step must both start the next screen and finish the
 * current one.
 */
package com.tellara.arrangefiles.leopard_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpDashboardActivity;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpExitKDLActivity;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpLeopardStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The second launcher: start screen -> dashboard -> documents, and the exit prompt. No ad ever fills,
 * so every step behind an ad happens once the ad request fails.
 */
@RunWith(RobolectricTestRunner.class)
public class KpStartFlowTest {

    /**
     * Runs every task queued on the paused main looper, including navigation posted once the ad
     * request fails.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next recorded started intent, asserting there is one, and returns its target class
     * name if explicit or its action otherwise; each call consumes one intent.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void launcherStartButtonLeadsToDashboardAndOnToDocuments() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        KpLeopardStartActivity start = Robolectric.buildActivity(KpLeopardStartActivity.class, launcher).setup().get();
        idle();
        // A GONE ad layout shows the start screen hid its ad container after the failed request.
        assertEquals(View.GONE, start.findViewById(R.id.rlMainAdNativeLayout).getVisibility());

        start.findViewById(R.id.startButtonkp).performClick();
        idle();
        assertEquals(KpDashboardActivity.class.getName(), next(start));
        // The start screen must finish itself so it is not left below the dashboard.
        assertTrue(start.isFinishing());

        // The recorded intent is not launched by Robolectric, so the dashboard is built here by
        // hand.
        KpDashboardActivity dashboard = Robolectric.buildActivity(KpDashboardActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, dashboard.findViewById(R.id.adLAyoutkp).getVisibility());
        dashboard.findViewById(R.id.tvStartkp).performClick();
        idle();
        assertEquals(KpDocumentsActivity.class.getName(), next(dashboard));
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void rateOpensTheStoreListingAndShareSendsTheLink() {
        KpDashboardActivity dashboard = Robolectric.buildActivity(KpDashboardActivity.class).setup().get();

        dashboard.findViewById(R.id.llRatekp).performClick();
        Intent rate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating must send ACTION_VIEW with the store scheme and this app's package id as data.
        assertEquals("market://details?id=" + dashboard.getPackageName(), rate.getDataString());

        dashboard.findViewById(R.id.llSharekp).performClick();
        // Sharing wraps an ACTION_SEND in a chooser, and the shared text must end with the store
        // address for this package.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + dashboard.getPackageName()));
    }

    @Test
    public void exitScreenExitsOrReturnsToDocuments() {
        KpExitKDLActivity exit = Robolectric.buildActivity(KpExitKDLActivity.class).setup().get();
        // The exit button finishes the prompt and starts nothing, so the recorded intent is null.
        exit.findViewById(R.id.btnExitkp).performClick();
        assertTrue(exit.isFinishing());
        assertEquals(null, shadowOf(exit).getNextStartedActivity());

        // A fresh prompt is built for the second button because the first one is already
        // finishing.
        KpExitKDLActivity stay = Robolectric.buildActivity(KpExitKDLActivity.class).setup().get();
        stay.findViewById(R.id.btnNokp).performClick();
        assertEquals(KpDocumentsActivity.class.getName(), next(stay));
        assertTrue(stay.isFinishing());
    }
}
