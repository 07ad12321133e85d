/*
 * Reacts to package broadcasts by offering cleanup or scan popups that draw over other apps. On
 * every broadcast it re-arms the notification and battery alarms and reads the battery level into
 * a shared field. After a full removal it looks up the app name saved at install time, walks
 * external storage for entries that match that name or the package, and offers to delete them.
 * After an install it waits five seconds to tell a fresh install from an update. It then offers a
 * virus scan, or offers to delete stray APK copies of the new package, and records the name and
 * package in shared preferences for later removals.
 */
package com.tellara.arrangefiles.cleanup_kp.receivers_kp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpAntivirusActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpAlarmForBattery;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpAlarmForNotification;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpAppServiceBattery;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpNotificationIntentService;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All fields hold per-broadcast state: onReceive resets the accumulators and context, and the
 * helper methods and dialog click listeners read them afterwards.
 */
public class KpApplicationReceiver extends BroadcastReceiver {

    /**
     * Set at the top of each onReceive; every helper method and every dialog listener uses it, so
     * none of them may run before onReceive.
     */
    Context contextkp;
    /**
     * Package name taken from the broadcast's data URI; the install path sets it again inside the
     * delayed runnable.
     */
    private String packnamekp = "";

    KpTrackEvent trackEventkp;
    /**
     * Extensions without the leading dot, matched case-sensitively against
     * FilenameUtils.getExtension; filled only on the removal path, before the storage walk reads
     * it.
     */
    private ArrayList<String> logListkp;
    /**
     * Label of the newly added package, found in AppDetails' list; it stays null when the package
     * is not found there.
     */
    private String appname_installkp;
    /**
     * Labels compared case-insensitively with the installed app's label; a match suppresses every
     * install popup but still lets saveToAppskp record the app.
     */
    private String[] whiteListappskp = {"FreeUpSpace", "Resize Photos", "Duplicate Photos Cleaner", "BullGuard Mobile Security"};
    /**
     * Running byte total of all matched residual entries; it decides whether the uninstall popup
     * appears at all.
     */
    private long allcacheUserSizekp;
    private ArrayList<String> alluserCachedfileskp;
    /**
     * Set when any matched entry has an extension outside logListkp, which reveals the
     * personal-data warning in the uninstall popup.
     */
    private boolean otherfilesExistskp;
    String TAGkp = "AppInstallRecv";
    /**
     * Minimum battery percentage required before an install popup is shown.
     */
    private int battery_limitkp = 15;
    /**
     * Filled in step with deletefilelistkp by dothiskp, so index i of both lists describes the
     * same APK file.
     */
    private ArrayList<ApplicationInfo> appinfolistkp;
    private ArrayList<File> deletefilelistkp;
    private PackageManager pmkp;
    /**
     * -1 means the battery level could not be read; since -1 is below battery_limitkp, no install
     * popup is shown then.
     */
    private double batterylevelkp = -1;
    private Drawable iconkp;
    /**
     * Saved app name for the removed package; it stays null if no saved entry matches, and
     * getAppnameFromSavedData then yields the text "null".
     */
    private CharSequence appnamekp;

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * receiver; the worker thread uses it to return to that thread before showing a dialog.
     */
    private Handler handler = new Handler();

    @Override
    public void onReceive(final Context context, final Intent intent) {
        contextkp = context;
        trackEventkp = new KpTrackEvent();
        pmkp = context.getPackageManager();
        alluserCachedfileskp = new ArrayList<>();
        allcacheUserSizekp = 0;
        otherfilesExistskp = false;
        // Runs for every broadcast, even one that is then ignored for a null intent or a blank
        // action.
        checkAlarmskp();

        try {
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast just
            // returns the last battery intent without subscribing.
            Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);


            // Example: level 45 and scale 100 give 45.0. A missing extra yields -1, which leaves
            // batterylevelkp at its sentinel.
            if (level >= 0 && scale > 0) {
                batterylevelkp = (level / (double) scale) * 100;
            }
        } catch (Exception ex) {
            Log.e("Exception", "" + ex.getMessage());
        }

        if (intent == null)
            return;
        if (TextUtils.isEmpty(intent.getAction())) return;

