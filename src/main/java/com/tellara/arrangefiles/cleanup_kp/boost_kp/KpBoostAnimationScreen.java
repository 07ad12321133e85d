/*
 * Shows a timed phone-boost animation while a background task measures running app processes, then
 * opens a result, list or animation screen. onCreate wires the views and sizes the two arc views
 * to the screen. It checks the stored last-boost time to decide whether to scan, then posts a
 * Runnable that advances the outer arc one step per tick. On API M and below, setprocesslistkp
 * fills the shared KpGlobalData.processDataListkp and sets processesReceivedkp, which the timer
 * waits on from 80 percent; above M, getProcessesList kills processes and computes the RAM freed
 * into savedkp. At 100 percent the timer routes onward, or if the activity is paused it leaves
 * statusProgresskp for onResume to act on.
 */
package com.tellara.arrangefiles.cleanup_kp.boost_kp;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBoostListActivity;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.KpJunkDeleteAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.circleProgress_kp.KpArcProgress;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.model.ProcessWrapper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpNotificationIntentService;
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Relies on displaymetricskp from its base class for arc sizing, and on handlerProgresskp created
 * in init for the progress timer.
 */
public class KpBoostAnimationScreen extends Hilt_KpBoostAnimationScreen {
    private static final String TAGkp = "BoostAnimationScreen";
    private TextView tvStatuskp;
    private int progresskp;
    private KpArcProgress cvBoostOuterkp;
    private KpArcProgress cvBoostkp;
    /**
     * ramFillSpacekp holds used RAM in bytes from the last getRamSizekp call and ramsaveSizekp the
     * used share as a whole percent. sizebforekp holds the used bytes before kill_services runs,
     * and savedkp the drop in used bytes across it.
     */
    private long ramsaveSizekp = 0, ramFillSpacekp = 0, sizebforekp = 0, savedkp = 0;
    AnimationDrawable animkp;
    private Handler handlerProgresskp;
    private String datakp;
    /**
     * Launch flags read at the end of onCreate; if any is true, the back dialog's continue button
     * opens KpCleanerActivity after finishing.
     */
    private boolean redirectToHomekp, redirectToNotikp, noti_result_backkp;
    private TextView tvsizekp;
    private Context contextkp;
    /**
     * Reset to zero before each getProcessesList scan.
     */
    private long totBoostSizekp;
    /**
     * Processes found and killed by getProcessesList; this is separate from the static
     * KpGlobalData.processDataListkp that is filled on API M and below.
     */
    ArrayList<ProcessWrapper> processDataListkp = new ArrayList<>();
    /**
     * Set when the last boost was too recent; the timer's final tick then opens the result screen
     * instead of the scan-based targets.
     */
    boolean alreadyboostedkp = false;
    private RelativeLayout linear_main_layoutkp;
    /**
     * True between onPause and onResume; while it is set, the timer's final tick records
     * statusProgresskp but starts no activity.
     */
    private boolean isInbackgroundkp = false;
    /**
     * Becomes "alreadyBoost" or "normal" once progress reaches 100 and is empty before that;
     * onResume uses it to finish routing that was held back while paused.
     */
    private String statusProgresskp = "";
    /**
     * Set on the UI thread when the M-and-below scan finishes, or at once when no scan is needed;
     * the timer polls it.
     */
    private volatile boolean processesReceivedkp = false;
    @Inject KpMyPreferenceManager myPreferenceManager;

    KpAdsGlobalClassEveryTime admobObjEkp = new KpAdsGlobalClassEveryTime();
    /**
     * Both counters are written on the getProcessesList worker thread; killedProcessCount goes up
     * for each memory entry examined, before any filtering.
     */
    int totProcess = 0;
    int killedProcessCount = 0;


