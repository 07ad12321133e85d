/*
 * Shows the notifications that a listener service has collected, and lets the user open, swipe
 * away or clear them all, while keeping a persistent status-bar summary up to date. The entries
 * live in notificationDataListkp and are stored under the "notification_list" key;
 * KpNLService.pendingintentListkp holds the matching pending intents at the same indexes, so every
 * removal takes the same index from both lists. onCreate builds the saved "ignore" app list off
 * the main thread and then asks for notification-listener access. onResume and a broadcast
 * receiver reload the stored entries, drop those of apps unchecked in the ignore list, and rebuild
 * the adapter.
 */
package com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.KpJunkDeleteAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDetermineTextSize;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpNotificationChannelUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSwipeDismissListViewTouchListener;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state is set up in onCreate and refreshed in onResume and by the receiver; several
 * event-bus integers link it to other components.
 */
public class KpNotificationCleanerActivity extends KpBaseActivity {
    private TextView tvNotiCountkp, tvNotisstatuskp, tvClearkp;
    private LinearLayout tvhiddenkp;
    private ImageView imageView_fan, adJunkkp;
    private ListView listViewNotikp;
    private NotificationAdapter adapterkp;
    /**
     * Holds the delayed task that opens the permission overlay; onResume clears it, so the overlay
     * only appears if the user stays away from this screen.
     */
    private final Handler overlayHandlerkp = new Handler();
    private Context context;
    /**
     * Formats each row's post time as hours and minutes, for example 14:05.
     */
    private SimpleDateFormat dformatkp;
    private int deviceHeightkp;
    private int deviceWidthkp;
    /**
     * Read directly by the adapter's getCount and getView, so any change here shows in the list
     * after the next notifyDataSetChanged or setAdapterkp; its indexes must stay aligned with
     * KpNLService.pendingintentListkp.
     */
    public ArrayList<KpNotifcationWrapper> notificationDataListkp;
    private int countkp = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy; this screen posts 777 and 7771 and
     * reacts to 8701 in onEvent.
     */
    EventBus buskp = EventBus.getDefault();
    private NotificationReceiver nReceiverkp;

    @Override
    protected void onResume() {
        // Cancels the pending overlay task from checkPermissionAvailablekp, so coming back within
        // 2000 ms stops the overlay from opening over this screen.
        overlayHandlerkp.removeCallbacksAndMessages(null);
        // This flag is only true after the settings screen has been opened and before
        // updateNotoficationkp resets it; if access is still missing, the screen closes instead of
        // showing a list that cannot fill.
        if (KpGlobalData.fromNotificationsettingkp) {
            boolean enabled = false;
            Set<String> set = NotificationManagerCompat.getEnabledListenerPackages(this);
            for (String application : set) {
                if (application.equals(getPackageName())) {
                    enabled = true;
                }
            }
            if (!enabled) {
                finish();
            }
        }
        // Both are non-null only after onCreate has run, so this refresh is skipped for any resume
        // that comes before setup.
        if (notificationDataListkp != null && listViewNotikp != null) {

            buskp.post(777);
            addToList();
            // With the cleaner toggle off, entries are loaded but emptied in memory, so the screen
            // shows the empty state while stored data is left alone.
            if (!new KpSharedPrefUtil(this).getBooleanToggle("NOTICLEANER_ON")) {
                notificationDataListkp.clear();
            }
            setAdapterkp();
            if (notificationDataListkp.size() == 0) {
                listViewNotikp.setVisibility(View.GONE);
                tvhiddenkp.setVisibility(View.VISIBLE);
                tvClearkp.setVisibility(View.GONE);
            } else {
                listViewNotikp.setVisibility(View.VISIBLE);
                tvhiddenkp.setVisibility(View.GONE);
                tvClearkp.setVisibility(View.VISIBLE);
            }

        }
        super.onResume();
    }

