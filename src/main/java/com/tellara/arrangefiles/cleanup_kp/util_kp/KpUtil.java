package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the cleaner screens: byte and time formatting, logging to the day's log file,
 * screen measures and the few flags the screens pass between them.
 */
public class KpUtil {

    /** True while the cleaner home tab is the one shown. */
    public static boolean isHomekp = false;
    /** True while the storage permission asked for the junk scan is granted. */
    public static boolean isJunkPermissionkp = false;
    /** Entry animations of the cards of the hub's tabs. */
    public static KpSwitchAnimationUtil.AnimationType mTypekp = KpSwitchAnimationUtil.AnimationType.SCALE;
    public static KpSwitchAnimationUtil.AnimationType mType2kp = KpSwitchAnimationUtil.AnimationType.HORIZION_RIGHT;

    /**
     * System apps a user opens on purpose: their processes and usage are listed like user apps.
     * notInIgnoreList returns false for these labels.
     */
    private static final List<String> IGNORE_LISTkp = Arrays.asList(
            "Chrome", "YouTube", "Gmail", "Maps", "Camera", "Gallery", "Photos", "Play Store",
            "Google Play Store", "Messages", "Phone", "Contacts", "Calendar", "Clock", "Calculator",
            "Music", "Play Music", "Drive", "Duo", "Hangouts", "Facebook", "WhatsApp");

    public static boolean notInIgnoreList(String label) {
        for (String s : IGNORE_LISTkp) {
            if (s.equalsIgnoreCase(label)) {
                return false;
            }
        }
        return true;
    }

    /** Height of the action bar in pixels, from the theme's actionBarSize. */
    public static int actionbarsize(Context context) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int size = (int) a.getDimension(0, 0);
        a.recycle();
        return size;
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** Appends a line to the named file on external storage. */
    public static void appendLog(String text, String fileName) {
        appendToFile(new File(Environment.getExternalStorageDirectory(), fileName), text);
    }

    /** Logs the message and, when a log file path is given, appends it there with its tag. */
    public static void appendLogcleanupmaster(String tag, String text, String filePath) {
        Log.d(tag, text);
        if (filePath != null && filePath.length() > 0) {
            appendToFile(new File(filePath), tag + " : " + text);
        }
    }

    private static void appendToFile(File file, String text) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.append(text).append("\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as KpSplashActivity.checkTimeDifference: the absolute gap in milliseconds,
     * 90000000 when either is null, 900000000 when either is negative.
     */
    public static long checkTimeDifference(String createionDate1, String createionDate2) {
        if (createionDate1 == null || createionDate2 == null) {
            return 90000000;
        }
        long timestamp1 = Long.parseLong(createionDate1);
        long timestamp2 = Long.parseLong(createionDate2);
        if (timestamp1 < 0 || timestamp2 < 0) {
            return 900000000;
        }
        return Math.abs(timestamp1 - timestamp2);
    }

    private static final String[] UNITSkp = {"B", "KB", "MB", "GB", "TB"};

    private static int unitIndex(long bytes) {
        int i = 0;
        double v = bytes;
        while (v >= 1024 && i < UNITSkp.length - 1) {
            v /= 1024;
            i++;
        }
        return i;
    }

    /** The number part of convertBytes, e.g. "1.50" for 1536 bytes. */
    public static String convertBytes_only(long bytes) {
        int i = unitIndex(bytes);
        if (i == 0) {
            return String.valueOf(bytes);
        }
        return String.format(Locale.US, "%.2f", bytes / Math.pow(1024, i));
    }

    /** The unit part of convertBytes, e.g. "KB" for 1536 bytes. */
    public static String convertBytes_unit(long bytes) {
        return UNITSkp[unitIndex(bytes)];
    }

    /** "<number> <unit>" with one space, e.g. "1.50 KB". */
    public static String convertBytes(long bytes) {
        return convertBytes_only(bytes) + " " + convertBytes_unit(bytes);
    }

    /**
     * A duration as "2 d 3 h 5 m" (short) or "2 days 3 hours 5 minutes". Under a minute it gives
     * seconds.
     */
    public static String getDurationBreakdown(long millis, boolean shortForm) {
        if (millis < 0) {
            millis = 0;
        }
        long days = TimeUnit.MILLISECONDS.toDays(millis);
        millis -= TimeUnit.DAYS.toMillis(days);
        long hours = TimeUnit.MILLISECONDS.toHours(millis);
        millis -= TimeUnit.HOURS.toMillis(hours);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
        millis -= TimeUnit.MINUTES.toMillis(minutes);
        long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append(shortForm ? " d " : (days == 1 ? " day " : " days "));
        if (hours > 0) sb.append(hours).append(shortForm ? " h " : (hours == 1 ? " hour " : " hours "));
        if (minutes > 0) sb.append(minutes).append(shortForm ? " m " : (minutes == 1 ? " minute " : " minutes "));
        if (sb.length() == 0) sb.append(seconds).append(shortForm ? " s" : (seconds == 1 ? " second" : " seconds"));
        return sb.toString().trim();
    }

    /** Battery capacity in mAh from the platform's power profile; 0 when it cannot be read. */
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> cls = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = cls.getConstructor(Context.class).newInstance(context);
            return (Double) cls.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** True when any network reports CONNECTED. */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo i : info) {
                    if (i.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Stores the default and sleep battery profiles on the first run, so the profile screens find them. */
    public static void setSavedPreferences(Context context) {
        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(context);
        if (prefUtil.getString(KpSharedPrefUtil.BATTERYPROFILE_DEFAULTSETTINGkp) == null) {
            prefUtil.saveStringDefault(KpSharedPrefUtil.BATTERYPROFILE_DEFAULTSETTINGkp, KpGlobalData.getDefaultBatterySetting());
        }
        if (prefUtil.getString(KpSharedPrefUtil.BATTERYPROFILE_SLEEPSETTINGkp) == null) {
            prefUtil.saveStringSleep(KpSharedPrefUtil.BATTERYPROFILE_SLEEPSETTINGkp, KpGlobalData.getSleepBatterySetting());
        }
    }

    /**
     * Any drawable as a bitmap: a bitmap drawable gives its own, others are drawn into one.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
