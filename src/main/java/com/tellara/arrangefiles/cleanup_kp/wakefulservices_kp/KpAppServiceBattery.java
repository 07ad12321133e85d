/*
 * Reacts to the battery state each time the service is started: it reads the sticky battery
 * broadcast, stores the level in KpGlobalData, and then either applies a saved power profile or
 * posts a reminder notification. With battery saver on, the level is compared with a threshold
 * derived from the user's low-battery setting to choose between the low and recover profiles.
 * Those profiles' JSON flags toggle Wi-Fi, Bluetooth, sync, ringer mode, brightness and screen
 * timeout, and a profile change is announced once. With saver off, it either offers a memory boost
 * or prompts the user to turn saver on. Each reminder requires the app to be in the background,
 * the device not charging on AC or USB, the NOTI_BATTERY toggle to be on, the level to be 20 or
 * lower, and the level to have dropped 5 points since the last reminder (or none to be stored).
 * The preference helper and context fields are set in the receiver's onReceive and read by the
 * other methods, so those methods only work after it has run.
 */
package com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.tellara.arrangefiles.KpDocumentsActivity;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.battery_module_kp.KpBatterySaverActivity;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpCheckingStatus;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpForegroundCheck;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpNotificationChannelUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work runs on the IntentService worker thread, one intent at a time, and the service stops itself
 * once onHandleIntent returns.
 */
public class KpAppServiceBattery extends IntentService {

    /**
     * The name given to IntentService names its worker thread.
     */
    public KpAppServiceBattery() {
        super("AppServiceBattery");
    }
    /**
     * Set from the receiver's onReceive and read by fillSettings for system services and the
     * settings content resolver, so fillSettings needs onReceive to have run first.
     */
    public Context contextkp;
    /**
     * Used as both the PendingIntent request code and the notification id for the boost
     * notification, so each new boost notification replaces the one still showing.
     */
    private static final int REQCODE_RAMkp=201;
    /**
     * Shared by the profile-switch and the low-battery notifications as request code and
     * notification id, so whichever is posted last replaces the other.
     */
    private static final int REQ_BATTERYkp=0;

    /**
     * Filled by getRamSize: ramFillSpacekp holds used memory in megabytes, ramsaveSizekp holds
     * used memory as a percent of the total, and sizebforekp keeps a copy of the used megabytes
     * taken just before a boost notification.
     */
    private long ramsaveSizekp=0, ramFillSpacekp=0,sizebforekp=0;

    /**
     * Inner (non-static) class, so each instance needs an enclosing service instance, which is why
     * it is created as new PowerUtil() inside the receiver.
     */
    public class PowerUtil {
        public  boolean isConnected(Context context){
            // A null receiver makes registerReceiver return the last sticky battery intent without
            // registering anything.
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            // EXTRA_PLUGGED reads -1 when the extra is absent, and that value matches neither
            // source.
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            // Only AC and USB count as connected; wireless charging and an unplugged battery both
            // give false.
            boolean isConnected = plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB;
            return isConnected;
        }
    }

    /**
     * Created anew on each onReceive and read by checkLastShown, the notification methods and
     * showBatterySwitchNotificationkp, so those must not run before onReceive.
     */
    private KpSharedPrefUtil sharedPrefUtilkp;

    @Override
    protected void onHandleIntent(Intent intent) {

        // Logs the wake time in 12-hour h:mm:ss form without an AM/PM marker.
        Log.i("AppServiceBattery", "I'm awake! I'm awake! (yawn)"+ new SimpleDateFormat("h:mm:ss").format(new Date(System.currentTimeMillis())));


            // Because the battery broadcast is sticky, registering a null receiver returns the
            // current state at once, and it is handled here before the IntentService stops.
            Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (batteryIntent != null) {
                mBatInfoReceiver.onReceive(this, batteryIntent);
            }

         // Appended after the battery intent has been handled, so in the log file it follows the
         // receiver's entries for the same run.
         KpUtil.appendLog("In start \n","battery.txt");

    }

