/*
 * Hosts the cleaner home screen. onCreate binds the toolbar and drawer views and restores the four
 * reminder switches from shared preferences. On a fresh start it also loads the bottom-tab and
 * scan fragments; in every case it may stamp a once-a-day update time, arms the notification alarm
 * on first launch and may post an ongoing shortcut notification. The drawer switches write their
 * state straight back to KpSharedPrefUtil keys, which is the only state they share with other
 * screens. A fresh start sets a flag that onCreateOptionsMenu consumes to play the toolbar
 * slide-in once. Back needs two presses within two seconds to close the whole task, and static
 * helpers build share choosers, URL-encode text and check connectivity.
 */
package com.tellara.arrangefiles.scan_kp.activity_kp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.cleanup_kp.KpBlankScreen;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity;
import com.tellara.arrangefiles.cleanup_kp.KpNotificationSettings;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.fragments_kp.KpBottomTabFragment;
import com.tellara.arrangefiles.cleanup_kp.shortcuts_kp.KpOneTapBoost;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowser;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpNotificationChannelUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpAlarmForNotification;
import com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cleaner hub (the cleaner home): drawer with the reminder toggles and the bottom tabs.
 */
public class KpCleanerActivity extends KpBaseActivity {
    private static final String TAGkp = "HomeActivity";
    /**
     * Static, so it can be reached without an instance; it holds the title view of whichever
     * instance ran onCreate last.
     */
    public static TextView titlekp;
    String appPackageNamekp = "";
    Context contextkp;
    LinearLayout nav_privatebrowserkp;
    LinearLayout nav_feeedbackkp;
    LinearLayout nav_one_tb_boostkp;
    LinearLayout nav_ratekp;
    LinearLayout nav_aboutuskp;
    LinearLayout nav_rateingkp;
    RelativeLayout expendable_layout_childkp, notification_expend_layoutkp;
    List<String> list_header_datakp;
    HashMap<String, List<String>> listchiidDataCdkp;
    private DrawerLayout drawerLayoutkp;
    private Toolbar toolbarkp;
    private NavigationView navigationView;
    private LinearLayout nav_settings;
    private ImageView img_facebook, img_whatspp, img_twitter, img_share;
    /**
     * Set only when onCreate runs without saved state, and cleared by onCreateOptionsMenu, so the
     * intro animation plays once per fresh start and not after recreation.
     */
    private boolean pendingIntroAnimationkp;
    /**
     * True for the 2000 ms after a first back press; a second press inside that window exits.
     */
    private boolean doubleBackToExitPressedOncekp = false;
    private static final String JUNKkp = "JUNK";
    KpTrackEvent trackEventkp;
    KpSharedPrefUtil sharedPrefUtilkp;
    /**
     * Filled from the TEMPERATURE intent extra and is null when the launching intent has no such
     * extra.
     */
    String tempkp = "";

    @Override
    protected void onResume() {
        super.onResume();

        // Clears this shared flag each time the activity comes back to the foreground.
        KpGlobalData.proceededToAdkp = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_home_kp);
        KpUtil.appendLogcleanupmaster(TAGkp, " homeactivity oncreate starts", "");
        toolbarkp = (Toolbar) findViewById(R.id.toolbar_homekp);
        img_facebook = findViewById(R.id.img_facebookkp);
        img_share = findViewById(R.id.img_sharekp);
        img_twitter = findViewById(R.id.img_twitterkp);
        img_whatspp = findViewById(R.id.img_whatsppkp);
        nav_privatebrowserkp = findViewById(R.id.nav_privatebrowserkp);
        nav_one_tb_boostkp = findViewById(R.id.nav_one_tb_boostkp);
        nav_feeedbackkp = findViewById(R.id.nav_feeedbackkp);
        nav_ratekp = findViewById(R.id.nav_ratekp);
        nav_aboutuskp = findViewById(R.id.nav_aboutuskp);
        nav_settings = findViewById(R.id.nav_settingskp);
        nav_rateingkp = findViewById(R.id.nav_rateingkp);
        notification_expend_layoutkp = findViewById(R.id.notification_expend_layoutkp);
        expendable_layout_childkp = findViewById(R.id.expendable_layout_childkp);
        contextkp = this;
        trackEventkp = new KpTrackEvent();
        sharedPrefUtilkp = new KpSharedPrefUtil(contextkp);