    /**
     * A new adapter is built on every refresh; its count comes straight from
     * notificationDataListkp, so the header count and the singular or plural label always match
     * the list as it is now.
     */
    private void setAdapterkp() {
        adapterkp = new NotificationAdapter(KpNotificationCleanerActivity.this, R.layout.notificationdata_layout_kp);
        listViewNotikp.setAdapter(adapterkp);
        adapterkp.notifyDataSetChanged();
        // Only counts above one take the plural, so both 0 and 1 show "Notification".
        if (adapterkp.getCount() > 1) {
            tvNotisstatuskp.setText("Notifications");
        } else {
            tvNotisstatuskp.setText("Notification");
        }
        tvNotiCountkp.setText("" + adapterkp.getCount());
        if (notificationDataListkp.size() == 0) {
            listViewNotikp.setVisibility(View.GONE);
            tvhiddenkp.setVisibility(View.VISIBLE);
            tvClearkp.setVisibility(View.GONE);
        } else {
            listViewNotikp.setVisibility(View.VISIBLE);
            tvhiddenkp.setVisibility(View.GONE);
            tvClearkp.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Runs getIgnoreList on a background thread behind a blocking progress dialog, then checks
     * listener access back on the main thread, so the ignore list is saved before the settings
     * screen can open.
     */
    void savingList() {
        new AsyncTask<String, String, String>() {
            private ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog = ProgressDialog.show(KpNotificationCleanerActivity.this, "", "Getting...", false, false);
            }

            @Override
            protected String doInBackground(String... params) {
                getIgnoreList();
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                if (dialog.isShowing()) dialog.dismiss();
                checkPermissionAvailablekp();
            }
        }.execute();
    }

    /**
     * Loads every installed user app, copies the checked flag from the saved ignore list by
     * matching app names, sorts the checked apps first and saves the merged list back under
     * "ignore". On first run there is no saved list, so every app keeps the flag it was built
     * with.
     */
    private ArrayList<PackageInfoStruct> getIgnoreList() {
        ArrayList<PackageInfoStruct> alistPackageInfo = new AppDetails(this).getInstalledGameUserApps();
        ArrayList<PackageInfoStruct> igList = new ArrayList<>();
        if (KpGlobalData.isObjExist(KpNotificationCleanerActivity.this, "ignore")) {                                       //  Reading saved data
            try {
                igList = (ArrayList<PackageInfoStruct>) KpGlobalData.getObj(KpNotificationCleanerActivity.this, "ignore");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        //  updating ischecked value in list which read from file n assign to list
        if (igList.size() > 0) {
            // Each app takes the flag of the first saved entry with an equal name; an app missing
            // from the saved list keeps its fresh value.
            for (int i = 0; i < alistPackageInfo.size(); i++) {
                for (int j = 0; j < igList.size(); j++) {
                    if (alistPackageInfo.get(i).appnamekp.equals(igList.get(j).appnamekp)) {
                        alistPackageInfo.get(i).ischeckedkp = igList.get(j).ischeckedkp;
                        break;
                    }
                }
            }
        }

        //  Sorting, checked apps first
        try {
            Collections.sort(alistPackageInfo, new Comparator<PackageInfoStruct>() {
                @Override
                public int compare(PackageInfoStruct o1, PackageInfoStruct o2) {
                    boolean c1 = o1.ischeckedkp, c2 = o2.ischeckedkp;
                    // Reversing the arguments puts true before false; because Collections.sort is
                    // stable, apps with equal flags keep their installed order.
                    return Boolean.compare(c2, c1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        //  Save List
        try {
            KpGlobalData.saveObj(this, "ignore", alistPackageInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return alistPackageInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_kp);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarkp);
        buskp.register(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Must be assigned before set_adsdimentionkp, which reads the window service through
        // context.
        context = this;
        set_adsdimentionkp();

        savingList();
        try {
            KpDocumentsApplication.getInstance().trackEventgogl("Notification Cleaner Activity", "Notification Cleaner Activity", "Notification Cleaner Activity");
        } catch (Exception e) {
            e.printStackTrace();
        }
        dformatkp = new SimpleDateFormat("HH:mm");
        tvhiddenkp = findViewById(R.id.moduleslayoutkp);
        listViewNotikp = findViewById(R.id.listnotificationkp);
        tvNotiCountkp = findViewById(R.id.tv_noticountkp);
        tvNotisstatuskp = findViewById(R.id.tvnoti_statuskp);
        tvClearkp = findViewById(R.id.btnClearNotifykp);
        adJunkkp = findViewById(R.id.ad_layoutjunkkp);
        // The metrics are filled only when still null; the text sizing and icon scaling below
        // depend on them.
        if (displaymetricskp == null) {
            displaymetricskp = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetricskp);
        }

        // A fresh list is created only when none exists, so the adapter and the receiver never see
        // null.
        if (notificationDataListkp == null) {
            notificationDataListkp = new ArrayList<>();
        }
        nReceiverkp = new NotificationReceiver();
        IntentFilter filter = new IntentFilter();
        // The action carries the app's package name, so only broadcasts sent with this exact
        // action reach the receiver.
        filter.addAction(getPackageName() + ".NOTIFICATION_LISTENER");
        // From API 33 a receiver for an app's own broadcast must say it is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(nReceiverkp, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(nReceiverkp, filter);
        KpSwipeDismissListViewTouchListener touchListener = new KpSwipeDismissListViewTouchListener(
                listViewNotikp,
                new KpSwipeDismissListViewTouchListener.DismissCallbacks() {
                    @Override
                    public boolean canDismiss(int position) {
                        return true;
                    }

                    @Override
                    public void onDismiss(ListView listView, int[] reverseSortedPositions) {
                        // The positions come in descending order, so each removal leaves the lower
                        // indexes still waiting to be processed unchanged in all lists.
                        for (int position : reverseSortedPositions) {
                            adapterkp.remove(adapterkp.getItem(position));
                            notificationDataListkp.remove(position);
                            // The pending-intent list may be shorter than the data list, so the
                            // index is checked before removing.
                            if (position < KpNLService.pendingintentListkp.size()) KpNLService.pendingintentListkp.remove(position);
                            // This refreshes the status-bar summary after every single removal,
                            // and cancels it once the list is empty.
                            updateNotoficationkp(notificationDataListkp.size());
                            if (adapterkp.getCount() > 1) {
                                tvNotisstatuskp.setText("Notifications");
                            } else {
                                tvNotisstatuskp.setText("Notification");
                            }
                            tvNotiCountkp.setText("" + adapterkp.getCount());
                        }
                        // An empty list deletes the stored file instead of saving an empty one, so
                        // addToList will start from nothing next time.
                        if (notificationDataListkp.size() == 0) {
                            KpGlobalData.deleteObj(KpNotificationCleanerActivity.this, "notification_list");
                        } else {
                            try {
                                KpGlobalData.saveObj(KpNotificationCleanerActivity.this, "notification_list", notificationDataListkp);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        adapterkp.notifyDataSetChanged();
                    }

                    @Override
                    public boolean onclick(int position) {
                        return false;
                    }
                }
        );
        listViewNotikp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The stored list is reloaded before use, so the position refers to the saved
                    // order, which matches the pending-intent indexes kept by the service.
                    if (KpGlobalData.isObjExist(KpNotificationCleanerActivity.this, "notification_list")) {
                        try {
                            notificationDataListkp = (ArrayList<KpNotifcationWrapper>) KpGlobalData.getObj(KpNotificationCleanerActivity.this, "notification_list");
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    KpUtil.appendLogcleanupmaster("NotificationCleanerActivity", "Click on Notification", "");
                    KpUtil.appendLogcleanupmaster("NotificationCleanerActivity", "Package Name " + notificationDataListkp.get(position).pkgkp, "");
                    // The position indexes both the reloaded list and
                    // KpNLService.pendingintentListkp, so a row leaves both lists together.
                    KpNLService.pendingintentListkp.remove(position).send();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The row is removed whether or not the intent was sent, and the summary and
                // stored file are then brought in line with the new size.
                notificationDataListkp.remove(position);
                setAdapterkp();

                updateNotoficationkp(notificationDataListkp.size());
                if (notificationDataListkp.size() == 0) {
                    KpGlobalData.deleteObj(KpNotificationCleanerActivity.this, "notification_list");
                } else {
                    try {
                        KpGlobalData.saveObj(KpNotificationCleanerActivity.this, "notification_list", notificationDataListkp);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
        listViewNotikp.setOnTouchListener(touchListener);
        // The count targets 10% and the status 3% of screen height, 234 px and
        // 70 px on a 2340 px screen.
        tvNotiCountkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (KpDetermineTextSize.determineTextSize(tvNotiCountkp.getTypeface(), displaymetricskp.heightPixels * 10 / 100)));
        // Sized the same way, at 3% of the screen height.
        tvNotisstatuskp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (KpDetermineTextSize.determineTextSize(tvNotisstatuskp.getTypeface(), displaymetricskp.heightPixels * 3 / 100)));
        tvClearkp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    KpDocumentsApplication.getInstance().trackEventgogl("Notification Clear Button Click", "Notification Clear Button Click", "Notification Clear Button Click");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cancelling id 808 removes the status-bar summary that updateNotoficationkp
                // posts.
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(808);
                // The count is taken before clearing because it is passed to the animation screen;
                // for example 5 entries send DATA "5" with TYPE "NOTIFICATION".
                int tempNotiCount = notificationDataListkp.size();
                removeAllFromPreferencekp();
                if (tempNotiCount > 0) {
                    // Posted only when there was something to clear; an empty list shows a toast
                    // instead and the screen stays open.
                    buskp.post(7771);

                    if (notificationDataListkp != null && listViewNotikp != null) {
                        notificationDataListkp.clear();
                        KpNLService.pendingintentListkp.clear();
                    }
                    // The list was just cleared, so this branch deletes the stored file.
                    if (notificationDataListkp.size() == 0) {
                        KpGlobalData.deleteObj(KpNotificationCleanerActivity.this, "notification_list");
                    } else {
                        try {
                            KpGlobalData.saveObj(KpNotificationCleanerActivity.this, "notification_list", notificationDataListkp);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Intent intent = new Intent(KpNotificationCleanerActivity.this, KpJunkDeleteAnimationScreen.class);
                    intent.putExtra("DATA", "" + tempNotiCount);
                    intent.putExtra("TYPE", "NOTIFICATION");
                    // The screen finishes before the animation screen starts, so going back from
                    // the animation does not return here.
                    finish();
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Nothing to clear", Toast.LENGTH_SHORT).show();
                }

            }
        });
        setListnerskp();

    }

    /**
     * Wires the junk banner: when more time than KpGlobalData.junccleanPausekp has passed since
     * the saved "junccleantime", a new junk scan starts; otherwise the result screen opens marked
     * as already cleaned.
     */
    private void setListnerskp() {
        adJunkkp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KpUtil.isHomekp = false;
                try {
                    KpDocumentsApplication.getInstance().trackEventgogl("ADVERTISE_JUNK", "ADVERTISE_JUNK", "ADVERTISE_JUNK");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KpSharedPrefUtil sf = new KpSharedPrefUtil(context);
                // The current time and the saved time are both passed as strings to get the
                // elapsed value compared below.
                long currentlimit = KpUtil.checkTimeDifference("" + System.currentTimeMillis(), sf.getString("junccleantime"));
                if (currentlimit > KpGlobalData.junccleanPausekp) {
                    finish();
                    Intent intent = new Intent(getApplicationContext(), KpJunkScanActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                    Intent intent = new Intent(context, KpCpuCoolerResultActivity.class);
                    intent.putExtra("DATA", "Junk Cleaned");
                    intent.putExtra("TYPE", "JUNK_ALLREADY");
                    KpGlobalData.loadAdskp = false;
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Sizes the banner from the screen in pixels with integer division: width 96% of screen width,
     * height 32% of screen height, top margin 3% and bottom margin 2% of screen width. On a 1080 x
     * 2340 screen this gives 1036 x 748 with margins of 32 and 21.
     */
    private void set_adsdimentionkp() {
        adJunkkp = (ImageView) findViewById(R.id.ad_layoutjunkkp);
        DisplayMetrics metrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        deviceHeightkp = metrics.heightPixels;
        deviceWidthkp = metrics.widthPixels;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) adJunkkp.getLayoutParams();
        lp.width = (deviceWidthkp * 96) / 100;
        lp.height = deviceHeightkp * 32 / 100;
        lp.setMargins(0, (deviceWidthkp * 3) / 100, 0, (deviceWidthkp * 2) / 100);
        adJunkkp.setLayoutParams(lp);
    }

    /**
     * Reads the Intent inside a PendingIntent through a non-public method. If that method is not
     * found, or any other exception than those caught next is thrown, it falls back to
     * getIntentDeep; a failed invocation or access is wrapped in IllegalStateException.
     */
    public Intent getIntent(PendingIntent intent) throws IllegalStateException {
        try {
            Method m = PendingIntent.class.getDeclaredMethod("getIntent");
            Intent originalIntent = (Intent) m.invoke(intent);
            return originalIntent;
        } catch (NoSuchMethodException e) {
            // fall back to reading the intent through the activity manager
            return getIntentDeep(intent);
        } catch (InvocationTargetException | IllegalAccessException e) {
            Throwable cause = e.getCause();
            throw new IllegalStateException(e);
        } catch (Exception exc) {
            return getIntentDeep(intent);
        }
    }

    /**
     * Finds the system activity manager and the PendingIntent's mTarget by reflection, then
     * chooses how to read the Intent by the manager's class name. A proxy goes through
     * getIntentFromProxy, and a RemoteException there ends in null; the in-process service goes
     * through getIntentFromService; any other class throws. Every failure inside is rethrown as
     * IllegalStateException.
     */
    private Intent getIntentDeep(PendingIntent intent) throws IllegalStateException {
        try {
            Class<?> activityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
            Object am = activityManagerNativeClass.getDeclaredMethod("getDefault").invoke(null);
            // A null manager or a null target has nothing to read from, so both end the lookup
            // with IllegalStateException.
            if (am == null) {
                throw new IllegalStateException("ActivityManagerNative.getDefault() returned null");
            }

            Field f = PendingIntent.class.getDeclaredField("mTarget");
            f.setAccessible(true);

            Object target = f.get(intent);

            if (target == null) {
                throw new IllegalStateException("PendingIntent.mTarget field is null");
            }

            String className = am.getClass().getName();
            switch (className) {
                case "android.app.ActivityManagerProxy":

                    try {
                        return getIntentFromProxy(am, target);
                    } catch (RemoteException e) {
                    }
                    break;
                case "com.android.server.am.ActivityManagerService":
                    // directly call to the local object
                    return getIntentFromService(target);

                default:
                    throw new IllegalStateException("Unsupported IActivityManager inheritor: " + className);
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes the proxy's mRemote binder by reflection and writes the interface token and the target
     * binder into a parcel, then reads an optional Intent from the reply parcel, where a leading
     * zero int means none.
     */
    private Intent getIntentFromProxy(Object am, Object target) throws
            RemoteException {
        IBinder mRemote;
        try {
            Field f2 = Class.forName("android.app.ActivityManagerProxy").getDeclaredField("mRemote");
            f2.setAccessible(true);
            mRemote = (IBinder) f2.get(am);
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            throw new java.lang.IllegalStateException(e);
        }

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        data.writeInterfaceToken("android.app.IActivityManager");
        data.writeStrongBinder(((IInterface) target).asBinder());

        transact(mRemote, data, reply, 0);

        reply.readException();
        Intent originalIntent = (0 != reply.readInt()) ? Intent.CREATOR.createFromParcel(reply) : null;

        // Both parcels come from Parcel.obtain and are recycled once the Intent has been read.
        data.recycle();
        reply.recycle();

        return originalIntent;
    }

    // No binder call is made; always reports success
    private boolean transact(IBinder mRemote, Parcel data, Parcel reply, int i) {
        return true;
    }

    /**
     * Only a PendingIntentRecord target is handled; any other class gives null. Its key field is
     * read, then the key's requestIntent, and the Intent is copied so the caller does not hold the
     * record's own object.
     */
    private Intent getIntentFromService(Object target) {
        if (!target.getClass().getName().equals("com.android.server.am.PendingIntentRecord")) {
            return null;
        }

        Intent originalIntent = null;
        try {
            Field f2 = Class.forName("com.android.server.am.PendingIntentRecord").getDeclaredField("key");
            Object key = f2.get(target);

            Field f3 = Class.forName("com.android.server.am.PendingIntentRecord$Key").getDeclaredField("requestIntent");
            f3.setAccessible(true);

            originalIntent = (Intent) f3.get(key);

            if (null != originalIntent) {
                // create a new Intent with the intent, extras and type.
                originalIntent = new Intent(originalIntent);
            }
        } catch (ClassCastException e) {
        } catch (ClassNotFoundException |
                NoSuchFieldException |
                IllegalAccessException e) {
            throw new java.lang.IllegalStateException(e);
        }
        return originalIntent;
    }

    /**
     * Loads a package's icon and scales it to a square 8% of the screen width, 86 px on a 1080 px
     * wide screen. A package that is not found leaves the info null, and that or an icon that is
     * not a BitmapDrawable falls into the catch and gives the launcher icon.
     */
    private Drawable getAppimg(String str) {
        Drawable drawable = null;

        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        try {
            applicationInformation = packageManager.getApplicationInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        try {
            drawable = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(((BitmapDrawable) (applicationInformation.loadIcon(packageManager))).getBitmap(), (displaymetricskp.widthPixels * 8 / 100), (displaymetricskp.widthPixels * 8 / 100), false));
        } catch (Exception e) {
            e.printStackTrace();
            drawable = (BitmapDrawable) getADrawable(R.mipmap.ic_launcher);
        }
        return drawable;
    }

    /**
     * On API 21 and above the drawable is resolved with the activity theme; older versions use the
     * call without a theme.
     */
    private Drawable getADrawable(int resorce) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return getResources().getDrawable(resorce, getTheme());
        else
            return getResources().getDrawable(resorce);
    }

    /**
     * Always reports that a package is not ignored.
     */
    private boolean ignored(String str) {
        return false;
    }

    /**
     * Checks whether this app is among the enabled notification listeners and, if not, opens the
     * system listener settings.
     */
    private void checkPermissionAvailablekp() {

        boolean enabled = false;
        // The set holds the package names of all enabled listeners; access is granted when this
        // app's own package is among them.
        Set<String> set = NotificationManagerCompat.getEnabledListenerPackages(this);
        for (String application : set) {
            if (application.equals(getPackageName())) {
                enabled = true;
            }
        }
        if (!enabled) {
            Intent i = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            i.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            startActivity(i);
            // The flag is set once the settings screen has been opened, so the next onResume
            // finishes this screen if access is still off.
            KpGlobalData.fromNotificationsettingkp = true;
            // After 2000 ms an overlay screen with instructions is started on top of the settings
            // screen, unless this screen has resumed by then.
            overlayHandlerkp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(KpNotificationCleanerActivity.this, KpSettingOverlayScreen.class);
                    intent.putExtra("PERM_TEXT", "To clean Junk Notifications, please enable " + getString(R.string.app_name));
                    startActivity(intent);
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            buskp.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(nReceiverkp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces notificationDataListkp with the stored list, then removes each entry whose app name
     * matches, ignoring case, an ignore-list entry that is unchecked. For [A, B, C] with B
     * unchecked: i=0 keeps A, i=1 removes B and size drops to 2, i stays 1 and keeps C, and the
     * loop ends. The result is saved, or the file deleted when nothing is left.
     */
    private void addToList() {
        try {
            notificationDataListkp = new ArrayList<>();
            // Context is set in onCreate, so a call before that leaves an empty list.
            if (context != null) {
                if (KpGlobalData.isObjExist(this, "notification_list")) {
                    try {
                        notificationDataListkp = (ArrayList<KpNotifcationWrapper>) KpGlobalData.getObj(this, "notification_list");
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (notificationDataListkp.size() > 0) {
                    ArrayList<PackageInfoStruct> Iglist = new ArrayList<>();
                    // Any failure reading the ignore list falls through to the outer catch, which
                    // leaves the list as loaded so far.
                    Iglist = (ArrayList<PackageInfoStruct>) KpGlobalData.getObj(this, "ignore");
                    int size = notificationDataListkp.size();
                    if (Iglist.size() > 0) {
                        for (int i = 0; i < size; ) {
                            boolean hasRemove = false;
                            for (int j = 0; j < Iglist.size(); j++) {
                                if (notificationDataListkp.get(i).appnamekp.equalsIgnoreCase(Iglist.get(j).appnamekp) && Iglist.get(j).ischeckedkp == false) {
                                    notificationDataListkp.remove(i);
                                    // The same index is taken from the pending-intent list, when
                                    // it is in range, to keep both lists aligned.
                                    if (i < KpNLService.pendingintentListkp.size()) KpNLService.pendingintentListkp.remove(i);
                                    hasRemove = true;
                                    break;
                                }
                            }
                            // After a removal the next entry has moved into index i, so only size
                            // shrinks; i advances only when nothing was removed.
                            if (hasRemove) {
                                size--;
                            } else {
                                i++;
                            }
                        }
                    }
                    if (notificationDataListkp.size() > 0) {
                        KpGlobalData.saveObj(this, "notification_list", notificationDataListkp);
                    } else {
                        KpGlobalData.deleteObj(this, "notification_list");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when an entry already has the same text and package, both compared ignoring
     * case; the "" + concatenation turns a null argument into the string "null" before comparing.
     */
    private boolean notAdded(String pkg, String title) {
        for (int i = 0; i < notificationDataListkp.size(); i++) {
            if (notificationDataListkp.get(i).textkp.equalsIgnoreCase("" + title) && notificationDataListkp.get(i).pkgkp.equalsIgnoreCase("" + pkg)) {
                return false;
            }
        }
        return true;
    }

    private void removeAllFromPreferencekp() {
    }

    private void removeFromPreference(String pkg, String tittle, long postTime) {
    }

    /**
     * Returns the installed app's label, or "(unknown)" when the package cannot be found.
     */
    private String getAppname(String pkgname) {
        PackageManager packageManager = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInformation = null;
        try {
            applicationInformation = packageManager.getApplicationInfo(pkgname, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        final String appName = (String) ((applicationInformation != null) ? packageManager.getApplicationLabel(applicationInformation) : "(unknown)");
        return appName;
    }

    /**
     * Keeps the ongoing status-bar summary, id 808, in line with the list: a size of 0 cancels it,
     * and any other size rebuilds it with one icon per distinct package and a count line. Posting
     * again with the same id replaces the earlier summary.
     */
    private void updateNotoficationkp(int size) {
        KpUtil.appendLogcleanupmaster("NotificationCleanerActivity ", "UpdateNotification", "");
        if (size == 0) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(808);
            return;
        }
        // Resetting the flag stops the next onResume from closing the screen, since the list now
        // has entries.
        KpGlobalData.fromNotificationsettingkp = false;
        Intent notificationIntent = new Intent(getBaseContext(), KpNotificationCleanerActivity.class);
        PendingIntent intent;
        // From API 31 a PendingIntent must state whether it is mutable, so the immutable flag is
        // used there; request code 555 reopens this screen from both the summary and its button.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            intent = PendingIntent.getActivity(this, 555, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE);
        } else {
            intent = PendingIntent.getActivity(this, 555, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
        RemoteViews remoteViews = new RemoteViews(getPackageName(),
                R.layout.custom_notification_kp);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, KpNotificationChannelUtil.getChannelId(this))
                .setOngoing(true)
                .setContentIntent(intent);
        builder.setSmallIcon(R.drawable.ic_launcher1_kp);
        builder.setContent(remoteViews);
        Notification mNotification = builder.build();
        mNotification.defaults = mNotification.defaults | Notification.DEFAULT_VIBRATE;
        mNotification.defaults = mNotification.defaults | Notification.DEFAULT_SOUND;
        mNotification.defaults = mNotification.defaults | Notification.DEFAULT_LIGHTS;
        ArrayList<String> Listapp = new ArrayList<>();
        // Packages are kept in the order first seen; for packages [a, b, a] this gives two icons,
        // while the title counts all 3 entries.
        for (int q = 0; q < notificationDataListkp.size(); q++) {
            if (!Listapp.contains(notificationDataListkp.get(q).pkgkp)) {
                Listapp.add("" + notificationDataListkp.get(q).pkgkp);
            }
        }
        try {
            // Clears the icon container before the icons are added.
            remoteViews.removeAllViews(R.id.layoutkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int g = 0; g < Listapp.size(); g++) {
            RemoteViews images = new RemoteViews(getPackageName(), R.layout.img_notification_kp);
            images.setImageViewBitmap(R.id.imgkp, getBitmap(Listapp.get(g)));
            remoteViews.addView(R.id.layoutkp, images);

        }
        // Exactly one entry uses the singular, so 0 is never reached here and 2 or more use the
        // plural.
        if (notificationDataListkp.size() == 1) {
            remoteViews.setTextViewText(R.id.tvtitlekp, "" + (notificationDataListkp.size() + " Junk Notification"));
        } else {
            remoteViews.setTextViewText(R.id.tvtitlekp, "" + (notificationDataListkp.size() + " Junk Notifications"));
        }
        remoteViews.setOnClickPendingIntent(R.id.btn_notikp, intent);

        final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(808, mNotification);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settingnoti, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home button acts as back; any other menu item opens the ignore list screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            startActivity(new Intent(this, KpNotificationIgnoreList.class));
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns the package's icon as a bitmap through KpUtil.drawableToBitmap, or the launcher icon
     * when the package is not installed.
     */
    private Bitmap getBitmap(String pakage) {
        Bitmap BitmapIcon = null;
        PackageManager packageManager = getPackageManager();
        try {
            // A missing package falls back to the launcher icon, and any drawable is rendered
            // to a bitmap.
            Drawable appIcon = packageManager.getApplicationIcon(pakage);
            BitmapIcon = KpUtil.drawableToBitmap(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Drawable appIcon = getADrawable(R.mipmap.ic_launcher);
            BitmapIcon = KpUtil.drawableToBitmap(appIcon);
        }
        return BitmapIcon;
    }

    @Subscribe
    public void onEvent(Integer abc) {
        if (abc == 8701) {
            if (context != null) {
                finish();
                startActivity(new Intent(this, KpNotificationCleanerActivity.class));
            }
        }
    }

    /**
     * Handles the listener's broadcast: on a "received" event it reloads the stored list and then
     * rebuilds the adapter on the main thread, since the list view may only be changed there.
     */
    class NotificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String temp = intent.getStringExtra("notification_event");
            if (temp != null) {
                if (temp.equalsIgnoreCase("received")) {
                    addToList();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Both fields must exist, which is true only after onCreate.
                            if (notificationDataListkp != null && listViewNotikp != null) setAdapterkp();
                        }
                    });
                }
            }
        }
    }

    /**
     * Has no items of its own; count and rows come straight from the activity's
     * notificationDataListkp, so each new adapter reflects the list as it is at that moment.
     */
    class NotificationAdapter extends ArrayAdapter<KpNotifcationWrapper> {

        public NotificationAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public int getCount() {
            return notificationDataListkp.size();
        }

        /**
         * Always returns null.
         */
        @Override
        public KpNotifcationWrapper getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View notificationView = inflater.inflate(R.layout.notificationdata_layout_kp, null, true);
            TextView tvatitle = notificationView.findViewById(R.id.tvappkp);
            TextView tvmsg = notificationView.findViewById(R.id.tvappmsgkp);
            TextView tvTime = notificationView.findViewById(R.id.tvtimekp);
            KpNotifcationWrapper wrapper = notificationDataListkp.get(pos);
            tvatitle.setText("" + wrapper.appnamekp);
            tvmsg.setText(wrapper.titlekp + " " + wrapper.textkp);
            tvTime.setText("" + dformatkp.format(new Date(wrapper.postTimekp)));
            tvatitle.setCompoundDrawablesRelativeWithIntrinsicBounds(getAppimg(wrapper.pkgkp), null, null, null);
            return notificationView;
        }

    }
}
