package com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.duplicates_kp.KpDuplicacyMidSettings;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpServicePriorities;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpNotificationChannelUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

/**
 * Run by KpAlarmForNotification every 12 hours. Each run posts one reminder: the next one after
 * the last shown (priority order JUNK, RAM, DUP, SPACE, then round again) whose drawer toggle is
 * on. With every toggle off it posts nothing.
 */
public class KpNotificationIntentService extends IntentService {

    private static final String TAGkp = "NotificationIntentService";
    /** Notification ids the target screens cancel when they open. */
    public static final int JUNK_IDkp = 500;
    public static final int RAM_IDkp = 600;
    public static final int DUP_IDkp = 623;
    public static final int SPACE_IDkp = 999;

    public KpNotificationIntentService() {
        super("KpNotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(this);
        int last = prefUtil.getInt(KpSharedPrefUtil.LAST_PRIORITY_COUNTkp);
        for (int step = 1; step <= 4; step++) {
            int priority = (last + step - 1) % 4 + 1;
            if (prefUtil.getBooleanToggle(toggleKey(priority))) {
                postReminder(this, priority);
                prefUtil.saveIntkp(KpSharedPrefUtil.LAST_PRIORITY_COUNTkp, priority);
                return;
            }
        }
        KpUtil.appendLogcleanupmaster(TAGkp, "every reminder is off", "");
    }

    private static String toggleKey(int priority) {
        switch (priority) {
            case KpServicePriorities.JUNKkp:
                return KpSharedPrefUtil.NOTIJUNKkp;
            case KpServicePriorities.RAMkp:
                return KpSharedPrefUtil.NOTIBOOSTkp;
            case KpServicePriorities.DUPkp:
                return KpSharedPrefUtil.NOTIDUPkp;
            default:
                return KpSharedPrefUtil.NOTISPACEkp;
        }
    }

    private static void postReminder(Context context, int priority) {
        Intent open;
        int id;
        String title;
        String text;
        switch (priority) {
            case KpServicePriorities.JUNKkp:
                open = new Intent(context, KpJunkScanActivity.class).putExtra("FROMNOTI", true).putExtra("REDIRECTNOTI", true);
                id = JUNK_IDkp;
                title = "Junk files found";
                text = "Tap to clean the junk on your phone";
                break;
            case KpServicePriorities.RAMkp:
                open = new Intent(context, KpBoostAnimationScreen.class).putExtra("REDIRECTNOTI", true);
                id = RAM_IDkp;
                title = "Phone is slow?";
                text = "Tap to boost your phone";
                break;
            case KpServicePriorities.DUPkp:
                open = new Intent(context, KpDuplicacyMidSettings.class).putExtra("REDIRECTNOTI", true);
                id = DUP_IDkp;
                title = "Similar photos";
                text = "Tap to find duplicate photos";
                break;
            default:
                open = new Intent(context, KpJunkScanActivity.class).putExtra("FROMNOTI", true).putExtra("REDIRECTNOTI", true);
                id = SPACE_IDkp;
                title = "Running out of space?";
                text = "Tap to free up space";
                break;
        }
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open, flags);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, KpNotificationChannelUtil.getChannelId(context))
                .setSmallIcon(R.drawable.ic_notification_kp)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, builder.build());
    }
}