    /**
     * Setup order matters: init must run first because it creates handlerProgresskp and sets
     * contextkp, which setDimensionskp's views, the scan tasks and the timer below all use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost_animation_screen_kp);
        linear_main_layoutkp = findViewById(R.id.content_boost_animation_screenkp);
        KpUtil.isHomekp = false;
        // Clears the shared static process list so entries from an earlier visit cannot reach the
        // routing check at 100 percent.
        KpGlobalData.processDataListkp.clear();
        init();
        setDimensionskp();
        performScanningAsPerConditionkp();
        trackIfFromNotificationkp();

        try {
            // Analytics call is wrapped so a tracking failure cannot abort screen setup.
            KpDocumentsApplication.getInstance().trackEventgogl("BoostAnimation Screen", "BoostAnimation Screen","BoostAnimation Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Assumes the root layout's background is an AnimationDrawable; the 1500 ms exit fade
        // cross-fades its frames. onResume starts it and onPause stops it.
        animkp = (AnimationDrawable) linear_main_layoutkp.getBackground();
        animkp.setExitFadeDuration(1500);

        // Captured in a final local so the anonymous Runnable can repost itself on the same
        // handler.
        final Handler handler = handlerProgresskp;

        progresskp = 0;
        // First tick after 700 ms, then one percent per tick. At 90 ms per tick the arc reaches
        // 100 about 9.7 s after onCreate (700 + 100 × 90 ms), or later on API M and below while
        // the scan is pending.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (progresskp < 100) {
                    progresskp += 1;

                    cvBoostOuterkp.setProgress(progresskp);

                    // Above API M the pace is fixed and never waits for a scan result.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        handler.postDelayed(this, 90);
                    } else {
                        // On API M and below, from 80 percent on, the timer drops to one step
                        // every 2000 ms until processesReceivedkp is set. For example, if the scan
                        // finishes 5 s after the arc hits 80, it sits in the low 80s before
                        // resuming 90 ms steps.
                        if (progresskp >= 80 && !processesReceivedkp) {
                            handler.postDelayed(this, 2000);
                        } else {
                            handler.postDelayed(this, 90);
                        }
                    }
                }

                else  {
                    // Final tick: nothing reposts from here, so this routing branch runs once.
                    if (alreadyboostedkp)
                    {
                            // Recorded before the background check so onResume can still route if
                            // the activity is paused right now.
                            statusProgresskp = "alreadyBoost";

                            if (isInbackgroundkp) {
                                // Do nth
                            } else {
                                KpUtil.appendLogcleanupmaster(TAGkp, "alreadyBoost", "");
                                Intent intent = new Intent(KpBoostAnimationScreen.this, KpCpuCoolerResultActivity.class);
                                intent.putExtra("REDIRECTNOTI",true);
                                intent.putExtra("DATA", "Phone Boosted");
                                intent.putExtra("TYPE", "BOOST");
                                // These two KpGlobalData flags are set on every path that opens
                                // KpCpuCoolerResultActivity.
                                KpGlobalData.afterDeletekp = true;

                                KpGlobalData.loadAdskp = false;

                                {
                                    finish();
                                    startActivity(intent);
                                }
                            }
                    }

                    else
                    {
                        // "normal" means a scan was started; the target screen depends on the API
                        // level.
                        statusProgresskp = "normal";
                        if (isInbackgroundkp) {
                            // Do nth

                        } else {
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {

                                // An empty scan result goes straight to the result screen.
                                // Otherwise the list screen's intent carries only flags, and the
                                // collected entries stay in KpGlobalData.processDataListkp.
                                if (KpGlobalData.processDataListkp.size()==0)
                                {
                                    KpUtil.appendLogcleanupmaster(TAGkp," statusProgress = normal","");
                                    Intent intent = new Intent(KpBoostAnimationScreen.this, KpCpuCoolerResultActivity.class);
                                    intent.putExtra("DATA", "Phone Boosted");
                                    intent.putExtra("TYPE","BOOST");
                                    intent.putExtra("REDIRECTNOTI",true);
                                    KpGlobalData.afterDeletekp = true;

                                    KpGlobalData.loadAdskp = false;

                                    KpUtil.appendLogcleanupmaster(TAGkp," CpuCoolerResultActivity called ","");

                                    startActivity(intent);


                                }
                                else
                                {
                                    KpUtil.appendLogcleanupmaster(TAGkp," BoostListActivity called ","");
                                    Intent intent = new Intent(KpBoostAnimationScreen.this.contextkp, KpBoostListActivity.class);
                                    intent.putExtra("REDIRECTNOTI",true);
                                    intent.putExtra("NOTI_RESULT_BACK",true);
                                    startActivity(intent);

                                }

                                // finish() follows both M-and-below targets.
                                finish();
                            }
                            else {

                                // Above M, savedkp formatted by KpUtil.convertBytes is passed as
                                // DATA. It holds whatever the second background task has written
                                // by now, and stays 0 if that task has not finished.
                                KpUtil.appendLogcleanupmaster(TAGkp,  KpUtil.convertBytes(savedkp) + "","");
                                Intent intent = new Intent(contextkp, KpJunkDeleteAnimationScreen.class);
                                intent.putExtra("DATA", KpUtil.convertBytes(savedkp) + "");
                                intent.putExtra("TYPE", "BOOST");
                                intent.putExtra("REDIRECTNOTI",true);

                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                }
            }
        }, 700);
        // Dismisses the RAM notification, if present, that may have opened this screen.
        clearNotification();
        KpUtil.appendLogcleanupmaster(TAGkp," oncreate ends","");
        // Launch flags are read last because only the back dialog needs them.
        redirectToHomekp();
    }

    private void trackIfFromNotificationkp() {
    }

    /**
     * Only stores the three boolean extras, each defaulting to false when absent.
     */
    private void redirectToHomekp() {
        redirectToHomekp = getIntent().getBooleanExtra("REDIRECTHOME", false);
        redirectToNotikp = getIntent().getBooleanExtra("REDIRECTNOTI", false);
        noti_result_backkp = getIntent().getBooleanExtra("NOTI_RESULT_BACK",false);
    }

