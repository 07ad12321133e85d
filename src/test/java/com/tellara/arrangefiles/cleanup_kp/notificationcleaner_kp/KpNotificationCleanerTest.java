/*
 * Tests the notification cleaner. KpNLService captures posted notifications into the stored
 * "notification_list" for apps checked in the stored "ignore" list and posts notification 808 once
 * something has been captured, and the cleaner screen lists the captures, swipes them away, opens
 * them and clears them. setUp installs a launchable chat app, enables the service as a
 * notification listener in secure settings, clears the service's static pending intent list and
 * creates the service, which tearDown destroys. Other tests cover a notification with no content
 * intent, clearing with nothing captured, an app switched off, sweeping already active
 * notifications and the ignore list switch being saved.
 */
package com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpJunkDeleteAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KpNotificationCleanerTest {
    private static final String PKG = "com.example.chat";
    private Application app;
    private ServiceController<KpNLService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PackageInfo pi = new PackageInfo();
        pi.packageName = PKG;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = PKG;
        pi.applicationInfo.nonLocalizedLabel = "Chat App";
        shadowOf(app.getPackageManager()).installPackage(pi);
        // A main activity with a launcher filter lets queries for launcher activities find the
        // chat app.
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // The flattened component name in this secure setting marks the service as an enabled
        // notification listener for anything that checks.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, KpNLService.class).flattenToString());
        // The list is static and outlives a test, so it is emptied for row positions to match only
        // this test's captures.
        KpNLService.pendingintentListkp.clear();
        service = Robolectric.buildService(KpNLService.class).create();
    }

    @After
    public void tearDown() {
        // Skipped when setUp failed before the service was built.
        if (service != null) service.destroy();
    }

    /**
     * Stores a one-entry "ignore" list for the chat app; ischeckedkp true lets its notifications
     * be captured and false leaves them alone, as the switched-off test shows.
     */
    private void ignoreList(boolean checked) throws Exception {
        PackageInfoStruct chat = new PackageInfoStruct();
        chat.appnamekp = "Chat App";
        chat.pname = PKG;
        chat.ischeckedkp = checked;
        ArrayList<PackageInfoStruct> list = new ArrayList<>();
        list.add(chat);
        KpGlobalData.saveObj(app, "ignore", list);
    }

    private StatusBarNotification sbn(int id, String title) {
        // Each content intent has action "chat.open." plus the id and uses the id as request code,
        // so every notification gets its own PendingIntent that tests tell apart by action.
        Notification n = new Notification.Builder(app, "chat").setContentTitle(title).setContentText("hello " + id)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent("chat.open." + id), PendingIntent.FLAG_IMMUTABLE)).build();
        return new StatusBarNotification(PKG, PKG, id, null, Process.myUid(), 0, 0, n, Process.myUserHandle(), System.currentTimeMillis());
    }

    /**
     * After a clear removes the stored object this returns an empty list, so counts read 0 instead
     * of failing.
     */
    private ArrayList<?> saved() throws Exception {
        return KpGlobalData.isObjExist(app, "notification_list") ? (ArrayList<?>) KpGlobalData.getObj(app, "notification_list") : new ArrayList<>();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen, lets its ignore-list refresh finish and comes back to it once. */
    private KpNotificationCleanerActivity startScreen() throws InterruptedException {
        // The screen shows a dialog while the ignore list refreshes; the wait ends once the latest
        // dialog exists and has been dismissed.
        ActivityController<KpNotificationCleanerActivity> controller = Robolectric.buildActivity(KpNotificationCleanerActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Presses 5 px in at the row's vertical centre, moves right 15% of the row width every 20 ms
     * for five steps, and lifts at 75% of the width 200 ms after the press; one second of idling
     * lets the removal finish. The row must be laid out, or getChildAt returns null.
     */
    private static void swipe(ListView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 5 + i * row.getWidth() * 0.15f, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 5 + row.getWidth() * 0.75f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void capturedNotificationsAreListedSwipedAndCleared() throws Exception {
        ignoreList(true);
        service.get().onNotificationPosted(sbn(1, "First"));
        service.get().onNotificationPosted(sbn(2, "Second"));
        service.get().onNotificationPosted(sbn(3, "Third"));
        // Each of the three posts is captured because the chat app is checked.
        assertEquals(3, saved().size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Capturing posts the app's own notification with id 808.
        assertNotNull(shadowOf(nm).getNotification(808));

        KpNotificationCleanerActivity activity = startScreen();
        ListView list = activity.findViewById(R.id.listnotificationkp);
        assertEquals(3, list.getAdapter().getCount());
        // The counter on the screen matches the three captures.
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_noticountkp)).getText().toString());

        swipe(list, 0);
        assertEquals(2, list.getAdapter().getCount());
        // The swipe removes the entry from storage as well as from the list.
        assertEquals(2, saved().size());

        // The row now shown second sends its own notification's intent and leaves the list.
        list.performItemClick(null, 1, 0);
        // Rows keep posting order, so after row 0 went the list holds 2 and 3 and position 1 sends
        // "chat.open.3"; the started activity is read from the application, since sending a
        // PendingIntent starts it there.
        assertEquals("chat.open.3", shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(1, list.getAdapter().getCount());

        activity.findViewById(R.id.btnClearNotifykp).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(KpJunkDeleteAnimationScreen.class.getName(), result.getComponent().getClassName());
        // DATA carries the number of notifications cleared, one after the swipe and the click.
        assertEquals("1", result.getStringExtra("DATA"));
        assertEquals("NOTIFICATION", result.getStringExtra("TYPE"));
        // The clear deletes the stored list itself rather than saving an empty one.
        assertFalse(KpGlobalData.isObjExist(app, "notification_list"));
        // Notification 808 is cancelled along with the captures.
        assertNull(shadowOf(nm).getNotification(808));

        // After the clear, a new capture's row sends that notification's intent.
        service.get().onNotificationPosted(sbn(4, "Fourth"));
        // A new screen instance is opened so it lists the capture made after the clear.
        list = startScreen().findViewById(R.id.listnotificationkp);
        list.performItemClick(null, 0, 0);
        // Row 0 must send the new capture's intent, so the pending intent entries left before the
        // clear may not shift positions.
        assertEquals("chat.open.4", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationWithoutIntentIsSavedAndLaterRowsSendTheirOwnIntents() throws Exception {
        ignoreList(true);
        Notification plain = new Notification.Builder(app, "chat").setContentTitle("Plain").setContentText("no intent")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // A notification with no content intent is posted first, with id 9.
        service.get().onNotificationPosted(new StatusBarNotification(PKG, PKG, 9, null, Process.myUid(), 0, 0, plain, Process.myUserHandle(), System.currentTimeMillis()));
        service.get().onNotificationPosted(sbn(1, "First"));
        service.get().onNotificationPosted(sbn(2, "Second"));
        assertEquals(3, saved().size());

        ListView list = startScreen().findViewById(R.id.listnotificationkp);
        // Row 1 is the second post, so "chat.open.1" shows that the entry with no intent does not
        // shift the intents of later rows.
        list.performItemClick(null, 1, 0);
        assertEquals("chat.open.1", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void clearWithNothingCapturedSaysNothingToClear() throws Exception {
        ignoreList(true);
        KpNotificationCleanerActivity activity = startScreen();
        activity.findViewById(R.id.btnClearNotifykp).performClick();
        // Clearing an empty list only shows this toast.
        assertEquals("Nothing to clear", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appSwitchedOffInTheIgnoreListIsLeftAlone() throws Exception {
        ignoreList(false);
        service.get().onNotificationPosted(sbn(1, "First"));
        // With the app unchecked nothing is stored, so saved() falls back to an empty list.
        assertEquals(0, saved().size());
    }

    @Test
    public void screenSweepsActiveNotificationsAndClearCancelsThemThroughTheService() throws Exception {
        ignoreList(true);
        // A notification already active on the service, never passed to onNotificationPosted, must
        // still be picked up when the screen opens.
        shadowOf(service.get()).addActiveNotification(sbn(3, "Waiting"));
        KpNotificationCleanerActivity activity = startScreen();
        assertEquals(1, saved().size());
        activity.findViewById(R.id.btnClearNotifykp).performClick();
        // The clear has to cancel active notifications through the service, leaving none.
        assertEquals(0, service.get().getActiveNotifications().length);
    }

    @Test
    public void menuOpensIgnoreListWhoseSwitchIsSaved() throws Exception {
        ignoreList(true);
        KpNotificationCleanerActivity activity = startScreen();
        // The menu item action_resetkp opens the ignore list screen.
        shadowOf(activity).clickMenuItem(R.id.action_resetkp);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(KpNotificationIgnoreList.class.getName(), next.getComponent().getClassName());
        KpNotificationIgnoreList ignore = Robolectric.buildActivity(KpNotificationIgnoreList.class, next).setup().get();
        ListView list = ignore.findViewById(R.id.list_ignorekp);
        View row = list.getAdapter().getView(0, null, list);
        ((SwitchCompat) row.findViewById(R.id.ignorelistitemcheckkp)).setChecked(false);
        // The switch change is written to storage at once, with no save button, and the entry
        // keeps its label.
        ArrayList<PackageInfoStruct> saved = (ArrayList<PackageInfoStruct>) KpGlobalData.getObj(app, "ignore");
        assertFalse(saved.get(0).ischeckedkp);
        assertTrue(saved.get(0).appnamekp.equals("Chat App"));
    }
}
