/*
 * Shows how long each installed app was in the foreground over a chosen range (day, week, month or
 * year), once the user has granted usage access. onCreate wires the range spinner and, when access
 * is missing, sends the user to the usage-access settings; onActivityResult then loads the first
 * range through fillStats. A spinner choice calls getStats after a one-second delay. getStats
 * queries UsageStatsManager on a background task, filters and merges packages into a fresh list,
 * and then swaps that list and its total into the fields the list adapter reads. On the first
 * successful load it also fills the header with a one-year total, and back navigation may return
 * to the cleaner screen depending on a launch extra.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.AppUsageWrapper;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpSettingOverlayScreen;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDetermineTextSize;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtilityList;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class KpAppUsageActivity extends AppCompatActivity {
    /**
     * Views are looked up once in initkp and used afterwards from the UI thread and the background
     * task's UI callbacks.
     */
    private LinearLayout rangeLayoutkp;
    private TextView uppertext_headingkp,tvAppUsagetotalkp,tvrangeUsagekp;
    private Spinner spinnerkp;
    /**
     * Holds the delayed overlay launch from requestPermissionkp so that onActivityResult can drop
     * it.
     */
    private final Handler overlayHandlerkp = new Handler();
    /**
     * Loaded from resources in initkp; spinner positions index both this array and rangekp, so the
     * two must list ranges in the same order for a label to map to the right StatsUsageInterval.
     */
    private String[] stringskp;
    /**
     * Labels shown in the spinner; position 0 to 3 is also the since value passed to getStats,
     * getFromDate and getUsagePeriod.
     */
    String rangekp[] = {"Day","Week","Month","Year"};
    private LayoutInflater inflaterkp;
    /**
     * Rows the adapter shows; replaced wholesale in onPostExecute, never appended to across loads.
     */
    private ArrayList<AppUsageWrapper> notificationDataListkp;
    private ListView listViewNotikp;
    private ScrollView svkp;
    /**
     * selectedkp blocks the spinner's automatic first selection from loading data until access is
     * granted or the user touches the spinner; firstTimekp lets the one-year header total be
     * computed once.
     */
    private boolean selectedkp,firstTimekp = true;
    private String TAGkp = "AppUsageActivity";
    private ProgressDialog dialogkp = null;
    /**
     * totalTimeSpentkp is the current range's summed foreground time in milliseconds and is the
     * divisor for each row's progress bar; totalTimeSpentYearlykp only grows during the first-time
     * yearly pass.
     */
    private long totalTimeSpentkp = 0 ,totalTimeSpentYearlykp = 0;
    /**
     * Request code that ties the usage-access settings result back to onActivityResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATSkp = 30;
    /**
     * Set from the NOTI_RESULT_BACK launch extra and read by onBackPressed.
     */
    private boolean noti_result_backkp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_usage_kp);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbarkp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Views and arrays must exist before the spinner adapter and listeners below use them.
        initkp();
        redirectToNoti();

        ArrayAdapter<String> arrayAdapter2=new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rangekp);
        spinnerkp.setAdapter(arrayAdapter2);
        arrayAdapter2.notifyDataSetChanged();

        // With access already granted, the spinner's initial selection at position 0 is allowed
        // through, so the first range loads without a touch.
        if(hasPermission()){
            selectedkp = true;
        }
        spinnerkp.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch marks later selections as the user's own; returning false lets the
                // spinner handle the touch normally.
                selectedkp = true;
                return false;
            }
        });

        try{
            KpDocumentsApplication.getInstance().trackEventgogl("App Usage Screen", "App Usage Screen", "App Usage Screen");
        }catch (Exception e){
            e.printStackTrace();
        }

        spinnerkp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,final int pos, long arg3) {
                try{
                    if(selectedkp){
                        Log.d("NotificationCleativity","here");
                        // Maps the resource label at the chosen position to an interval; when no
                        // enum label matches, getValue returns null and nothing is loaded.
                        final StatsUsageInterval statsUsageInterval = StatsUsageInterval.getValue(stringskp[pos]);
                        if(statsUsageInterval!=null){
                            // The load starts one second after the selection; pos is passed as the
                            // since value that picks both the start date and the query period.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        getStats(pos, statsUsageInterval.mIntervalkp);
                                    }catch (Exception e){

                                    }
                                }
                            }, 1000);
                        }
                    }
                }catch(Exception e){

                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Without access the settings screen opens here; the data is then loaded from
        // onActivityResult.
        if (!hasPermission())
            requestPermissionkp();
    }
    private void initkp() {
        stringskp = getResources().getStringArray(R.array.action_list);
        notificationDataListkp = new ArrayList<>();
        inflaterkp = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        listViewNotikp = (ListView)findViewById(R.id.listnotificationkp);
        tvAppUsagetotalkp = (TextView)findViewById(R.id.tv_appusagesumkp);
        tvrangeUsagekp = (TextView)findViewById(R.id.tvspinner_textkp);
        uppertext_headingkp = (TextView)findViewById(R.id.symboltextykp);
        spinnerkp = (Spinner)findViewById(R.id.spinner_rangekp);
        rangeLayoutkp = (LinearLayout)findViewById(R.id.layout_rangekp);
        svkp = (ScrollView)findViewById(R.id.svkp);
        // Text sizes are fitted to 15% and 8% of the screen height in pixels using integer math,
        // so a 2000 px tall screen gives targets of 300 px and 160 px.
        tvAppUsagetotalkp.setTextSize(TypedValue.COMPLEX_UNIT_PX,KpDetermineTextSize.determineTextSize(tvAppUsagetotalkp.getTypeface(), ((15 * KpBaseActivity.displaymetricskp.heightPixels) / 100)));
        uppertext_headingkp.setTextSize(TypedValue.COMPLEX_UNIT_PX,KpDetermineTextSize.determineTextSize(uppertext_headingkp.getTypeface(), ((8 * KpBaseActivity.displaymetricskp.heightPixels) / 100)));
    }

    /**
     * Returns the package's icon, or the app's own launcher icon when the package is not
     * installed.
     */
    private Drawable getAppimg(String pkg)
    {
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try
        {
            ai = pm.getApplicationInfo(pkg, 0);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            ai = null;
        }
        Drawable icon =null;
        if(ai!=null)
        {
            icon = ai.loadIcon(pm);
        }
        else
        {
            icon = getResources().getDrawable(R.mipmap.ic_launcher);
        }
        return icon;
    }
    /**
     * Returns the package's label, or "" when the package cannot be found, because ai is null and
     * loadLabel throws inside the try. As a side effect it marks the wrapper as a non-system app
     * when its APK lives under /data/app/; callers rely on both the empty name and that flag to
     * filter rows.
     */
    private String getAppname(AppUsageWrapper app)
    {
        String applicationName = "";
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo ai;
        try
        {
            ai = pm.getApplicationInfo(app.pkg, 0);
        }
        catch (final PackageManager.NameNotFoundException e)
        {
            ai = null;
        }
        try
        {
            applicationName = "" + ai.loadLabel(pm);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        try
        {
            if(ai.sourceDir.startsWith("/data/app/"))
            {
                app.isNonSystemAppkp = true;
            }
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        return applicationName;
    }
    /**
     * Looks for this app among the enabled notification-listener packages and, if absent, opens
     * the listener settings screen; on API levels below JELLY_BEAN_MR2 it does nothing.
     */
    private void checkPermissionAvailable() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            boolean isPermissionAvailable = false;
            Set<String> sets = NotificationManagerCompat.getEnabledListenerPackages(this);

            for (String name : sets) {
                if (name.equals(getPackageName()))
                    isPermissionAvailable = true;
            }

            if (!isPermissionAvailable) {
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                startActivity(intent);
            }
        }
    }

    /**
     * Loads the first range (index 0) when access is granted; otherwise it asks for access again.
     */
    private void fillStats() {
        if (hasPermission()) {
            getStats(0, StatsUsageInterval.getValue(stringskp[0]).mIntervalkp);
        } else {
            requestPermissionkp();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result clears all pending work on this handler, including the overlay launch
        // queued by requestPermissionkp.
        overlayHandlerkp.removeCallbacksAndMessages(null);
        Log.d("NotificationCleativity","resultCode " + resultCode);

        if (requestCode == MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATSkp) {
            // Coming back from usage-access settings either loads data or, if access is still
            // missing, closes the screen.
            if(hasPermission()) {
                fillStats();
            } else {
                finish();
            }
        }
    }
    private void requestPermissionkp() {
        // The settings screen opens first. Two seconds later the overlay with instructions is
        // shown on top of it, unless the user has come back by then.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), MY_PERMISSIONS_REQUEST_PACKAGE_USAGE_STATSkp);
        overlayHandlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(KpAppUsageActivity.this, KpSettingOverlayScreen.class);
                intent.putExtra("PERM_TEXT", "To check app usage, please enable " + getString(R.string.app_name));

                startActivity(intent);
                KpAppUsageActivity.this.overridePendingTransition(R.anim.slide_up, R.anim.slide_up);
            }
        }, 2000);
    }
    /**
     * Only MODE_ALLOWED counts as granted, so a default or ignored mode for GET_USAGE_STATS is
     * treated as missing access.
     */
    private boolean hasPermission() {
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
    /**
     * Ties the resource labels to UsageStatsManager interval constants; the labels must match the
     * action_list strings exactly, case included.
     */
    enum StatsUsageInterval {
        DAILY("Daily", UsageStatsManager.INTERVAL_DAILY), WEEKLY("Weekly",
                UsageStatsManager.INTERVAL_WEEKLY), MONTHLY("Monthly",
                UsageStatsManager.INTERVAL_MONTHLY), YEARLY("Yearly",
                UsageStatsManager.INTERVAL_YEARLY);
        private int mIntervalkp;
        private String mStringRepresentationkp;
        StatsUsageInterval(String stringRepresentation, int interval) {
            this.mStringRepresentationkp = stringRepresentation;
            this.mIntervalkp = interval;
        }
        /**
         * Linear search over the four constants; returns null for any label not listed, including
         * null input turned into a false equals.
         */
        static StatsUsageInterval getValue(String stringRepresentation) {
            for (StatsUsageInterval e : values()) {
                if (e.mStringRepresentationkp.equals(stringRepresentation))
                    return e;
            }
            return null;
        }
    }

    /**
     * Binds rows from notificationDataListkp and divides by totalTimeSpentkp, both of which
     * onPostExecute sets before attaching a new adapter.
     */
    class NotificationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notificationDataListkp.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = inflaterkp.inflate(R.layout.app_usage_item_kp, null, true);
            TextView tvappname = (TextView) view.findViewById(R.id.tvappkp);
            TextView tvmsg = (TextView) view.findViewById(R.id.tvappmsgkp);
            TextView tvtime = (TextView) view.findViewById(R.id.tvlastusedkp);
            ProgressBar pbar = (ProgressBar)view.findViewById(R.id.pbar_appusagekp);
            ImageView img = (ImageView) view.findViewById(R.id.img_appnotikp);

            AppUsageWrapper appUsageWrapper = notificationDataListkp.get(position);
            tvappname.setText(appUsageWrapper.appname);
            tvmsg.setText("" + KpUtil.getDurationBreakdown(appUsageWrapper.timeInForeground,false));
            tvtime.setText("Used "+appUsageWrapper.lastTimeStamp);
            // Progress is the app's share of the range total in percent, for example 15 minutes
            // out of 60 gives 25. The total is never zero while a row exists, because each row's
            // time of at least 30 s was also added to it.
            pbar.setProgress((int)((appUsageWrapper.timeInForeground*100)/totalTimeSpentkp));
            img.setImageDrawable(getAppimg(appUsageWrapper.pkg));
            return view;
        }
    }

    /**
     * Queries usage for the range given by since, which selects both the query period and the
     * start date. The work runs in an AsyncTask: the dialog shows first, the query runs off the UI
     * thread, and the results are swapped in on the UI thread. Failures are swallowed, and the
     * dialog is dismissed when possible.
     */
    private void getStats(final int since, final int interval) {

        try{
            Log.d("CALLED","1111");
            // Each load fills its own list and total, which replace the shown ones only when the
            // load finishes, so each load replaces the previous range instead of adding to it.
            final ArrayList<AppUsageWrapper> rangeListkp = new ArrayList<>();
            // A one-element array so the anonymous task can add to the total while the variable
            // stays final.
            final long[] rangeTotalkp = {0};
            new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    try{
                        // The dialog is stored in a field so onPostExecute and the error paths can
                        // dismiss it.
                        dialogkp = new ProgressDialog(KpAppUsageActivity.this);
                        dialogkp.setMessage("Loading...");
                        dialogkp.setCancelable(true);
                        dialogkp.setCanceledOnTouchOutside(false);
                        // Cancel only closes the dialog; the background load keeps running and
                        // still replaces the list when it ends.
                        dialogkp.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialogkp.show();
                        KpUtil.appendLogcleanupmaster(TAGkp, "onPreExecute()", KpGlobalData.FILE_NAMEkp);
                    }catch(Exception e){

                    }
                }
                @Override
                protected String doInBackground(String... params) {
                    try{
                        // The one-year pass runs until at least one app survives the filters,
                        // since firstTimekp is cleared only inside that case; it only feeds the
                        // header total and builds no rows.
                        if(firstTimekp){
                            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                            // Passing 3 gives a yearly query starting one year back.
                            List<UsageStats> stats = usageStatsManager.queryUsageStats(getUsagePeriod(3), getFromDate(3), System.currentTimeMillis());
                            PackageManager packageManager = getPackageManager();
                            for (UsageStats statef : stats) {
                                AppUsageWrapper appUsageWrapper = new AppUsageWrapper();
                                String apppkgName = "" + statef.getPackageName();
                                long timeInApp = statef.getTotalTimeInForeground();
                                // Package names containing com.android. or com.google., or equal
                                // to android, are skipped; unlike the range pass below, there is
                                // no 30-second minimum here.
                                if(!(apppkgName.contains("com.android.")||apppkgName.contains("com.google.")||apppkgName.equalsIgnoreCase("android"))){
                                    appUsageWrapper.pkg = apppkgName;
                                    appUsageWrapper.appname = getAppname(appUsageWrapper);
                                    if(!((appUsageWrapper.appname).equals(""))) {
                                        if (appUsageWrapper.isNonSystemAppkp || !KpUtil.notInIgnoreList("" + appUsageWrapper.appname)) {
                                            boolean ignoredSystemApp = false;
                                            try {
                                                ignoredSystemApp = (packageManager.getApplicationInfo(apppkgName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0 && KpUtil.notInIgnoreList("" + appUsageWrapper.appname);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            if (!ignoredSystemApp)
                                            {
                                                appUsageWrapper.firsttimestamp = statef.getFirstTimeStamp();
                                                appUsageWrapper.lastTimeStamp = KpUtil.getDurationBreakdown(KpUtil.checkTimeDifference("" + System.currentTimeMillis(), "" + statef.getLastTimeStamp()),false)+ " ago";
                                                appUsageWrapper.timeInForeground = timeInApp;
                                                int d = (int)(timeInApp*100);
                                                try{
                                                    appUsageWrapper.progress = d;
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                                totalTimeSpentYearlykp = totalTimeSpentYearlykp + timeInApp;
                                                firstTimekp = false;
                                            }
                                        }
                                    }
                                }
                            }
                            final String fintime = KpUtil.getDurationBreakdown(totalTimeSpentYearlykp,true);
                            Log.d("DATACHECK",fintime+"  "+totalTimeSpentYearlykp);
                            // The first space-separated token goes to the large total view and the
                            // rest of the string, from that space on, to the heading, so the
                            // total's format must begin with a word followed by a space.
                            final String sp[] = fintime.split(" ");
                            Log.d("BREAK2",">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                            final String rs = fintime.substring(sp[0].length());
                            // Views may only be changed on the UI thread, so the header text is
                            // posted there from the background task.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvAppUsagetotalkp.setText(sp[0]);
                                    uppertext_headingkp.setText(""+rs);
                                }
                            });
                            KpUtil.appendLogcleanupmaster(TAGkp, "doInBackground() first Time Call", KpGlobalData.FILE_NAMEkp);
                        }

                        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
                        // The range query: since picks the bucket period from getUsagePeriod and
                        // the start from getFromDate, ending at the current time.
                        List<UsageStats> stats = usageStatsManager.queryUsageStats(getUsagePeriod(since), getFromDate(since), System.currentTimeMillis());
                        PackageManager packageManager = getPackageManager();
                        for (UsageStats state : stats) {

                            AppUsageWrapper appUsageWrapper = new AppUsageWrapper();
                            String apppkgName = "" + state.getPackageName();
                            long timeInApp = state.getTotalTimeInForeground();

                            // Entries with under 30000 ms (30 s) of foreground time are dropped
                            // along with the same platform package names as the yearly pass.
                            if(!(timeInApp<30000||apppkgName.contains("com.android.")||apppkgName.contains("com.google.")||apppkgName.equalsIgnoreCase("android")))
                            {
                                appUsageWrapper.pkg = apppkgName;
                                appUsageWrapper.appname = getAppname(appUsageWrapper);
                                // An empty name means the package lookup failed in getAppname, so
                                // the entry is skipped.
                                if (!((appUsageWrapper.appname).equals("")))
                                {
                                    // Kept when getAppname flagged it as installed under
                                    // /data/app/, or when KpUtil.notInIgnoreList returns false for
                                    // its name.
                                    if(appUsageWrapper.isNonSystemAppkp||!KpUtil.notInIgnoreList("" + appUsageWrapper.appname))
                                    {
                                        boolean ignoredSystemApp = false;
                                        try
                                        {
                                            // A package marked FLAG_SYSTEM whose name
                                            // KpUtil.notInIgnoreList accepts is dropped; if the
                                            // lookup throws, ignoredSystemApp stays false and the
                                            // entry is kept.
                                            ignoredSystemApp = (packageManager.getApplicationInfo(apppkgName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0 && KpUtil.notInIgnoreList("" + appUsageWrapper.appname);
                                        }
                                        catch (PackageManager.NameNotFoundException e)
                                        {
                                            e.printStackTrace();
                                        }
                                        if (!ignoredSystemApp)
                                        {

                                            appUsageWrapper.firsttimestamp = state.getFirstTimeStamp();
                                            appUsageWrapper.lastTimeStamp = KpUtil.getDurationBreakdown(KpUtil.checkTimeDifference("" + System.currentTimeMillis(), "" + state.getLastTimeStamp()),false)+" ago";
                                            appUsageWrapper.timeInForeground = timeInApp;
                                            int d = (int)(timeInApp*100);

                                            try
                                            {
                                                appUsageWrapper.progress = d;
                                            }
                                            catch (Exception e1)
                                            {
                                                e1.printStackTrace();
                                            }
                                            // Every surviving bucket counts toward the range
                                            // total, including repeats of a package that are
                                            // merged below.
                                            rangeTotalkp[0] = rangeTotalkp[0] + timeInApp;
                                            // The query can return several buckets for one
                                            // package; these are merged into one row, so buckets
                                            // of 40 and 20 minutes become a single 60-minute row.
                                            if (!addTimeIfAlreadyExists(rangeListkp, appUsageWrapper, timeInApp))
                                            {
                                                rangeListkp.add(appUsageWrapper);
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        KpUtil.appendLogcleanupmaster(TAGkp, "doInBackground() secound time come", KpGlobalData.FILE_NAMEkp);
                        Log.d("CALLED","33333");
                    }catch(Exception e){

                    }
                    // The result is unused; onPostExecute still runs after a caught failure and
                    // shows whatever was gathered.
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    try{
                        KpUtil.appendLogcleanupmaster(TAGkp, "onPostExecute()", KpGlobalData.FILE_NAMEkp);
                        // Swapping in this load's own list and total makes the adapter show only
                        // the selected range.
                        notificationDataListkp = rangeListkp;
                        totalTimeSpentkp = rangeTotalkp[0];
                        NotificationAdapter listadpater = new NotificationAdapter();
                        // Sorted in descending order of foreground time, so the most-used app is
                        // first; Long.compare avoids overflow from subtracting longs.
                        Collections.sort(notificationDataListkp, new Comparator<AppUsageWrapper>() {
                            @Override
                            public int compare(AppUsageWrapper lhs, AppUsageWrapper rhs) {
                                return Long.compare(rhs.timeInForeground, lhs.timeInForeground);
                            }
                        });
                        listViewNotikp.setAdapter(listadpater);
                        listadpater.notifyDataSetChanged();
                        // Called after the new adapter is attached so it works on the current
                        // rows.
                        KpUtilityList.setListViewHeightBasedOnChildren(listViewNotikp);
                        if(dialogkp.isShowing()){
                            dialogkp.dismiss();
                        }
                        // The range total is shown in the same format for every range.
                        if(spinnerkp.getSelectedItemPosition() == 3){
                            tvrangeUsagekp.setText(""+KpUtil.getDurationBreakdown(totalTimeSpentkp,false));
                        }else{
                            tvrangeUsagekp.setText(""+KpUtil.getDurationBreakdown(totalTimeSpentkp,false));
                        }
                        try{
                            // Moves the scroll view back toward its top after the list has been
                            // rebuilt.
                            svkp.scrollTo(0,svkp.getTop()-600);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        try{
                            if (dialogkp != null && dialogkp.isShowing()){
                                dialogkp.dismiss();
                            }
                        }catch (Exception e1){

                        }
                    }
                }
            }.execute();
        }catch(Exception e){

            try{
                if (dialogkp != null && dialogkp.isShowing()){
                    dialogkp.dismiss();
                }
            }catch (Exception e1){

            }
        }
    }
    /**
     * Returns the start of the range in epoch milliseconds, counted back from now: one day, seven
     * days, one calendar month or one year for since 0 to 3. Any other value returns 0, the epoch.
     */
    private long getFromDate(int since) {
        Calendar cal = Calendar.getInstance();
        long result = 0;
        switch (since){
            case 0:
                cal.add(Calendar.DATE,-1);
                Log.d("Date = ","" + cal.getTime().toString());
                result = cal.getTime().getTime();
                break;
            case 1:
                cal.add(Calendar.DATE,-7);
                Log.d("Date = ","" + cal.getTime().toString());
                result = cal.getTime().getTime();
                break;
            case 2:
                cal.add(Calendar.MONTH,-1);
                Log.d("Date = ","" + cal.getTime().toString());
                result = cal.getTime().getTime();
                break;
            case 3:
                cal.add(Calendar.YEAR,-1);
                Log.d("Date = ","" + cal.getTime().toString());
                result = cal.getTime().getTime();
                break;
            default:
                break;
        }
        return result;
    }
    /**
     * Picks the bucket size for queryUsageStats: INTERVAL_BEST for a day, then weekly, monthly and
     * yearly for 1 to 3, and daily for any other value.
     */
    private int getUsagePeriod(int since) {
        int period = UsageStatsManager.INTERVAL_DAILY;
        switch (since){
            case 0:
                period = UsageStatsManager.INTERVAL_BEST;
                break;
            case 1:
                period = UsageStatsManager.INTERVAL_WEEKLY;
                break;
            case 2:
                period = UsageStatsManager.INTERVAL_MONTHLY;
                break;
            case 3:
                period = UsageStatsManager.INTERVAL_YEARLY;
                break;
            default:
                break;
        }
        return period;
    }

    /**
     * Same merge, but applied to the list currently on screen.
     */
    private boolean addTimeIfAlreadyExists(AppUsageWrapper appUsageWrapper,long timeInApp){
        return addTimeIfAlreadyExists(notificationDataListkp, appUsageWrapper, timeInApp);
    }

    /**
     * Matches packages case-insensitively; on a match the new wrapper takes the summed time and
     * replaces the old entry at the same index, so the row keeps its place and the list holds one
     * entry per package. Returns false when nothing matched and the caller must add the entry
     * itself.
     */
    private boolean addTimeIfAlreadyExists(List<AppUsageWrapper> list, AppUsageWrapper appUsageWrapper, long timeInApp){
        for(int i = 0; i<list.size(); i++){
            if(list.get(i).pkg.equalsIgnoreCase("" + appUsageWrapper.pkg)){
                appUsageWrapper.timeInForeground = list.get(i).timeInForeground + timeInApp;
                list.set(i, appUsageWrapper);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, is handled as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // When launched with NOTI_RESULT_BACK set, back opens the cleaner screen before closing
        // this one; otherwise it only closes.
        if(noti_result_backkp){
            startActivity(new Intent(getApplicationContext(), KpCleanerActivity.class));
            finish();
        }else{
            finish();
        }
    }

    /**
     * Formats an epoch-millisecond time with the given SimpleDateFormat pattern in the device's
     * default time zone and locale.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
    private void redirectToNoti(){
        // Missing extra reads as false, which makes back simply close the screen.
        noti_result_backkp = getIntent().getBooleanExtra("NOTI_RESULT_BACK",false);
    }
}
