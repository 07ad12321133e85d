package com.tellara.arrangefiles.cleanup_kp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.circleProgress_kp.KpArcProgress;
import com.tellara.arrangefiles.cleanup_kp.junkanim_kp.KpCircleAnimationUtil;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.JunkListWrapper;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.model.ProcessWrapper;
import com.tellara.arrangefiles.cleanup_kp.processlist_kp.KpAppNames;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpNotificationIntentService;
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.apache.commons.io.FilenameUtils;

/**
 * Hilt builds the generated Hilt_KpJunkScanActivity base, which injects myPreferenceManager and
 * sits on the chain that supplies requestAppPermissionskp and the onPermissionsGranted callback
 * used below.
 */
@SuppressLint("Registered")
@SuppressWarnings({"unchecked", "ConstantConditions"})
@AndroidEntryPoint
public class KpJunkScanActivity extends Hilt_KpJunkScanActivity {

    // Request code handed to requestAppPermissionskp; onPermissionsGranted receives it back but
    // does not branch on it.
    private static final int REQUEST_PERMISSIONSkp = 20;
    // Appended to the external storage root and a package name to reach that app's own data
    // folder, for example "/storage/emulated/0" + this + "com.example.app".
    private static final String CACHE_FOLDER = "/Android/data/";
    // Only the outer arc carries progress; the inner arc is only sized in setDefaultDimensionkp.
    private  KpArcProgress arcProgress_innerkp, arcProgress_outerkp;
    // Main-thread handler that runs the arc ticker posted by animateCardView; removeHandler sets
    // it to null, and later ticker posts then fail inside their own try blocks, which ends the
    // ticking.
    private  Handler handlerProgresskp;
    private  RelativeLayout rl_sys_cachekp;
    private  RelativeLayout r1_app_cachekp;
    private  RelativeLayout r1_unusedkp;
    private  RelativeLayout r1_apkkp;
    private  RelativeLayout r1_temp_fileskp;
    private  RelativeLayout r1_boostkp;

    private  TextView tv_sys_cachekp;
    private  TextView tv_app_cachekp;
    private  TextView tv_unusedkp;
    private  TextView tv_apkkp;
    private  TextView tv_temp_fileskp;
    private  TextView tv_boostkp;

    // Written by binder callbacks in cachePackState, or by a failed reflective call, and read by
    // the wait loop in getpackageSizekp on the worker thread, so it is volatile.
    volatile private boolean lastPackagefoundkp = false;
    // Counts package stats callbacks. It is atomic because the observers can report on different
    // binder threads, and the count must reach installedAppskp.size() exactly once.
    private final AtomicInteger statsReceivedkp = new AtomicInteger();

    private RelativeLayout hiddenPermissionLayoutkp;
    private  ImageView imgClosekp;

    // Filled by sortUserCacheAccordingToApps before getpackageSizekp runs; each cachePackState
    // holds an index into this list, so the list must not be reordered while callbacks are
    // pending.
    private  ArrayList<PackageInfoStruct> installedAppskp;
    private  int progresskp;
    // Sum of apkListkp sizes, computed at blink stage 4 and shown on the APK tile at stage 5 and
    // in calculateRAMtoBoost.
    private  long apkSize;
    // allSystemCacheSizekp is rebuilt from package cache sizes in getpackageSizekp; allApkSizekp
    // counts every APK byte seen in the walk, including archives that could not be parsed into an
    // entry.
    private  long allSystemCacheSizekp = 0;
    private  long allApkSizekp = 0;
    private  long allTempSizekp = 0;
    private  long allEmptySizekp = 0;
    private  long allcacheUserSizekp = 0;
    // Total of all usercache entries; sortUserCacheAccordingToApps adds each app's cache size, and
    // blink stage 2 recomputes it from appCacheListkp before showing it.
    private  long appCachekp = 0;
    // Grows only through boost entries in addJunk and is what stage 6 shows on the boost tile.
    private  long allBoostSizekp = 0;
    private String lastPackageName;

    private final String SYSTEMCACHEkp = "appcache";
    private final String APKkp = "apk";
    private final String EMPTYkp = "empty";
    private final String TEMPkp = "temp";
    private final String CACHEUSERkp = "usercache";
    private final String BOOSTFILESkp = "boost";

    private  TextView tv_junk_countkp;
    private  TextView tv_junk_processingkp;
    private  TextView tv_category_text;

    // Extensions treated as temp junk by searchJunk; fillLogList must fill it before the walk
    // starts.
    private  ArrayList<String> logListkp;
    // The per-category lists are created in viewBoundsIdskp, filled only by addJunk on the worker
    // thread, handed over by fillDataInHashMapkp and then set to null.
    private  ArrayList<JunkListWrapper> apkListkp;
    private  ArrayList<JunkListWrapper> appCacheListkp;
    private  ArrayList<JunkListWrapper> tempListkp;
    private ArrayList<JunkListWrapper> sysCacheListkp;
    private ArrayList<JunkListWrapper> emptyFolderListkp;
    // Every user cache file path across all apps, appended by getFilesFromCacheFolder and never
    // reset within one scan.
    private ArrayList<String> alluserCachedfileskp = new ArrayList<>();
    private ArrayList<JunkListWrapper> boostListkp;
    // Sum of the appcache entries, computed in animateCardView and shown on the app cache tile at
    // blink stage 3.
    private  long sysCacheSizekp;
    private  long cacheSizekp;
    // Scratch size and path list for the app being scanned; sortUserCacheAccordingToApps resets
    // both before each app because getFilesFromCacheFolder only appends to them.
    private  long appSpecificCacheSizekp;
    private  ArrayList<String> appSpecificCacheListkp;
    private Toolbar toolbarkp;
    private String statuskp;
    private  int filecountkp = 0;
    // Set when the user confirms stopping and also after a finished scan; every worker loop
    // returns early once it is true, and addJunk stops recording.
    private boolean isAbortedkp = false;
    // Kept so the back-press dialog can cancel it and onResume can see that it has finished.
    private  AsyncTask<String, String, String> scanJunkTaskkp;
    Context contextkp;
    // True once the stop-wait dialog is up; together with isAbortedkp it makes further back
    // presses do nothing.
    private  boolean isWaitScreenShownkp = false;
    private  ProgressDialog dialogStopWaitkp;

    // Set in onPause and cleared in onResume; afterExecution opens the delete screen only when
    // this is false, otherwise onResume does it later.
    private  boolean isInBackgroundkp = false;
    // True above Marshmallow or when a recent boost or cool is stored. It hides the RAM tile,
    // makes each stage worth 20 arc points rather than 16, and selects the shorter header array.
    private  boolean removeBoostkp = false;
    // False while searchJunk runs, so the first temp stage only blinks. The second temp call after
    // the walk then animates the count and adds the stage's arc step.
    private  boolean isAnim = true;
    // Read from the launch intent in redirectToHome; after an abort either flag sends the user to
    // KpCleanerActivity.
    private  boolean redirectToHomekp;
    private  boolean redirectToNotikp;
    private  boolean fromnotikp;
    // Suffix for the running "N files processed" text, loaded from a string resource at the start
    // of doInBackground.
    String updatedPathkp = "";
    // One counter shared by cache folder finds, walked entries and stats callbacks, so the shown
    // number keeps rising across stages.
    long junkFileProcessedkp = 0;
    KpAdsGlobalClassEveryTime admobObjE = new KpAdsGlobalClassEveryTime();
    // searchJunk groups temp files per directory: the size, paths and parent folder collect here
    // and are flushed as one temp entry when the next directory is entered.
    long tempSizekp = 0;
    ArrayList<String> tempPathskp = new ArrayList<>();
    String tempParentkp = "";
    // Drives the early creeping arc in scanJunkData, three points per tick.
    private int tempProgresskp = 0;

    // Injected by Hilt through the generated base class.
    @Inject
    KpMyPreferenceManager myPreferenceManager;


    private static final String TAG = "JunkScanActivity";

