/*
 * Runs a CPU scanning screen with a progress tick of about ten seconds, then sends the user either
 * to a normal-temperature result screen or to the process list screen. On API 23 and below,
 * onCreate starts a background task that fills the shared KpGlobalData.processDataListkp with
 * running non-system processes and their memory. It also reads thermal zone temperatures into
 * values, which check_maxkp turns into maxkp and maxcooledkp. When progresskp passes 100, the tick
 * picks the destination from the last cool or boost time saved in preferences and then from maxkp.
 * If the activity is paused at that moment, the choice is kept in progressStatuskp and onResume
 * carries it out.
 */
package com.tellara.arrangefiles.cleanup_kp.cpucooler_kp;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.model.ProcessWrapper;
import com.tellara.arrangefiles.cleanup_kp.processlist_kp.KpAppNames;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class KpCpuCoolerAnimationActivity extends KpBaseActivity {

    /**
     * The tick increments before it checks, so the first value shown is 2 and the destination is
     * decided when this reaches 101. It is reset to 0 whenever navigation starts, so onResume,
     * which looks for 101 or more, does not navigate a second time.
     */
    private int progresskp = 1;

    /**
     * Created in onCreate on the main thread, so every tick runs there. onDestroy and the back
     * dialog's continue button remove its pending callbacks.
     */
    private Handler handlerkp;
    ImageView img_shdowkp, imgbeforekp, img_afterkp;
    TextView textView_scankp;
    private int deviceWidthkp, deviceHeightkp;

    private RelativeLayout relativeLayoutkp;

    Context contextkp;

    /**
     * Any zone reading above this marks the device hot, and only readings at or below it can
     * become maxkp.
     */
    private static final int MAX_HOTkp = 45;
    /**
     * A maxkp from 1 up to this value takes the normal-temperature path. It is also the top of the
     * 35 to 40 band that check_maxkp searches for maxcooledkp.
     */
    private static final int MAXCOOLED_VALkp = 40;

    /**
     * Set only by check_maxkp. Above API 23 check_maxkp is never called, so these keep their
     * default 0, and a maxkp of 0 fails the normal-temperature test in the tick.
     */
    private int maxkp, minkp, maxcooledkp;
    private StringBuilder textkp;
    /**
     * True from onPause until onResume. While it is set, the tick records its choice in
     * progressStatuskp but does not start another screen.
     */
    boolean isInBackgroundkp = false;
    /**
     * Empty until the tick passes 100, then "normal" or "list". onResume reads it to finish a
     * navigation that was put off.
     */
    private String progressStatuskp = "";
    private boolean executionFinishedkp = false;
    /**
     * Taken from the NOTI_RESULT_BACK extra. It is passed on to the process list screen and
     * changes what the back dialog's continue button does.
     */
    private boolean noti_result_backkp;

    /**
     * One string per thermal zone that could be read, in whole degrees when the raw reading was
     * above 1000.
     */
    private ArrayList<String> values = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler_animation_kp);

        Toolbar toolbar = findViewById(R.id.toolbarkp);
        KpUtil.isHomekp = false;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // The async task clears this list again in onPreExecute. Above API 23 that task never
        // runs, so this clear leaves the list empty for this scan.
        KpGlobalData.processDataListkp.clear();
        contextkp = this;
        // The view lookups must come before setdimensitonkp and the animation setup, which use
        // these fields.
        getidkp();
        redirectToNotikp();
        setdimensitonkp();
        try {
            KpDocumentsApplication.getInstance().trackEventgogl("CpuCoolerAnimation Screen", "CpuCoolerAnimation Screen", "CpuCoolerAnimation Screen");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On API levels above 23 neither step runs, so the choice at 101 depends only on the saved
        // cool and boost times. Without a recent one, it always leads to the list screen.
        // cputempkp reads its files right here on the main thread.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setprocesslist();
            cputempkp();
        }

        // The scan animation plays on the shadow image. As it starts, the after image fades out,
        // and when it ends the shadow is hidden.
        final Animation an = AnimationUtils.loadAnimation(this
                , R.anim.anim_cpu_scanning);
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                Animation fadeOut = AnimationUtils.loadAnimation(KpCpuCoolerAnimationActivity.this
                        , R.anim.fade_out);
                img_afterkp.startAnimation(fadeOut);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                img_shdowkp.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        img_shdowkp.startAnimation(an);


        handlerkp = new Handler();
        // The first tick comes after 110 ms and each later one after 100 ms. Reaching 101 takes
        // 100 ticks, about 110 + 99 × 100 = 10,010 ms.
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                progresskp++;
                // No branch here posts the runnable again, so the tick stops for good once the
                // value passes 100.
                if (progresskp > 100) {
                    try {

                        Log.e("-----progress == 100", "" + progresskp);
                        final KpSharedPrefUtil pref = new KpSharedPrefUtil(
                                KpCpuCoolerAnimationActivity.this);
                        // Both keys are read as millisecond timestamps in string form, because
                        // showSavedTemp measures them against System.currentTimeMillis().
                        String save_data = pref.getString("LASTCOOLTIME");
                        String boostData = pref.getString(KpSharedPrefUtil.LASTBOOSTTIMEkp);
                        // A cool or boost saved recently enough leads to the normal result,
                        // whatever the measured temperature.
                        if (showSavedTemp(save_data,boostData)) {
                            Log.e("position : ", "1");
                            progressStatuskp = "normal";
                            // When paused, only the status is stored and progresskp stays at 101,
                            // so onResume starts the result screen later.
                            if (!isInBackgroundkp) {
                                progresskp = 0;

                                // With no zone reading between 35 and 40, the stored after-cool
                                // value falls back to 40.
                                if (maxcooledkp == 0) {
                                    maxcooledkp = MAXCOOLED_VALkp;
                                }
                                // Written only when the key is absent, so an after-cool
                                // temperature saved earlier is not overwritten.
                                if (pref.getString("AFTERCOOLTEMP") == null) {
                                    pref.saveStringkp("AFTERCOOLTEMP",maxcooledkp + "\u00B0C");

                                }

                                Log.e("positionc : ", "1  " + maxcooledkp);
                                Intent intent = new Intent(KpCpuCoolerAnimationActivity.this, KpCpuCoolerResultActivity.class);

                                intent.putExtra("DATA", getResources().getString(R.string.normaltemp));
                                intent.putExtra("TYPE", "COOLER");
                                KpGlobalData.loadAdskp = false;
                                startActivity(intent);
                                finish();
                            }
                        } else if (maxkp != 0 && maxkp<=MAXCOOLED_VALkp) {
                            // Reached when the measured maxkp is between 1 and 40. For example,
                            // readings of 36 and 33 give maxkp 36 and the text "36 C".
                            Log.e("position : ", "3");
                            progressStatuskp = "normal";
                            if (!isInBackgroundkp) {
                                progresskp = 0;

                                if (maxkp == 0) {
                                    maxkp = 39;
                                }
                                // The measured temperature is left in the shared KpGlobalData as
                                // text for later use, for example "36 C".
                                KpGlobalData.temperaryTempkp = maxkp +" "+"C";
                                Intent intent = new Intent(KpCpuCoolerAnimationActivity.this, KpCpuCoolerResultActivity.class);

                                intent.putExtra("DATA", getResources().getString(R.string.normaltemp));
                                intent.putExtra("TYPE", "COOLER");
                                KpGlobalData.loadAdskp = false;
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Reached when there is no recent cool or boost and maxkp is 0 or
                            // above 40. This includes maxkp being pushed to 45 when any zone ran
                            // hot.
                            Log.e("position : ", "2");
                            progressStatuskp = "list";
                            if (!isInBackgroundkp) {
                                progresskp = 0;
                                Log.e("CALLED : ", "HERE");
                                // The notification flag is passed on so the list screen knows it
                                // was reached from a notification.
                                if (noti_result_backkp) {
                                    Intent intent = new Intent(getApplicationContext(), KpCpuCoolerActivity.class);
                                    intent.putExtra("NOTI_RESULT_BACK", true);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(getApplicationContext(), KpCpuCoolerActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The first 14 characters are styled. For 100 they are exactly "100%
                    // Completed". For 5 they are "5% Completed \n", and for 50 they are "50%
                    // Completed ", because shorter numbers pull the trailing space or newline into
                    // the span.
                    String progress = progresskp + "" + "% Completed \n Analyzing the CPU Temperature";
                    Log.e("-----", "" + progresskp);
                    Spannable span = new SpannableStringBuilder(progress);
                    span.setSpan(new StyleSpan(Typeface.BOLD), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new RelativeSizeSpan(1.8f), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (progresskp <= 100) {
                        textView_scankp.setText(span);
                    }
                    // The tick posts itself again only while the value is 100 or less.
                    handlerkp.postDelayed(this, 100);
                }
            }
        }, 110);

    }

    private void getidkp() {
        img_shdowkp = (ImageView) findViewById(R.id.scan_shadowkp);
        imgbeforekp = (ImageView) findViewById(R.id.scan_beforekp);
        img_afterkp = (ImageView) findViewById(R.id.scan_afterkp);
        textView_scankp = (TextView) findViewById(R.id.text_scanningkp);
        relativeLayoutkp = (RelativeLayout) findViewById(R.id.top_layokp);
    }

    /**
     * Sizes the views as fractions of the screen. On a 1080×1920 display, the top layout is 672 px
     * high with a 480 px top margin and 21 px side margins (integer division of 21.6), and the
     * after image is 614 px high.
     */
    private void setdimensitonkp() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        deviceHeightkp = displaymetrics.heightPixels;
        deviceWidthkp = displaymetrics.widthPixels;

        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) relativeLayoutkp.getLayoutParams();
        layoutparams.height = (deviceHeightkp * 35 / 100);
        layoutparams.setMargins(deviceWidthkp * 2 / 100, deviceHeightkp * 25 / 100, deviceWidthkp * 2 / 100, 0);
        relativeLayoutkp.setLayoutParams(layoutparams);


        RelativeLayout.LayoutParams layoutparamsafter = (RelativeLayout.LayoutParams) img_afterkp.getLayoutParams();
        layoutparamsafter.height = (deviceHeightkp * 32 / 100);
        img_afterkp.setLayoutParams(layoutparamsafter);
        // The same LayoutParams instance is given to both images, so they share one height and any
        // later change to it affects both.
        imgbeforekp.setLayoutParams(layoutparamsafter);

    }

    @Override
    protected void onResume() {

        isInBackgroundkp = false;
        Log.e("progress : ", "" + progresskp);
        // A value of 101 or more here means the tick finished while the activity was paused,
        // because the foreground path resets it to 0 before navigating.
        if (progresskp >= 101) {

            if (progressStatuskp.equalsIgnoreCase("list")) {
                Log.e("CALLED : ", "HERE");
                progresskp = 0;
                if (noti_result_backkp) {
                    Intent intent = new Intent(getApplicationContext(), KpCpuCoolerActivity.class);
                    intent.putExtra("NOTI_RESULT_BACK", true);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), KpCpuCoolerActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (progressStatuskp.equalsIgnoreCase("normal")) {
                progresskp = 0;
                Intent intent = new Intent(this, KpCpuCoolerResultActivity.class);
                intent.putExtra("DATA", getResources().getString(R.string.normaltemp));
                intent.putExtra("TYPE", "COOLER");
                KpGlobalData.loadAdskp = false;
                startActivity(intent);
                finish();
            } else {
                Log.e("-----progress == 100", "" + progresskp);
            }
        }


        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the tick to hold back navigation until onResume.
        isInBackgroundkp = true;

    }

    @Override
    protected void onDestroy() {
        if (handlerkp != null) {
            // Removes the pending tick so it cannot fire or start a screen after the activity is
            // gone.
            handlerkp.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow goes through onBackPressed, so it shows the same confirm
                // dialog.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true if either saved time is within its pause interval of now. A null time makes
     * checkTimeDifference return 90000000, so that comparison passes only if the pause is at least
     * that large. For example, a cool time 3000 ms before now passes when coolPausekp is 3000 or
     * more.
     */
    private boolean showSavedTemp(String date,String boostData) {
        // A recent cooling or boost within its pause interval shows the saved temperature

        if ((date != null)||(boostData != null)) {

            // The current time is turned into a string so that both arguments go through the same
            // parse in checkTimeDifference.
            String currentTime = "" + System.currentTimeMillis();
            if(checkTimeDifference(currentTime, date)<=KpGlobalData.coolPausekp ||
                    checkTimeDifference(currentTime,boostData)<= KpGlobalData.boostPausekp){
                return true;
            }else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Returns the absolute difference between two timestamp strings. TimeUnit.SECONDS.toSeconds
     * returns its input unchanged, so the result is in the same unit as the inputs, here
     * milliseconds. For example, "5000" and "2000" give 3000 in either order. A negative input
     * gives 900000000, a null input gives 90000000, and text that is not a number throws
     * NumberFormatException to the caller.
     */
    public static long checkTimeDifference(String createionDate1, String createionDate2) {
        long timeDifferent = 0;
        long seconds=0;
        if (createionDate1 != null && createionDate2 != null) {
            long time1 = Long.parseLong(createionDate1);
            long time2 = Long.parseLong(createionDate2);
            if (time1 >= 0 && time2 >= 0) {
                Date date1 = new Date(time1);
                Date date2 = new Date(time2);
                // get diff in milliseconds
                if (time1 > time2) {
                    timeDifferent = date1.getTime() - date2.getTime();
                    seconds = TimeUnit.SECONDS.toSeconds(timeDifferent);
                } else {
                    timeDifferent = date2.getTime() - date1.getTime();
                    seconds = TimeUnit.SECONDS.toSeconds(timeDifferent);
                }
            } else {
                seconds = 900000000;
            }

        } else {
            seconds = 90000000;
        }

        return seconds;
    }

    @Override
    public void onBackPressed() {

        // The dialog cannot be dismissed with back or an outside touch, so the user must pick a
        // button. The tick keeps running while it is shown and may still move to another screen.
        final Dialog dialog = new Dialog(KpCpuCoolerAnimationActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        dialog.setContentView(R.layout.dialog_junk_cancel_kp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView img = (ImageView) dialog.findViewById(R.id.dialog_imgkp);
        img.setImageDrawable(ContextCompat.getDrawable(KpCpuCoolerAnimationActivity.this, R.drawable.dg_cpu_colored_kp));

        TextView dil_title = (TextView) dialog.findViewById(R.id.dialog_titlekpkp);
        dil_title.setText(getResources().getString(R.string.cpu_scan_title));
        TextView dil_msg = (TextView) dialog.findViewById(R.id.dialog_msgkp);
        dil_msg.setText(getResources().getString(R.string.cpu_scan_txt));

        Button btncancel = (Button) dialog.findViewById(R.id.btn_cancelkp);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and the scan carries on.
                dialog.dismiss();

            }
        });

        Button btncontinue = (Button) dialog.findViewById(R.id.btn_countinuekp);
        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the tick first so it cannot start a result or list screen after the user
                // has chosen to leave.
                handlerkp.removeCallbacksAndMessages(null);
                dialog.dismiss();
                // When opened from a notification, this starts the cleaner screen and does not
                // finish this one. Otherwise it just finishes.
                if (noti_result_backkp) {
                    Intent intent = new Intent(contextkp, KpCleanerActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
            }
        });

        dialog.show();

    }

    private void setprocesslist() {
        // Fills the shared process list on a background thread. onPreExecute clears it on the main
        // thread before doInBackground starts adding entries.
        new AsyncTask<String, String, String>() {
            @Override
            protected void onPreExecute() {
                KpGlobalData.processDataListkp.clear();
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... params) {
                ActivityManager manager = (ActivityManager) contextkp
                        .getSystemService(Context.ACTIVITY_SERVICE);
                PackageManager pkm = getPackageManager();
                try {
                    List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
                    AppDetails kpRunningApp = new AppDetails(contextkp);
                    ArrayList<PackageInfoStruct> sysList = kpRunningApp.getInstalledSystemApps();

                    // With more than one entry from ActivityManager, that list is used and
                    // filtered by importance. Otherwise the AndroidProcesses library supplies the
                    // processes.
                    if (procList.size() > 1) {
                        for (final ActivityManager.RunningAppProcessInfo procInfo : procList) {
                            // Only one pid is queried, so the array holds the single MemoryInfo
                            // for this process.
                            int[] pids = new int[1];
                            pids[0] = procInfo.pid;
                            Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(pids);

                            for (Debug.MemoryInfo memoryInfo : memoryInfoArray) {
                                ProcessWrapper wrap = new ProcessWrapper();
                                try {

                                    // The process name is looked up as a package name. A name that
                                    // is not an installed package, such as one with a ":" suffix,
                                    // throws here and the continue skips that process.
                                    ApplicationInfo ai = pkm.getApplicationInfo(procInfo.processName, PackageManager.GET_META_DATA);

                                    wrap.appname = pkm.getApplicationLabel(ai) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    wrap.appname = procInfo.processName;
                                    continue;
                                }

                                // Both excluded labels are compared ignoring case.
                                if (!wrap.appname.equalsIgnoreCase("Google play services")
                                        && !wrap.appname.equalsIgnoreCase("Google play store")) {


                                    boolean isSYSTEM = false;

                                    // A process counts as system when its label matches an
                                    // installed system app's label and KpUtil.notInIgnoreList
                                    // accepts that label. System processes are left out.
                                    for (int i = 0; i < sysList.size(); i++) {
                                        if (sysList.get(i).appnamekp.equalsIgnoreCase("" + wrap.appname) && KpUtil.notInIgnoreList("" + wrap.appname)) {
                                            isSYSTEM = true;
                                            break;
                                        }
                                    }

                                    if (!isSYSTEM) {
                                        wrap.name = procInfo.processName;

                                        // only background, visible and service processes are listed
                                        if (!wrap.name.equalsIgnoreCase(getPackageName())
                                                && (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                                                || procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                                                || procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE)) {

                                            // getTotalPss is in kilobytes, so this converts it to
                                            // bytes. For example, 2048 KB becomes 2,097,152.
                                            wrap.size = memoryInfo.getTotalPss() * 1024;

                                            wrap.pid = procInfo.pid;

                                            publishProgress("" + wrap.size, "Process : " + wrap.name);

                                            KpGlobalData.processDataListkp.add(wrap);
                                        }

                                    }

                                }


                            }
                        }

                    } else {

                        // This path has no importance filter. Processes with zero PSS are dropped
                        // instead.
                        List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
                        Log.d("CCHECK", "" + processes.size());
                        for (final AndroidAppProcess procInfo : processes) {

                            int[] pids = new int[1];
                            pids[0] = procInfo.pid;
                            Debug.MemoryInfo[] memoryInfoArray = manager.getProcessMemoryInfo(pids);

                            for (Debug.MemoryInfo memoryInfo : memoryInfoArray) {
                                ProcessWrapper wrap = new ProcessWrapper();
                                try {

                                    ApplicationInfo ai = pkm.getApplicationInfo(procInfo.name, PackageManager.GET_META_DATA);

                                    wrap.appname = pkm.getApplicationLabel(ai) + "";
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    wrap.appname = procInfo.name;
                                    continue;
                                }

                                if (!wrap.appname.equalsIgnoreCase("Google play services")
                                        && !wrap.appname.equalsIgnoreCase("Google play store")) {
                                    wrap.name = procInfo.name;

                                    boolean isSYSTEM = false;

                                    for (int i = 0; i < sysList.size(); i++) {
                                        if (sysList.get(i).appnamekp.equalsIgnoreCase("" + wrap.appname) && KpUtil.notInIgnoreList("" + wrap.appname)) {
                                            isSYSTEM = true;
                                            break;
                                        }
                                    }

                                    if (!isSYSTEM && !wrap.name.equalsIgnoreCase(getPackageName())) {
                                        wrap.size = memoryInfo.getTotalPss() * 1024;
                                        if (wrap.size != 0) {
                                            Log.d("SIZEEEE", "" + KpUtil.convertBytes(wrap.size));

                                            wrap.pid = procInfo.pid;

                                            KpGlobalData.processDataListkp.add(wrap);
                                        }
                                    }

                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    // Any failure ends the scan, and entries already added stay in the shared
                    // list.
                    e.printStackTrace();
                }
                return null;
            }

            public String getName(Context context, AndroidAppProcess process) {
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo info = process.getPackageInfo(context, 0);
                    return KpAppNames.getLabel(pm, info);
                } catch (PackageManager.NameNotFoundException e) {
                    return process.name;
                }
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(String result) {
                // Set once doInBackground returns, including when it stopped on an exception.
                executionFinishedkp = true;
            }
        }.execute();
    }

    private void cputempkp() {

        values.clear();

        String s = "\nstart -> ";
        // reads thermal zones in order until the first one without a temp file
        for (int k = 0; k < 30; k++) {
            textkp = new StringBuilder();
            // Zones are numbered from 0, and at most 30 are read.
            File file = new File("sys/devices/virtual/thermal/thermal_zone" + k + "/", "temp");
            if (file.exists()) {
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        textkp.append(line);
                    }
                    br.close();
                    // Readings above 1000 are treated as millidegrees and divided down with
                    // integer division, so 42500 becomes "42". Smaller readings are kept as read.
                    // Text that is not a number throws, that zone is skipped, and the loop goes
                    // on.
                    if (Integer.parseInt(textkp.toString()) > 1000) {
                        values.add("" + Integer.parseInt(textkp.toString()) / 1000);
                    } else {
                        values.add("" + textkp.toString());
                    }
                    s = s + ", " + textkp;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                break;
            }

        }

        // Max and min are worked out only after every readable zone is in values.
        check_maxkp();
    }

    /**
     * Turns values into maxkp, minkp and maxcooledkp. For readings 38, 52 and 30: 52 sets isHot,
     * maxkp is 38, minkp is 30 and maxcooledkp is 38, and then the hot rule raises maxkp to 45.
     * With no readings, maxkp becomes 45 and maxcooledkp becomes 40.
     */
    public void check_maxkp() {

        maxkp = 0;
        // minkp starts at 100 and is lowered only by positive readings below it.
        minkp = 100;
        maxcooledkp = 0;

        boolean isHot = false;

        for (int j = 0; j < values.size(); j++) {

            try {

                if (Integer.parseInt(values.get(j).trim()) > MAX_HOTkp) {
                    isHot = true;
                }

                if (Integer.parseInt(values.get(j).trim()) > maxkp && Integer.parseInt(values.get(j).trim()) <= MAX_HOTkp) {
                    maxkp = Integer.parseInt(values.get(j));
                }

                if (Integer.parseInt(values.get(j).trim()) < minkp && Integer.parseInt(values.get(j).trim()) > 0) {
                    minkp = Integer.parseInt(values.get(j));
                }

                // Only readings from 35 to 40 can set maxcooledkp, and the highest of them wins.
                if (Integer.parseInt(values.get(j).trim()) <= MAXCOOLED_VALkp && Integer.parseInt(values.get(j).trim()) >= (MAXCOOLED_VALkp - 5)) {

                    if (Integer.parseInt(values.get(j).trim()) > maxcooledkp) {
                        maxcooledkp = Integer.parseInt(values.get(j).trim());
                    }

                }
            } catch (Exception e) {
                Log.e("LLLLLL", "" + e.toString());
                e.printStackTrace();
            }
        }

        // With no reading in that band, the value falls back to 40.
        if (maxcooledkp == 0) {
            maxcooledkp = MAXCOOLED_VALkp;
        }

        // With no reading at or below 45, maxkp is set to 45, which is above 40, so the tick sends
        // the user to the list screen.
        if (maxkp == 0) {
            maxkp = MAX_HOTkp;
        }

        // One hot zone overrides a cool maximum, so the scan cannot report a normal temperature
        // while any zone is above 45.
        if (isHot && maxkp <= MAXCOOLED_VALkp) {
            maxkp = MAX_HOTkp;
        }

    }

    private void redirectToNotikp() {
        // Defaults to false when the screen was not started with the extra.
        noti_result_backkp = getIntent().getBooleanExtra("NOTI_RESULT_BACK", false);
    }
}
