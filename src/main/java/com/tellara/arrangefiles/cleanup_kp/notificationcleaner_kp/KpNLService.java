/*
 * Listens to posted notifications and, while the "NOTICLEANER_ON" toggle is on, takes clearable
 * ones from apps whose label is listed and checked in the serialized "ignore" list. It stores them
 * in the serialized "notification_list", cancels them from the status bar and sends a broadcast
 * scoped to this package. Each newly stored entry also rebuilds one ongoing summary notification,
 * with an icon per distinct package and the total entry count. An Integer posted on the default
 * EventBus drives batch work: 777 runs the currently active notifications through the same
 * filters, and 7771 cancels all of them. The static pendingintentListkp keeps each stored entry's
 * content intent at the same index as the sorted list.
 */
package com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpNotificationChannelUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class KpNLService extends NotificationListenerService {
    /**
     * The simple class name, used as the tag for logcat and for the cleanup log.
     */
    private String logTag = this.getClass().getSimpleName();
    /**
     * Set in onCreate; getBitmap fetches it again if it is still null.
     */
    private PackageManager packageManagerkp;
    /**
     * Public and static, so it is shared by every instance. This class only adds to it and never
     * removes entries.
     */
    public static ArrayList<PendingIntent> pendingintentListkp = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sample.nlsexample.NOTIFICATION_LISTENER_SERVICE_EXAMPLE");
        packageManagerkp = getBaseContext().getPackageManager();
        // Registration lets onEvent receive Integer posts. It must stay paired with the unregister
        // in onDestroy, or the bus keeps a reference to a dead service.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches the service while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Checks run cheapest-first: label lookup, own package, list membership, checked flag,
        // fixed exclusions, master toggle, then clearability. Any failed check leaves the
        // notification untouched.
        if (sbn == null) return;

        String appname="";


        try {
            ApplicationInfo ai = null;
            // If the package is not found, the exception is printed and appname stays empty; the
            // later checks then decide on that empty label.
            ai = packageManagerkp.getApplicationInfo("" + sbn.getPackageName(), 0);


            appname = "" + ai.loadLabel(packageManagerkp).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Skips this app's own notifications, including the summary posted with id 808, so the
            // cleaner never stores or cancels its own output.
            if (sbn.getPackageName().equalsIgnoreCase(this.getPackageName())) return;
        } catch (Exception e) {
        }

        // loadLabel falls back to the package name when an app has no label, so such apps are
        // skipped.
        if (appname.equalsIgnoreCase(sbn.getPackageName())) return;

        // Both checks read the "ignore" list. Only an app listed there with its checked flag set
        // gets through.
        if(!isInList(appname)) return;

        if(!ignored(appname)) return;

        // These labels, and this app's own app_name, are never cleaned, even when they are listed
        // and checked.
        if (appname.equalsIgnoreCase("Google play services") || appname.equalsIgnoreCase("Google play store") || appname.equalsIgnoreCase("Free Cleaner for Android") || appname.equals(getString(R.string.app_name))) {
            return;
        }

        // The toggle is read from preferences on every notification, so switching it off takes
        // effect at once.
        if (!new KpSharedPrefUtil(getBaseContext()).getBooleanToggle("NOTICLEANER_ON")) {
            return;
        }

        // Ongoing or otherwise non-clearable notifications are never stored or cancelled.
        if (!sbn.isClearable()) return;


        Notification androidNotification = sbn.getNotification();
        Bundle extras = sbn.getNotification().extras;
        // The text comes from EXTRA_TEXT first, then from EXTRA_TEXT_LINES joined with newlines,
        // then from tickerText. For example, lines "a" and "b" give "a\nb". An empty title becomes
        // the app label.
        CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
        String notificationTitle = titleSeq != null ? titleSeq.toString() : null;
        String notificationText = "";
        if (extras.getCharSequence(Notification.EXTRA_TEXT) != null)
            notificationText = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        if (TextUtils.isEmpty(notificationText)) {
            if (extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) != null)
                notificationText = TextUtils.join("\n", extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        }

        if (TextUtils.isEmpty(notificationTitle)) {
            notificationTitle = appname;
        }
        if (TextUtils.isEmpty(notificationText) && sbn.getNotification().tickerText != null) {
            notificationText = "" + sbn.getNotification().tickerText;
        }


        KpUtil.appendLogcleanupmaster(logTag, "ID :" + sbn.getTag() + "\t" + notificationText + "\t" + sbn.getPackageName() + "\t" + notificationTitle,"");


        // This runs before the cancel. When the text is still empty, nothing is saved, but the
        // notification is still cancelled and the broadcast is still sent.
        saveNotificationInPreferences(appname,sbn.getId(),sbn.getKey(), notificationTitle, notificationText, sbn.getPackageName(),sbn.getNotification().when, androidNotification.contentIntent);


        Intent intent = new Intent(getPackageName() + ".NOTIFICATION_LISTENER");
        intent.setPackage(getPackageName());
        intent.putExtra("notification_event", "received");
        // The fields are package, id, label and text, joined with commas without escaping, so the
        // text part may itself contain commas. getAppname gives "(unknown)" for a package it
        // cannot find.
        intent.putExtra("notification_data", sbn.getPackageName() + "," + sbn.getId() + "," + getAppname("" + sbn.getPackageName()) + "," + notificationText);
            // From Lollipop on, the notification is cancelled by its key. Older releases need the
            // package, tag and id.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                cancelNotification(sbn.getKey());
            else
                cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        // setPackage above limits delivery of this broadcast to receivers inside this app.
        sendBroadcast(intent);
    }


    /**
     * Merges one notification into the stored list, keyed by the notification key. A new entry
     * also gets its pending intent placed in pendingintentListkp and the summary notification
     * rebuilt. Any exception is printed and swallowed, so a failed save never stops the caller
     * from cancelling.
     */
    private void saveNotificationInPreferences(final String appName, int id, String key, final String title, final String text, final String pkg, long posttime, PendingIntent pendingIntent) {
        if (TextUtils.isEmpty(text)) return;

        KpUtil.appendLogcleanupmaster("NLService", pkg, "");

        try {

            ArrayList<KpNotifcationWrapper> list = new ArrayList<>();
            if (KpGlobalData.isObjExist(this, "notification_list")) {
                try {
                    // If reading fails, list keeps the empty list created above, and the save
                    // below replaces the stored list with only the new entry.
                    list = (ArrayList<KpNotifcationWrapper>) KpGlobalData.getObj(this, "notification_list");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            boolean istitleExist=false;

                if(list!=null) {
                    // When an entry with the same key already exists, its text, title and post
                    // time are overwritten. Its slot in pendingintentListkp and the summary
                    // notification are left as they were.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).keykp.equals(key)) {
                            list.get(i).textkp = text;
                            list.get(i).titlekp = title;
                            list.get(i).postTimekp=posttime;
                            istitleExist=true;
                            break;
                        }
                    }
                }

            if(istitleExist){
                //resort list
                Collections.sort(list, new Comparator<KpNotifcationWrapper>() {
                    @Override
                    public int compare(KpNotifcationWrapper model, KpNotifcationWrapper t1) {
                        return model.pkgkp.compareTo(t1.pkgkp);
                    }
                });

                KpGlobalData.saveObj(this, "notification_list", list);


                return;
            }



            // namekp and intentkp are left null; the content intent is kept only in
            // pendingintentListkp.
            KpNotifcationWrapper md = new KpNotifcationWrapper();
            md.appnamekp = appName;
            md.titlekp = title;
            md.keykp = key ;
            md.pkgkp = pkg;
            md.textkp = text;
            md.idkp=id;
            md.postTimekp=posttime;

            list.add(md);



            Collections.sort(list, new Comparator<KpNotifcationWrapper>() {
                @Override
                public int compare(KpNotifcationWrapper model, KpNotifcationWrapper t1) {


                    return model.pkgkp.compareTo(t1.pkgkp);
                }
            });






            // This static list lives only in memory and is not saved with "notification_list". The
            // intent goes in at its entry's place in the sorted list, so a row's position is its
            // intent's position; a notification without a content intent keeps a null there.
            pendingintentListkp.add(Math.min(list.indexOf(md), pendingintentListkp.size()), pendingIntent);

            KpGlobalData.saveObj(this, "notification_list", list);
            KpGlobalData.fromNotificationsettingkp=false;








            //Display Notification Cleaner's Notification...
            Intent notificationIntent=new Intent(getBaseContext(), KpNotificationCleanerActivity.class);
            // Request code 555 with a fixed intent means each rebuild reuses the same
            // PendingIntent. Android 12 and later require a mutability flag, so FLAG_IMMUTABLE is
            // used there.
            PendingIntent clickintent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                clickintent=PendingIntent.getActivity(this, 555,notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            else{  clickintent=PendingIntent.getActivity(this, 555,notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);  }

            // The icon row and title are filled into this view further down, before notify posts
            // the notification.
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification_kp);






            // Marked ongoing, so the user cannot swipe the summary away.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KpNotificationChannelUtil.getChannelId(this))
                    .setOngoing(true)
                    .setContentIntent(clickintent);

            builder.setSmallIcon(R.drawable.ic_launcher1_kp);
            builder.setContent(contentView);

            Notification nb1 = builder.build();
            // The vibrate, sound and light defaults are OR'd in. From Android 8 on, the channel's
            // settings govern these instead.
            nb1.defaults |= Notification.DEFAULT_VIBRATE;
            nb1.defaults |= Notification.DEFAULT_SOUND;
            nb1.defaults |= Notification.DEFAULT_LIGHTS;

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // This collects the distinct packages in sorted order, so the icons follow
            // package-name order. For example, packages a, a, b give two icons.
            ArrayList<String> pkgs=new ArrayList<>();
            for(int i=0;i<list.size();i++){
                if(!pkgs.contains(list.get(i).pkgkp)){
                    pkgs.add(list.get(i).pkgkp);
                }
            }

            try {
                contentView.removeAllViews(R.id.layoutkp);
            }catch (Exception e){e.printStackTrace();}


            for(int i=0;i<pkgs.size();i++){
                RemoteViews contentView1 = new RemoteViews(getPackageName(), R.layout.img_notification_kp);

                contentView1.setImageViewBitmap(R.id.imgkp, getBitmap(pkgs.get(i)));
                contentView.addView(R.id.layoutkp,contentView1);
            }

            // The count is of entries, not packages: 3 stored notifications from 2 apps show "3
            // Junk Notifications" beside 2 icons.
            if(list.size()==1) {
                contentView.setTextViewText(R.id.tvtitlekp, list.size() + " Junk Notification");
            }else{
                contentView.setTextViewText(R.id.tvtitlekp, list.size() + " Junk Notifications");
            }



            try {
                // The button opens the same cleaner screen as tapping the notification.
                contentView.setOnClickPendingIntent(R.id.btn_notikp, clickintent);
            }catch (Exception e){e.printStackTrace();}
            // Fixed id 808, so each rebuild replaces the previous summary rather than adding
            // another.
            nm.notify(808, nb1);



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Icons that are not a BitmapDrawable, or packages that are not found, raise an exception.
     * Either case falls back to this app's ic_launcher mipmap.
     */
    private Bitmap getBitmap(String pkg) {
        Bitmap icon=null;
        try{

            if(packageManagerkp==null){
                packageManagerkp=getPackageManager();
            }
            Drawable drawable = packageManagerkp.getApplicationIcon(pkg);
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            icon=bitmapDrawable.getBitmap();
        }catch (Exception e){
            e.printStackTrace();
            BitmapDrawable bitmapDrawable= (BitmapDrawable) getADrawable(R.mipmap.ic_launcher);
            icon=bitmapDrawable.getBitmap();
        }

        return icon;
    }

    /**
     * Returns true only when an entry whose label matches, ignoring case, has ischeckedkp set. A
     * missing list or a failed read gives false.
     */
    private boolean ignored(String appname) {
        if(!KpGlobalData.isObjExist(this,"ignore")){
            return false;
        }
        ArrayList<PackageInfoStruct> list = null;
        try {
            list = (ArrayList<PackageInfoStruct>) KpGlobalData.getObj(this, "ignore");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if(list==null){
            return false;
        }
        for(int i=0;i<list.size();i++) {
            if(list.get(i).appnamekp.equalsIgnoreCase(appname)){
                if(list.get(i).ischeckedkp){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lollipop and later resolve the drawable against the service's theme.
     */
    private Drawable getADrawable(int resId){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return getResources().getDrawable(resId,getTheme());
        } else {
            return getResources().getDrawable(resId);
        }
    }

    /**
     * Uses the application context's PackageManager and returns "(unknown)" when the package is
     * not installed.
     */
    private String getAppname(String pkgname) {
        final PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(pkgname, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");

        return applicationName;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }
    @Subscribe
    public void onEvent(Integer integer) {
        Log.d(logTag, "event called :");
        // The toggle is checked once for the whole sweep, not once per notification.
        if (integer == 777) {
            if (!new KpSharedPrefUtil(this).getBooleanToggle("NOTICLEANER_ON")) {
                return;
            }

            // The sweep uses the same filters as onNotificationPosted. Here, though, the
            // own-package check comes after logging, so this app's own notifications are logged
            // but never saved or cancelled.
            for (StatusBarNotification sbnt : KpNLService.this.getActiveNotifications()) {
                if (sbnt.isClearable()) {

                    String appname="";


                    try {
                        ApplicationInfo ai = null;
                        ai = packageManagerkp.getApplicationInfo("" + sbnt.getPackageName(), 0);


                        // Here any exception, not only a missing package, leaves appname empty.
                        appname = ai.loadLabel(packageManagerkp) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (appname.equalsIgnoreCase("" + sbnt.getPackageName())) continue;

                    if(!isInList(appname)) continue;

                    if(!ignored(appname)) continue;

                    if (appname.equalsIgnoreCase("Google play services") || appname.equalsIgnoreCase("Google play store") || appname.equalsIgnoreCase("Free Cleaner for Android") || appname.equals(getString(R.string.app_name))) {
                        continue;
                    }


                    Notification androidNotification = sbnt.getNotification();
                    Bundle extras = sbnt.getNotification().extras;


                    CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
                    String notificationTitle = titleSeq != null ? titleSeq.toString() : null;
                    String notificationText = "";
                    if (extras.getCharSequence(Notification.EXTRA_TEXT) != null)
                        notificationText = extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                    if (TextUtils.isEmpty(notificationText)) {
                        if (extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES) != null)
                            notificationText = TextUtils.join("\n", extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
                    }

                    if (TextUtils.isEmpty(notificationTitle)) {
                        notificationTitle = appname;
                    }
                    if (TextUtils.isEmpty(notificationText) && sbnt.getNotification().tickerText != null) {
                        notificationText = "" + sbnt.getNotification().tickerText;
                    }


                    KpUtil.appendLogcleanupmaster(logTag, "ID :" + sbnt.getTag() + "\t" + notificationText + "\t" + sbnt.getPackageName() + "\t" + notificationTitle,"");

                    if (("" + sbnt.getPackageName()).equalsIgnoreCase(this.getPackageName())) continue;

                    saveNotificationInPreferences(appname,sbnt.getId(),sbnt.getKey(), notificationTitle, notificationText, sbnt.getPackageName(),sbnt.getNotification().when, androidNotification.contentIntent);


                    // The cancel happens even when saving skipped the entry because its text was
                    // empty.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        cancelNotification(sbnt.getKey());
                    else
                        cancelNotification(sbnt.getPackageName(), sbnt.getTag(), sbnt.getId());

                }
            }

        }else if(integer==7771){
            // This cancels every clearable notification the listener can see, regardless of the
            // toggle or the "ignore" list.
            cancelAllNotifications();
        }
    }

    private void removeNotification(int id, String key, String pkg) {
    }

    /**
     * Matches the label against the "ignore" list, ignoring case. Without a saved "ignore" list the
     * result is false.
     */
    private boolean isInList(String appName) {
        ArrayList<PackageInfoStruct> list = new ArrayList<>();
        if (KpGlobalData.isObjExist(this,"ignore")) {
            try {
                list = (ArrayList<PackageInfoStruct>) KpGlobalData.getObj(this,"ignore");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Unlike ignored, this does not look at the checked flag, so any listed label matches.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).appnamekp.equalsIgnoreCase(appName)) {
                return true;
            }
        }
        return false;
    }
}