    /**
     * Posts a notification only when the profile name differs from the one saved under
     * PROFILESWITCH. Saving the new name first means repeated battery intents with the same
     * profile stay silent.
     */
    private void showBatterySwitchNotificationkp(String profiledata) {
        String profilename="";
        try {
            try {
                // If the JSON cannot be parsed or has no "name", profilename stays empty, and an
                // empty name is then compared and saved like any other.
                JSONObject jsonobj= new JSONObject(profiledata);
                profilename=jsonobj.getString("name");
            } catch (JSONException jsone) {
                jsone.printStackTrace();
            }


            String focuscurrent=sharedPrefUtilkp.getString("PROFILESWITCH");

            // A missing saved name is treated as empty, so the very first non-empty profile name
            // always counts as a change.
            if(focuscurrent==null){
                focuscurrent="";
            }


            // Case-insensitive match means the profile is unchanged, so nothing is saved or shown.
            if((focuscurrent.equalsIgnoreCase(""+profilename))) {

            }else{
                // The name is stored before the notification is built, so a failure while posting
                // still marks this profile as announced.
                sharedPrefUtilkp.saveStringkp("PROFILESWITCH",profilename);

                Context context = getBaseContext();
                Intent notificationIntent = new Intent(this, KpBatterySaverActivity.class);
                // NEW_TASK is needed to start an activity from a service context; CLEAR_TASK
                // replaces any existing task of the activity.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The REDIRECTNOTI extra tells the opened activity that it was launched from this
                // notification.
                notificationIntent.putExtra("REDIRECTNOTI", true);


                PendingIntent pendingIntent;
                // From API level 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE
                // is given there and no flags are given on older releases.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                    pendingIntent = PendingIntent.getActivity(this, REQ_BATTERYkp,
                            notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                }else{
                    pendingIntent = PendingIntent.getActivity(this, REQ_BATTERYkp,
                            notificationIntent, 0);
                }


                // Uses the channel id from KpNotificationChannelUtil; the Notification.Builder
                // constructor that takes a channel id exists only from API level 26.
                Notification notification = new Notification.Builder(context, KpNotificationChannelUtil.getChannelId(context))
                        .setContentTitle("Battery Profile Changed").setContentIntent(pendingIntent)
                        .setContentText("Active Profile: "+profilename).setSmallIcon(R.drawable.ic_launcher1_kp).build();


                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Auto-cancel removes the notification when tapped; the defaults add the system
                // sound, vibration and light pattern.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                notificationManager.notify(REQ_BATTERYkp, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Handles one battery intent: it records the level, then follows the saver-on or saver-off
     * branch. Every step reads the battery level from KpGlobalData.batteryLevelkp instead of the
     * intent.
     */
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){

        @Override
        public void onReceive(Context context, Intent intent) {




            // The no-argument get() is called later for isBackground(), so when it returns null
            // get(context) is called first with this context.
            if(KpForegroundCheck.get() == null) {
                KpForegroundCheck.get(context);
            }
            int level = intent.getIntExtra("level", 0);

             contextkp=context;

            // A missing level extra is stored as -1, which is below every threshold used below.
            KpGlobalData.batteryLevelkp = intent.getIntExtra("level", -1);

            KpUtil.appendLog("\nIn onreceive blevel = "+KpGlobalData.batteryLevelkp,"battery.txt");


            // A new helper is bound to the receiver's context on every call, replacing the one
            // from any earlier run.
            sharedPrefUtilkp= new KpSharedPrefUtil(contextkp);




            int lowValue =sharedPrefUtilkp.getInt("low_battery_value") ;

            // Maps the user's low-battery setting to a threshold of 10 plus 40 percent of it: for
            // example 50 gives 50*40/100+10 = 30, 100 gives 50, and 0 gives 10. The float result
            // is truncated to int.
            int levelcheck=(int) (((float) lowValue*40/100)+10);

            boolean ismodeOn=sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON");

            if(ismodeOn){
                KpUtil.appendLog("\nIn battery saver on = "+KpGlobalData.batteryLevelkp,"battery.txt");
                // At or above the threshold the recover profile is applied; below it the low
                // profile is. With a threshold of 30, a level of 30 picks recover and 29 picks
                // low.
                if( levelcheck<=KpGlobalData.batteryLevelkp){


                    String profile_selected;


                        // A missing recover profile falls back to the stored default profile.
                        profile_selected = sharedPrefUtilkp.getString("recover_battery_profile");
                        if (profile_selected == null) {
                            profile_selected = sharedPrefUtilkp.getStringDefault("defaultbattery");
                        }
                        try {
                            // If the profile string is not valid JSON, nothing is saved, applied
                            // or announced for this run.
                            JSONObject jsonObject = new JSONObject(profile_selected);
                                // The raw JSON string is saved as the active profile before the
                                // settings are applied, so it is recorded even if fillSettings
                                // stops partway.
                                sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED", profile_selected.toString());

                                fillSettings(jsonObject);
                                showBatterySwitchNotificationkp(profile_selected);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                }else{
                    // Below the threshold: the low profile is applied, using the same default
                    // fallback and the same order of save, apply and notify as above.
                    KpUtil.appendLog("\nIn battery saver on = "+KpGlobalData.batteryLevelkp+" smaller levelcheck "+levelcheck,"battery.txt");
                    String profile_selected;


                        profile_selected=sharedPrefUtilkp.getString("low_battery_profile");

                        if (profile_selected == null) {
                            profile_selected = sharedPrefUtilkp.getStringDefault("defaultbattery");
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(profile_selected);

                                sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED", profile_selected.toString());

                                fillSettings(jsonObject);
                                showBatterySwitchNotificationkp(profile_selected);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }

                // The boost offer is checked after a profile has been applied, so both
                // notifications can appear on the same run.
                if( KpForegroundCheck.get().isBackground()) {
                    if(checkLastShown()){
                        if(!((new PowerUtil()).isConnected(getBaseContext()))){

                            // The toggle and the 20 percent limit are checked together; with saver
                            // on, the low-battery notification is never offered, only the boost
                            // notification.
                            if (new KpSharedPrefUtil(getBaseContext()).getBooleanToggle("NOTI_BATTERY") && KpGlobalData.batteryLevelkp<=20) {

                            sharedPrefUtilkp=new KpSharedPrefUtil(getBaseContext());
                            // The last boost time is stored as a string of epoch milliseconds,
                            // which is what checkTimeDifference parses.
                            String lastBoostTimework = sharedPrefUtilkp.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);

                            int checktime = 0;
                            if (lastBoostTimework != null) {
                                // With the stored time 600000 ms before now, checkdiff is 600000,
                                // and the boost is offered only when that exceeds boostPausekp.
                                // When no time is stored, the boost is always allowed.
                                long checkdiff = checkTimeDifference("" + System.currentTimeMillis(), lastBoostTimework);
                                if (checkdiff > KpGlobalData.boostPausekp) {
                                    checktime = 1;
                                }
                            } else {
                                checktime = 1;
                            }
                            // checkRam returns true in every case, so this gate depends only on
                            // checktime.
                            if ((checkRam())) {
                                if (checktime == 1) {

                                    getRamSize();
                                    // getRamSize fills ramFillSpacekp first, so sizebforekp gets
                                    // the used megabytes from this moment.
                                    sizebforekp = ramFillSpacekp;
                                    triggerNotificationRAM("Battery too low. Boost now.");
                                }

                            }
                        }

                     }

                    }

                }

            }else{
                // With saver off, the branch depends on checkAllParamsOff: if it returns true, the
                // boost notification is offered; otherwise the user is asked to turn battery saver
                // on.
                boolean on_all=   checkAllParamsOff();
                KpUtil.appendLog("\nIn battery saver off blevel = "+KpGlobalData.batteryLevelkp,"battery.txt");
                if(on_all){

                    KpUtil.appendLog("\nIn battery saver off all params off = "+KpGlobalData.batteryLevelkp,"battery.txt");

                    // Same gates as in the saver-on branch: background, last-shown drop, not
                    // charging, toggle with level 20 or lower, then the boost pause.
                    if( KpForegroundCheck.get().isBackground()) {
                            if(checkLastShown()){
                                if(!((new PowerUtil()).isConnected(getBaseContext()))){
                                    if (new KpSharedPrefUtil(getBaseContext()).getBooleanToggle("NOTI_BATTERY") && KpGlobalData.batteryLevelkp<=20) {

                                    KpUtil.appendLog("\nIn battery saver off = "+KpGlobalData.batteryLevelkp,"battery.txt");

                                   sharedPrefUtilkp=new KpSharedPrefUtil(getBaseContext());
                                    String lastBoostTimework = sharedPrefUtilkp.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);

                                    int checktime = 0;
                                    if (lastBoostTimework != null) {
                                        long checkdiff = checkTimeDifference("" + System.currentTimeMillis(), lastBoostTimework);
                                        if (checkdiff > KpGlobalData.boostPausekp) {
                                            checktime = 1;
                                        }
                                    } else {
                                        checktime = 1;
                                    }
                                    if ((checkRam())) {
                                        if (checktime == 1) {

                                            getRamSize();
                                            sizebforekp = ramFillSpacekp;

                                            KpUtil.appendLog("\nIn battery saver off before notification = "+KpGlobalData.batteryLevelkp,"battery.txt");

                                            triggerNotificationRAM("Battery too low. Boost now.");
                                        }

                                    }



                                }

                              }

                            }
                    }


                }else{
                    KpUtil.appendLog("\nIn battery saver off all params not off "+KpGlobalData.batteryLevelkp,"battery.txt");
                    // Unlike the other branches, the last-shown check here comes after the level
                    // check, but the same conditions must hold before the notification is posted.
                    if( KpForegroundCheck.get().isBackground()) {

                        if(!((new PowerUtil()).isConnected(getBaseContext()))){

                        if (new KpSharedPrefUtil(getBaseContext()).getBooleanToggle("NOTI_BATTERY")) {

                            KpUtil.appendLog("\nIn battery saver off all params not off 22 "+KpGlobalData.batteryLevelkp,"battery.txt");

                            if (KpGlobalData.batteryLevelkp <= 20) {
                                if (checkLastShown()) {
                                    KpUtil.appendLog("\nIn battery saver off all params not off before noti"+KpGlobalData.batteryLevelkp,"battery.txt");
                                    // The text carries the current level, for example "18% battery
                                    // left. Tap to turn on battery saver".
                                    triggerNotification(KpGlobalData.batteryLevelkp + "% battery left. Tap to turn on battery saver");
                                }

                            }
                        }

                    }

                }

            }

            }
        }

    };


    /**
     * Returns true when no level is stored (0) or when the level has fallen at least 5 points
     * since the last reminder. With a stored 20, a level of 15 gives 5 and returns true, 17 gives
     * 3 and returns false, and a higher level after charging gives a negative difference and
     * returns false.
     */
    private boolean checkLastShown() {
        boolean checking=false;

        KpUtil.appendLog("\nchecking last shown "+sharedPrefUtilkp.getInt("LAST_SHOWNLEVEL"),"battery.txt");

        int diff=0;

        // 0 is treated as "never shown"; the notification methods overwrite it with the level at
        // which they last posted.
        if(sharedPrefUtilkp.getInt("LAST_SHOWNLEVEL")==0){
            checking=true;
            return checking;
        }else{
           diff=sharedPrefUtilkp.getInt("LAST_SHOWNLEVEL")-KpGlobalData.batteryLevelkp;

           if(diff>=5){
               checking=true;
           }
           return checking;
        }

    }

    /**
     * Returns true only when all six KpCheckingStatus checks from bluetooth to vibration return
     * false and isScreenTimeoutset returns true; any other combination gives false.
     */
    private boolean checkAllParamsOff() {
        boolean checkparams=false;
        boolean bluetooth = KpCheckingStatus.bluetooth_check(getBaseContext());
        boolean brightness = KpCheckingStatus.brightness_check(getBaseContext());
        boolean sync = KpCheckingStatus.autosunc_check(getBaseContext());
        boolean wifi = KpCheckingStatus.wifi_check(getBaseContext());
        boolean gps = KpCheckingStatus.gps_check(getBaseContext());
        boolean vibration = KpCheckingStatus.vibration_check(getBaseContext());

        boolean screen = KpCheckingStatus.isScreenTimeoutset(getBaseContext());

        if (!bluetooth && !brightness && !sync && !wifi && !gps && !vibration && screen) {
            checkparams=true;
        }

        return  checkparams;

    }

    /**
     * Parses both arguments as epoch-millisecond strings and returns their absolute difference.
     * Text that is not a number throws NumberFormatException to the caller.
     */
    public static long checkTimeDifference(String createionDate1, String createionDate2){

        Date dateTimeSignChanged1 = null;
        Date dateTimeSignChanged2 = null;

        // Returned unchanged when either value is negative, which is a large enough number to pass
        // most pause checks.
        long timeInSeconds = 900000000L;


        long createionDate1Long = Long.parseLong(createionDate1);
        long createionDate2Long = Long.parseLong(createionDate2);

        if (createionDate1Long>=0 && createionDate2Long>=0) {

            dateTimeSignChanged1 = new Date(createionDate1Long);
            dateTimeSignChanged2 = new Date(createionDate2Long);
            long diff = 0;

            // The order of the arguments does not matter: 1000000 and 400000 give 600000 either
            // way round.
            if (createionDate1Long > createionDate2Long) {
                diff = dateTimeSignChanged1.getTime() - dateTimeSignChanged2.getTime();
            } else {
                diff = dateTimeSignChanged2.getTime() - dateTimeSignChanged1.getTime();
            }

            // Converting from SECONDS to seconds leaves the number as it is, so the value returned
            // is still the difference in milliseconds.
            timeInSeconds = TimeUnit.SECONDS.toSeconds(diff);
        }

        return timeInSeconds;
    }



    /**
     * Posts the boost notification, opening KpDocumentsActivity. When the running-process list has
     * one entry or none, it first kills background processes and records the boost time and memory
     * use before notifying. Both paths store the current level as LAST_SHOWNLEVEL, so
     * checkLastShown delays the next reminder.
     */
    private void triggerNotificationRAM(String s) {

        try {

            Notification notification;
            Context context = getBaseContext();
            ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            int procint = 0;
            try {
                // A null list or any other failure here ends the method with no notification and
                // no stored level.
                procint = activityManager.getRunningAppProcesses().size();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }


            if (procint > 1) {

                Intent notificationIntent = new Intent(this, KpDocumentsActivity.class);
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                PendingIntent pendingIntent;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                     pendingIntent = PendingIntent.getActivity(this, REQCODE_RAMkp,
                            notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                }else{
                     pendingIntent = PendingIntent.getActivity(this, REQCODE_RAMkp,
                            notificationIntent, 0);
                }
                notification = new Notification.Builder(context, KpNotificationChannelUtil.getChannelId(context))
                        .setContentTitle("Tap to boost battery").setContentIntent(pendingIntent).setContentText("" + s)
                        .setSmallIcon(R.drawable.ic_launcher1_kp).build();

                // The reminder level is stored before the notification is posted, so a failure in
                // posting still delays the next reminder until the level drops 5 more points.
                sharedPrefUtilkp.saveIntkp("LAST_SHOWNLEVEL",KpGlobalData.batteryLevelkp);

                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                notificationManager.notify(REQCODE_RAMkp, notification);

            } else {

                // The boost time is stored before killing processes; this is the value the callers
                // compare with boostPausekp on later runs.
                sharedPrefUtilkp.saveStringkp(KpSharedPrefUtil.LASTBOOSTTIMEkp, "" + System.currentTimeMillis());

                kill_servieseskp();

                // RAMPAUSE keeps the time of this boost and RAMATPAUSE keeps the used-memory
                // percent measured right after the kill, for example 62 for 62 percent.
                sharedPrefUtilkp.saveStringkp("RAMPAUSE", "" + System.currentTimeMillis());
                getRamSize();
                sharedPrefUtilkp.saveStringkp("RAMATPAUSE", "" + Math.round(ramsaveSizekp));
                // Unlike the other branch, this intent gets no task flags.
                Intent notificationIntent = new Intent(getBaseContext(), KpDocumentsActivity.class);
                PendingIntent pendingIntent;

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                    pendingIntent = PendingIntent.getActivity(this, REQCODE_RAMkp,
                            notificationIntent, PendingIntent.FLAG_IMMUTABLE);
                }else{
                    pendingIntent = PendingIntent.getActivity(this, REQCODE_RAMkp,
                            notificationIntent, 0);
                }
                sharedPrefUtilkp.saveIntkp("LAST_SHOWNLEVEL",KpGlobalData.batteryLevelkp);
                notification = new Notification.Builder(context, KpNotificationChannelUtil.getChannelId(context))
                        .setContentTitle("Tap to boost battery").setContentIntent(pendingIntent).setContentText("" + s).setSmallIcon(R.drawable.ic_launcher1_kp).build();
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_LIGHTS;

                notificationManager.notify(REQCODE_RAMkp, notification);

            }


        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads MemoryInfo and converts bytes to megabytes by dividing by 1048576 (1024 × 1024). For 4
     * GiB total and 1 GiB available, ramFillSpacekp is 3072 and ramsaveSizekp is (3 GiB × 100) / 4
     * GiB = 75. The fields stay unchanged below API level 16.
     */
    private void getRamSize() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            long totalMemory = (memoryInfo.totalMem / 1048576L);
            long availableMegs = memoryInfo.availMem / 1048576L;
            ramFillSpacekp = (memoryInfo.totalMem - memoryInfo.availMem) / 1048576L;

            ramFillSpacekp = (memoryInfo.totalMem - memoryInfo.availMem) / 1048576L;

            // The multiply by 100 happens before the divide, so the integer percent is truncated
            // rather than rounded to zero.
            ramsaveSizekp = ((memoryInfo.totalMem - memoryInfo.availMem) * 100) / memoryInfo.totalMem;


        }
    }
    /**
     * Asks the system to kill the background processes of every installed non-system package
     * except this one; killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission, and
     * a process in the foreground is not killed.
     */
    private void kill_servieseskp() {

        List applist = getPackageManager().getInstalledApplications(0);
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Iterator i = applist.iterator();
        while (i.hasNext()) {
            ApplicationInfo info = (ApplicationInfo) i.next();
            // skip system apps and this app itself
            if (!((info.flags & ApplicationInfo.FLAG_SYSTEM) == 1) && !info.packageName.equals(this.getPackageName())) {

                manager.killBackgroundProcesses(info.packageName);
            }
        }
    }

