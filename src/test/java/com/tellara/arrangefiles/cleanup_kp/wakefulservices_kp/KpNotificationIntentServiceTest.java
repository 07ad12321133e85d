/*
 * Exercises the reminder chain from alarm to notification. The alarm helper schedules a repeating
 * alarm, and the intent inside its PendingIntent is taken from the alarm manager shadow. That
 * intent is handed to the intent service, whose notifications are read back by id from the
 * notification manager shadow. Handling runs twice on separate service instances, with the boost
 * toggle switched off in shared preferences between the runs.
 */
package com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The reminder alarm starts the service, which posts the next reminder whose drawer toggle is on:
 * junk first, and a switched-off reminder is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class KpNotificationIntentServiceTest {

    @Test
    public void alarmServicePostsTheNextEnabledReminder() {
        Context context = RuntimeEnvironment.getApplication();
        new KpAlarmForNotification().setAlarm(context);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 12 h × 60 min × 60 s × 1000 ms = 43,200,000 ms between reminders.
        assertEquals(12 * 60 * 60 * 1000L, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // onHandleIntent is called directly, so the work runs on the test thread rather than on
        // the intent service's worker.
        Robolectric.buildIntentService(KpNotificationIntentService.class, fired).create().get().onHandleIntent(fired);
        Notification junk = shadowOf(nm).getNotification(KpNotificationIntentService.JUNK_IDkp);
        assertNotNull(junk);
        // The junk notification's tap intent is expected to open the junk scan screen.
        assertEquals(KpJunkScanActivity.class.getName(),
                shadowOf(junk.contentIntent).getSavedIntent().getComponent().getClassName());

        new KpSharedPrefUtil(context).saveBooleanTogglekp("NOTI_BOOST", false);
        Robolectric.buildIntentService(KpNotificationIntentService.class, fired).create().get().onHandleIntent(fired);
        // RAM_IDkp stays empty while DUP_IDkp is filled, showing the second run passed over the
        // switched-off boost reminder to the next one.
        assertNull(shadowOf(nm).getNotification(KpNotificationIntentService.RAM_IDkp));
        assertNotNull(shadowOf(nm).getNotification(KpNotificationIntentService.DUP_IDkp));
    }
}