    // Registers the window features and flags, binds views, asks for storage permission, starts
    // the scan if it is already allowed, and clears the scan notifications.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must come before content is set, so this runs ahead of super.onCreate and
        // setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            this.getWindow().setAllowReturnTransitionOverlap(true);
        }
        // Turns the screen on and keeps it on, so a scan opened from a notification is visible and
        // is not cut short by the display sleeping.
        this.getWindow().addFlags
                (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_junk_scan_kp);

        // Writes to the app's own cleanup log through KpUtil, as the other appendLogcleanupmaster
        // calls do.
        KpUtil.appendLogcleanupmaster(TAG, " oncreate ", "");

        // Shared static flag in KpUtil, cleared while this screen is in front.
        KpUtil.isHomekp = false;
        isWaitScreenShownkp = false;

        // True when launched from a junk notification; onCancelled reads it together with the
        // redirect flags.
        fromnotikp = getIntent().getBooleanExtra("FROMNOTI", false);
        redirectToHome();

        try {
            KpDocumentsApplication.getInstance().trackEventgogl("JunkScanActivity Start ", "JunkScanActivity Start", "JunkScanActivity Start");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The boost stage is dropped on newer platforms and when a boost or cool happened within
        // its pause window.
        if (ifOSAboveMarshmallow() || isAlreadyBoosted()) {
            removeBoostkp = true;
        }

        // Opened from a notification in a fresh process, no cleaner screen has measured the
        // display yet.
        if (KpBaseActivity.displaymetricskp == null) {
            // Filled once and shared through KpBaseActivity, since setDefaultDimensionkp and the
            // padding below both read it.
            KpBaseActivity.displaymetricskp = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(KpBaseActivity.displaymetricskp);
        }
        // With the RAM tile gone the remaining tiles get side padding of 10% of the width each,
        // for example 72 px per side on a 720 px screen.
        if (removeBoostkp) {
            findViewById(R.id.ram_layoutkp).setVisibility(View.GONE);
            // Adds side padding of 10% of the screen width, for example 108 px on a 1080 px wide
            // screen.
            findViewById(R.id.parent_hideonboostkp).setPadding((KpBaseActivity.displaymetricskp.widthPixels * 10) / 100, 0,
                    (KpBaseActivity.displaymetricskp.widthPixels * 10) / 100, 0);
        }


        // Only WRITE_EXTERNAL_STORAGE is checked later by permissionForStorageGiven, but both are
        // requested together.
        String[] permissionsRequiredkp = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };
        super.requestAppPermissionskp(permissionsRequiredkp, R.string.runtime_permissions_txt, REQUEST_PERMISSIONSkp);


        toolbarkp = findViewById(R.id.toolbarkp);
        setSupportActionBar(toolbarkp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");


        // viewBoundsIdskp must run first because setDefaultDimensionkp sizes the arcs and tiles it
        // binds, and scanJunkData fills the lists it creates.
        viewBoundsIdskp();
        setDefaultDimensionkp();
        // Without permission the scan waits for onPermissionsGranted or for onResume after a grant
        // made elsewhere.
        if (permissionForStorageGiven()) {
            scanJunkData();
        }

        // The close button on the permission layout just leaves the screen.
        imgClosekp.setOnClickListener(v -> finish());

        // Cancels both scan notifications, so reopening from one does not leave it in the shade.
        clearNotification();

        trackIfFromNotification();
    }


    // Caches the two redirect extras; after a confirmed back press either one opens
    // KpCleanerActivity.
    private void redirectToHome() {
        redirectToHomekp = getIntent().getBooleanExtra("REDIRECTHOME", false);
        redirectToNotikp = getIntent().getBooleanExtra("REDIRECTNOTI", false);
    }


    // Sends the notification-click event to both trackers only when FROMNOTI is set.
    private void trackIfFromNotification() {
        boolean isnotification = getIntent().getBooleanExtra("FROMNOTI", false);
        if (isnotification) {
            KpTrackEvent.trackEvent(this, "NOTIFICATION_JUNK_CLICK", "NOTIFICATION_JUNK_CLICK");
            KpDocumentsApplication.getInstance().trackEventgogl("NOTIFICATION_JUNK_CLICK ", "NOTIFICATION_JUNK_CLICK",
                    "NOTIFICATION_JUNK_CLICK");
        }
    }

    // Cancels both junk and space notification IDs; any failure is logged and ignored so onCreate
    // continues.
    private void clearNotification() {
        KpUtil.appendLogcleanupmaster(TAG, " method:clearNotification ", "");
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(KpNotificationIntentService.JUNK_IDkp);
            mNotificationManager.cancel(KpNotificationIntentService.SPACE_IDkp);
        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAG, " method:clearNotification exception !!!!!!!!!", "");
            e.printStackTrace();
        }
    }

    // Re-measures the display if needed, clears the background flag, and either redirects a
    // finished scan or starts the scan after a late grant.
    @Override
    protected void onResume() {
        super.onResume();
        KpUtil.appendLogcleanupmaster(TAG, " onResume", "");

        // The shared metrics can be null again if the process was recreated while this screen was
        // paused.
        if (KpBaseActivity.displaymetricskp == null) {
            KpBaseActivity.displaymetricskp = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(KpBaseActivity.displaymetricskp);
        }

        isInBackgroundkp = false;

        // preProgress reaches 100 only once the boost stage, or the last stage without boost, has
        // finished. Resuming after that, once the scan task has finished, goes straight to the
        // delete screen.
        if (preProgress >= 100 && scanJunkTaskkp != null && scanJunkTaskkp.getStatus() == AsyncTask.Status.FINISHED) {
            // Carries the same REDIRECTNOTI extra that afterExecution uses, so both paths into
            // KpJunkDeleteScreen look the same.
            Intent intent = new Intent(this, KpJunkDeleteScreen.class);
            intent.putExtra("REDIRECTNOTI", true);
            startActivity(intent);
            finish();
        }

        // Only restarts the scan when the permission layout is still showing; hiding it first
        // keeps a later resume from starting a second scan.
        if (permissionForStorageGiven()) {
            if (hiddenPermissionLayoutkp != null && hiddenPermissionLayoutkp.getVisibility() == View.VISIBLE) {
                hiddenPermissionLayoutkp.setVisibility(View.GONE);
                scanJunkData();
            }
        }
    }


    // Marks the screen as hidden so afterExecution leaves the redirect to onResume.
    @Override
    protected void onPause() {
        super.onPause();
        isInBackgroundkp = true;
    }


    // Picks tile sizes from height bands and arc sizes from a chain of known screen sizes, all in
    // pixels. For example, a height of 1280 gives 160 px tiles and 2400 gives 270 px.
    private  void setDefaultDimensionkp() {
        KpUtil.appendLogcleanupmaster(TAG, " setDefaultDimension", "");

        try {
            int defaultHeight;
            if (KpBaseActivity.displaymetricskp.heightPixels > 780
                    && KpBaseActivity.displaymetricskp.heightPixels < 1000) {
                defaultHeight = 100;
            } else if (KpBaseActivity.displaymetricskp.heightPixels > 1000
                    && KpBaseActivity.displaymetricskp.heightPixels <= 1442)
            {
                defaultHeight = 160;
            } else if (KpBaseActivity.displaymetricskp.heightPixels > 1443
                    && KpBaseActivity.displaymetricskp.heightPixels <= 1920)
            {
                defaultHeight = 190;
            } else {
                defaultHeight = 270;
            }


            // The first matching branch wins. For 720x1280 the outer arc is 1280*31/100 = 396 high
            // and 720*54/100 = 388 wide, and the inner arc is 384-27 = 357 high and 345+6 = 351
            // wide, integer division truncating each step.
            if (KpBaseActivity.displaymetricskp.heightPixels == 1280 && KpBaseActivity.displaymetricskp.widthPixels == 720) {
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 31) / 100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 54) / 100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels * 30) / 100) - 27;
                arcProgress_innerkp.getLayoutParams().width = ((KpBaseActivity.displaymetricskp.widthPixels * 48) / 100) + 6;
            }
            else if(KpBaseActivity.displaymetricskp.widthPixels == 1200 && KpBaseActivity.displaymetricskp.heightPixels >= 1800){
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 34)/100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 52)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels *30) / 100)+10;
                arcProgress_innerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 47)/100;
            }
            else if(KpBaseActivity.displaymetricskp.widthPixels >= 1536 && KpBaseActivity.displaymetricskp.widthPixels <= 1600 ){
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 35)/100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 47)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels *31) / 100)+10;
                arcProgress_innerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 42)/100;
            }
            else if(KpBaseActivity.displaymetricskp.heightPixels == 1280 ) {
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 32)/100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 50)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels *30) / 100)-8;
                arcProgress_innerkp.getLayoutParams().width = ((KpBaseActivity.displaymetricskp.widthPixels * 46)/100)-4;
            }
            else if(KpBaseActivity.displaymetricskp.widthPixels == 1800 && KpBaseActivity.displaymetricskp.heightPixels >= 2400){
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 37)/100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 52)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels *33) / 100)+10;
                arcProgress_innerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 47)/100;
            }
            else if(KpBaseActivity.displaymetricskp.heightPixels == 1920 ){
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 30)/100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 52)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels *27) / 100)+10;
                arcProgress_innerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 47)/100;
            }
            else if(KpBaseActivity.displaymetricskp.heightPixels > 1750 && KpBaseActivity.displaymetricskp.heightPixels < 1900){
                arcProgress_outerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels * 30)/100) + 5;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 50)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels * 29) / 100)-33;
                arcProgress_innerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 45)/100;
            }
            else if(KpBaseActivity.displaymetricskp.heightPixels == 2417){
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 32)/100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 52)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels * 30) / 100)-20;
                arcProgress_innerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 47)/100;
            }
            else if(KpBaseActivity.displaymetricskp.heightPixels >= 782 && KpBaseActivity.displaymetricskp.heightPixels < 1000){
                arcProgress_outerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels * 31)/100) + 10;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 52)/100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels * 30) / 100)-6;
                arcProgress_innerkp.getLayoutParams().width = ((KpBaseActivity.displaymetricskp.widthPixels * 47)/100) + 2;
            }else {
                // The fallback for any size no branch names, for example 1080x2340: the outer arc
                // is 702 by 540, and the inner is 678-20 = 658 by 486.
                arcProgress_outerkp.getLayoutParams().height = (KpBaseActivity.displaymetricskp.heightPixels * 30) / 100;
                arcProgress_outerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 50) / 100;

                arcProgress_innerkp.getLayoutParams().height = ((KpBaseActivity.displaymetricskp.heightPixels * 29) / 100) - 20;
                arcProgress_innerkp.getLayoutParams().width = (KpBaseActivity.displaymetricskp.widthPixels * 45) / 100;
            }

            // All six tiles are made square, with defaultHeight used for both height and width.
            findViewById(R.id.rl_system_cachekp).getLayoutParams().height = defaultHeight;
            findViewById(R.id.rl_app_cachekp).getLayoutParams().height = defaultHeight;
            findViewById(R.id.rl_temp_fileskp).getLayoutParams().height = defaultHeight;
            findViewById(R.id.rl_apk_filekp).getLayoutParams().height = defaultHeight;
            findViewById(R.id.rl_empty_folderkp).getLayoutParams().height = defaultHeight;
            findViewById(R.id.rl_memory_boostkp).getLayoutParams().height = defaultHeight;

            findViewById(R.id.rl_system_cachekp).getLayoutParams().width = defaultHeight;
            findViewById(R.id.rl_app_cachekp).getLayoutParams().width = defaultHeight;
            findViewById(R.id.rl_temp_fileskp).getLayoutParams().width = defaultHeight;
            findViewById(R.id.rl_apk_filekp).getLayoutParams().width = defaultHeight;
            findViewById(R.id.rl_empty_folderkp).getLayoutParams().width = defaultHeight;
            findViewById(R.id.rl_memory_boostkp).getLayoutParams().width = defaultHeight;
        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAG, " method:setDefaultDimension exception !!!!!!!!!! " + e.getMessage(), "");
            e.printStackTrace();
        }
    }

    // Binds views, creates the empty category lists, the progress handler and the stop dialog, and
    // dims every tile. It is called again from onPermissionsGranted, which replaces all of these.
    private  void viewBoundsIdskp() {
        arcProgress_innerkp = findViewById(R.id.arc_space_junkkp);
        arcProgress_outerkp = findViewById(R.id.arc_space_junkouterkp);
        arcProgress_outerkp.setFinishedStrokeColor(ContextCompat.getColor(this, R.color.colorAppColor2));
        arcProgress_outerkp.setTextColor(ContextCompat.getColor(this, R.color.white));

        tv_sys_cachekp = findViewById(R.id.txt_sys_cachekp);
        tv_app_cachekp = findViewById(R.id.txt_app_cachekp);
        tv_unusedkp = findViewById(R.id.txt_empty_folderkp);
        tv_apkkp = findViewById(R.id.txt_apk_filekp);
        tv_temp_fileskp = findViewById(R.id.txt_temp_filekp);
        tv_boostkp = findViewById(R.id.txt_memory_boostkp);

        tv_junk_countkp = findViewById(R.id.junk_count_textkp);
        tv_junk_processingkp = findViewById(R.id.junk_processing_textkp);
        tv_category_text = findViewById(R.id.junk_category_textkp);

        hiddenPermissionLayoutkp = findViewById(R.id.hiddenpermissionlayoutkp);
        imgClosekp = findViewById(R.id.permission_close_btnkp);

        rl_sys_cachekp = findViewById(R.id.rl_system_cachekp);
        r1_app_cachekp = findViewById(R.id.rl_app_cachekp);
        r1_unusedkp = findViewById(R.id.rl_empty_folderkp);
        r1_apkkp = findViewById(R.id.rl_apk_filekp);
        r1_temp_fileskp = findViewById(R.id.rl_temp_fileskp);
        r1_boostkp = findViewById(R.id.rl_memory_boostkp);

        apkListkp = new ArrayList<>();
        appCacheListkp = new ArrayList<>();
        boostListkp = new ArrayList<>();
        emptyFolderListkp = new ArrayList<>();
        sysCacheListkp = new ArrayList<>();
        tempListkp = new ArrayList<>();

        // The no-argument Handler binds to the current thread's Looper, the main thread here, so
        // the arc ticker runs on the UI thread.
        handlerProgresskp = new Handler();

        contextkp = KpJunkScanActivity.this;
        // Created up front so onCancelled and onPostExecute can dismiss or query it without a null
        // check.
        dialogStopWaitkp = new ProgressDialog(contextkp);

        // Tiles start at 30% opacity; blinkImageViewkp raises each one to full as its stage
        // begins.
        rl_sys_cachekp.setAlpha(0.3f);
        r1_app_cachekp.setAlpha(0.3f);
        r1_unusedkp.setAlpha(0.3f);
        r1_apkkp.setAlpha(0.3f);
        r1_temp_fileskp.setAlpha(0.3f);
        r1_boostkp.setAlpha(0.3f);

    }

    // Any menu item, including the home arrow, goes to the stop-scan dialog.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        onBackPressed();
        // Always reports the item as handled.
        return true;
    }

    // Does not call super; it shows a confirm dialog, and only the dialog's continue button leaves
    // the screen.
    @Override
    public void onBackPressed() {

        // After a stop is already pending behind the wait dialog, extra presses are ignored so
        // dialogs do not stack.
        if (isAbortedkp && isWaitScreenShownkp) {
            KpUtil.appendLogcleanupmaster(TAG, "junk returning as onBackPressed wait stop already open", KpGlobalData.FILE_NAMEkp);
            return;
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        dialog.setContentView(R.layout.dialog_junk_cancel_kp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.8f;
        dialog.getWindow().setAttributes(lp);
        ImageView dialog_img = dialog.findViewById(R.id.dialog_imgkp);
        dialog_img.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dg_junk_cleaner_kp));

        TextView dialog_title = dialog.findViewById(R.id.dialog_titlekpkp);
        TextView dialog_msg = dialog.findViewById(R.id.dialog_msgkp);

        dialog_title.setText(getResources().getString(R.string.junk_scanning_title));

        // The message changes when no scan could have started because storage access is missing.
        if (permissionForStorageGiven()) {
            dialog_msg.setText(getResources().getString(R.string.junk_scanning_txt));
        } else {
            dialog_msg.setText(getResources().getString(R.string.simple_back_press));
        }

        Button btnCancel = dialog.findViewById(R.id.btn_cancelkp);
        btnCancel.setOnClickListener(v -> dialog.dismiss());

        Button btnContinue = dialog.findViewById(R.id.btn_countinuekp);
        // Continue: the abort flag is set before cancelling so every worker loop sees it at its
        // next check; cancel(true) also interrupts the worker, ending any sleep early.
        btnContinue.setOnClickListener(v -> {
            dialog.dismiss();

            isAbortedkp = true;
            removeHandler();
            try {
                if (scanJunkTaskkp != null && scanJunkTaskkp.getStatus() == AsyncTask.Status.RUNNING) {
                    isAbortedkp = true;
                    scanJunkTaskkp.cancel(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // A still-running task must first unwind out of doInBackground. The wait dialog covers
            // that time and onCancelled closes it and finishes.
            if (scanJunkTaskkp != null && scanJunkTaskkp.getStatus() == AsyncTask.Status.RUNNING) {
                showStopWaitdialog();
            } else {
                // When nothing is running the screen closes at once, and a screen opened through a
                // redirect returns to KpCleanerActivity.
                KpJunkScanActivity.this.finish();

                if (redirectToHomekp || redirectToNotikp) {
                    Intent intent = new Intent(KpJunkScanActivity.this.contextkp, KpCleanerActivity.class);
                    KpJunkScanActivity.this.startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    // Starts one scan: resets the header text, blinks the first tile, starts a slow arc creep,
    // then builds and runs the worker task whose stages fill all category lists.
    private  void scanJunkData() {

        KpUtil.appendLogcleanupmaster(TAG, " method:scanJunkData", "");
        // The junk count stays hidden until blink stage 2 first has a size to show.
        tv_junk_processingkp.setText("Processing...");
        tv_junk_countkp.setVisibility(View.INVISIBLE);

        blinkImageViewkp("1");

        // Creeping arc for the opening stage: every 2000 ms it adds 3 and shows it while the arc
        // is below 15. From zero it shows 3, 6, 9, 12, 15 over ten seconds and then stops, or
        // earlier if another stage moves the arc past 15.
        final Handler handler = new Handler();
        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tempProgresskp = tempProgresskp + 3;
                    if (arcProgress_outerkp.getProgress() < 15) {

                        arcProgress_outerkp.setProgress(tempProgresskp);
                        handler.postDelayed(this, 2000);
                    }
                }
            }, 2000);
        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAG, " method:scanJunkData handler exception !!!!!!!!!! " + e.getMessage(), "");
            e.printStackTrace();
        }

        // The worker runs its stages strictly in sequence; each stage's UI goes through
        // animateCardView or publishProgress because doInBackground is off the main thread.
        scanJunkTaskkp = new AsyncTask<String, String, String>() {

            // Runs on the main thread before the worker. It empties the global cache folder list
            // and zeroes the selected-size total that addJunk adds to.
            @Override
            protected void onPreExecute() {
                KpUtil.appendLogcleanupmaster(TAG, " onPreExecute ", "");
                try {
                    KpGlobalData.allcacheFoldersPathkp.clear();
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                KpGlobalData.totalselectedJunkSizekp = 0;
            }

            // Runs on the main thread after a cancelled doInBackground returns, instead of
            // onPostExecute; for a user stop it closes the wait dialog and the screen.
            @Override
            protected void onCancelled() {
                super.onCancelled();
                KpUtil.appendLogcleanupmaster(TAG, "junk CalculateToalSizeTask---AsyncTask---onCancelled", KpGlobalData.FILE_NAMEkp);

                if (isAbortedkp) {
                    dialogStopWaitkp.dismiss();
                    finish();
                    if (fromnotikp || redirectToHomekp || redirectToNotikp) {
                    }
                }

            }

            // Stage order matters. The extension list must exist before the walk, and
            // sortUserCacheAccordingToApps fills installedAppskp, which getpackageSizekp needs.
            // The sleeps give each tile animation time to play. The task returns null.
            @Override
            protected String doInBackground(String... strings) {

                KpUtil.appendLogcleanupmaster(TAG, " doInBackground ", "");

                // Read here so the progress text shown by the usercache stage is ready.
                updatedPathkp = getString(R.string.file_processed);
                if (!isAbortedkp) {
                    //log junk like --log,tmp,dat etc.
                    fillLogList();

                    // Fills installedAppskp and the usercache entries; the following
                    // animateCardView call then shows their total on the first tile.
                    sortUserCacheAccordingToApps();


                    animateCardView("usercache");
                    sleep(1000);

                    statuskp = "Calculating cache..";

                    // Blocks until every package has reported its cache size or a reflective call
                    // failed.
                    getpackageSizekp();

                    animateCardView("appcache");
                    sleep(1000);

                    statuskp = "Searching junk files..";
                    // The temp tile starts blinking without a count while the walk runs, and the
                    // second "temp" call after the walk shows the real total.
                    isAnim = false;
                    animateCardView("temp");
                    searchJunk(Environment.getExternalStorageDirectory().getPath() + "");
                    // The temp files of the last directory walked have no later call to record them.
                    if (tempPathskp.size() > 0) {
                        // Uses the same grouping as the flush at the top of searchJunk, with a
                        // copied path list.
                        allTempSizekp = allTempSizekp + tempSizekp;
                        addJunk(tempParentkp, "temp", tempPathskp.get(0), tempSizekp, null, tempPathskp.get(0), new ArrayList<>(tempPathskp));
                    }
                    isAnim = true;
                    animateCardView("temp");

                    // APK and empty-folder stages only present what the walk already collected.
                    sleep(1100);
                    animateCardView("apk");
                    sleep(1100);
                    animateCardView("empty");

                    sleep(1600);
                    // With boost kept, memory is measured and the boost stage sets progresskp to
                    // 100. With five counted stages worth 16 each, the arc goes 80 then 100;
                    // without boost, five stages of 20 reach 100 at the empty stage.
                    if (removeBoostkp == false) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {

                            animateCardView("boost");
                            sleep(2500);
                        } else {
                            calculateRAMtoBoost();

                            animateCardView("boost");
                            sleep(3500);
                        }

                        statuskp = "Space to be optimized.";
                    } else {
                        sleep(500);
                    }
                }

                KpUtil.appendLogcleanupmaster(TAG, " doInBackground ends", "");

                return null;
            }

            // Index 0 is a byte count shown as a size, and index 2 is the status text; the calls
            // here pass "" at index 0, so only the text changes. Index 1 is not read.
            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                if (!TextUtils.isEmpty(values[0])) {
                    tv_junk_countkp.setText("" + KpUtil.convertBytes(Long.parseLong(values[0])));
                }
                if (!TextUtils.isEmpty(values[2])) {
                    try {
                        tv_junk_processingkp.setText("" + values[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Runs on the main thread only when the task was not cancelled.
            @Override
            protected void onPostExecute(String s) {
                KpUtil.appendLogcleanupmaster(TAG, " method:onPostExecute ", "");

                if (dialogStopWaitkp.isShowing()) {
                    dialogStopWaitkp.dismiss();
                }
                afterExecution();
            }

            // Stops the arc ticker, publishes the lists and shows the total. isAbortedkp then
            // marks the scan as ended, and the delete screen opens at once unless the screen is in
            // the background, in which case onResume opens it.
            private void afterExecution() {
                removeHandler();

                if (!isAbortedkp) {
                    try {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fillDataInHashMapkp();

                    r1_boostkp.setAlpha(1.0f);

                    // totalselectedJunkSizekp holds every non-apk entry's size added by addJunk
                    // during this scan.
                    tv_junk_processingkp.setText("Total Junk is " + KpUtil.convertBytes(KpGlobalData.totalselectedJunkSizekp) + ".");
                    isAbortedkp = true;
                    if (!isInBackgroundkp) {
                        KpUtil.appendLogcleanupmaster(TAG, " JunkDeleteScreen called ", "");
                        Intent intent = new Intent(KpJunkScanActivity.this, KpJunkDeleteScreen.class);
                        intent.putExtra("REDIRECTNOTI", true);
                        startActivity(intent);
                        finish();
                    }
                }


            }

            // Matches folders whose path ends in "/cache" or "/.cache". ".../files/cache" matches
            // and ".../mycache" does not. Recursion continues below directories that do not
            // match; a matched folder's files, nested ones included, are collected once.
            private void usercacheFolders(String files) {

                // Reached once per installed app with that app's Android/data folder; an app with
                // no such folder adds nothing.
                File root = new File(files);
                Log.e("PPP", "" + files);
                if (root.exists()) {
                    File[] list;
                    list = root.listFiles();
                    if (list != null && list.length > 0) {
                        for (File f : list) {
                            if (f.isDirectory()) {
                                if (f.getPath().endsWith("/.cache") || f.getPath().endsWith("/cache")) {

                                    junkFileProcessedkp++;
                                    // Runs on the worker, so the count reaches the screen through
                                    // onProgressUpdate.
                                    publishProgress("", "", junkFileProcessedkp + " " + updatedPathkp);
                                    getFilesFromCacheFolder(f.getPath());

                                    // Records each matched cache folder in the shared global list
                                    // that onPreExecute cleared.
                                    KpGlobalData.allcacheFoldersPathkp.add(f.getPath());
                                } else {
                                    usercacheFolders(f.getPath());
                                }
                            }

                        }
                    }
                }
            }

            // Measures proportional memory of running processes that are not privileged system
            // apps and adds each one as a boost entry. Its first step shows the APK total and
            // starts the empty-folder blink.
            private  void calculateRAMtoBoost() {
                KpUtil.appendLogcleanupmaster(TAG, " method:calculateRAMtoBoost ", "");
                if (isAbortedkp) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_apkkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        tv_apkkp.setText("" + KpUtil.convertBytes(apkSize));
                        tv_apkkp.clearAnimation();
                        Animation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(300); //You can manage the time of the blink with this parameter
                        anim.setStartOffset(10);
                        anim.setRepeatMode(Animation.REVERSE);
                        anim.setRepeatCount(Animation.INFINITE);
                        tv_unusedkp.startAnimation(anim);
                    }
                });

                // getProcessMemoryInfo reports PSS in kilobytes; the code below multiplies by
                // 1024, so 51200 kB becomes 52,428,800 bytes.
                final ActivityManager actvityManager = (ActivityManager) contextkp.getSystemService(ACTIVITY_SERVICE);

                PackageManager packageManager = getPackageManager();
                try {
                    // When the platform returns more than one process the ActivityManager list is
                    // used; otherwise the AndroidProcesses library supplies the list.
                    List<ActivityManager.RunningAppProcessInfo> pids = actvityManager.getRunningAppProcesses();

                    AppDetails appDetails = new AppDetails(contextkp);

                    ArrayList<PackageInfoStruct> privilegedapps = appDetails.getInstalledSystemApps();
                    // A list of one usually holds only this app, so the fallback branch is taken.
                    if (pids.size() > 1) {
                        for (ActivityManager.RunningAppProcessInfo item : pids) {

                            if (isAbortedkp) {
                                return;
                            }
                            // One pid per call, so the inner loop sees a single MemoryInfo.
                            Debug.MemoryInfo[] memoryInfoArray1 = actvityManager.getProcessMemoryInfo(new int[]{item.pid});
                            for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray1) {

                                ProcessWrapper serv = new ProcessWrapper();
                                if (isAbortedkp) {
                                    return;
                                }
                                try {
                                    // The process name is looked up as a package name; names that
                                    // are not packages, such as "com.example:remote", throw and
                                    // are skipped by continue.
                                    serv.appname = packageManager.getApplicationLabel(packageManager.getApplicationInfo(item.processName, PackageManager.GET_META_DATA)) + "";
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    serv.appname = item.processName;
                                    continue;
                                }

                                // The two excluded labels are matched case-insensitively and never
                                // become boost entries.
                                if (!serv.appname.equalsIgnoreCase("Google play services")
                                        && !serv.appname.equalsIgnoreCase("Google play store")) {

                                    serv.name = item.processName;
                                    boolean isPrivilegedAppFound = false;
                                    // A label match with an installed system app makes the process
                                    // exempt only when KpUtil.notInIgnoreList also returns true
                                    // for that label.
                                    for (int k = 0; k < privilegedapps.size(); k++) {

                                        if (isAbortedkp) {
                                            return;
                                        }
                                        Log.d("COMPARE ", privilegedapps.get(k).appnamekp + "  == " + serv.appname);
                                        if (privilegedapps.get(k).appnamekp.equalsIgnoreCase(serv.appname + "")
                                                && KpUtil.notInIgnoreList(serv.appname + "")) {
                                            isPrivilegedAppFound = true;
                                            break;
                                        }
                                    }

                                    // In this branch only background, visible and service
                                    // importance levels count, this app's own process is excluded,
                                    // and a zero PSS is not recorded.
                                    if (!isPrivilegedAppFound && !serv.name.equalsIgnoreCase(getPackageName())
                                            && (item.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                                            || item.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                            || item.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)) {
                                        int bytes = 1024;
                                        serv.size = pidMemoryInfo.getTotalPss() * bytes;
                                        if (serv.size != 0) {
                                            serv.pid = item.pid;
                                            // The process name is passed as packg, so addJunk's
                                            // own-package check filters this app here as well.
                                            addJunk(serv.name, "boost", serv.appname, serv.size, serv.name, null, null);
                                        }
                                    }
                                }


                            }
                        }
                    } else {

                        // The library's list is sorted by display label, case-insensitively,
                        // before measuring.
                        List<AndroidAppProcess> processes = null;
                        processes = AndroidProcesses.getRunningAppProcesses();
                        if (isAbortedkp) {
                            return;
                        }
                        Collections.sort(processes, new Comparator<AndroidAppProcess>() {
                            @Override
                            public int compare(AndroidAppProcess lhs, AndroidAppProcess rhs) {
                                return getName(contextkp, lhs).compareToIgnoreCase(getName(contextkp, rhs));

                            }
                        });

                        for (int t = 0; t < processes.size(); t++) {
                            if (isAbortedkp) {
                                return;
                            }
                            Debug.MemoryInfo[] memoryInfoArray = actvityManager.getProcessMemoryInfo(new int[]{processes.get(t).pid});
                            for (Debug.MemoryInfo pidMemoryInfo : memoryInfoArray) {

                                if (isAbortedkp) {
                                    return;
                                }

                                ProcessWrapper serv = new ProcessWrapper();

                                try {
                                    // As above, processes whose name is not a package name are
                                    // skipped.
                                    serv.appname = packageManager.getApplicationLabel(packageManager.getApplicationInfo(processes.get(t).name, PackageManager.GET_META_DATA)) + "";
                                } catch (Exception ex) {
                                    serv.appname = processes.get(t).name;
                                    continue;
                                }

                                if (serv.appname.equalsIgnoreCase("Google play services")) {
                                    continue;
                                } else if (serv.appname.equalsIgnoreCase("Google play store")) {
                                    continue;
                                } else {
                                    serv.name = processes.get(t).name;

                                    boolean isPrivilegedAppFound = false;
                                    for (int k = 0; k < privilegedapps.size(); k++) {

                                        if (isAbortedkp) {
                                            return;
                                        }
                                        if (privilegedapps.get(k).appnamekp.equalsIgnoreCase(serv.appname + "") && KpUtil.notInIgnoreList(serv.appname + "")) {
                                            isPrivilegedAppFound = true;
                                            break;
                                        }
                                    }

                                    // Unlike the first branch there is no importance filter here,
                                    // and zero-size processes are still added.
                                    if (!isPrivilegedAppFound && !serv.name.equalsIgnoreCase(getPackageName())) {
                                        int bytes = 1024;
                                        serv.pid = processes.get(t).pid;
                                        serv.size = pidMemoryInfo.getTotalPss() * bytes;
                                        addJunk(serv.name, "boost", serv.appname, serv.size, serv.name, null, null);
                                    }
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returns the display label through KpAppNames, or the raw process name when the
            // package cannot be found.
            public String getName(final Context context, final AndroidAppProcess process) {
                try {
                    final PackageInfo packageInfo = process.getPackageInfo(context, 0);
                    return KpAppNames.getLabel(context.getPackageManager(), packageInfo);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                return process.name;
            }

            private boolean addSizeIfAlreadyExists(JunkListWrapper child, long size) {

                for (int m = 0; m < boostListkp.size(); m++) {
                    if (boostListkp.get(m).pkgkp.equalsIgnoreCase(child.pkgkp + "")) {
                        child.sizekp = (boostListkp.get(m).sizekp + size);
                        boostListkp.set(m, child);
                        return true;
                    }
                }

                return false;
            }

            // Depth-first walk from the given folder. It reports empty visible folders, APK files
            // outside the backup path, and temp-extension files, which are grouped per folder. It
            // returns early on abort or on an unreadable folder.
            private  void searchJunk(String files) {

                KpUtil.appendLogcleanupmaster(TAG, " method:searchJunk ", "");

                if (isAbortedkp) {
                    return;
                }

                // Flushes the temp files gathered in the previous folder. For example, folder A
                // holding a.log (10 B), subfolder B and c.tmp (5 B), in that listing order, gives
                // one 10 B entry when B is entered. c.tmp later forms a second 5 B entry for A.
                if (tempPathskp.size() > 0) {
                    allTempSizekp = allTempSizekp + tempSizekp;
                    // The paths are copied because tempPathskp is cleared on the next line.
                    addJunk(tempParentkp, "temp", tempPathskp.get(0), tempSizekp, null, tempPathskp.get(0), new ArrayList<>(tempPathskp));
                }

                tempSizekp = 0;
                tempPathskp.clear();
                tempParentkp = "";

                // filecountkp counts visited folders; every 25th one sleeps 1 ms.
                File root = new File(files);

                if (root.exists()) {
                    File[] list = null;

                    list = root.listFiles();

                    if ((filecountkp % 25) == 0) {
                        sleep(1);
                    }
                    filecountkp++;

                    // listFiles returns null for unreadable folders, which are skipped with their
                    // subtree.
                    if (list == null) {
                        return;
                    }
                    boolean canDeleteDirectory = true;

                    // An empty folder counts only if it is not hidden and no path segment starts
                    // with a dot, so "/storage/emulated/0/.thumbs/x" is left out. It is recorded
                    // with size 0.
                    if (list.length == 0 && !root.isHidden() && !root.getPath().contains("/.")) {

                        allEmptySizekp = allEmptySizekp + 0;
                        addJunk(root.getName(), "empty", files, 0, null, files, null);
                        canDeleteDirectory = false;
                    }

                    if (!canDeleteDirectory) {
                        return;
                    }

                    // Every 1000th entry sleeps 1 ms; each entry also pushes the running count to
                    // the status text.
                    for (File f : list) {
                        junkFileProcessedkp++;
                        if ((junkFileProcessedkp % 1000) == 0) {
                            sleep(1);
                        }

                        publishProgress("", "", junkFileProcessedkp + " " + updatedPathkp);

                        if (isAbortedkp) {
                            return;
                        }
                        // FilenameUtils returns "" for names without an extension, which matches
                        // neither the apk test nor the temp list.
                        String extension = FilenameUtils.getExtension(f.getPath());

                        // The APK test ignores case, and files under the backup path are excluded.
                        // The size is added to allApkSizekp first, so an archive that cannot be
                        // parsed still counts there but gets no entry.
                        if (f.isFile() && extension.equalsIgnoreCase("apk") && !(f.getPath().contains(KpGlobalData.backuppathkp + ""))) {
                            allApkSizekp = allApkSizekp + f.length();
                            try {

                                PackageManager pm = getPackageManager();
                                PackageInfo packageInfo = pm.getPackageArchiveInfo(f.getPath(), 0);
                                //This gets the package name
                                String pkg = packageInfo.packageName;
                                addJunk(f.getName(), "apk", f.getPath(), f.length(), pkg, f.getPath(), null);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!f.getPath().contains("/.") &&
                                !f.isHidden() && f.isFile() && logListkp.contains("" + extension)) {
                            // Temp matching uses List.contains, so it is case-sensitive: "a.log"
                            // matches and "a.LOG" does not. Files in hidden paths are excluded.
                            tempSizekp += f.length();
                            tempPathskp.add(f.getPath());
                            tempParentkp = f.getParent() + "";

                        } else if (f.isDirectory()) {
                            // Hidden subfolders are still walked; only their files and their
                            // emptiness are ignored.
                            searchJunk(f.getPath());
                        }


                    }
                }
            }


            // Records one junk item: it is appended to the global junk list, added to the delete
            // list and selected total unless it is an APK, then filed by type. usercache goes to
            // appCacheListkp and appcache to sysCacheListkp. Unknown types reach only the global
            // lists.
            public void addJunk(String name, String type, String app, long size, String packg, String path, ArrayList<String> fileslist) {

                if (isAbortedkp) {
                    return;
                }
                try {
                    // Entries tagged with this app's package, or with the literal label checked
                    // here, are dropped before anything is recorded.
                    if (packg != null && (packg.equalsIgnoreCase("Clean up master") || packg.equalsIgnoreCase(getPackageName()))) {
                        return;
                    }

                    JunkListWrapper child = new JunkListWrapper();
                    // Concatenating with "" turns a null argument into the text "null" rather than
                    // failing.
                    child.namekp = name + "";
                    child.typekp = type + "";
                    child.appnamekp = app + "";
                    child.sizekp = size;
                    child.pkgkp = packg;
                    child.pathkp = path;
                    child.fileslistkp = fileslist;

                    // APK entries start unchecked and stay out of junkToDeletekp and the selected
                    // total, so they are listed but not chosen for deletion.
                    if (type.equalsIgnoreCase("apk")) {
                        child.ischeckedkp = false;
                    }
                    KpGlobalData.junkDatakp.add(child);

                    if (!type.equalsIgnoreCase("apk")) {
                        KpGlobalData.junkToDeletekp.add(child);
                        KpGlobalData.totalselectedJunkSizekp = KpGlobalData.totalselectedJunkSizekp + size;
                        KpGlobalData.totalselectedJunkkp++;
                    }

                    int addobject = 0;

                    // Maps the type string to a slot; the second switch then picks the list for
                    // it.
                    switch (type) {
                        case "usercache":
                            addobject = 0;
                            break;
                        case "appcache":
                            addobject = 1;
                            break;
                        case "apk":
                            addobject = 2;
                            break;
                        case "temp":
                            addobject = 3;
                            break;
                        case "empty":
                            addobject = 4;
                            break;
                        case "boost":
                            addobject = 5;
                            break;
                        default:
                            addobject = -1;
                    }

                    switch (addobject) {

                        case 0:
                            appCacheListkp.add(child);
                            break;
                        case 1:
                            sysCacheListkp.add(child);
                            break;
                        case 2:
                            Log.e("-----jiunk ", child.pkgkp + "==" + getPackageName());
                            // A second own-package guard for APKs, matching the archive's package
                            // name against this app.
                            if (!child.pkgkp.equalsIgnoreCase(getPackageName())) {
                                apkListkp.add(child);
                            }
                            break;
                        case 3:
                            tempListkp.add(child);
                            break;
                        case 4:
                            emptyFolderListkp.add(child);
                            break;
                        case 5:
                            // Boost totals are kept here rather than in a separate scan pass.
                            allBoostSizekp = allBoostSizekp + child.sizekp;
                            boostListkp.add(child);
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            // Two passes over the installed apps. The first collects each app's cache files under
            // its Android/data folder; the second adds one usercache entry per app with at least
            // one file. For example, 3 files totalling 1,572,864 bytes give one entry of that size
            // listing 3 paths.
            private void sortUserCacheAccordingToApps() {

                KpUtil.appendLogcleanupmaster(TAG, " method:sortUserCacheAccordingToApps ", "");

                if (isAbortedkp) {
                    return;
                }
                AppDetails appDetails = new AppDetails(KpJunkScanActivity.this);
                installedAppskp = appDetails.getInstalledApps();

                /////////getting cache of apps
                for (int m = 0; m < installedAppskp.size(); m++) {

                    // Checked per app so an abort stops the scan between folders.
                    if (isAbortedkp) {
                        return;
                    }

                    // Reset before each app because getFilesFromCacheFolder only appends to these
                    // fields.
                    appSpecificCacheSizekp = 0;
                    appSpecificCacheListkp = null;
                    appSpecificCacheListkp = new ArrayList<>();

                    String strPath = Environment.getExternalStorageDirectory().getPath() + CACHE_FOLDER + installedAppskp.get(m).pname;
                    usercacheFolders(strPath);

                    installedAppskp.get(m).userCachefilesList = new ArrayList<>();
                    // Copied into the app's record so the next app's reset does not clear it.
                    installedAppskp.get(m).userCachefilesList.addAll(appSpecificCacheListkp);
                    installedAppskp.get(m).userCacheSize = appSpecificCacheSizekp;

                }


                // add a user cache entry for every app that has cached files
                for (int m = 0; m < installedAppskp.size(); m++) {

                    // Checked per app again, since this pass also calls addJunk.
                    if (isAbortedkp) {
                        return;
                    }
                    if (installedAppskp.get(m).userCachefilesList.size() > 0) {
                        appCachekp = appCachekp + installedAppskp.get(m).userCacheSize;
                        addJunk(installedAppskp.get(m).appnamekp, "usercache", "", installedAppskp.get(m).userCacheSize, installedAppskp.get(m).pname, null,
                                installedAppskp.get(m).userCachefilesList);
                    }
                }

            }

            // Asks for package sizes through the reflective getPackageSizeInfo call. Results
            // arrive asynchronously in cachePackState, and the appcache entries below are built
            // only after the wait loop sees the callbacks of all packages.
            private  void getpackageSizekp() {

                // Dereferences installedAppskp, which sortUserCacheAccordingToApps filled earlier.
                KpUtil.appendLogcleanupmaster(TAG, " method:getpackageSize isAborted " + isAbortedkp + " && installedApps " + installedAppskp.size(), "");

                if (isAbortedkp) {
                    return;
                }
                PackageManager pm = getPackageManager();

                // Only recorded for logging; completion is decided by the callback count.
                if (installedAppskp.size() > 0) {
                    lastPackageName = installedAppskp.get(installedAppskp.size() - 1).pname;
                }

                // The arc's current value is saved as its fractional temp progress, and callbacks
                // add to it from there.
                float cATprogress = arcProgress_outerkp.getProgress();
                arcProgress_outerkp.setTempProgress(cATprogress);

                KpUtil.appendLogcleanupmaster(TAG, " method:getpackageSize isAborted " + isAbortedkp + " && lastpname " + lastPackageName, "");
                for (int m = 0; m < installedAppskp.size(); m++) {

                    KpUtil.appendLogcleanupmaster(TAG, " method:getpackageSize isAborted " + isAbortedkp + " && m " + m + " && " + installedAppskp.get(m).pname, "");

                    if (isAbortedkp) {
                        return;
                    }
                    try {
                        // The hidden getPackageSizeInfo is found by reflection and answers through
                        // the cachePackState observer. If the call throws, the flag is set at
                        // once, so the wait ends with whatever sizes have already arrived.
                        Method getPackSize = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
                        getPackSize.invoke(pm, installedAppskp.get(m).pname, new cachePackState(m, cATprogress));
                    } catch (Exception ec) {
                        KpUtil.appendLogcleanupmaster(TAG, " method:getpackageSize isAborted ********* " + isAbortedkp + " && error " + ec.getMessage(), "");
                        ec.printStackTrace();
                        lastPackagefoundkp = true;
                    }
                }


                KpUtil.appendLogcleanupmaster(TAG, " method:getpackageSize isAborted " + isAbortedkp + " && lastPackagefound " + lastPackagefoundkp, "");
                // wait until the stats observer reports every package
                while (true) {
                    // The loop checks the two flags again and again with no pause; only the
                    // callback count reaching the app total, a failed reflective call, or an abort
                    // lets it end.
                    if (lastPackagefoundkp) {
                        break;
                    }
                    if (isAbortedkp) {
                        return;
                    }
                }

                if (isAbortedkp) {
                    return;
                }

                // Rebuilt from the collected sizes, so only apps with a non-zero cache size become
                // appcache entries.
                allSystemCacheSizekp = 0;
                for (int ll = 0; ll < installedAppskp.size(); ll++) {
                    if (isAbortedkp) {
                        return;
                    }
                    PackageInfoStruct s = installedAppskp.get(ll);
                    if (s.cachesize > 0) {
                        addJunk(s.appnamekp, "appcache", s.appnamekp, s.cachesize, s.pname, null, null);
                        allSystemCacheSizekp = allSystemCacheSizekp + s.cachesize;
                        KpUtil.appendLogcleanupmaster(TAG, " method:getpackageSize isAborted " + isAbortedkp + " && addJunk allSystemCacheSize " + allSystemCacheSizekp, "");
                    }
                }


            }

        };

        // execute() runs the task on AsyncTask's default serial executor.
        scanJunkTaskkp.execute();
    }

    // Copies the category lists into the application's listDataChildkp map under header strings
    // from a resource array. The order is user cache, app cache, temp, APK, empty and, when kept,
    // boost. The arrays must have at least five or six items.
    private  void fillDataInHashMapkp() {
        KpUtil.appendLogcleanupmaster(TAG, " method:fillDataInHashMap ", "");

        String[] listDataHeader = null;

        // The array chosen must match whether the boost list is added below.
        if (removeBoostkp == false) {
            listDataHeader = getResources().getStringArray(R.array.junkmodules);
        } else {
            listDataHeader = getResources().getStringArray(R.array.junkmodulesaboveseven);
        }

        ArrayList<String> listheader = new ArrayList<>();
        listheader.clear();

        for (int i = 0; i < listDataHeader.length; i++) {
            listheader.add(listDataHeader[i]);
        }

        // A fresh map each scan, so entries from an earlier scan do not remain.
        KpDocumentsApplication.getInstance().listDataChildkp = null;
        KpDocumentsApplication.getInstance().listDataChildkp = new HashMap<>();
        KpDocumentsApplication.getInstance().listDataChildkp.clear();
        KpDocumentsApplication.getInstance().listDataChildkp.put(listheader.get(0), appCacheListkp);
        KpDocumentsApplication.getInstance().listDataChildkp.put(listheader.get(1), sysCacheListkp);
        KpDocumentsApplication.getInstance().listDataChildkp.put(listheader.get(2), tempListkp);
        KpDocumentsApplication.getInstance().listDataChildkp.put(listheader.get(3), apkListkp);
        KpDocumentsApplication.getInstance().listDataChildkp.put(listheader.get(4), emptyFolderListkp);
        if (removeBoostkp == false) {
            KpDocumentsApplication.getInstance().listDataChildkp.put(listheader.get(5), boostListkp);
        }


        try {
            // The appcache entries are also copied into the global cacheContainingAppskp list.
            KpGlobalData.cacheContainingAppskp.addAll(sysCacheListkp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // clear the lists now
        appCacheListkp = null;
        // From here the map holds the lists; this activity keeps no reference to them.
        tempListkp = null;
        apkListkp = null;
        emptyFolderListkp = null;
        boostListkp = null;
        sysCacheListkp = null;

    }

    // Fifteen lowercase extensions; searchJunk compares them against the exact extension text.
    private  void fillLogList() {

        KpUtil.appendLogcleanupmaster(TAG, " method:fillLogList ", "");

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


    // An interrupt from cancel(true) ends the sleep early and is printed; the worker carries on
    // until its next isAbortedkp check.
    private  void sleep(int val) {
        try {
            Thread.sleep(val);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Recursively adds every file under a matched cache folder to the global and per-app totals
    // and path lists. For example, cache/a (100 B) and cache/img/b (200 B) add 300 bytes and two
    // paths.
    private  void getFilesFromCacheFolder(String path) {
        File root = new File(path);

        if (root.exists()) {
            File[] list = null;

            list = root.listFiles();

            // Unreadable or empty folders add nothing.
            if (list == null || list.length == 0) {
                return;
            }
            for (File f : list) {
                if (f.isDirectory()) {

                    getFilesFromCacheFolder(f.getPath());

                } else {
                    allcacheUserSizekp = allcacheUserSizekp + f.length();
                    alluserCachedfileskp.add(f.getPath());
                    appSpecificCacheListkp.add(f.getPath());
                    appSpecificCacheSizekp = appSpecificCacheSizekp + f.length();
                }
            }
        }
    }

    // Runs one tile step on the main thread, with "1" to "6" meaning a stage. Each step starts a
    // blink on its tile, writes the previous tile's final value and stops its blink, brightens its
    // own tile, and flies the count text to it through KpCircleAnimationUtil.
    private  void blinkImageViewkp(String val) {
        KpUtil.appendLogcleanupmaster(TAG, " method:blinkImageView " + val, "");

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300); //You can manage the time of the blink with this parameter
        anim.setStartOffset(10);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // Stage 1 only starts the first blink; it runs before any size is known.
        if (val.equalsIgnoreCase("1")) {

            tv_sys_cachekp.startAnimation(anim);
            rl_sys_cachekp.setAlpha(1.0f);
            r1_app_cachekp.setAlpha(0.3f);
            r1_unusedkp.setAlpha(0.3f);
            r1_apkkp.setAlpha(0.3f);
            r1_temp_fileskp.setAlpha(0.3f);
            r1_boostkp.setAlpha(0.3f);
        } else if (val.equalsIgnoreCase("2")) {
            tv_app_cachekp.startAnimation(anim);
            tv_sys_cachekp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            cacheSizekp = 0;
            for (int h = 0; h < appCacheListkp.size(); h++) {
                cacheSizekp = cacheSizekp + appCacheListkp.get(h).sizekp;
            }

            tv_sys_cachekp.setText("" + KpUtil.convertBytes(appCachekp));
            tv_sys_cachekp.clearAnimation();

            r1_app_cachekp.setAlpha(1.0f);
            r1_temp_fileskp.setAlpha(0.3f);
            r1_apkkp.setAlpha(0.3f);
            r1_unusedkp.setAlpha(0.3f);
            r1_boostkp.setAlpha(0.3f);

            appCachekp = 0;
            for (int h = 0; h < appCacheListkp.size(); h++) {
                appCachekp = appCachekp + appCacheListkp.get(h).sizekp;
            }

            tv_junk_countkp.setVisibility(View.VISIBLE);
            tv_junk_countkp.setText("" + KpUtil.convertBytes(appCachekp));

            KpCircleAnimationUtil circleAnimationUtil = new KpCircleAnimationUtil();
            circleAnimationUtil.attachActivity(this).setTargetView(tv_junk_countkp).setDestView(tv_sys_cachekp).startAnimationkp();

        } else if (val.equalsIgnoreCase("3")) {
            // Stage 3 writes the appcache total computed in animateCardView onto the second tile.
            tv_temp_fileskp.startAnimation(anim);
            tv_app_cachekp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_app_cachekp.setText("" + KpUtil.convertBytes(sysCacheSizekp));
            tv_app_cachekp.clearAnimation();

            r1_temp_fileskp.setAlpha(1.0f);
            r1_apkkp.setAlpha(0.3f);
            r1_unusedkp.setAlpha(0.3f);
            r1_boostkp.setAlpha(0.3f);
            // The count flies to the temp tile only on the second call, after the walk.
            if (isAnim == true) {
                tv_junk_countkp.setText("" + KpUtil.convertBytes(allTempSizekp));

                KpCircleAnimationUtil circleAnimationUtil = new KpCircleAnimationUtil();
                circleAnimationUtil.attachActivity(this).setTargetView(tv_junk_countkp).setDestView(tv_temp_fileskp).startAnimationkp();
            }
        } else if (val.equalsIgnoreCase("4")) {
            // Stage 4 finalizes the temp tile and sums apkListkp into apkSize.
            tv_apkkp.startAnimation(anim);
            tv_temp_fileskp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_temp_fileskp.setText("" + KpUtil.convertBytes(allTempSizekp));
            tv_temp_fileskp.clearAnimation();

            r1_apkkp.setAlpha(1.0f);
            r1_unusedkp.setAlpha(0.3f);
            r1_boostkp.setAlpha(0.3f);

            apkSize = 0;
            for (int h = 0; h < apkListkp.size(); h++) {
                apkSize = apkSize + apkListkp.get(h).sizekp;
            }

            tv_junk_countkp.setText("" + KpUtil.convertBytes(apkSize));


            KpCircleAnimationUtil circleAnimationUtil = new KpCircleAnimationUtil();
            circleAnimationUtil.attachActivity(this).setTargetView(tv_junk_countkp).setDestView(tv_apkkp).startAnimationkp();
        } else if (val.equalsIgnoreCase("5")) {
            // Stage 5 shows a folder count, not bytes, because empty folders are recorded with
            // size 0.
            tv_unusedkp.startAnimation(anim);
            tv_apkkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_apkkp.setText("" + KpUtil.convertBytes(apkSize));
            tv_apkkp.clearAnimation();

            r1_unusedkp.setAlpha(1.0f);
            r1_boostkp.setAlpha(0.3f);

            tv_junk_countkp.setText("" + emptyFolderListkp.size());


            KpCircleAnimationUtil circleAnimationUtil = new KpCircleAnimationUtil();
            circleAnimationUtil.attachActivity(this).setTargetView(tv_junk_countkp).setDestView(tv_unusedkp).startAnimationkp();
        } else if (val.equalsIgnoreCase("6")) {
            // Stage 6 finalizes the empty tile; the boost total follows after a 1000 ms delay on a
            // new main-thread handler.
            r1_boostkp.setAlpha(1.0f);
            tv_boostkp.startAnimation(anim);
            tv_unusedkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv_unusedkp.clearAnimation();
            tv_unusedkp.setText("" + emptyFolderListkp.size());

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_junk_countkp.setText("" + KpUtil.convertBytes(allBoostSizekp));

                    KpCircleAnimationUtil circleAnimationUtil = new KpCircleAnimationUtil();
                    circleAnimationUtil.attachActivity(KpJunkScanActivity.this).setTargetView(tv_junk_countkp).setDestView(tv_boostkp).startAnimationkp();

                    tv_boostkp.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tv_boostkp.setText("" + KpUtil.convertBytes(allBoostSizekp));
                }
            }, 1000);

        }
    }

    // The value the arc ticker last showed. It is read by onResume to decide that the scan reached
    // its end.
    int preProgress;

    // Safe to call from the worker: everything runs in a runOnUiThread block. It updates the
    // stage's tile, raises progresskp by one stage step, and ticks the arc toward it.
    private  void animateCardView(final String typeval) {

        KpUtil.appendLogcleanupmaster(TAG, " method:animateCardView " + typeval, "");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After an abort the tiles stop changing, but the progress update below still
                // runs.
                if (isAbortedkp == false) {
                    switch (typeval) {
                        case "appcache":
                            sysCacheSizekp = 0;
                            for (int h = 0; h < sysCacheListkp.size(); h++) {
                                sysCacheSizekp = sysCacheSizekp + sysCacheListkp.get(h).sizekp;
                            }
                            tv_junk_countkp.setText("" + KpUtil.convertBytes(sysCacheSizekp));

                            KpCircleAnimationUtil circleAnimationUtil = new KpCircleAnimationUtil();
                            circleAnimationUtil.attachActivity(KpJunkScanActivity.this).setTargetView(tv_junk_countkp).setDestView(tv_app_cachekp).startAnimationkp();
                            break;
                        case "usercache":
                            blinkImageViewkp("2");
                            break;
                        case "apk":
                            blinkImageViewkp("4");
                            break;
                        case "temp":
                            blinkImageViewkp("3");
                            break;
                        case "empty":
                            blinkImageViewkp("5");
                            break;
                        case "boost":
                            blinkImageViewkp("6");
                            break;
                    }
                }
                // Restarts from what the arc shows now, which the cache callbacks or the creeping
                // timer may have moved. If the arc shows 31 and the target becomes 32, one tick
                // runs; if it is already past the target, none runs.
                preProgress = arcProgress_outerkp.getProgress();

                // Boost always ends at 100 whatever the earlier stages summed to.
                if (typeval.equalsIgnoreCase("boost")) {
                    progresskp = 100;
                } else {
                    // Six tiles use 16 points a stage and five tiles use 20.
                    int percentageToAdd = (removeBoostkp == false) ? 16 : 20;
                    if (isAnim) {
                        progresskp = progresskp + percentageToAdd;
                    }
                }


                try {
                    // Ticks one point every 30 ms until it reaches progresskp, so going from 16 to
                    // 32 takes 16 ticks, about 480 ms.
                    handlerProgresskp.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (preProgress < progresskp) {
                                    preProgress = preProgress + 1;
                                    if (preProgress > 100) {
                                        preProgress = 100;
                                    }
                                    arcProgress_outerkp.setProgress(preProgress);
                                    // At 100 the ticker stops through removeHandler.
                                    if (preProgress >= 100) {
                                        removeHandler();
                                    }
                                    handlerProgresskp.postDelayed(this, 30);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Called through the base class once permission is granted; it does nothing if the views were
    // never bound, because hiddenPermissionLayoutkp is still null.
    @Override
    public void onPermissionsGranted(int requestCode) {

        // Rebinding replaces the lists, handler and dialog before the new scan starts.
        if (hiddenPermissionLayoutkp != null) {
            viewBoundsIdskp();
            hiddenPermissionLayoutkp.setVisibility(View.GONE);
            scanJunkData();
        }
    }

    // Returns true below Marshmallow, where storage permission is granted at install; above it
    // only WRITE_EXTERNAL_STORAGE is checked.
    private  boolean permissionForStorageGiven() {
        KpUtil.appendLogcleanupmaster(TAG, " method:permissionForStorageGiven", "");
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(KpJunkScanActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)) {
                permission = true;
            } else {
                permission = false;
            }
        }
        return permission;
    }


    // Strictly above M, so API 23 itself still gets the boost stage unless a recent boost is
    // stored.
    private  boolean ifOSAboveMarshmallow() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    // Reads the stored last cool and last boost times and reports whether either falls inside its
    // pause window.
    private  boolean isAlreadyBoosted() {
        KpUtil.appendLogcleanupmaster(TAG, " method:isAlreadyBoosted ", "");
        boolean alreadyBoosted = false;
        KpSharedPrefUtil sharedPrefUtil = new KpSharedPrefUtil(this);
        String lastCoolTime = sharedPrefUtil.getString("LASTCOOLTIME");
        String lastBoostTimekp = sharedPrefUtil.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);

        if (showSavedTemp(lastCoolTime, lastBoostTimekp)) {
            alreadyBoosted = true;
        }
        return alreadyBoosted;
    }

    // No stored times means no recent boost; otherwise each elapsed time from
    // KpUtil.checkTimeDifference is compared with its pause limit, and either one being within its
    // limit is enough.
    private  boolean showSavedTemp(String lastCoolTime, String lastBoostTimekp) {

        if (lastCoolTime == null && lastBoostTimekp == null) {
            return false;
        }

        long lastCoolMilis = KpUtil.checkTimeDifference(System.currentTimeMillis() + "", lastCoolTime);
        long lastBoostTime = KpUtil.checkTimeDifference(System.currentTimeMillis() + "", lastBoostTimekp);

        return lastCoolMilis <= KpGlobalData.coolPausekp
                || lastBoostTime <= KpGlobalData.boostPausekp;
    }


    // Observer for one getPackageSizeInfo request, bound to an index in installedAppskp so each
    // callback writes the right app.
    private class cachePackState extends IPackageStatsObserver.Stub {

        private int index;
        /**
         * Overwritten from the arc's temp progress when the callback arrives; the constructor
         * value is not used for the result.
         */
        private float tempProgress;

        cachePackState(int m, float tempProgress) {
            index = m;
            this.tempProgress = tempProgress;
        }

        /**
         * Arrives on a binder thread; the succeeded flag is not read and pStats is used directly.
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {

            fillCacheSizes(pStats);
        }

        /**
         * Stores cache, data and external code sizes for the app, moves the arc by its share of 16
         * points, and counts the callback.
         */
        private  void fillCacheSizes(PackageStats pStats) {

            // Both branches store the same sum of internal and external cache.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                installedAppskp.get(index).cachesize = pStats.cacheSize + pStats.externalCacheSize;
            } else {
                installedAppskp.get(index).cachesize = pStats.cacheSize + pStats.externalCacheSize;
            }

            installedAppskp.get(index).dataSizekp = pStats.dataSize;
            installedAppskp.get(index).appsizekp = pStats.externalCodeSize;


            // Each package moves the arc 16/N points; with 50 apps that is 0.32 each, and the int
            // cast on setProgress shows whole points only.
            float percentageToIncrease = (float) 16.0 / (float) installedAppskp.size();

            tempProgress = arcProgress_outerkp.getTempProgress();

            final float progresss = tempProgress + percentageToIncrease;


            // The counter and arc are touched only on the main thread; an abort skips the update.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAbortedkp) {
                        return;
                    }
                    junkFileProcessedkp++;
                    tv_junk_processingkp.setText(junkFileProcessedkp + " " + updatedPathkp);
                    arcProgress_outerkp.setTempProgress(progresss);
                    arcProgress_outerkp.setProgress((int) progresss);
                }
            });

            // The wait loop in getpackageSizekp is released once every requested package has
            // reported. Each callback also fills sizes and moves the arc.
            if (statsReceivedkp.incrementAndGet() >= installedAppskp.size()) {
                // Set only when the count reaches the number of installed apps, the same number of
                // requests getpackageSizekp made.
                lastPackagefoundkp = true;
            }


        }
    }

    // Sends an empty message and drops the handler reference; the ticker's next postDelayed call
    // then fails inside its try block, which is how the arc stops moving.
    private  void removeHandler() {
        try {
            handlerProgresskp.sendEmptyMessage(0);
            handlerProgresskp = null;
        } catch (Exception e) {

        }
    }

    // Shown while a cancelled worker finishes its current step. It cannot be dismissed by the
    // user, so onCancelled is what closes it, and isWaitScreenShownkp blocks further back-press
    // dialogs meanwhile.
    private  void showStopWaitdialog() {
        isWaitScreenShownkp = true;
        dialogStopWaitkp.setCancelable(false);
        dialogStopWaitkp.setCanceledOnTouchOutside(false);
        dialogStopWaitkp.setMessage("Stopping scan, please wait...");
        dialogStopWaitkp.show();
        dialogStopWaitkp.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Toast.makeText(contextkp, "testing ", Toast.LENGTH_SHORT).show();

            }
        });
    }


}