    /**
     * Reads the current memory info and returns true in every case that does not throw.
     */
    private boolean checkRam() {
        boolean sucess = false;
        long totalRamsave=0,totalFillSpacekp=0;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            totalRamsave = memoryInfo.totalMem;
            totalFillSpacekp = memoryInfo.totalMem - memoryInfo.availMem;
            totalRamsave = memoryInfo.totalMem;
            totalFillSpacekp = memoryInfo.totalMem - memoryInfo.availMem;
        }
       long percentage =Math.round(totalFillSpacekp*100/totalRamsave);

        sucess = true;

        return sucess;
    }


    /**
     * Posts the "Battery Low" notification, which opens the battery saver screen with the
     * REDIRECTNOTI extra. It stores the current level first, so checkLastShown holds off the next
     * one until the level drops 5 points.
     */
    private void triggerNotification(String s) {

        try {
            Context context = getBaseContext();

            sharedPrefUtilkp.saveIntkp("LAST_SHOWNLEVEL",KpGlobalData.batteryLevelkp);

            Intent notificationIntent = new Intent(this, KpBatterySaverActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            notificationIntent.putExtra("REDIRECTNOTI", true);

            PendingIntent pendingIntent;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
              pendingIntent = PendingIntent.getActivity(this, REQ_BATTERYkp,
                    notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            }else{
              pendingIntent = PendingIntent.getActivity(this, REQ_BATTERYkp,
                    notificationIntent, 0);
            }

            Notification notification = new Notification.Builder(context, KpNotificationChannelUtil.getChannelId(context))
                    .setContentTitle("Battery Low").setContentIntent(pendingIntent).setContentText("" + s).setSmallIcon(R.drawable.ic_launcher1_kp).build();
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notificationManager.notify(REQ_BATTERYkp, notification);
        }catch (Exception e){
            e.printStackTrace();

        }
    }
      /**
       * Applies one profile, where true for a key means "turn that feature down": Wi-Fi, Bluetooth
       * and sync are switched off, the ringer goes silent, brightness is capped at 100, and the
       * timeout goes through KpCheckingStatus.setScreentimeout. False turns them on, sets vibrate,
       * brightness 150 and a 30000 ms timeout. All steps share one try, so a missing key or
       * refused change stops the remaining steps while earlier ones stay applied.
       */
      private void fillSettings(JSONObject jsonObject){

        try {

            boolean wifi_value, bluetooth_value,sync_value,vibration_vallue,brightness_value,timeout_value;

            WifiManager wifiManager = (WifiManager) contextkp.getSystemService(Context.WIFI_SERVICE);
            wifi_value=jsonObject.getBoolean("wifi");
            if(wifi_value){
                wifiManager.setWifiEnabled(false);
            }else{
                wifiManager.setWifiEnabled(true);
            }

            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // The key is read as "blootooth", which is how the stored profile JSON must spell it.
            bluetooth_value=jsonObject.getBoolean("blootooth");
            if (bluetooth_value) {
                bluetoothAdapter.disable();
            } else {
                bluetoothAdapter.enable();
            }


            sync_value=jsonObject.getBoolean("autosync");
            if(sync_value){
                ContentResolver.setMasterSyncAutomatically(false);
            }else{
                ContentResolver.setMasterSyncAutomatically(true);
            }

            AudioManager audioManager = (AudioManager) contextkp.getSystemService(Context.AUDIO_SERVICE);
            vibration_vallue=jsonObject.getBoolean("vibration");

            if(vibration_vallue){
                // The ringer is set to normal before the target mode, so each profile switch
                // passes through normal.
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }else{
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
            }

            brightness_value=jsonObject.getBoolean("brightness");

            if(brightness_value){
                // Only lowers brightness: a current value of 180 becomes 100, while 80 stays 80.
                int currentBrightness = android.provider.Settings.System.getInt(contextkp.getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
                if(currentBrightness>100){
                    android.provider.Settings.System.putInt(contextkp.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 100);
                }
            }else{
                android.provider.Settings.System.putInt(contextkp.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 150);
            }


            timeout_value=jsonObject.getBoolean("timeout");

            if(timeout_value){
                KpCheckingStatus.setScreentimeout(contextkp);
            }else{
                android.provider.Settings.System.putInt(contextkp.getContentResolver(),
                        android.provider.Settings.System.SCREEN_OFF_TIMEOUT,30000      );
            }


        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Screen-timeout steps in milliseconds, ascending from 15 seconds to 30 minutes; getArrValue
     * moves one step up this table.
     */
    private int timeoutArrkp[] = {15000, 30000, 60000, 120000, 240000, 300000, 600000, 1800000};

    /**
     * Returns the next longer step in timeoutArrkp. For example, 30000 gives 60000. The last step,
     * 1800000, is checked before indexing, so i+1 never runs past the end. A value not in the
     * table comes back unchanged.
     */
    private int getArrValue(int before_time) {
        int gotvalue=before_time;


        for(int i=0;i< timeoutArrkp.length;i++) {
            // Checked on every loop pass before indexing, so the last entry never reads one past
            // the end.
            if(before_time==1800000){
                gotvalue=1800000;
                break;
            }
            if (before_time == timeoutArrkp[i]) {
                gotvalue = timeoutArrkp[i+1];
                break;
            }
        }

        return gotvalue;
    }

}
