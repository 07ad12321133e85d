/*
 * Stateless static helpers for the screens: platform version checks, colour shading, snackbar
 * messages, opening the store or a mail app, a root check, time formatting and folder sizes. The
 * snackbar helpers first check that the activity is still alive. The store and feedback helpers
 * ask the package manager for a handler before choosing an intent.
 */
package com.tellara.arrangefiles.misc_kp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.format.DateUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.tellara.arrangefiles.model.DocumentsContract.Document;

import java.io.File;
import java.util.Calendar;

/**
 * Small helpers shared by the screens.
 */
public class KpUtils {

    public static boolean hasJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /** The colour darkened by a fifth, for the status bar above a bar of that colour. */
    public static int getStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the HSV value and keeps hue, saturation and alpha, so a value of 0.5 becomes 0.4.
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /** The colour lightened: its brightness raised by a fifth. */
    public static int getLightColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Clamped at full brightness: 0.9 would give 1.08 and becomes 1. Black has value 0 and
        // stays black.
        hsv[2] = Math.min(1f, hsv[2] * 1.2f);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones startActivity with an implicit intent can reach.
        return !packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static void showError(Activity activity, int msg) {
        showSnackBar(activity, activity.getString(msg));
    }

    public static void showSnackBar(Activity activity, String text) {
        showSnackBar(activity, text, Snackbar.LENGTH_SHORT, null, null);
    }

    public static void showSnackBar(Activity activity, String text, int duration, String action,
                                    View.OnClickListener listener) {
        // Skipped silently for a null, finishing or destroyed activity, and for one without a
        // content view.
        if (!isActivityAlive(activity)) return;
        final View view = activity.findViewById(android.R.id.content);
        if (view == null) return;
        final Snackbar snackbar = Snackbar.make(view, text, duration);
        // The action button appears only when both its label and its listener are given.
        if (action != null && listener != null) {
            snackbar.setAction(action, listener);
        }
        snackbar.show();
    }

    public static Uri getAppStoreUri() {
        return Uri.parse("market://details?id=" + com.tellara.arrangefiles.KpDocumentsApplication.getInstance().getPackageName());
    }

    public static Uri getAppShareUri() {
        return Uri.parse("https://play.google.com/store/apps/details?id=" + com.tellara.arrangefiles.KpDocumentsApplication.getInstance().getPackageName());
    }

    public static void openPlaystore(Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, getAppStoreUri());
        // Prefers the store app's market link, and falls back to the web page of the same listing
        // when nothing handles that link.
        if (isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, getAppShareUri()));
        }
    }

    public static void openFeedback(Activity activity) {
        // A mailto URI with no address lets the user pick the recipient. When no app handles it,
        // nothing happens.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        if (isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        }
    }

    public static boolean isDir(String mimeType) {
        return Document.MIME_TYPE_DIR.equals(mimeType);
    }

    /** True when an "su" binary is on one of the usual paths. */
    public static boolean isRooted() {
        final String[] places = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
        for (String where : places) {
            // Stops at the first path where a file named su exists.
            if (new File(where + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** The time of day for today's times, the date otherwise. */
    public static String formatTime(Context context, long when) {
        final Calendar then = Calendar.getInstance();
        then.setTimeInMillis(when);
        final Calendar now = Calendar.getInstance();

        int flags = DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_ALL;
        // Trace: a time in another year shows the date and year, another day of this year shows
        // the date only, and today shows the time only. The abbreviation flag shortens month and
        // weekday names.
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE;
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_DATE;
        } else {
            flags |= DateUtils.FORMAT_SHOW_TIME;
        }
        return DateUtils.formatDateTime(context, when, flags);
    }

    /** The bytes of a file, or of every file under a folder. */
    public static long getDirectorySize(File dir) {
        // A null or missing file counts as 0 bytes, and a plain file gives its own length.
        if (dir == null || !dir.exists()) return 0;
        if (!dir.isDirectory()) return dir.length();
        long result = 0;
        final File[] files = dir.listFiles();
        // A folder that can't be listed gives null and adds nothing. Subfolders are summed
        // recursively.
        if (files != null) {
            for (File file : files) {
                result += file.isDirectory() ? getDirectorySize(file) : file.length();
            }
        }
        return result;
    }
}
