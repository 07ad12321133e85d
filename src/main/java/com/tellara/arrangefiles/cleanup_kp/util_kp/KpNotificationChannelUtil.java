package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The one notification channel the cleaner's notifications post on (needed from API 26 on, where
 * a notification without a channel is dropped). Pass getChannelId(context) to the builder.
 */
public class KpNotificationChannelUtil {

    public static final String CHANNEL_IDkp = "cleaner_notifications";

    /** Creates the channel when it is missing and returns its id. */
    public static String getChannelId(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_IDkp) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_IDkp, "Cleaner",
                        NotificationManager.IMPORTANCE_DEFAULT);
                nm.createNotificationChannel(channel);
            }
        }
        return CHANNEL_IDkp;
    }
}