    /**
     * Starts the API-specific scan when no LASTBOOSTTIMEkp is stored, or when
     * KpUtil.checkTimeDifference between now and that time exceeds KpGlobalData.boostPausekp;
     * otherwise it takes the already-boosted path.
     */
    private void performScanningAsPerConditionkp() {
        KpUtil.appendLogcleanupmaster(TAGkp,  " method:performScanningAsPerCondition ","");
        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(this);
        String lastBoostTime = prefUtil.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);
        if (lastBoostTime != null) {
            if (KpUtil.checkTimeDifference("" + System.currentTimeMillis(), lastBoostTime) > KpGlobalData.boostPausekp) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    setprocesslistkp();
                } else {
                    getProcessesList();
                }
            } else {
                // Both flags are set together so the M-and-below timer does not wait at 80 percent
                // for a scan that never starts.
                alreadyboostedkp = true;
                processesReceivedkp = true;

            }
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                setprocesslistkp();

            } else {
                getProcessesList();

            }
        }
    }



    private void clearNotification() {
        KpUtil.appendLogcleanupmaster(TAGkp,  " method:clearNotification ","");

        try {
            // Cancels by KpNotificationIntentService.RAM_IDkp as the notification id; any
            // exception is logged and ignored.
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.cancel(KpNotificationIntentService.RAM_IDkp);
        } catch (Exception e) {
            KpUtil.appendLogcleanupmaster(TAGkp,  " method:clearNotification exception !!!!!!!!!!!","");
            e.printStackTrace();
        }
    }

    /**
     * Finishes routing when the timer reached 100 while the activity was paused; without this the
     * screen would stay on a full arc. It also restarts the background animation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KpUtil.appendLogcleanupmaster(TAGkp, " onResume","");
        isInbackgroundkp = false;
        // progresskp stays at 100 after the final tick, so this check passes on any resume after
        // completion, and both branches finish the activity.
        if (progresskp >= 100) {
            if (statusProgresskp.equalsIgnoreCase("alreadyBoost")) {
                Intent intent = new Intent(KpBoostAnimationScreen.this, KpCpuCoolerResultActivity.class);
                intent.putExtra("DATA", "Phone Boosted");
                intent.putExtra("TYPE", "BOOST");
                intent.putExtra("REDIRECTNOTI",true);
                KpGlobalData.afterDeletekp = true;
                KpGlobalData.loadAdskp = false;
                KpUtil.appendLogcleanupmaster(TAGkp, "alreadyBoost OnResume","");
                startActivity(intent);
                finish();
            }
            else if (statusProgresskp.equalsIgnoreCase("normal")) {
                // On API M and below an empty collected list goes to the result screen, and a
                // non-empty one goes to the list screen.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    KpUtil.appendLogcleanupmaster(TAGkp," normal   OnResume","");

                    // The list-screen intent is built first and swapped for the result-screen
                    // intent, with its extras and global flags, when the shared list is empty;
                    // REDIRECTNOTI is added to whichever remains.
                    Intent intent = new Intent(contextkp, KpBoostListActivity.class);
                    if (KpGlobalData.processDataListkp.size() == 0) {
                        intent = new Intent(contextkp, KpCpuCoolerResultActivity.class);
                        intent.putExtra("DATA", "Phone Boosted");
                        intent.putExtra("TYPE", "BOOST");
                        KpGlobalData.afterDeletekp = true;
                        KpGlobalData.loadAdskp = false;
                    }
                    intent.putExtra("REDIRECTNOTI",true);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    // Same target and extras as the timer's above-M path; savedkp is read at
                    // resume time, so it includes anything the second background task wrote while
                    // paused.
                    Intent intent = new Intent(contextkp, KpJunkDeleteAnimationScreen.class)
                            .putExtra("DATA", KpUtil.convertBytes(savedkp) + "")
                            .putExtra("TYPE", "BOOST")
                            .putExtra("REDIRECTNOTI",true);
                    KpUtil.appendLogcleanupmaster(TAGkp,"OnResume"+ KpUtil.convertBytes(savedkp) + " SAVED ","");
                    startActivity(intent);
                    finish();
                }
            }
        }
        // Started here rather than in onCreate so the animation also restarts after every pause.
        if (animkp != null && !animkp.isRunning())
            animkp.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress Runnable is not removed here, so the timer keeps advancing while paused;
        // isInbackgroundkp only stops it from launching screens.
        isInbackgroundkp = true;

        if (animkp != null && animkp.isRunning())
            animkp.stop();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timer Runnable so it cannot start another screen after the activity
        // is destroyed.
        if (handlerProgresskp != null) {
            handlerProgresskp.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back icon is wired to this listener in init and opens the same confirm dialog as the
        // system back action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back_boostkp:
                onBackPressed();
                break;
        }
    }

    /**
     * Sizes the outer and inner arcs from displaymetricskp by testing screen-size cases in order,
     * so the first match wins, and integer math truncates. For 720×1280 the outer arc is
     * 1280*31/100 = 396 high and 720*54/100 = 388 wide; the inner is 384−27 = 357 high and 345+6 =
     * 351 wide. It runs in onCreate before the first layout pass, so editing the existing
     * LayoutParams takes effect.
     */
    private void setDimensionskp() {
        KpUtil.appendLogcleanupmaster(TAGkp,  " method:setDimensions ","");

        try {
            if ((displaymetricskp.heightPixels <= 780 || displaymetricskp.heightPixels >= 1000)
                    && (displaymetricskp.heightPixels <= 1000 || displaymetricskp.heightPixels > 1442)
                    && displaymetricskp.heightPixels > 1443) {
                int heightPixels = displaymetricskp.heightPixels;
            }
            // 720×1280 must be tested before the later height-1280 case, which handles every other
            // width at that height.
            if (displaymetricskp.heightPixels == 1280 && displaymetricskp.widthPixels == 720) {
                //720*1280
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 31 / 100;
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 54 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100 - 27;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 48 / 100 + 6;

            } else if (displaymetricskp.widthPixels == 1200 && displaymetricskp.heightPixels >= 1800) {
                //1200*1800
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 34 / 100;
                // A width of 1200 with height at least 1800, including 1200×1920, lands here
                // before the height-1920 case.
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 52 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100 + 10;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 47 / 100;
            } else if (displaymetricskp.widthPixels >= 1536 && displaymetricskp.widthPixels <= 1600) {
               //1536x2048
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 35 / 100;
                // Widths from 1536 to 1600 match whatever the height.
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 47 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 31 / 100 + 10;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 42 / 100;
            } else if (displaymetricskp.heightPixels == 1280) {

                // Height 1280 with any width other than 720.
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 32 / 100;
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 50 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100 - 8;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 46 / 100 - 4;
            } else if (displaymetricskp.widthPixels == 1800 && displaymetricskp.heightPixels >= 2400) {

                //1800*2400
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 37 / 100;
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 52 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 33 / 100 + 10;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 47 / 100;

            } else if (displaymetricskp.heightPixels == 1920) {

                // Height exactly 1920 for widths not caught earlier; 1800×1920 lands here because
                // the 1800 case needs height 2400 or more.
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100;
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 52 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 27 / 100 + 10;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 47 / 100;
            } else if (displaymetricskp.heightPixels > 1750 && displaymetricskp.heightPixels < 1900) {  //600*1824
               //800*1800
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100 + 5;
                // Heights 1751 to 1899.
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 50 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 29 / 100 - 33;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 45 / 100;

            } else if (displaymetricskp.heightPixels >= 782 && displaymetricskp.heightPixels < 1000) {//480*854
                // Heights 782 to 999; for 480×854 the outer arc is 854*31/100+10 = 264+10 = 274
                // high and 480*52/100 = 249 wide.
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 31 / 100 + 10;
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 52 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100 - 6;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 47 / 100 + 2;
            } else if (displaymetricskp.heightPixels == 2417) {

                // Only an exact height of 2417.
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 32 / 100;
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 52 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100 - 20;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 47 / 100;
            } else {
                // Fallback for any other size: the outer arc takes 30% height and 50% width, the
                // inner 29% minus 20 px and 45%.
                cvBoostOuterkp.getLayoutParams().height = displaymetricskp.heightPixels * 30 / 100;
                cvBoostOuterkp.getLayoutParams().width = displaymetricskp.widthPixels * 50 / 100;

                cvBoostkp.getLayoutParams().height = displaymetricskp.heightPixels * 29/ 100 - 20;
                cvBoostkp.getLayoutParams().width = displaymetricskp.widthPixels * 45 / 100;
            }
        } catch (Exception e) {
            // Any failure, such as a null arc view, leaves the sizes from the layout file.
            e.printStackTrace();
        }
    }

    /**
     * Above API M: collects background, visible and service processes and kills each one. A second
     * task then measures RAM around kill_services to compute savedkp. It never sets
     * processesReceivedkp; the timer on these API levels does not read it.
     */
    private void getProcessesList() {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the UI thread before doInBackground, so the counters and
                // the instance list are reset before the worker writes them.
                totBoostSizekp = 0;
                totProcess = 0;
                killedProcessCount = 0;
                processDataListkp.clear();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                ActivityManager myManager = (ActivityManager) contextkp.getSystemService(ACTIVITY_SERVICE);
                PackageManager pm = getPackageManager();
                try {
                    List<ActivityManager.RunningAppProcessInfo> runningProcesses = myManager.getRunningAppProcesses();

                    totProcess = runningProcesses.size();
                    // With one or no reported process, nothing is collected or killed and
                    // "Boosted" is not published.
                    if (totProcess > 1) {

                        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {

                            // One pid is requested, so memInfo normally holds one entry and the
                            // inner loop runs once per process.
                            android.os.Debug.MemoryInfo[] memInfo = myManager.getProcessMemoryInfo(new int[]{processInfo.pid});

                            for (android.os.Debug.MemoryInfo pidMemoryInfo : memInfo) {
                                ProcessWrapper processWrapper = new ProcessWrapper();

                                killedProcessCount++;

                                try {
                                    ApplicationInfo ai = pm.getApplicationInfo(processInfo.processName, PackageManager.GET_META_DATA);
                                    processWrapper.appname = pm.getApplicationLabel(ai) + "";

                                    // Processes whose label matches either excluded name are
                                    // skipped; continue moves on from that memory entry.
                                    if (processWrapper.appname.equalsIgnoreCase("Google play services")) {
                                        continue;
                                    } else if (processWrapper.appname.equalsIgnoreCase("Google play store")) {
                                        continue;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // When no app info exists for the process name, the process
                                    // name itself serves as the label and the process is still
                                    // considered.
                                    processWrapper.appname = processInfo.processName;
                                }

                                processWrapper.name = processInfo.processName;
                                // The app's own process is never listed or killed.
                                if (!processWrapper.name.equalsIgnoreCase(getPackageName())) {

                                    // Only these three importance levels qualify; foreground and
                                    // other levels are left running.
                                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                                            || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                            || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {

                                        // getTotalPss is in kilobytes, and × 1024 gives bytes,
                                        // e.g. 20,480 kB → 20,971,520 bytes.
                                        processWrapper.size = pidMemoryInfo.getTotalPss() * 1024;

                                        processWrapper.pid = processInfo.pid;

                                        // Progress values are published, but onProgressUpdate only
                                        // calls super, so nothing on screen changes from them.
                                        publishProgress("" + processWrapper.size, "Process : " + processWrapper.name + "");

                                        processDataListkp.add(processWrapper);

                                        // A kill request by package name is issued right after the
                                        // process is recorded.
                                        myManager.killBackgroundProcesses(processWrapper.name);
                                    }
                                }
                            }
                        }
                        publishProgress("0", "Boosted");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onProgressUpdate(String... params) {
                super.onProgressUpdate(params);
            }

            @Override
            protected void onPostExecute(String result) {
                // Runs as a second task started from onPostExecute, so it begins only after every
                // kill request from the scan has been issued.
                new AsyncTask<String, String, String>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected String doInBackground(String... params) {
                        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(KpBoostAnimationScreen.this);
                        // Storing LASTBOOSTTIMEkp here is what later makes
                        // performScanningAsPerConditionkp take the already-boosted path.
                        prefUtil.saveStringkp(KpSharedPrefUtil.LASTBOOSTTIMEkp, "" + System.currentTimeMillis());
                        getRamSizekp();
                        // getRamSizekp overwrites ramFillSpacekp, so the used bytes before killing
                        // must be copied into sizebforekp before the second call.
                        sizebforekp = ramFillSpacekp;
                        kill_services();
                        prefUtil.saveStringkp("RAMPAUSE", "" + System.currentTimeMillis());
                        getRamSizekp();
                        // RAMATPAUSE stores the used-memory percentage measured after killing.
                        prefUtil.saveStringkp("RAMATPAUSE", "" + Math.round(ramsaveSizekp));
                        long saved = ramFillSpacekp;
                        // Freed bytes = used before − used after; e.g. 3,000 MB before and 2,800
                        // MB after gives 200 MB. If usage rose in between, the value is negative.
                        savedkp = sizebforekp - saved;
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                    }
                }.execute();
            }
        };
        task.execute();
    }

    private void init() {
        KpUtil.appendLogcleanupmaster(TAGkp," init ","");
        // contextkp must be set here before any scan task or the timer reads it.
        contextkp = this;
        tvsizekp = findViewById(R.id.boostsizekp);
        tvStatuskp = findViewById(R.id.booststatuskp);
        cvBoostkp = findViewById(R.id.arc_boost_junkkp);
        cvBoostOuterkp = findViewById(R.id.arc_boost_junkouterkp);
        cvBoostkp.setFinishedStrokeColor(ContextCompat.getColor(this, R.color.colorAppColor2));
        cvBoostkp.setTextColor(ContextCompat.getColor(this, R.color.white));
        cvBoostOuterkp.setFinishedStrokeColor(ContextCompat.getColor(this, R.color.colorAppColor2));
        cvBoostOuterkp.setTextColor(ContextCompat.getColor(this, R.color.white));
        tvStatuskp.setText("Analyzing your " + Build.MODEL);
        // Created on the UI thread, so Runnables posted to it run on the main looper and may touch
        // views.
        handlerProgresskp = new Handler();
        ImageView ivBack =  findViewById(R.id.iv_back_boostkp);
        // The activity itself handles this click; see onClick.
        ivBack.setOnClickListener(this);
    }

    /**
     * Sends a background-kill request for every installed package that lacks FLAG_SYSTEM, skipping
     * the app's own package. FLAG_SYSTEM is bit value 1, so comparing the masked flags with 1
     * detects it.
     */
    private void kill_services() {
        boolean system = false;
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        ActivityManager myManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        for (ApplicationInfo packageInfo : packages) {
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                system = true;
            else
                system = false;
            if (system == true || (packageInfo.packageName).equals(getPackageName()) || system == true) {
                //System application
            } else {
                //Non system application
                myManager.killBackgroundProcesses(packageInfo.packageName);//kill all background processes.
            }
        }
    }

    /**
     * Sets ramFillSpacekp to used RAM in bytes and ramsaveSizekp to the used percent, truncated.
     * Example: totalMem 4,000,000,000 and availMem 1,000,000,000 give 3,000,000,000 used and 75
     * percent. Below Jelly Bean both fields keep their previous values.
     */
    private void getRamSizekp() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memInfo);
        long totalMemory = 0;
        long availableMemory = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            totalMemory = (memInfo.totalMem / (1024 * 1024));
            availableMemory = (memInfo.availMem / (1024 * 1024));

            ramFillSpacekp = memInfo.totalMem - memInfo.availMem;

            // Multiplying by 100 before dividing keeps whole-percent precision in long arithmetic.
            ramsaveSizekp = ((memInfo.totalMem - memInfo.availMem) * 100) / memInfo.totalMem;
        }
    }


    /**
     * API M and below: builds the shared KpGlobalData.processDataListkp of non-system processes
     * without killing anything. onPostExecute then sets processesReceivedkp so the timer moves
     * past 80 percent.
     */
    private void setprocesslistkp() {
        KpUtil.appendLogcleanupmaster(TAGkp,"setprocesslist","");
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

            @Override
            protected void onPreExecute() {
                KpUtil.appendLogcleanupmaster(TAGkp,"onPreExecute","");
                // Cleared on the UI thread before the worker starts, in addition to the clear in
                // onCreate.
                KpGlobalData.processDataListkp.clear();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                KpUtil.appendLogcleanupmaster(TAGkp,"doInBackground","");
                ActivityManager myManager = (ActivityManager) contextkp.getSystemService(Context.ACTIVITY_SERVICE);
                PackageManager pm = getPackageManager();

                try {
                    List<ActivityManager.RunningAppProcessInfo> runningProcesses = myManager.getRunningAppProcesses();
                    AppDetails appDetails = new AppDetails(contextkp);
                    // Installed system apps whose labels decide which processes are excluded
                    // below.
                    ArrayList<PackageInfoStruct> packageInfo = appDetails.getInstalledSystemApps();
                    // More than one reported process means the platform list is used with
                    // importance filtering; otherwise the AndroidProcesses library list is read,
                    // with no importance filter.
                    if(runningProcesses.size() > 1 ) {
                        KpUtil.appendLogcleanupmaster(TAGkp," doInBackground runningProcesses > 1 "+ runningProcesses.size(),"");
                        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                            android.os.Debug.MemoryInfo[] memInfo = myManager.getProcessMemoryInfo(new int[]{processInfo.pid});
                            for (android.os.Debug.MemoryInfo pidMemoryInfo : memInfo) {
                                ProcessWrapper processWrapper = new ProcessWrapper();

                                try {
                                    ApplicationInfo ai = pm.getApplicationInfo(processInfo.processName, PackageManager.GET_META_DATA);
                                    processWrapper.appname = pm.getApplicationLabel(ai) + "";

                                    if (processWrapper.appname.equalsIgnoreCase("Google play services")) {
                                        continue;
                                    } else if (processWrapper.appname.equalsIgnoreCase("Google play store")) {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    processWrapper.appname = processInfo.processName;
                                    // Unlike getProcessesList, a process whose app info cannot be
                                    // resolved is dropped here.
                                    continue;
                                }

                                boolean systemcheck = false;
                                // A process is excluded only when its label equals, ignoring case,
                                // some system app's label and KpUtil.notInIgnoreList accepts that
                                // label. If no entry passes both tests, systemcheck ends false and
                                // the process is kept.
                                for (int i = 0; i < packageInfo.size(); i++) {
                                    if (packageInfo.get(i).appnamekp.equalsIgnoreCase(processWrapper.appname + "") && KpUtil.notInIgnoreList(processWrapper.appname + "")) {
                                        systemcheck = true;
                                        break;
                                    } else {
                                        systemcheck = false;
                                    }
                                }
                                if (!systemcheck) {
                                    processWrapper.name = processInfo.processName;
                                    if (!processWrapper.name.equalsIgnoreCase(getPackageName())) {
                                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                                                || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                                || processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {

                                            processWrapper.size = pidMemoryInfo.getTotalPss() * 1024;

                                            processWrapper.pid = processInfo.pid;

                                            publishProgress("" + processWrapper.size, "Process : " + processWrapper.name + "");
                                            // Entries are added with ischecked already set.
                                            processWrapper.ischecked = true;
                                            KpGlobalData.processDataListkp.add(processWrapper);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else {
                        KpUtil.appendLogcleanupmaster(TAGkp," doInBackground runningProcesses == 1 ","");
                        // Reached when the platform reports at most one process, e.g. only this
                        // app's own.
                        List<AndroidAppProcess> listInfo = AndroidProcesses.getRunningAppProcesses();
                        Log.d("BCHECK", listInfo.size() + "");

                        for (int i = 0; i < listInfo.size(); i++) {
                            AndroidAppProcess androidAppProcess = listInfo.get(i);

                            android.os.Debug.MemoryInfo[] memInfo = myManager.getProcessMemoryInfo(new int[]{androidAppProcess.pid});

                            for (android.os.Debug.MemoryInfo pidMemoryInfo : memInfo) {
                                ProcessWrapper processWrapper = new ProcessWrapper();

                                try {
                                    ApplicationInfo ai = pm.getApplicationInfo(androidAppProcess.name, PackageManager.GET_META_DATA);
                                    processWrapper.appname = pm.getApplicationLabel(ai) + "";

                                    if (processWrapper.appname.equalsIgnoreCase("Google play services")) {
                                        continue;
                                    } else if (processWrapper.appname.equalsIgnoreCase("Google play store")) {
                                        continue;
                                    }

                                } catch (Exception e) {
                                    processWrapper.appname = androidAppProcess.name;
                                    continue;
                                }

                                boolean systemcheck = false;
                                for (int j = 0; j < packageInfo.size(); j++) {
                                    if (packageInfo.get(j).appnamekp.equalsIgnoreCase(processWrapper.appname + "") && KpUtil.notInIgnoreList(processWrapper.appname + "")) {
                                        systemcheck = true;
                                        break;
                                    } else {
                                        systemcheck = false;
                                    }
                                }

                                if (!systemcheck) {
                                    processWrapper.name = androidAppProcess.name;
                                    if (!processWrapper.name.equalsIgnoreCase(getPackageName())) {
                                        // Same kB-to-bytes conversion; processes reporting zero
                                        // PSS are skipped.
                                        processWrapper.size = pidMemoryInfo.getTotalPss() * 1024;
                                        if (processWrapper.size == 0) {
                                            continue;
                                        }
                                        Log.d("SIZEEEE", KpUtil.convertBytes(processWrapper.size) + "");
                                        processWrapper.pid = androidAppProcess.pid;
                                        processWrapper.ischecked = true;
                                        KpGlobalData.processDataListkp.add(processWrapper);
                                    }
                                }
                            }
                        }

                        Log.d("BCHECK", KpGlobalData.processDataListkp.size() + "");
                    }
                }catch (Exception e) {
                    // A failure ends the scan with whatever entries were added so far;
                    // onPostExecute still runs.
                    KpUtil.appendLogcleanupmaster(TAGkp,"doInBackground exception !!!!!!!!!","");
                    e.printStackTrace();
                }
                KpUtil.appendLogcleanupmaster(TAGkp,"doInBackground ends","");
                return null;
            }

            @Override
            protected void onProgressUpdate(String... params) {
                super.onProgressUpdate(params);
            }

            @Override
            protected void onPostExecute(String result) {
                KpUtil.appendLogcleanupmaster(TAGkp,"onPostExecute","");
                // Runs on the UI thread after doInBackground, so a caught failure still releases
                // the timer's wait at 80 percent.
                processesReceivedkp = true;
            }
        };
        task.execute();
    }


    /**
     * Replaces the default back action with a confirm dialog; the activity exits only through its
     * continue button.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(KpBoostAnimationScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        dialog.setContentView(R.layout.dialog_junk_cancel_kp);
        // Neither back nor an outside touch closes the dialog; only its two buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView dialogimg = dialog.findViewById(R.id.dialog_imgkp);
        TextView dialogtitle = dialog.findViewById(R.id.dialog_titlekpkp);
        TextView dialogmsg = dialog.findViewById(R.id.dialog_msgkp);


        dialogimg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dg_phone_boost_kp));
        dialogtitle.setText(getResources().getString(R.string.phone_boost_small));
        dialogmsg.setText(getResources().getString(R.string.boost_scan_txt));

        Button btn_cancel = dialog.findViewById(R.id.btn_cancelkp);
        Button btn_countinue= dialog.findViewById(R.id.btn_countinuekp);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; the timer keeps running behind the dialog and may route
                // away when it reaches 100.
                dialog.dismiss();
            }
        });

        btn_countinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Timer callbacks are removed first so the final tick cannot start another
                    // screen after the user chose to leave.
                    handlerProgresskp.removeCallbacksAndMessages(null);
                    dialog.dismiss();
                    KpUtil.appendLogcleanupmaster(TAGkp,"backpressed dialog finish ","");
                    // Discards any collected entries so the shared list is empty for the next
                    // screen that reads it.
                    KpGlobalData.processDataListkp.clear();
                    finish();
                    // KpCleanerActivity opens only when one of the three launch flags was true;
                    // otherwise finish() alone returns to the screen below in the back stack.
                    if (redirectToHomekp || redirectToNotikp || noti_result_backkp) {
                        startActivity(new Intent(contextkp, KpCleanerActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }
}