        titlekp = (TextView) toolbarkp.findViewById(R.id.tv_titlekp);
        img_facebook.setOnClickListener(this);
        img_share.setOnClickListener(this);
        img_twitter.setOnClickListener(this);
        img_whatspp.setOnClickListener(this);
        titlekp.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));
        setSupportActionBar(toolbarkp);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setElevation(0F);
        // Runs before the drawer is set up, so any saved preferences it applies are in place
        // before the switches read their state.
        KpUtil.setSavedPreferences(KpCleanerActivity.this);
        tempkp = getIntent().getStringExtra("TEMPERATURE");
        initNavigationDrawerkp();
        setListnserkp();
        prepareListDatakp();

        String update_msg_at = sharedPrefUtilkp.getString("UPDATE_AT");
        // Logs the stored stamp with the same difference that the once-a-day test below uses.
        Log.e("11111111", update_msg_at + "  " + KpUtil.checkTimeDifference(System.currentTimeMillis() + "", update_msg_at));

        Log.e("11111111", "Update dialog show");
        // Check at most once a day
        if (update_msg_at== null || KpUtil.checkTimeDifference(System.currentTimeMillis() + "", update_msg_at) > (86400000)) {
            // Runs on the main thread 2200 ms after onCreate, so the connectivity check happens
            // after the screen has settled. The stamp is written only when CHECKUPDATEkp is set
            // and a network is connected, so a failed attempt is retried on the next onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("11111111", "Update dialog show");
                    if (KpGlobalData.CHECKUPDATEkp) {
                        Log.e("11111111", "GlobalData.CHECKUPDATE == true");
                        if (isConnectingToInternet(contextkp) == true) {

                            sharedPrefUtilkp.saveStringkp("UPDATE_AT", System
                                    .currentTimeMillis() + "");
                        } else {
                            Log.e("11111111", "isConnectingToInternet(context) == false");
                        }
                    } else {
                        Log.e("11111111", "isConnectingToInternet(context) == false");

                    }
                }
            }, 2200);
        }
        // On recreation the fragment manager restores both fragments itself, so adding them again
        // here would stack duplicates.
        if (savedInstanceState == null) {
            pendingIntroAnimationkp = true;

            Bundle bundleForFrag = new Bundle();
            // The tab argument "1" selects which bottom tab KpBottomTabFragment starts on.
            bundleForFrag.putString("tab_frag", "1");
            KpBottomTabFragment homeFrag = new KpBottomTabFragment();
            homeFrag.setArguments(bundleForFrag);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.content_framekp, homeFrag);
            // Both containers are filled in one transaction, so they appear together when it
            // commits.
            fragmentTransaction.replace(R.id.scan_fragment_containerkp, new KpScanFragment());
            fragmentTransaction.commit();
        }

        //Initialize SharedPresUtil
        sharedPrefUtilkp = new KpSharedPrefUtil(this);
        //Check if app is launching for first time
        if (sharedPrefUtilkp.getBooleanToggle("APPFIRSTTIME")) {
            //mark first launch as done
            sharedPrefUtilkp.saveBooleanTogglekp("APPFIRSTTIME", false);
            // APPFIRSTTIME is cleared before the alarm is set, so the alarm is scheduled on the
            // first launch only.
            KpUtil.appendLogcleanupmaster(TAGkp, " Wakefulintentservice scheduled ", "");
            //Set the alarm for wakefulintentservice
            KpAlarmForNotification alarmReceiver = new KpAlarmForNotification();
            alarmReceiver.setAlarm(this);
        }
        showHeaderNotification();

        KpUtil.appendLogcleanupmaster(TAGkp, " oncreate ends", "");
    }

    /**
     * Posts the ongoing shortcut notification (id 156) on the fifth counted visit, and on every
     * later call once NOTI_HEADER has been saved as true.
     */
    public void showHeaderNotification() {
        KpUtil.appendLogcleanupmaster(TAGkp,"in showHeaderNotification ","");
        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(this);

        boolean shouldShow = prefUtil.getBoolean("NOTI_HEADER");
        // The visit counter is capped at 6 so it cannot grow without end. If the stored count
        // starts at 0, calls raise it to 1, 2, 3, 4 and then 5, and the fifth call shows the
        // notification. The sixth call moves it to 6 and it stays there.
        int visitCount=prefUtil.getInt("VISIT_COUNT");

        if(visitCount<=5) {
            visitCount++;
            prefUtil.saveIntkp("VISIT_COUNT",visitCount);
        }
        else
            prefUtil.saveIntkp("VISIT_COUNT",6);
        Log.d("SHOWNOTI",visitCount+"  "+shouldShow);
        // shouldShow is read before this call saves NOTI_HEADER, so the first showing depends only
        // on the count reaching 5.
        if(visitCount==5 || shouldShow){
            //setting pIntent for notification actions
            try {
                // The collapsed layout carries five shortcut buttons and a close button, each
                // bound below to its own PendingIntent.
                RemoteViews collapsedView = new RemoteViews(contextkp.getPackageName(),
                        R.layout.short_event_kp);
                Intent junk = new Intent(contextkp, KpJunkScanActivity.class);
                junk.putExtra("REDIRECTHOME",true);
                // NEW_TASK is needed because the notification starts the activity from outside any
                // task. CLEAR_TASK makes the junk scan the only activity in that task.
                junk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent1;
                // Android 12 and later require every PendingIntent to declare mutability. Older
                // versions get FLAG_UPDATE_CURRENT instead, so the stored extras are refreshed.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                    // Every PendingIntent here uses request code 0. They stay distinct because
                    // each Intent names a different target component.
                    pendingIntent1 = PendingIntent.getActivity(contextkp, 0, junk, PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    pendingIntent1 = PendingIntent.getActivity(contextkp, 0, junk, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Ongoing and not auto-cancelled, so the user cannot swipe it away. It can only be
                // replaced by the same id or removed through the close button's flow.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(contextkp, KpNotificationChannelUtil.getChannelId(contextkp))
                                .setOngoing(true)  //SETTING IT TRUE.. SO THE NOTIFICATION IS NON CANCELABLE
                                .setAutoCancel(false)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContent(collapsedView);
                Intent boost = new Intent(contextkp,KpBoostAnimationScreen.class);
                boost.putExtra("REDIRECTHOME",true);
                boost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent pendingIntent2;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                    pendingIntent2 = PendingIntent.getActivity(contextkp, 0, boost, PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    pendingIntent2 = PendingIntent.getActivity(contextkp, 0, boost, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                Intent blankScreen = new Intent(contextkp,KpBlankScreen.class);

                PendingIntent pendingIntent3;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S){
                    pendingIntent3 = PendingIntent.getActivity(contextkp, 0, blankScreen, PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    pendingIntent3 = PendingIntent.getActivity(contextkp, 0, blankScreen, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                Intent privateB = new Intent(this,KpPrivateBrowser.class);
                PendingIntent pendingIntent4;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                    pendingIntent4 = PendingIntent.getActivity(contextkp,0, privateB,PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    pendingIntent4 = PendingIntent.getActivity(contextkp,0, privateB,PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Opens the system Settings screen rather than a screen in this app.
                Intent btSettings = new Intent(Settings.ACTION_SETTINGS);
                PendingIntent pendingIntent5;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                    pendingIntent5 = PendingIntent.getActivity(contextkp,0,btSettings,PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    pendingIntent5 = PendingIntent.getActivity(contextkp,0,btSettings,PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // The close button opens KpNotificationSettings with REDIRECTHOME. Nothing here
                // cancels notification 156 directly.
                Intent closeIntent = new Intent(contextkp, KpNotificationSettings.class);
                closeIntent.putExtra("REDIRECTHOME",true);
                PendingIntent pCloseIntent;
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
                    pCloseIntent = PendingIntent.getActivity(contextkp,0,closeIntent,PendingIntent.FLAG_IMMUTABLE);
                }
                else{
                    pCloseIntent = PendingIntent.getActivity(contextkp,0,closeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Failures while binding the buttons are only logged. The notification is still
                // built and posted without the bindings that failed.
                try {
                    collapsedView.setOnClickPendingIntent(R.id.t_onekp, pendingIntent1);
                    collapsedView.setOnClickPendingIntent(R.id.t_twokp, pendingIntent2);
                    collapsedView.setOnClickPendingIntent(R.id.t_threekp, pendingIntent3);
                    collapsedView.setOnClickPendingIntent(R.id.t_fourkp, pendingIntent4);
                    collapsedView.setOnClickPendingIntent(R.id.t_fivekp, pendingIntent5);
                    collapsedView.setOnClickPendingIntent(R.id.close_btnkp, pCloseIntent);

                } catch (Exception e) {
                    KpUtil.appendLogcleanupmaster(TAGkp,"in showHeaderNotification exception11 !!!!!!!!!!!" + e.getMessage(),"");
                    e.printStackTrace();
                }

                NotificationManager mNotificationManager =
                        (NotificationManager)
    contextkp.getSystemService(Context.NOTIFICATION_SERVICE);
                // mId allows you to update the notification later on.
                Notification notification = mBuilder.build();
                // Posting again with id 156 replaces the existing notification instead of adding a
                // second one.
                mNotificationManager.notify(156, notification);
                // Saving true makes every later call show the notification regardless of the visit
                // count.
                prefUtil.saveBooleankp("NOTI_HEADER",true);
            }catch (Exception e){
                KpUtil.appendLogcleanupmaster(TAGkp,"in showHeaderNotification exception !!!!!!!!!!!" + e.getMessage(),"");
                e.printStackTrace();
            }
        }
    }

    /**
     * All drawer rows and both notification layouts route their clicks to onClick, which hands
     * them to KpBaseActivity.
     */
    private void setListnserkp() {

        nav_privatebrowserkp.setOnClickListener(this);
        nav_one_tb_boostkp.setOnClickListener(this);
        nav_feeedbackkp.setOnClickListener(this);
        nav_ratekp.setOnClickListener(this);
        nav_aboutuskp.setOnClickListener(this);
        nav_settings.setOnClickListener(this);
        nav_rateingkp.setOnClickListener(this);

        notification_expend_layoutkp.setOnClickListener(this);
        expendable_layout_childkp.setOnClickListener(this);
    }

    /**
     * Builds one header, "Notification", mapped to its four child labels. The map is keyed by the
     * header text taken back from the list.
     */
    private void prepareListDatakp() {
        list_header_datakp = new ArrayList<String>();
        listchiidDataCdkp = new HashMap<String, List<String>>();
        list_header_datakp.add("Notification");
        // Adding child data
        List<String> childDataADSettingsList = new ArrayList<String>();
        childDataADSettingsList.add("Junk File");
        childDataADSettingsList.add("RAM");
        childDataADSettingsList.add("Duplicates");
        childDataADSettingsList.add("Space");

        listchiidDataCdkp.put(list_header_datakp.get(0), childDataADSettingsList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The flag is cleared before the animation starts, so a later menu rebuild does not replay
        // it.
        if (pendingIntroAnimationkp) {
            pendingIntroAnimationkp = false;
            startIntroAnimation();
        }
        return true;
    }

    /**
     * The toolbar and title start 56 dp above their place and slide back to 0 over 300 ms each.
     * The title starts 100 ms after the toolbar (400 ms against 300 ms), giving a staggered entry.
     */
    private void startIntroAnimation() {
        toolbarkp.setTranslationY(-KpUtil.dpToPx(56));
        titlekp.setTranslationY(-KpUtil.dpToPx(56));
        toolbarkp.animate().translationY(0).setDuration(300).setStartDelay(300);
        titlekp.animate().translationY(0).setDuration(300).setStartDelay(400);
    }

    private void initNavigationDrawerkp() {
        drawerLayoutkp = (DrawerLayout) findViewById(R.id.drawer_layoutkp);

        SwitchCompat toggle_junk,toggle_dup, toggle_boost, toggle_space;

        toggle_junk = findViewById(R.id.noti_child_switch1kp);
        toggle_boost = findViewById(R.id.noti_child_switch2kp);
        toggle_dup = findViewById(R.id.noti_child_switch3kp);
        toggle_space = findViewById(R.id.noti_child_switch4kp);


        //Initialize SharedPreference Utility
        sharedPrefUtilkp = new KpSharedPrefUtil(this);

        //GET THE STATUS FROM SHARED PREFERENCES AND SET SWITCH STATUS
        toggle_junk.setChecked(sharedPrefUtilkp.getBooleanToggle("NOTI_JUNK"));
        toggle_space.setChecked(sharedPrefUtilkp.getBooleanToggle("NOTI_SPACE"));
        toggle_boost.setChecked(sharedPrefUtilkp.getBooleanToggle("NOTI_BOOST"));
        toggle_dup.setChecked(sharedPrefUtilkp.getBooleanToggle("NOTI_DUP"));

        //ON CHECKED CHANGE...UPDATE THE SHARED PREFERENCE
        toggle_junk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KpUtil.appendLogcleanupmaster(TAGkp," Junk toggle clicked ","");

                // Every change is saved at once, so the switch state survives restarts with no
                // separate save step.
                sharedPrefUtilkp.saveBooleanTogglekp("NOTI_JUNK", isChecked);
            }
        });
        toggle_boost.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KpUtil.appendLogcleanupmaster(TAGkp," Boost toggle clicked ","");

                sharedPrefUtilkp.saveBooleanTogglekp("NOTI_BOOST", isChecked);
            }
        });
        toggle_dup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KpUtil.appendLogcleanupmaster(TAGkp," Duplicate toggle clicked ","");

                sharedPrefUtilkp.saveBooleanTogglekp("NOTI_DUP", isChecked);
            }
        });
        toggle_space.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                KpUtil.appendLogcleanupmaster(TAGkp," Space toggle clicked ","");

                sharedPrefUtilkp.saveBooleanTogglekp("NOTI_SPACE", isChecked);
            }
        });

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayoutkp, toolbarkp, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                KpUtil.appendLogcleanupmaster(TAGkp, " onDrawerClosed ", "");
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // The default hamburger indicator is turned off and replaced by a custom drawable. Because
        // of this, the toggle no longer opens the drawer itself, and the click listener below does
        // that by hand.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mDrawerToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.nav_icon_kp, getTheme()));
        drawerLayoutkp.addDrawerListener(mDrawerToggle);

        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer from the start edge when it is closed and closes it when it is
                // open.
                if (drawerLayoutkp.isDrawerOpen(Gravity.START)) {
                    drawerLayoutkp.closeDrawer(Gravity.START);
                } else {
                    drawerLayoutkp.openDrawer(Gravity.START);
                }
            }
        });
        // Brings the toggle's icon into line with the drawer's current open or closed state after
        // setup.
        mDrawerToggle.syncState();
    }

    @Override
    public void onClick(View view) {
        // The id is read but not used; handling is left entirely to KpBaseActivity.onClick.
        view.getId();
        super.onClick(view);
    }

    /**
     * Wraps a plain-text ACTION_SEND in a chooser titled with title, so the user picks the target
     * app. subject and text go into the standard extras.
     */
    public static Intent shareIntent(Context context, String subject, String text, String title) {

        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");


        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);


        return Intent.createChooser(intent, title);
    }

    /**
     * Builds an ACTION_MAIN intent that targets KpOneTapBoost directly through setClass.
     */
    private Intent getShortCutIntent() {

        KpUtil.appendLogcleanupmaster(TAGkp, "in getShortCutIntent", "");
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_DEFAULT);

        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


        notifyIntent.setClass(this, KpOneTapBoost.class);

        return notifyIntent;
    }

    /**
     * Same construction as getShortCutIntent, but aimed at KpPrivateBrowser.
     */
    private Intent getShortCutIntentBrowser() {

        KpUtil.appendLogcleanupmaster(TAGkp, "in getShortCutIntentBrowser", "");
        Intent notifyIntent = new Intent(Intent.ACTION_MAIN);
        notifyIntent.addCategory(Intent.CATEGORY_DEFAULT);

        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);


        notifyIntent.setClass(this, KpPrivateBrowser.class);

        return notifyIntent;
    }

    /**
     * Encodes s for use in a URL query, for example turning a space into "+". The checked
     * UnsupportedEncodingException is rethrown as a RuntimeException, so callers need no try
     * block.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.wtf("", "UTF-8 should always be supported", e);
            throw new RuntimeException("URLEncoder.encode() failed for " + s);
        }
    }

    @Override
    public void onBackPressed() {
        KpUtil.appendLogcleanupmaster(TAGkp, "in onBackPressed", "");


        // Second press inside the window: finishAffinity closes this activity and every activity
        // below it in the task with the same affinity, not just this screen.
        if (doubleBackToExitPressedOncekp) {

            super.onBackPressed();

            ActivityCompat.finishAffinity(this);
            return;
        }

        // First press: arm the flag and tell the user. The delayed runnable below disarms it after
        // 2000 ms, so a later press starts over.
        this.doubleBackToExitPressedOncekp = true;
        Toast.makeText(this, "Tap back again to exit", Toast.LENGTH_SHORT).show();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOncekp = false;
                System.gc();
            }
        }, 2000);
    }

    //check if internet connection is available or not
    public static boolean isConnectingToInternet(Context context){
        // Returns true as soon as any network reports CONNECTED. It returns false when the service
        // is missing, when the array is null or when no entry is connected.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }

}
