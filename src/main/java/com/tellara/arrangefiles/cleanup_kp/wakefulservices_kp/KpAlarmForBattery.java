/*
 * Schedules and cancels a repeating wakeup alarm that starts KpAppServiceBattery. The first run
 * comes one minute after setAlarm, then every three minutes. Both methods build the same service
 * PendingIntent from BATTERY_CODEkp, which is what lets cancelAlarmkp find and remove the alarm
 * that setAlarm registered.
 */
package com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

public class KpAlarmForBattery {
    /**
     * Request code shared by setAlarm and cancelAlarmkp; changing it in only one method leaves the
     * existing alarm impossible to cancel.
     */
    public static final int BATTERY_CODEkp = 55372;

    public void setAlarm(Context context) {
        KpUtil.appendLogcleanupmaster("AlarmForBattery","Alarm started ", "");

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, KpAppServiceBattery.class);

        PendingIntent pendingIntent;
        // Android 12 (API S) and later reject a PendingIntent with no mutability flag, so
        // immutability is stated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(context, BATTERY_CODEkp, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, BATTERY_CODEkp, intent, 0);
        }

        // The elapsed-realtime clock keeps the schedule independent of wall-clock changes: 60,000
        // ms to the first run, then 180,000 ms between runs.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + (1 * 60 * 1000),
                (3 * 60 * 1000),
                pendingIntent);

    }

    public void cancelAlarmkp(Context context) {
        KpUtil.appendLogcleanupmaster("AlarmForBattery","Alarm cancelled ", "");

        Intent intent = new Intent(context, KpAppServiceBattery.class);
        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(context, BATTERY_CODEkp, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, BATTERY_CODEkp, intent, 0);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

}
