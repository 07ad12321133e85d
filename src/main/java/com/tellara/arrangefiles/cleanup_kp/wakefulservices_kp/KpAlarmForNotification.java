/*
 * Schedules a repeating wakeup alarm that starts KpNotificationIntentService twice a day.
 * getTimeInMillis picks the next of today 10:00, today 22:00 or tomorrow 10:00 as a wall-clock
 * instant. setAlarm turns that instant into a delay with KpUtil.checkTimeDifference, adds it to
 * elapsedRealtime, and repeats every 12 hours under request code ALARM_CODEkp.
 */
package com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class KpAlarmForNotification {

    public static final int ALARM_CODEkp = 74856;

    public void setAlarm(Context context) {
        KpUtil.appendLogcleanupmaster("AlarmForNotification","Alarm started ", "");

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        // The alarm clock below counts from boot, not from the epoch, so the wall-clock target has
        // to become a delay first.
        long timee = (KpUtil.checkTimeDifference(getTimeInMillis(), System.currentTimeMillis()+""));


        Intent intent = new Intent(context, KpNotificationIntentService.class);


        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getService(context, ALARM_CODEkp, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, ALARM_CODEkp, intent, 0);
        }

        // 12*60*60*1000 = 43,200,000 ms, which fits in an int and matches the 12-hour gap between
        // the two daily slots.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime()+timee,
                (12*60*60*1000), pendingIntent);
    }

    // Time of the first notification: today 10:00, otherwise a later slot
    private String getTimeInMillis() {
        long millisecondTime = 0;

        try{
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            Date now = Calendar.getInstance().getTime();
            String today = sdf.format(now);
            String datetime = today+" 10:00";

            SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy hh:mm");
            Date mDate = sdfs.parse(datetime);
            millisecondTime = mDate.getTime();

            // Signed: zero or less once the slot has passed. checkTimeDifference gives only the
            // absolute gap.
            long check = millisecondTime - System.currentTimeMillis();

            // Example: at 14:30 the 10:00 slot has passed, so 22:00 today is tried next.
            if(check<=0)
            {
                String datetimeA = today+" 22:00";
                mDate = sdfs.parse(datetimeA);
                millisecondTime = mDate.getTime();
                check = millisecondTime - System.currentTimeMillis();
            }

            // After 22:00 both of today's slots have passed, so tomorrow's 10:00 is taken without
            // another check.
            if(check<=0)
            {
                Calendar c = Calendar.getInstance();
                // Sets the day one past mDate's day on a lenient Calendar, so the 31st rolls over
                // to the 1st of the next month.
                c.set(Calendar.DAY_OF_MONTH, mDate.getDate()+1);

                String strDate = sdf.format(c.getTime())+" 10:00";
                Date dD = sdfs.parse(strDate);
                millisecondTime = dD.getTime();
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Epoch milliseconds as a string; stays "0" if formatting or parsing throws.
        return (millisecondTime)+"";
    }

}
