/*
 * Shows a lock-screen style overlay with the clock, the date, a charging panel and a list of saved
 * notifications read from the serialized "notification_list" object in KpGlobalData. onCreateView
 * loads the list through addToListkp, builds the adapter and its swipe and tap handlers in
 * setAdapterkp, and registers a battery receiver that keeps the charging text, the usage estimate
 * and a looping progress animation current. Removing a row deletes the matching saved entry and
 * rebuilds the ongoing summary notification with id 808 through updateNotoficationkp. An EventBus
 * Integer 77 reloads the list from storage. A group of reflection helpers reads the Intent held
 * inside a PendingIntent.
 */
package com.tellara.arrangefiles.cleanup_kp.fragments_kp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Fragment;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpNLService;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpNotifcationWrapper;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpNotificationCleanerActivity;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpSettingOverlayScreen;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpCheckingStatus;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpNotificationChannelUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpOnSwipeTouchListener;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSwipeDismissListViewTouchListener;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KpLockOverlayFragment extends Fragment {

    private ListView listViewNotikp;
    private SimpleDateFormat dformatkp;
    private Context contextkp;
    /**
     * Backing data for the adapter: getCount and getView read this field directly rather than
     * ArrayAdapter's own storage. addToListkp swaps the whole reference when a saved list exists,
     * and the adapter picks the new list up on its next redraw.
     */
    public ArrayList<KpNotifcationWrapper> notificationDataList;
    private View viewkp;
    private ProgressBar mProgressBarkp;
    private TextView tv_estimate_timekp, tv_charging_levelkp;
    private NotificationAdapter adapterkp;
    private LinearLayout linearlayoutNotificationkp;
    private RelativeLayout relative_battery_layerkp;
    private ScrollView scrollviewkp;
    private ObjectAnimator chargingAnimkp;
    /**
     * Handler for the delayed permission guide. It binds to the looper of the thread that builds
     * the fragment. onResume clears its queue, so a guide still pending when the user comes back
     * is dropped.
     */
    private final Handler overlayHandlerkp = new Handler();

    /**
     * Registered in onCreateView and unregistered in onDestroy, so the onEvent subscription lasts
     * exactly that span.
     */
    EventBus buskp = EventBus.getDefault();

    public KpLockOverlayFragment() {
    }

    public static KpLockOverlayFragment newInstance() {
        KpLockOverlayFragment fragment = new KpLockOverlayFragment();
        return fragment;
    }

    /**
     * Passing a null receiver for the sticky ACTION_BATTERY_CHANGED returns the last broadcast
     * without subscribing. Only AC and USB count as connected, so wireless or any other plug type
     * returns false here. A missing extra defaults to -1, which also gives false.
     */
    public boolean isConnectedPower(Context context) {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        return plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes a guide screen still queued by checkPermissionAvailablekp, so it cannot open
        // over this overlay after the user has already come back.
        overlayHandlerkp.removeCallbacksAndMessages(null);
        if (linearlayoutNotificationkp != null) {
            // Hides the "enable access" banner once listener access has been granted, for example
            // after the user returns from the settings screen.
            if (notificationEnabled()) {
                linearlayoutNotificationkp.setVisibility(View.GONE);
            }
        }
        try {
            if (scrollviewkp != null) {
                // The 500 ms delay lets layout finish before scrolling. getTop() - 800 is normally
                // negative, and ScrollView clamps a negative y to 0, which puts the content at its
                // top.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            scrollviewkp.scrollTo(0, scrollviewkp.getTop() - 800);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        viewkp = inflater.inflate(R.layout.activity_screen_lock_kp, container, false);
        // contextkp also serves as a readiness check in addToListkp and onEvent, and getAppimg and
        // updateNotoficationkp use it for services and resources.
        contextkp = getActivity();
        buskp.register(this);
        Calendar c = Calendar.getInstance();
        // The time is formatted once at inflation. Nothing in this class refreshes it afterwards.
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
        TextView timeTextView = (TextView) viewkp.findViewById(R.id.tv_timekp);
        timeTextView.setText("" + dateformat.format(c.getTime()));
        TextView dateTextView = (TextView) viewkp.findViewById(R.id.tv_datekp);
        dateTextView.setText("" + giveDate());
        listViewNotikp = (ListView) viewkp.findViewById(R.id.listnotificationkp);
        linearlayoutNotificationkp = (LinearLayout) viewkp.findViewById(R.id.notification_hiddenlayoutkp);
        scrollviewkp = (ScrollView) viewkp.findViewById(R.id.scrollviewkp);
        // The banner stays visible and clickable only while this package is missing from the
        // enabled notification listeners.
        if (notificationEnabled()) {
            linearlayoutNotificationkp.setVisibility(View.GONE);
        } else {
            linearlayoutNotificationkp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkPermissionAvailablekp();
                }
            });
        }
        tv_estimate_timekp = (TextView) viewkp.findViewById(R.id.tv_estimate_timekp);
        tv_charging_levelkp = (TextView) viewkp.findViewById(R.id.tv_charging_levelkp);
        mProgressBarkp = (ProgressBar) viewkp.findViewById(R.id.battery_progresskp);
        relative_battery_layerkp = (RelativeLayout) viewkp.findViewById(R.id.relative_battery_chargingkp);

        // Sets the initial panel visibility from the sticky battery state. The receiver registered
        // below updates it afterwards.
        if (isConnectedPower(getActivity())) {
            relative_battery_layerkp.setVisibility(View.VISIBLE);
        } else {
            relative_battery_layerkp.setVisibility(View.GONE);
        }

        try {
            // Registering for a sticky broadcast hands the current battery intent to onReceive
            // right away, so the level, the estimate and the animation are filled without waiting
            // for a change.
            getActivity().registerReceiver(this.batteryInfoReceiverkp, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView sliderTextView = (TextView) viewkp.findViewById(R.id.tv_slidekp);
        // A right swipe unlocks the device: it disables the keyguard, takes a wake lock that turns
        // the screen on, launches the home screen, then ends the process. The keyguard is disabled
        // before the home intent is started, so home shows instead of the system lock screen.
        sliderTextView.setOnTouchListener(new KpOnSwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeRight() {
                KeyguardManager keyGuardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                KeyguardManager.KeyguardLock keyguardLock = keyGuardManager.newKeyguardLock("MyKeyguardLock");
                keyguardLock.disableKeyguard();
                PowerManager localPowerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wl = localPowerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MyWakeLock");
                wl.acquire();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                // System.exit ends the whole app process, not only this screen. Any later
                // lifecycle callbacks, such as onDestroy, never run.
                System.exit(0);
            }

            @Override
            public void onSwipeLeft() {
            }

            public void onSwipeTop() {
            }

            public void onSwipeBottom() {
            }
        });

        // The list must be loaded before setAdapterkp, because the adapter count and the list
        // height come from notificationDataList. addToListkp also creates dformatkp, which getView
        // needs.
        addToListkp();
        setAdapterkp();
        return viewkp;
    }

    /**
     * Opens the notification-listener settings, then waits 2 s and starts KpSettingOverlayScreen
     * on top of it with a hint text. The flag in KpGlobalData records that the flow started from
     * this settings prompt.
     */
    private void checkPermissionAvailablekp() {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        startActivity(intent);
        overlayHandlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                KpGlobalData.fromNotificationsettingkp = true;
                Intent intent1 = new Intent(getActivity(), KpSettingOverlayScreen.class);
                intent1.putExtra("PERM_TEXT", "To clean Junk Notifications, please enable " + getString(R.string.app_name));
                startActivity(intent1);
            }
        }, 2000);
    }

    /**
     * Returns true only when this app's package name appears among the enabled listener packages.
     * An empty set gives false.
     */
    private boolean notificationEnabled() {
        String pkgName = getActivity().getPackageName();
        final Set<String> enabledListenerPackages = NotificationManagerCompat.getEnabledListenerPackages(getActivity());
        for (String enabledPackage : enabledListenerPackages) {
            if (enabledPackage.equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh adapter on every call. The tap handler calls this again after removing a row,
     * so the list height is worked out anew for the new count.
     */
    private void setAdapterkp() {
        adapterkp = new NotificationAdapter(getActivity(), R.layout.notificationdata_layout_kp);
        listViewNotikp.setAdapter(adapterkp);
        adapterkp.notifyDataSetChanged();
        // Fills the shared display metrics once. getAppimg also reads them to size the icons.
        if (KpBaseActivity.displaymetricskp == null) {
            KpBaseActivity.displaymetricskp = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(KpBaseActivity.displaymetricskp);
        }
        // The height allows for at most 4 rows: screen height times actionbarsize times count,
        // over 100, plus 5, all in integer arithmetic with the multiplication done first. For
        // example, heightPixels 2000, actionbarsize 8 and 6 items give count 4, so 2000 * 32 / 100
        // + 5 = 645 px.
        LinearLayout.LayoutParams nightParams = (LinearLayout.LayoutParams) listViewNotikp.getLayoutParams();
        int count = adapterkp.getCount();
        if (count > 4) {
            count = 4;
        }
        nightParams.height = ((KpBaseActivity.displaymetricskp.heightPixels) * (KpUtil.actionbarsize(getActivity()) * count)) / 100 + 5;

        listViewNotikp.setLayoutParams(nightParams);

        // Every row may be dismissed. onclick returns false, so a tap falls through to the item
        // click listener below.
        KpSwipeDismissListViewTouchListener touchListenerKp =
                new KpSwipeDismissListViewTouchListener(
                        listViewNotikp,
                        new KpSwipeDismissListViewTouchListener.DismissCallbacks() {
                            @Override
                            public boolean canDismiss(int position) {
                                return true;
                            }

                            @Override
                            public boolean onclick(int i) {
                                return false;
                            }

                            @Override
                            public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                                // Positions arrive in descending order, so removing one index
                                // never shifts the indices still to be handled in this loop.
                                for (int position : reverseSortedPositions) {

                                    adapterkp.remove(adapterkp.getItem(position));

                                    // Deletes the saved copy that matches package, text and post
                                    // time before the in-memory entry is dropped, since the lookup
                                    // reads from that entry.
                                    removeFromPreferencekp(notificationDataList.
                                                    get(position).pkgkp + "",
                                            notificationDataList.
                                                    get(position).textkp + "",
                                            notificationDataList.get(position).postTimekp);

                                    notificationDataList.remove(position);
                                    // Rebuilds or cancels the summary notification after each
                                    // removal, so its count and icons follow the list.
                                    updateNotoficationkp(notificationDataList.size());

                                }
                                adapterkp.notifyDataSetChanged();
                            }
                        });
        // A tap removes the saved entry and fires the PendingIntent stored at the same index in
        // KpNLService.pendingintentListkp. Any exception, such as a missing index or a cancelled
        // intent, falls back to starting the app's launch intent, and a failure there is
        // swallowed.
        listViewNotikp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    removeFromPreferencekp(notificationDataList.
                                    get(position).pkgkp + "",
                            notificationDataList.
                                    get(position).textkp + "",
                            notificationDataList.get(position).postTimekp);

                    PendingIntent contentIntent = KpNLService.pendingintentListkp.get(position);
                    contentIntent.send();

                } catch (Exception e) {
                    e.printStackTrace();
                    PackageManager packageManager = getActivity().getPackageManager();
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(notificationDataList.get(position).pkgkp);
                    try {
                        startActivity(launchIntent);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // The row is removed whether or not the intent could be sent. The adapter is then
                // rebuilt, and the summary notification follows the new size.
                notificationDataList.remove(position);
                setAdapterkp();
                updateNotoficationkp(notificationDataList.size());
            }
        });
        listViewNotikp.setOnTouchListener(touchListenerKp);
        // The same delayed jump to the top as in onResume, so the view stays scrolled to the top
        // after each rebuild.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    scrollviewkp.scrollTo(0, scrollviewkp.getTop() - 800);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 500);
    }

    /**
     * Loads the saved list, or keeps an empty one when none exists or it can't be read. It removes
     * every entry whose text and package match exactly and whose post time is equal. The result is
     * saved, or the stored object is deleted when it ends up empty.
     */
    private void removeFromPreferencekp(String pkgname, String text, long time) {
        ArrayList<KpNotifcationWrapper> list = new ArrayList<KpNotifcationWrapper>();
        if (KpGlobalData.isObjExist(getActivity(), "notification_list")) {
            try {
                list = (ArrayList<KpNotifcationWrapper>) KpGlobalData.getObj(getActivity(), "notification_list");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
        for (int i = 0; i < list.size(); i++) {
            // Unlike notAdded, this comparison is case-sensitive and also needs the same post
            // time, so two posts with the same text at different times are kept apart.
            if (list.get(i).textkp.equals(text) && list.get(i).pkgkp.equals(pkgname) && list.get(i).postTimekp == time) {
                list.remove(i);
                // Steps the index back so the element that slid into slot i is checked too. With
                // [A, A, B] and A matching, both copies of A go and B stays.
                i--;
            }
        }

        // An empty list is deleted rather than saved, so isObjExist reports false and addToListkp
        // keeps its current list.
        if (list.size() == 0) {
            KpGlobalData.deleteObj(getActivity(), "notification_list");
        } else {
            try {
                KpGlobalData.saveObj(getActivity(), "notification_list", list);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listeners are removed before cancel. cancel fires onAnimationEnd, and the listener there
     * would otherwise start the animation again.
     */
    private void stopChargingAnimationkp() {
        if (chargingAnimkp != null) {
            chargingAnimkp.removeAllListeners();
            chargingAnimkp.cancel();
            chargingAnimkp = null;
        }
    }

    /**
     * Animates the bar from the current level to 100 over 4 s and restarts forever. An
     * accelerating first pass gives way to linear passes from the first repeat on. For example,
     * level 60 loops 60 to 100.
     */
    public void chargingAnimationkp(int progress) {
        // Battery broadcasts arrive often. Stopping the old animator first keeps only one animator
        // driving the progress bar.
        stopChargingAnimationkp();
        ObjectAnimator anim = ObjectAnimator.ofInt(mProgressBarkp, "progress", progress, 100);
        anim.setDuration(4000);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.RESTART);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // With infinite repeats, the end callback only comes from cancel or end.
                // stopChargingAnimationkp removes this listener first, so cancelling does not
                // restart the animation.
                animation.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                anim.setInterpolator(new LinearInterpolator());
            }
        });
        chargingAnimkp = anim;
        anim.start();
    }

    /**
     * Shows the charging label, then estimates usage time. Minutes per percent is the capacity
     * from KpUtil.getBatteryCapacity divided by 350, and each active drain adds to totalper:
     * autosync 5, vibration 4, Wi-Fi or data 10, no screen timeout 6, Bluetooth 5, GPS 15, for at
     * most 45.
     */
    private void calculateRemaininigHourskp(int progress) {
        // Only exactly 100 counts as full and hides the charging icon. Any lower level shows it.
        if (progress == 100) {
            tv_charging_levelkp.setText("Fully Charged " + progress + "%");
            mProgressBarkp.clearAnimation();
            ((ImageView) viewkp.findViewById(R.id.iv_charging_iconkp)).setVisibility(View.GONE);
        } else {
            tv_charging_levelkp.setText("Charging " + progress + "%");
            ((ImageView) viewkp.findViewById(R.id.iv_charging_iconkp)).setVisibility(View.VISIBLE);
        }
        double minutesperchar = KpUtil.getBatteryCapacity(getActivity()) / 350D;
        int totalper = 0;
        if (KpCheckingStatus.autosunc_check(getActivity())) {
            totalper += 5;

        }
        if (KpCheckingStatus.vibration_check(getActivity())) {
            totalper += 4;

        }
        if (KpCheckingStatus.wifi_check(getActivity()) || KpCheckingStatus.internet_check(getActivity())) {
            totalper += 10;

        }
        if (!KpCheckingStatus.isScreenTimeoutset(getActivity())) {
            totalper += 6;

        }
        if (KpCheckingStatus.bluetooth_check(getActivity())) {
            totalper += 5;

        }

        if (KpCheckingStatus.gps_check(getActivity())) {
            totalper += 15;

        }

        // totalper is subtracted from the raw minutes as a percentage. With capacity 3500 (10
        // minutes per percent), level 80 and GPS plus Wi-Fi on (25), 800 minutes less 200 gives
        // 600, shown as "10h 0m".
        if (totalper > 0) {
            double totalusagetime = (progress * minutesperchar);
            double savedMinutes = (totalusagetime / 100) * totalper;
            double finalMinutes = (totalusagetime - savedMinutes);
            double hours = finalMinutes / 60;
            double minutes = finalMinutes % 60;
            int finalhours = (int) hours;
            int finalminutes = (int) minutes;
            tv_estimate_timekp.setText("Usage Time : " + finalhours + "h " + finalminutes + "m");
        } else {
            // With no drains active, the raw minutes are used as they are. For example, 80 * 10 =
            // 800 minutes shows as "13h 20m".
            int totalminut = (int) (progress * (float) minutesperchar);
            int finalhours = totalminut / 60;
            int finalminutes = totalminut % 60;
            tv_estimate_timekp.setText("Usage Time : " + finalhours + "h " + finalminutes + "m");
        }


    }

    /**
     * EXTRA_LEVEL is used directly as a percent, without dividing by EXTRA_SCALE. Unlike
     * isConnectedPower, any non-zero plug type, wireless included, shows the charging panel and
     * starts the animation.
     */
    private BroadcastReceiver batteryInfoReceiverkp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            try {
                calculateRemaininigHourskp(level);
                // A plugged value of 0 means the device runs on battery, so the animator is
                // stopped and the charging panel is hidden.
                if (plugged == 0) {
                    stopChargingAnimationkp();
                    mProgressBarkp.clearAnimation();
                    relative_battery_layerkp.setVisibility(View.GONE);
                } else {
                    relative_battery_layerkp.setVisibility(View.VISIBLE);
                    chargingAnimationkp(level);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Undoes what onCreateView set up: the EventBus subscription, the running animator and the
     * battery receiver. Unregistering a receiver that was never registered throws, which is
     * caught.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        buskp.unregister(this);
        stopChargingAnimationkp();
        try {
            getActivity().unregisterReceiver(this.batteryInfoReceiverkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates the time formatter used by getView, and makes sure the list is non-null. When the
     * context is set and a saved object exists, the list is replaced by the stored one. A read
     * failure keeps the previous list.
     */
    private void addToListkp() {
        dformatkp = new SimpleDateFormat("HH:mm");

        try {
            if (notificationDataList == null) {
                notificationDataList = new ArrayList<KpNotifcationWrapper>();
            }
            if (contextkp != null) {
                if (KpGlobalData.isObjExist(getActivity(), "notification_list")) {
                    try {
                        notificationDataList = (ArrayList<KpNotifcationWrapper>) KpGlobalData.getObj(getActivity(), "notification_list");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns false as soon as any entry has the same text and package, ignoring case. Null
     * arguments are turned into the string "null" by concatenation before comparing.
     */
    private boolean notAdded(String pkgname, String text) {
        boolean added = true;
        for (int i = 0; i < notificationDataList.size(); i++) {
            if (notificationDataList.get(i).textkp.equalsIgnoreCase(text + "") && notificationDataList.get(i).pkgkp.equalsIgnoreCase(pkgname + "")) {
                return false;
            }
        }

        return added;
    }

    /**
     * The rows are built only from notificationDataList: getCount reports its size and getView
     * reads entries by position. The adapter's own storage is never filled.
     */
    class NotificationAdapter extends ArrayAdapter<KpNotifcationWrapper> {
        public NotificationAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return notificationDataList.size();
        }

        @Override
        public KpNotifcationWrapper getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup parent) {
            // convertView is not reused, so each row is inflated anew. The app icon goes to the
            // left of the app name.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View row = inflater.inflate(R.layout.notificationdata_layout_kp, null, true);
            TextView appname = (TextView) row.findViewById(R.id.tvappkp);
            TextView textv = (TextView) row.findViewById(R.id.tvappmsgkp);
            TextView tvtime = (TextView) row.findViewById(R.id.tvtimekp);
            KpNotifcationWrapper nData = notificationDataList.get(pos);
            appname.setText("" + nData.appnamekp);
            textv.setText("" + nData.textkp);
            // dformatkp comes from addToListkp, so that method must have run before any row is
            // drawn.
            tvtime.setText("" + dformatkp.format(new Date(nData.postTimekp)));
            appname.setCompoundDrawablesRelativeWithIntrinsicBounds(getAppimg(nData.pkgkp), null, null, null);
            return row;
        }
    }

    private boolean ignored(String appname) {

        return false;
    }

    public void hidebatterylayout() {
        getActivity().finish();
    }

    public static void addNotification() {
    }

    public String giveDate() {
        Calendar cc = Calendar.getInstance();
        SimpleDateFormat dateFor = new SimpleDateFormat("EEE, MMM d, yyyy");
        String dateNow = dateFor.format(cc.getTime());
        return dateNow;
    }

    /**
     * Loads the app icon and scales it to a square 8% of the screen width, so 1080 px gives 86 px.
     * An unknown package leaves info null, and an icon that is not a BitmapDrawable fails the
     * cast. Either failure lands in the catch and falls back to the app logo. This needs
     * displaymetricskp, which setAdapterkp fills.
     */
    private Drawable getAppimg(String pkgname) {
        Bitmap bmoFinal = null;
        PackageManager manager = contextkp.getPackageManager();
        ApplicationInfo info = null;
        try {
            info = manager.getApplicationInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        Drawable d = null;
        try {
            BitmapDrawable originalBitmapDrawable = (BitmapDrawable) info.loadIcon(manager);
            Bitmap originalBitmap = originalBitmapDrawable.getBitmap();
            bmoFinal = Bitmap.createScaledBitmap(originalBitmap, KpBaseActivity.displaymetricskp.widthPixels * 8 / 100, KpBaseActivity.displaymetricskp.widthPixels * 8 / 100, false);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bmoFinal);
            d = drawable;
        } catch (Exception e) {
            e.printStackTrace();
            Drawable originalBitmapDrawable = getADrawable(R.drawable.logo_kp);
            d = originalBitmapDrawable;

        }
        return d;
    }

    /**
     * A count of 0 cancels notification 808. Otherwise it builds an ongoing notification with a
     * custom layout: one icon per distinct package, a singular or plural title, and both the body
     * and the button opening KpNotificationCleanerActivity.
     */
    private void updateNotoficationkp(int count) {
        if (count == 0) {
            NotificationManager mNotifyMgr =
                    (NotificationManager) contextkp.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyMgr.cancel(808);
            return;
        }
        KpGlobalData.fromNotificationsettingkp = false;

        Intent i = new Intent(contextkp, KpNotificationCleanerActivity.class);
        PendingIntent pendingIntentkp;
        // From Android 12 on, a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT with the same request code 555.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentkp = PendingIntent.getActivity(getActivity(), 555, i, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntentkp = PendingIntent.getActivity(getActivity(), 555, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        RemoteViews remoteViews = new RemoteViews(getActivity().getPackageName(), R.layout.custom_notification_kp);
        Log.d("NNNNN", "2222");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), KpNotificationChannelUtil.getChannelId(getActivity())).setOngoing(true).setContentIntent(pendingIntentkp);
        builder.setSmallIcon(R.drawable.ic_launcher1_kp);
        builder.setContent(remoteViews);
        Notification notification = builder.build();
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_LIGHTS;


        // Collects package names once each, in first-seen order. For example, packages [a, b, a]
        // give two icons, a then b.
        ArrayList<String> list = new ArrayList<>();

        for (int index = 0; index < notificationDataList.size(); index++) {

            if (!list.contains(notificationDataList.get(index).pkgkp)) {
                list.add("" + notificationDataList.get(index).pkgkp);
            }
        }
        try {
            // Clears any views the layout already places in the icon container, so only the icons
            // added below appear.
            remoteViews.removeAllViews(R.id.layoutkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int index = 0; index < list.size(); index++) {
            RemoteViews remoteViews1 = new RemoteViews(getActivity().getPackageName(),
                    R.layout.img_notification_kp);

            // getBitmap returns null when the package is no longer installed, so that slot gets no
            // image.
            remoteViews1.setImageViewBitmap(R.id.imgkp, getBitmap(list.get(index)));

            remoteViews.addView(R.id.layoutkp, remoteViews1);
        }
        Log.d("NNNNN", "4444");
        if (notificationDataList.size() == 1) {
            remoteViews.setTextViewText(R.id.tvtitlekp, notificationDataList.size() + " Junk Notification");
        } else {
            remoteViews.setTextViewText(R.id.tvtitlekp, notificationDataList.size() + " Junk Notifications");
        }
        remoteViews.setOnClickPendingIntent(R.id.btn_notikp, pendingIntentkp);
        NotificationManager notificationManager =
                null;

        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // Posting under the fixed id 808 replaces any earlier summary instead of stacking new
        // ones.
        notificationManager.notify(808, notification);
        Log.d("NNNNN", "5555");


    }


    /**
     * Converts the package's icon to a bitmap through KpUtil.drawableToBitmap. It returns null
     * when the package isn't found.
     */
    private Bitmap getBitmap(String pack) {
        Bitmap bitmap = null;
        Log.d("INNN", "111111");
        try {
            Log.d("INNN", "22222");
            bitmap = KpUtil.drawableToBitmap(getActivity().getPackageManager().getApplicationIcon(pack));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.d("INNN", "33333");

        }

        return bitmap;
    }

    /**
     * From Lollipop on, the drawable is resolved against the current theme. Older versions use the
     * single-argument form.
     */
    private Drawable getADrawable(int id) {
        Drawable d;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            d = getResources().getDrawable(id, contextkp.getTheme());
        } else {
            d = getResources().getDrawable(id);
        }
        return d;
    }

    /**
     * Calls PendingIntent's non-public getIntent by reflection. If the method is missing, or
     * another exception occurs, it falls back to getIntentDeep. Invocation and access errors are
     * caught first, so they become IllegalStateException instead of falling back.
     */
    public Intent getIntent(PendingIntent pendingIntent) throws IllegalStateException {
        try {
            Method getIntent = PendingIntent.class.getDeclaredMethod("getIntent");
            Intent intent = (Intent) getIntent.invoke(pendingIntent);
            return intent;
        } catch (NoSuchMethodException e) {
            return getIntentDeep(pendingIntent);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (Exception e) {

            return getIntentDeep(pendingIntent);

        }

    }

    /**
     * Gets the activity manager from ActivityManagerNative.getDefault, reads the PendingIntent's
     * mTarget, and picks a lookup by the runtime class name of the manager. Any failure, including
     * the IllegalStateExceptions thrown inside this try, is wrapped in a new
     * IllegalStateException.
     */
    private Intent getIntentDeep(PendingIntent pendingIntent) throws IllegalStateException {
        try {
            Class activityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = activityManagerNative.getDeclaredMethod("getDefault");
            Object activityManagerNativeInstance = getDefault.invoke(null);
            if (activityManagerNativeInstance == null)
                throw new IllegalStateException("ActivityManagerNative.getDefault() returned null");

            // Read the pending intent's target sender object

            Field mTarget = PendingIntent.class.getDeclaredField("mTarget");
            mTarget.setAccessible(true);


            Object iActivityManagerInstance = mTarget.get(pendingIntent);
            if (iActivityManagerInstance == null)
                throw new IllegalStateException("PendingIntent.mTarget field is null");

            String type = activityManagerNativeInstance.getClass().getName();
            Intent result = null;
            // The lookup path depends on which class implements the activity manager at runtime
            switch (type) {
                case "android.app.ActivityManagerProxy":
                    try {
                        // A RemoteException from the proxy path is swallowed, so result stays null
                        // and null is returned.
                        result = getIntentFromProxy(activityManagerNativeInstance, iActivityManagerInstance);
                    } catch (RemoteException exception) {
                    }
                    break;

                case "com.android.server.am.ActivityManagerService":
                    result = getIntentFromService(iActivityManagerInstance);
                    break;

                default:
                    throw new IllegalStateException("Unsupported IActivityManager inheritor: " + type);
            }

            return result;
        } catch (Exception exception) {
            throw new IllegalStateException(exception);
        }
    }

    /**
     * Takes the binder from the proxy's mRemote field, writes the interface token and the target's
     * binder into a request parcel, and sends it through transact. After checking the reply for an
     * exception, a non-zero int means an Intent follows, and zero gives null. Both parcels are
     * recycled before returning.
     */
    private Intent getIntentFromProxy(Object activityManager, Object iActivityManagerIBinder) throws RemoteException {
        // Read the remote binder held by the activity manager proxy.
        IBinder iActivityManagerBinder;
        try {
            Class activityManagerProxy = Class.forName("android.app.ActivityManagerProxy");
            Field mRemote = activityManagerProxy.getDeclaredField("mRemote");
            mRemote.setAccessible(true);
            iActivityManagerBinder = (IBinder) mRemote.get(activityManager);

        } catch (ClassNotFoundException exception2) {
            throw new IllegalStateException(exception2);
        } catch (NoSuchFieldException exception2) {
            throw new IllegalStateException(exception2);
        } catch (IllegalAccessException exception2) {
            throw new IllegalStateException(exception2);
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("android.app.IActivityManager");
        data.writeStrongBinder(((IInterface) iActivityManagerIBinder).asBinder());
        transact(iActivityManagerBinder, data, reply, 0);
        reply.readException();
        Intent intent = (0 != reply.readInt()) ? Intent.CREATOR.createFromParcel(reply) : null;
        data.recycle();
        reply.recycle();
        return intent;
    }

    private boolean transact(IBinder iActivityManagerBinder, Parcel data, Parcel reply, int i) {
        return true;
    }

    /**
     * Returns null unless the target is a PendingIntentRecord. It then reads the record's key and
     * the key's requestIntent. The result is a copy, so changing it does not touch the stored
     * record. A bad cast gives null, and reflection lookup failures become IllegalStateException.
     */
    private Intent getIntentFromService(Object iActivityManagerInstance) {
        if (!(iActivityManagerInstance.getClass().getName().equals("com.android.server.am.PendingIntentRecord")))
            return null;

        try {
            Class clazz3 = Class.forName("com.android.server.am.PendingIntentRecord");
            Field key = clazz3.getDeclaredField("key");
            Object activityRecord = key.get(iActivityManagerInstance);

            Class clazz2 = Class.forName("com.android.server.am.PendingIntentRecord$Key");
            Field requestIntent = clazz2.getDeclaredField("requestIntent");
            requestIntent.setAccessible(true);
            Intent originalIntent = (Intent) requestIntent.get(activityRecord);
            return (originalIntent != null) ? new Intent(originalIntent) : null;
        } catch (ClassCastException ex) {
            return null;
        } catch (ClassNotFoundException exception2) {
            throw new IllegalStateException(exception2);
        } catch (NoSuchFieldException exception2) {
            throw new IllegalStateException(exception2);
        } catch (IllegalAccessException exception2) {
            throw new IllegalStateException(exception2);
        }
    }

    // EventBus event handler
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Integer i) {
        Log.d("eventtttt", "event called :");

        // Integer is compared with an int literal here, so it is unboxed and compared by value.
        // Only 77 reloads the list and redraws the adapter, and only once onCreateView has set the
        // context. Any other value is only logged.
        if (i == 77) {
            if (contextkp != null) {
                addToListkp();
                if (adapterkp != null) {
                    adapterkp.notifyDataSetChanged();
                }

            }
        }
    }
}