        // Full removal is where the app's leftover files on shared storage can be found and
        // offered for cleanup.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_FULLY_REMOVED)) {
            Log.i("================", intent.getAction());
            Log.i("===========", "Display Package removed popup");
            try {
                // The data URI has the form package:<name>, so its scheme-specific part is the
                // bare package name.
                packnamekp = intent.getData().getEncodedSchemeSpecificPart();
                if (packnamekp == null) {
                    return;
                }
                // The app is already gone, so its label cannot come from the package manager; it
                // comes from the list that saveToAppskp stored at install. Lowercasing matches the
                // lowercased paths used in the walk.
                appnamekp = getAppnameFromSavedData().toLowerCase();
                // Must run before usercacheFolderskp, which looks up extensions in logListkp.
                fillLogListkp();

                usercacheFolderskp(Environment.getExternalStorageDirectory() + "");
                // Files of zero length can match and still leave the total at 0, in which case no
                // popup appears.
                if (allcacheUserSizekp > 0)
                    showpopup_uninsatllkp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            Log.i("================", intent.getAction());
            // Marks that an add arrived; an update also fires PACKAGE_REPLACED, which sets
            // isUpdatekp within the five-second delay below.
            KpDocumentsApplication.getInstance().isPackageAddedkp = true;
            // The 5000 ms delay gives the REPLACED broadcast of an update time to set isUpdatekp,
            // so that the runnable can skip the popup for updates.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // When both flags are set the event is treated as an update and no popup is
                    // shown. The flags are cleared here and at the end of the else branch.
                    if (KpDocumentsApplication.getInstance().isPackageAddedkp && KpDocumentsApplication.getInstance().isUpdatekp) {
                        Log.i("===========", "Display Package update");
                        KpDocumentsApplication.getInstance().isPackageAddedkp = false;
                        KpDocumentsApplication.getInstance().isUpdatekp = false;
                    } else {
                        Log.i("===========", "Display Package  added  popup.");

                        pmkp = context.getPackageManager();
                        // Reads the intent captured by the closure, since the packnamekp field may
                        // have been overwritten by another broadcast during the delay.
                        packnamekp = intent.getData().getEncodedSchemeSpecificPart();
                        // A matching APK in the backup folder ends the runnable early, before
                        // saveToAppskp and before the flags are reset below.
                        if (ifExistsInBackup())
                            return;
                        AppDetails ad = new AppDetails(context);
                        ArrayList<PackageInfoStruct> appList = ad.getInstalledApps();
                        // No break: if several entries share the package name, the last one sets
                        // the label and icon. Entries with a null pname are skipped.
                        for (int i = 0; i < appList.size(); i++) {
                            if (appList.get(i).pname != null) {
                                if (appList.get(i).pname.equalsIgnoreCase(packnamekp)) {
                                    appname_installkp = appList.get(i).appnamekp;
                                    try {
                                        iconkp = context.getPackageManager().getApplicationIcon(packnamekp);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        // When appname_installkp is null, "" + null gives "null", which matches no
                        // whitelist entry.
                        boolean showAlert = true;
                        for (int i = 0; i < whiteListappskp.length; i++) {
                            if (whiteListappskp[i].equalsIgnoreCase("" + appname_installkp)) {
                                showAlert = false;
                                break;
                            }
                        }

                        if (showAlert) {
                            boolean isExists = false;
                            // Looks for one specific package among the installed apps. An entry
                            // with a null pname throws NullPointerException, which is caught and
                            // skipped.
                            for (int i = 0; i < appList.size(); i++) {
                                try {
                                    if (appList.get(i).pname.equalsIgnoreCase("com.wsandroid.suite")) {
                                        isExists = true;
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // If that package is absent, the scan popup is offered; if it is
                            // present, the APK-copy search runs instead.
                            if (!isExists) {
                                // Guards the popup text, which would otherwise read "Scan null for
                                // viruses."
                                if (appname_installkp != null && !appname_installkp.equalsIgnoreCase("") && !appname_installkp.equalsIgnoreCase("null")) {
                                    if (batterylevelkp >= battery_limitkp) {
                                        Log.e("AAAAAAAAAA", "Fullfill condition" + batterylevelkp + "/" + battery_limitkp);
                                        showpopup_insatllkp();
                                    } else {
                                        Log.e("AAAAAAAAAA", "NOT Fullfill condition" + batterylevelkp + "/" + battery_limitkp);
                                        KpUtil.appendLogcleanupmaster(TAGkp, "<<<<<<<<<BATTERY Level not follow condition So not show Event Install Popup>>>>>>>", KpGlobalData.FILE_NAMEkp);
                                    }
                                } else {
                                    KpUtil.appendLogcleanupmaster(TAGkp, "<<<<<<<<<appname_install is null found>>>>>>>", KpGlobalData.FILE_NAMEkp);
                                }
                            } else {
                                // Fresh lists for each search, so results from an earlier
                                // broadcast never mix in.
                                appinfolistkp = new ArrayList<>();
                                deletefilelistkp = new ArrayList<>();
                                // This recursively walks all of external storage for APK files of
                                // the newly added package, on a worker thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dothiskp(Environment.getExternalStorageDirectory().getPath());
                                        // Dialogs are built on the handler's thread, not on the
                                        // worker thread that walked storage.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The APK popup is also held back when the battery
                                                // is below the limit, but only the empty-list case
                                                // is logged.
                                                if (appinfolistkp.size() > 0) {
                                                    if (batterylevelkp >= battery_limitkp)
                                                        showpopup_insatllDeletekp();
                                                } else {
                                                    KpUtil.appendLogcleanupmaster(TAGkp, "appinfolist.size() > 0 Fullfill condition ", KpGlobalData.FILE_NAMEkp);
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            }
                        }
                        // Stores the label now, while the package is still installed, so that a
                        // later full removal can find the app name.
                        saveToAppskp();
                        // Removes any still-pending copy of this runnable from the handler; the
                        // copy that is running is not affected.
                        handler.removeCallbacks(this);
                        KpDocumentsApplication.getInstance().isPackageAddedkp = false;
                        KpDocumentsApplication.getInstance().isUpdatekp = false;
                    }
                }
            }, 5000);
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
            Log.i("================", intent.getAction());
            KpDocumentsApplication.getInstance().isUpdatekp = true;

        }
    }

    /**
     * Probes for the notification PendingIntent with FLAG_NO_CREATE and sets the alarm again only
     * when none exists, so repeated broadcasts do not schedule duplicate alarms.
     */
    private void checkAlarmskp() {
        try {
            Intent i = new Intent(contextkp, KpNotificationIntentService.class);
            boolean isWorking;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // FLAG_NO_CREATE returns null instead of creating, so this only probes for an
                // existing PendingIntent with request code ALARM_CODEkp and an equal intent. From API 31
                // on, a mutability flag must be given, hence FLAG_IMMUTABLE.
                isWorking = (PendingIntent.getService(contextkp, KpAlarmForNotification.ALARM_CODEkp, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE) != null);
            } else {
                isWorking = (PendingIntent.getService(contextkp, KpAlarmForNotification.ALARM_CODEkp, i, PendingIntent.FLAG_NO_CREATE) != null);
            }
            KpUtil.appendLogcleanupmaster(TAGkp, "Alarm working " + isWorking, "");
            if (!isWorking) {
                new KpAlarmForNotification().setAlarm(contextkp);
            }

            // The battery alarm is checked only while the BATTERYSAVER_ON preference is true; with
            // it false, no battery alarm is created here.
            KpSharedPrefUtil sharedPref = new KpSharedPrefUtil(contextkp);
            if (sharedPref.getBoolean("BATTERYSAVER_ON")) {
                i = new Intent(contextkp, KpAppServiceBattery.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Same probe as above, using the battery service and BATTERY_CODEkp as the
                    // request code.
                    isWorking = (PendingIntent.getService(contextkp, KpAlarmForBattery.BATTERY_CODEkp, i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE) != null);
                } else {
                    isWorking = (PendingIntent.getService(contextkp, KpAlarmForBattery.BATTERY_CODEkp, i, PendingIntent.FLAG_NO_CREATE) != null);
                }
                KpUtil.appendLogcleanupmaster("RebootReceiver", "battery Alarm working " + isWorking, "");
                if (!isWorking) {
                    new KpAlarmForBattery().setAlarm(contextkp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new list is built each call, so calling it twice does not duplicate entries.
     */
    private void fillLogListkp() {
        logListkp = new ArrayList<>();
        logListkp.add("xlog");
        logListkp.add("log");
        logListkp.add("tmp");
        logListkp.add("dat");
        logListkp.add("journal");
        logListkp.add("cuid");
        logListkp.add("bat");
        logListkp.add("dk");
        logListkp.add("xml");
        logListkp.add("nomedia");
        logListkp.add("bin");
        logListkp.add("js");
        logListkp.add("css");
        logListkp.add("file");
        logListkp.add("idx");
    }

    /**
     * Scans the saved JSON array for the first entry whose PKG equals packnamekp, ignoring case,
     * and takes its NAME.
     */
    private String getAppnameFromSavedData() {
        KpSharedPrefUtil sharedPref = new KpSharedPrefUtil(contextkp);
        try {
            JSONArray arr;
            // No stored list means an empty array, so the loop does not run and appnamekp keeps
            // its earlier value.
            if (sharedPref.getString("SAVED_APPS") == null) {
                arr = new JSONArray();
            } else {
                arr = new JSONArray("" + sharedPref.getString("SAVED_APPS"));
            }

            for (int i = 0; i < arr.length(); i++) {
                if (arr.getJSONObject(i).getString("PKG").equalsIgnoreCase(packnamekp)) {
                    appnamekp = arr.getJSONObject(i).getString("NAME");
                    break;
                }
            }
            Log.d("LEN", appnamekp + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Concatenating with "" turns a null appnamekp into the text "null", which the walk treats
        // as no name.
        return appnamekp + "";
    }

    /**
     * Walks the directory tree starting at path. It descends only into entries whose lowercased
     * path has the saved app name as a whole name or contains the package name. Every matched
     * entry is recorded with its size, and since a child's path includes its parent's, all
     * contents of a matched folder also match. Results go into alluserCachedfileskp and allcacheUserSizekp.
     */
    private void usercacheFolderskp(String path) {
        Log.d("PATHC", path + "");
        File df = new File(path);
        // A missing path, a plain file (for which listFiles returns null) or an empty folder adds
        // nothing and ends that branch of the recursion.
        if (df.exists()) {
            File[] fList = df.listFiles();
            Log.d("PATHC1", path + "");
            if (fList != null) {
                Log.d("PATHC2", path + "");
                if (fList.length > 0) {
                    Log.d("PATHC3", path + "");
                    for (File mfile : fList) {
                        Log.d("CHECK", mfile.getPath().toLowerCase()
                                + " == " + appnamekp);
                        // The app name counts only as a whole folder or file name below the
                        // storage root, or as the last dotted part of one, never inside a word.
                        String relPathkp = (mfile.getPath().substring(Environment.getExternalStorageDirectory().getPath().length()) + "/").toLowerCase();
                        // The name test is skipped when appnamekp is empty or "null". The package
                        // test looks for the lowercased package name anywhere in the full
                        // lowercased path.
                        if ((!TextUtils.isEmpty(appnamekp) && !"null".equals(appnamekp.toString())
                                && (relPathkp.contains("/"
                                + appnamekp + "/")
                                || relPathkp
                                .contains("." + appnamekp + "/")))
                                || mfile.getPath().toLowerCase()
                                .contains("" + packnamekp.toLowerCase())
                                || mfile.getPath().toLowerCase()
                                .contains("." + packnamekp.toLowerCase())) {
                            // Both branches record the entry and its size; they differ only in
                            // that an extension outside the list sets otherfilesExistskp.
                            if (logListkp.contains(FilenameUtils
                                    .getExtension(mfile.getPath()))) {
                                allcacheUserSizekp += mfile.length();
                                alluserCachedfileskp.add(mfile.getPath());
                                Log.d("FILEEECON", mfile.getPath() + "");
                            } else {
                                allcacheUserSizekp += mfile.length();
                                alluserCachedfileskp.add(mfile.getPath());
                                otherfilesExistskp = true;
                            }
                            // Recursion follows only matched entries, so unmatched folders are
                            // never searched below their top level.
                            usercacheFolderskp(mfile.getPath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a window-overlay dialog that reports the residual size and deletes files when the
     * user confirms.
     */
    private void showpopup_uninsatllkp() {
        try {
            AlertDialog.Builder dailog = new AlertDialog.Builder(contextkp);
            LayoutInflater inflater = LayoutInflater.from(contextkp
                    .getApplicationContext());
            @SuppressLint("InflateParams")
            View scratch_view = inflater.inflate(
                    R.layout.noti_dialog_install_kp, null);
            dailog.setView(scratch_view);
            final AlertDialog alert = dailog.create();
            alert.setCanceledOnTouchOutside(false);
            // A window feature must be requested before content is set, and AlertDialog installs
            // its content when shown, so this call has to come before show().
            alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The receiver's context is not an activity, so the dialog needs a window type that
            // can appear over other apps; the type chosen depends on the API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alert.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alert.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            } else {
                alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            alert.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = alert.getWindow();
            window.setFormat(PixelFormat.TRANSLUCENT);
            // The attributes are copied here and written back unchanged by setAttributes at the
            // end of the method.
            lp.copyFrom(window.getAttributes());

            TextView tv = scratch_view.findViewById(R.id.notidialog_tv_installkp);
            TextView tvdailog = scratch_view.findViewById(R.id.dialog_titlekpkp);
            CheckBox checkBox = (CheckBox) scratch_view.findViewById(R.id.check_mediakp);
            TextView text_alert = (TextView) scratch_view.findViewById(R.id.text_alertkp);
            LinearLayout alertlayout = (LinearLayout) scratch_view.findViewById(R.id.alertlayoutkp);

            SpannableStringBuilder ssb = new SpannableStringBuilder("Alert! Personal data might get deleted");
            // Spans 0 to 7 cover the first seven characters, "Alert! " with its trailing space.
            ssb.setSpan(new StyleSpan(Typeface.NORMAL), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.1f), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(contextkp.getResources().getColor(R.color.txt_notification_pink)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            text_alert.setText(ssb);

            tvdailog.setText(appnamekp + "");
            // The warning row shows only when a matched entry has an extension outside logListkp.
            if (otherfilesExistskp) {
                alertlayout.setVisibility(View.VISIBLE);
            }
            tv.setText("Application uninstalled, " + KpUtil.convertBytes(allcacheUserSizekp) + " residual files left.");
            TextView ok = (TextView) scratch_view.findViewById(R.id.btn_scan_installkp);
            Button cancle = (Button) scratch_view.findViewById(R.id.btn_cancle_installkp);

            ok.setText("Clean");
            cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        trackEventkp.trackEvent(contextkp, "EVENT_APP_UNINSTALL_CANCEL", "EVENT_APP_UNINSTALL_CANCEL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alert.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                    try {
                        trackEventkp.trackEvent(contextkp, "EVENT_APP_UNINSTALL_SCAN", "EVENT_APP_UNINSTALL_SCAN");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Checked: every recorded path is deleted from the end of the list backwards.
                    // Each folder was recorded before its contents, so its children go first,
                    // which lets File.delete remove the folder once it is empty.
                    if (checkBox.isChecked()) {
                        for (int i = alluserCachedfileskp.size() - 1; i >= 0; i--) {
                            File file = new File(alluserCachedfileskp.get(i));
                            if (file.exists()) {
                                file.delete();
                                // Tells the media scanner to rescan the deleted path so its index
                                // entry is dropped.
                                contextkp.sendBroadcast(new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            }
                        }
                    } else {
                        // Unchecked: only paths whose extension is in logListkp are deleted.
                        // Folders have no extension unless their name contains a dot, so they are
                        // kept.
                        for (int i = 0; i < alluserCachedfileskp.size(); i++) {

                            if (logListkp.contains(""
                                    + FilenameUtils
                                    .getExtension(alluserCachedfileskp
                                            .get(i)))) {
                                File file = new File(alluserCachedfileskp.get(i));
                                if (file.exists()) {
                                    file.delete();
                                    contextkp.sendBroadcast(new Intent(
                                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                }
                            }
                        }
                    }
                }
            });
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a NAME/PKG object to the SAVED_APPS JSON array unless the package is already present,
     * ignoring case, and writes the array back only when it changed.
     */
    private void saveToAppskp() {
        KpSharedPrefUtil sharedPref = new KpSharedPrefUtil(contextkp);
        try {
            JSONArray arr;
            if (sharedPref.getString("SAVED_APPS") == null) {
                arr = new JSONArray();
            } else {
                arr = new JSONArray("" + sharedPref.getString("SAVED_APPS"));
            }
            boolean isExists = false;
            for (int i = 0; i < arr.length(); i++) {
                if (arr.getJSONObject(i).getString("PKG").equalsIgnoreCase(packnamekp)) {
                    isExists = true;
                    break;
                }
            }
            if (!isExists) {
                JSONObject object = new JSONObject();
                // A null label is stored as the text "null", which the removal walk later treats
                // as no name.
                object.put("NAME", "" + appname_installkp);
                object.put("PKG", "" + packnamekp);
                arr.put(object);
                sharedPref.saveStringkp("SAVED_APPS", "" + arr.toString());
            }
            Log.d("LEN", arr.length() + "  " + appname_installkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first walk that collects every .apk file whose archive declares packnamekp, together
     * with its ApplicationInfo. An unreadable folder returns at once.
     */
    private void dothiskp(String path) {
        File f = new File(path);
        File[] files = f.listFiles();
        if (files == null) return;
        for (File inFile : files) {
            if (inFile.isDirectory()) {
                dothiskp(inFile.getPath());
            } else if (inFile.isFile()) {
                // endsWith is case-sensitive, so a file ending in ".APK" is not examined.
                if (inFile.getName().endsWith(".apk")) {
                    // Parses the APK's manifest without installing it; a file that cannot be
                    // parsed gives null and is skipped.
                    PackageInfo pai = pmkp.getPackageArchiveInfo(inFile.getPath() + "", 0);
                    if (pai != null) {
                        String pnamee = pai.applicationInfo.packageName;
                        if (pnamee != null && pnamee.equalsIgnoreCase(packnamekp + "")) {
                            // Copies under the backup path are left out, so the backup folder is
                            // never offered for deletion.
                            if (!inFile.getPath().contains(KpGlobalData.backuppathkp + "")) {
                                deletefilelistkp.add(inFile);
                                appinfolistkp.add(pai.applicationInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the size of the stray APK copies, with the icon and label of the installed app, and
     * deletes all the copies on confirm.
     */
    private void showpopup_insatllDeletekp() {
        try {
            AlertDialog.Builder dailog = new AlertDialog.Builder(contextkp);
            LayoutInflater inflater = LayoutInflater.from(contextkp
                    .getApplicationContext());
            @SuppressLint("InflateParams")
            View scratch_view = inflater.inflate(R.layout.noti_dialog_install_kp, null);
            dailog.setView(scratch_view);
            final AlertDialog alertkp = dailog.create();
            alertkp.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            alertkp.setCanceledOnTouchOutside(false);
            alertkp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alertkp.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alertkp.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            } else {
                alertkp.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            alertkp.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = alertkp.getWindow();
            window.setFormat(PixelFormat.TRANSLUCENT);
            lp.copyFrom(window.getAttributes());

            TextView tv = scratch_view.findViewById(R.id.notidialog_tv_installkp);
            ImageView icon = scratch_view.findViewById(R.id.app_logkp);
            // Sums the file sizes; this relies on the two lists having the same length, which
            // dothiskp keeps by adding to both together.
            long totalSize = 0;
            for (int i = 0; i < appinfolistkp.size(); i++) {
                totalSize += deletefilelistkp.get(i).length();
            }
            // Only the wording differs: a single copy gets the singular text.
            if (deletefilelistkp.size() == 1) {
                tv.setText(appname_installkp + " is already installed. Delete its installation file and save up to " + KpUtil.convertBytes(totalSize) + ".");
            } else {
                tv.setText(appname_installkp + " is already installed. Delete its installation files and save up to " + KpUtil.convertBytes(totalSize) + ".");
            }
            icon.setImageDrawable(iconkp);
            TextView ok = scratch_view.findViewById(R.id.btn_scan_installkp);
            Button cancle = scratch_view.findViewById(R.id.btn_cancle_installkp);
            ok.setText("CLEAN");
            // Cancel and clean both record EVENT_APP_INSTALL_APK.
            cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        trackEventkp.trackEvent(contextkp, "EVENT_APP_INSTALL_APK", "EVENT_APP_INSTALL_APK");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alertkp.dismiss();
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertkp.dismiss();

                    // Deletes from the list kept since the walk; a file already gone makes delete
                    // return false, and that result is not checked.
                    for (int i = 0; i < deletefilelistkp.size(); i++) {
                        deletefilelistkp.get(i).delete();
                    }
                    try {
                        trackEventkp.trackEvent(contextkp, "EVENT_APP_INSTALL_APK", "EVENT_APP_INSTALL_APK");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers a virus scan of the newly installed app and opens KpAntivirusActivity when the user
     * accepts.
     */
    private void showpopup_insatllkp() {
        try {
            AlertDialog.Builder dailog = new AlertDialog.Builder(contextkp);
            LayoutInflater inflater = LayoutInflater.from(contextkp
                    .getApplicationContext());
            @SuppressLint("InflateParams")
            View scratch_view = inflater.inflate(
                    R.layout.noti_dialog_install_kp, null);
            dailog.setView(scratch_view);
            final AlertDialog alertkp = dailog.create();
            alertkp.setCanceledOnTouchOutside(false);
            alertkp.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            alertkp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                alertkp.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alertkp.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            } else {
                alertkp.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            alertkp.show();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = alertkp.getWindow();
            window.setFormat(PixelFormat.TRANSLUCENT);
            lp.copyFrom(window.getAttributes());

            TextView tv = scratch_view.findViewById(R.id.notidialog_tv_installkp);
            ImageView icon = scratch_view.findViewById(R.id.app_logkp);

            tv.setText("Scan " + appname_installkp + " for viruses.");

            icon.setImageDrawable(iconkp);
            TextView ok = scratch_view.findViewById(R.id.btn_scan_installkp);
            Button cancle = scratch_view.findViewById(R.id.btn_cancle_installkp);
            cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertkp.dismiss();
                    try {
                        trackEventkp.trackEvent(contextkp, "EVENT_APP_INSTALL_MCFEE_CANCEL", "EVENT_APP_INSTALL_MCFEE_CANCEL");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        trackEventkp.trackEvent(contextkp, "EVENT_APP_INSTALL_MCFEE_SCAN", "EVENT_APP_INSTALL_MCFEE_SCAN");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    alertkp.dismiss();
                    Intent scanintent = new Intent(contextkp, KpAntivirusActivity.class);
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    scanintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    scanintent.putExtra("REDIRECTHOME", true);
                    contextkp.startActivity(scanintent);
                }
            });
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when an APK in the backup folder declares the same package as packnamekp,
     * ignoring case, which makes the install runnable skip its popups.
     */
    private boolean ifExistsInBackup() {

        KpUtil.appendLogcleanupmaster("APPINSTALLRECV", "ifExistsInBackup>>>>>>>", "");
        Log.d("APPINSTALL", "in if exists");
        PackageManager pm = contextkp.getPackageManager();
        File f = new File(Environment.getExternalStorageDirectory() + KpGlobalData.backuppathkp + "");
        if (f.exists()) {
            File[] flist = f.listFiles();
            // Only the top level of the backup folder is searched; subfolders are not entered.
            if (flist != null && flist.length != 0) {
                for (File inFile : flist) {
                    String extension = FilenameUtils.getExtension(inFile.getPath());
                    if (inFile.isFile() && extension.equalsIgnoreCase("apk")) {
                        try {
                            // If the APK cannot be parsed, getPackageArchiveInfo returns null and
                            // reading packageName throws; the catch below then skips that file.
                            String pnamee = "" + pm.getPackageArchiveInfo(inFile.getPath() + "", 0).packageName;
                            Log.d("APPINSTALL", "in if exists compare " + pnamee + " = " + packnamekp);
                            if (pnamee.equalsIgnoreCase(packnamekp + "")) {
                                Log.d("APPINSTALL", "matcheddd ");
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        Log.d("APPINSTALL", "in if exists compare false");
        return false;
    }
}
