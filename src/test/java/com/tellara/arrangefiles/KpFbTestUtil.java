package com.tellara.arrangefiles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.tellara.arrangefiles.cleanup_kp.KpSplashActivity;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app from the launcher and works the documents screen's menu; waits for work the screens hand to
 * background threads, running the main looper meanwhile.
 */
final class KpFbTestUtil {
    private KpFbTestUtil() {
    }

    /** Lets two seconds pass, as a user would before tapping (the app drops taps closer together). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Runs database work off the main thread, as Room requires, and returns its result. */
    static <T> T db(java.util.concurrent.Callable<T> work) {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            executor.shutdown();
        }
    }

    /** Presses OK on the dialog shown last, whichever AlertDialog class built it. */
    static void clickPositive() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app from the launcher: the splash, then (after its 5 s timer) the documents screen it opens. */
    static KpDocumentsActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        KpSplashActivity splash = Robolectric.buildActivity(KpSplashActivity.class, launch).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            next = shadowOf(splash).getNextStartedActivity();
        }
        Assert.assertEquals(KpDocumentsActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(KpDocumentsActivity.class, next).setup().get();
    }

    /** The documents screen's options menu, as its action bar holds it. */
    static Menu menu(KpDocumentsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    /** Taps a shown item of the documents screen's menu. */
    static void pick(KpDocumentsActivity activity, int itemId) {
        Menu menu = menu(activity);
        Assert.assertTrue(menu.findItem(itemId).isVisible());
        menu.performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a menu item of the documents screen and starts the screen it asks for. */
    static <T extends Activity> ActivityController<T> openFromMenu(KpDocumentsActivity activity, int itemId, Class<T> screen) {
        pick(activity, itemId);
        Intent next = shadowOf(activity).getNextStartedActivity();
        Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
