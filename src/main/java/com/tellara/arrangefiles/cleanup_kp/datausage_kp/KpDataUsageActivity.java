/*
 * Shows how much network data each installed app has used, with download and upload totals, for a
 * range picked in a spinner. onCreate builds the views and asks for the phone-state permission,
 * then starts a load once the permissions it needs are held. onResume and onPermissionsGranted
 * start loads as well, and onResume sends the user to the system usage-access screen when that
 * access is missing. Each load runs on an AsyncTask: a worker thread builds dataUsageListkp from
 * NetworkStatsManager on API 23+ or from TrafficStats below that, and the UI thread then shows the
 * totals and a sorted list. KpGlobalData.fromDatausageSettingkp marks a return from the
 * usage-access screen, and isExecutingkp with loadingIndexkp keeps the loads in order.
 */
package com.tellara.arrangefiles.cleanup_kp.datausage_kp;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.ProgressDialog;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.cleanup_kp.model.DataUsageWrapper;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpSettingOverlayScreen;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpBounceScrollView;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDetermineTextSize;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpRuntimePermissionsActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtilityList;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class KpDataUsageActivity extends KpRuntimePermissionsActivity
{
    /**
     * Request code given to requestAppPermissionskp for READ_PHONE_STATE; onPermissionsGranted
     * here does the same work whatever code it receives.
     */
    private static final int REQUEST_PERMISSIONSkp = 909;
    private static final int READ_PHONE_STATE_REQUESTkp = 3000;
    private ListView listViewDataUsagekp;
    private TextView tvDataUsagetotalkp, tv_downloadkp, tv_uploadkp, tvPermkp, tv_download_unitkp, tv_upload_unitkp;
    /**
     * Device-wide received and sent byte counts, read from TrafficStats on each load; only the sum
     * is shown, and only below API 23 in setAdapter.
     */
    private long totalReceivedByteskp, totalUploadedByteskp, totaldatausagekp;
    private ProgressDialog progressDialogkp;
    /**
     * A new list is assigned on the worker thread at the start of each load and read on the UI
     * thread in onPostExecute, so it stays null until the first load runs.
     */
    private ArrayList<DataUsageWrapper> dataUsageListkp;
    private RelativeLayout hiddenPermissionLayoutkp;
    private AsyncTask<String, String, String> calculateUsageTaskkp;
    /**
     * Spinner labels; each position is the rangeIndex that getFromDate maps to a start time, so
     * the order must match its cases 0 to 3.
     */
    String[] rangekp = new String[]
            {"Daily", "Weekly", "Monthly", "Yearly"};
    /**
     * Spinner position, written only on the UI thread; onPostExecute compares it with
     * loadingIndexkp to catch a change made during a load.
     */
    private int selectedIndexkp = 0;
    /** The range the running task loads; read on the worker thread instead of selectedIndexkp. */
    private int loadingIndexkp = 0;
    private boolean isExecutingkp = false;
    /**
     * When true, back or the toolbar up button opens KpCleanerActivity before finishing;
     * redirectToNoti sets it from the NOTI_RESULT_BACK intent extra.
     */
    private boolean noti_result_backkp;
    private String TAGkp = "DataUsageActivity";
    LinearLayout linearLayoutkp;
    /**
     * Gates the spinner listener. A Spinner reports its first selection without user action once
     * its adapter is set, so this starts false unless usage access is already held, and then only
     * a touch lets a selection start a load.
     */
    private boolean selectedkp;
    private KpBounceScrollView scrollvkp;
    private Spinner spinnerkp;
    /**
     * Created with the activity, so its runnables run on the main thread.
     */
    private final Handler overlayHandlerkp = new Handler();
    /**
     * The last helper-screen runnable posted by requestReadNetworkHistoryAccess, kept so onResume
     * can remove it.
     */
    private Runnable overlayRunnablekp;

    @Override
    protected void onResume()
    {
        // Coming back within the 2000 ms delay cancels the helper screen, so it does not open over
        // this activity.
        if (overlayRunnablekp != null)
            overlayHandlerkp.removeCallbacks(overlayRunnablekp);
        // API 22 and up. On API 22 hasPermissionToReadNetworkHistory always returns true, so only
        // the phone-state check matters there.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            if (hasPermissionToReadPhoneStats())
            {
                if (hiddenPermissionLayoutkp != null)
                    hiddenPermissionLayoutkp.setVisibility(View.GONE);
            }

            // Set when the usage-access screen was opened. On return, the screen closes if access
            // is still off and loads otherwise.
            if (KpGlobalData.fromDatausageSettingkp)
            {
                if (!hasPermissionToReadNetworkHistory())
                    finish();
                else
                    executeTask();
            }
            else
            {
                // Usage access is asked for only after the phone-state permission is held, so the
                // two requests never open over each other.
                if (hasPermissionToReadPhoneStats())
                {
                    if (!hasPermissionToReadNetworkHistory())
                        requestReadNetworkHistoryAccess();
                }
            }
        }
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceStatekp)
    {
        super.onCreate(savedInstanceStatekp);   //calling base activity
        setContentView(R.layout.activity_data_usage_kp);
        try
        {
            // Keeps the screen on during the first load; onPostExecute clears only
            // FLAG_KEEP_SCREEN_ON.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Toolbar toolbarkp = findViewById(R.id.toolbarkp);
        setSupportActionBar(toolbarkp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        KpGlobalData.phone_state_Permissionkp = true;
        super.requestAppPermissionskp(new String[]{
                Manifest.permission.READ_PHONE_STATE
        }, R.string.runtime_permissions_phonestate, REQUEST_PERMISSIONSkp);

        // Must run before the spinner setup below, which reads spinnerkp.
        init();
        try
        {
            KpDocumentsApplication.getInstance().trackEventgogl("Data Usage Screen","Data Usage Screen","Data Usage Screen");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // On a fresh create the adapter is null. The check keeps the listeners and adapter from
        // being set up a second time.
        if (spinnerkp.getAdapter() == null)
        {
            // With access already held, the Spinner's own first selection (position 0) starts a
            // load at once.
            if (hasPermissionToReadNetworkHistory())
                selectedkp = true;
            spinnerkp.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    selectedkp = true;
                    // Returning false leaves the touch to the Spinner, so it still opens its
                    // drop-down.
                    return false;
                }
            });
            spinnerkp.setAdapter(new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, rangekp));
            spinnerkp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id)
                {
                    if (selectedkp == true)
                    {
                        // Stored before executeTask so onPreExecute copies the new range into
                        // loadingIndexkp. If a load is already running, onPostExecute sees the
                        // mismatch and loads again.
                        selectedIndexkp = position;
                        executeTask();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {

                }
            });
        }
        // Below API 23 the TrafficStats path needs no permission, so a load starts at once. From
        // API 23 on it needs both the phone-state permission and usage access.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            executeTask();
        else
            if (hasPermissionToReadPhoneStats())
                if (hasPermissionToReadNetworkHistory())
                    executeTask();

        if (hiddenPermissionLayoutkp != null)
            hiddenPermissionLayoutkp.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
    }

    /**
     * Hides the permission layout, clears the settings-return flag and loads if usage access is
     * already on. Without that access, the next onResume sends the user to the settings screen.
     */
    @Override
    public void onPermissionsGranted(int requestCodekp)
    {
        if (hiddenPermissionLayoutkp != null)
            if (hiddenPermissionLayoutkp.getVisibility() == View.VISIBLE)
                hiddenPermissionLayoutkp.setVisibility(View.GONE);
        // Cleared so the next onResume takes the branch that asks for access instead of the one
        // that finishes.
        KpGlobalData.fromDatausageSettingkp = false;
        if (hasPermissionToReadNetworkHistory())
            executeTask();
        Log.d("TTTTT", " onresume 6");
    }

    private void executeTask()
    {
        // The flag makes overlapping runs impossible: onPreExecute runs on the calling thread
        // before execute() returns, so a second call from onCreate, onResume, onPermissionsGranted
        // or the spinner in the same pass sees true and does nothing. It is cleared only in
        // onPostExecute, which loads again when a different range was picked meanwhile.
        if (isExecutingkp == false)
        {
            calculateUsageTaskkp = new AsyncTask<String, String, String>()
            {
                @Override
                protected void onPreExecute()
                {
                    isExecutingkp = true;
                    loadingIndexkp = selectedIndexkp;
                    // The dialog reference is replaced on each load. onPostExecute dismisses only
                    // the latest one.
                    showProgressDialog("Please wait...", "Loading..");
                    KpUtil.appendLogcleanupmaster(TAGkp, "onPreExecute() calculateUsageTask", KpGlobalData.FILE_NAMEkp);
                }

                @Override
                protected String doInBackground(String... string)
                {
                    // Runs on the worker thread and replaces dataUsageListkp. No view is touched
                    // here; the views are updated in onPostExecute.
                    calculateDataUsage();
                    KpUtil.appendLogcleanupmaster(TAGkp, "doInBackground() calculateDataUsage(); method call", KpGlobalData.FILE_NAMEkp);
                    return null;
                }

                @Override
                protected void onPostExecute(String result)
                {
                    KpUtil.appendLogcleanupmaster(TAGkp, "onPostExecute()", KpGlobalData.FILE_NAMEkp);
                    try
                    {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try
                    {
                        // The dialog is cancelable with back, so it may already be gone when the
                        // load finishes.
                        if (progressDialogkp != null && progressDialogkp.isShowing())
                        {
                            progressDialogkp.dismiss();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // setdatauss fills the download, upload and total fields from the list.
                    // setAdapter may then overwrite the total, as described there.
                    setdatauss();
                    setAdapter();
                    try
                    {
                        // Scrolls toward the top. The target is the view's top offset minus 600
                        // px, which is negative whenever that offset is under 600.
                        scrollvkp.scrollTo(0, scrollvkp.getTop() - 600);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Cleared before the check below so that the executeTask call there is not
                    // blocked by the guard.
                    isExecutingkp = false;
                    // A range picked during the load gets its own load. The isFinishing check
                    // stops a new task from starting once the activity is closing.
                    if (loadingIndexkp != selectedIndexkp && !isFinishing())
                        executeTask();
                }
            }.execute();
        }
    }

    /**
     * Runs on the UI thread after a load. From API 23 on, totals are rebuilt from the list. Below
     * API 23 the total text is replaced by the device-wide TrafficStats sum, which also counts
     * traffic not listed per app.
     */
    private void setAdapter()
    {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            fillNetworkStatsAll();
            KpUtil.appendLogcleanupmaster(TAGkp, "setAdapter() fillNetworkStatsAll()", KpGlobalData.FILE_NAMEkp);
        }
        else
            tvDataUsagetotalkp.setText(KpUtil.convertBytes(totaldatausagekp));

        if (dataUsageListkp.size() == 0)
        {
            // An empty list shows the "no apps" view only when both permissions are held, so
            // missing access does not look like zero usage.
            if (hasPermissionToReadNetworkHistory() && hasPermissionToReadPhoneStats())
            {
                listViewDataUsagekp.setVisibility(View.GONE);
                findViewById(R.id.nolistviewkp).setVisibility(View.VISIBLE);
            }

        }
        else
        {
            listViewDataUsagekp.setVisibility(View.VISIBLE);
            findViewById(R.id.nolistviewkp).setVisibility(View.GONE);
        }

        //sorting list on the basis of app names
        Collections.sort(dataUsageListkp, new Comparator<DataUsageWrapper>()
        {
            @Override
            public int compare(DataUsageWrapper first, DataUsageWrapper second)
            {
                // String.compareTo is case-sensitive, so every label starting with an upper-case
                // letter comes first: "Zeta" sorts before "alpha".
                return first.appnamekp.compareTo(second.appnamekp);
            }
        });

        // A new adapter is built from the sorted list on every load.
        KpDataUsageAdapter adapterDataUsagekp = new KpDataUsageAdapter(this, R.layout.content_app_usage_kp, dataUsageListkp);
        listViewDataUsagekp.setAdapter(adapterDataUsagekp);
        KpUtilityList.setListViewHeightBasedOnChildren(listViewDataUsagekp);
        listViewDataUsagekp.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            }
        });
    }

    private void init()
    {
        linearLayoutkp = (LinearLayout) findViewById(R.id.layout_rangekp);
        tvDataUsagetotalkp = (TextView) findViewById(R.id.tvspinner_text_totkp);
        tv_downloadkp = (TextView) findViewById(R.id.datausage_downloadkp);
        tv_uploadkp = (TextView) findViewById(R.id.datausage_uploadkp);
        hiddenPermissionLayoutkp = (RelativeLayout) findViewById(R.id.hiddenpermissionlayoutkp);
        tvPermkp = (TextView) findViewById(R.id.tv_permkp);
        tvPermkp.setText("" + getResources().getString(R.string.permission_phone));
        tv_download_unitkp = (TextView) findViewById(R.id.datausage_download_unitkp);
        tv_upload_unitkp = (TextView) findViewById(R.id.datausage_upload_unitkp);
        scrollvkp = (KpBounceScrollView) findViewById(R.id.svkp);
        listViewDataUsagekp = (ListView) findViewById(R.id.listview_datausage_apps_dukp);
        spinnerkp = (Spinner) findViewById(R.id.spinner_rangekp);

        // The range selector shows only on API 22 and up; below that the TrafficStats figures have
        // no time range.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP)
        {
            linearLayoutkp.setVisibility(View.VISIBLE);
        }
        else
        {
            linearLayoutkp.setVisibility(View.GONE);
        }

        //getting displaymetrics object

        if (KpBaseActivity.displaymetricskp == null)
        {
            KpBaseActivity.displaymetricskp = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(KpBaseActivity.displaymetricskp);
        }

        // The number fields target 8% of the screen height and the unit fields 4%, in whole
        // pixels. For a 1920 px display that is 1920*8/100 = 153 and 1920*4/100 = 76.
        tv_downloadkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tv_downloadkp.getTypeface(), KpBaseActivity.displaymetricskp.heightPixels * 8 / 100));
        tv_uploadkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tv_uploadkp.getTypeface(), KpBaseActivity.displaymetricskp.heightPixels * 8 / 100));
        tv_download_unitkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tv_download_unitkp.getTypeface(), KpBaseActivity.displaymetricskp.heightPixels * 4 / 100));
        tv_upload_unitkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tv_upload_unitkp.getTypeface(), KpBaseActivity.displaymetricskp.heightPixels * 4 / 100));

        findViewById(R.id.permission_close_btnkp).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    /**
     * Called on the worker thread. It assigns a fresh list first, so each load starts empty and
     * results from an earlier range are never mixed in.
     */
    private void calculateDataUsage()
    {
        dataUsageListkp = new ArrayList<>();
        totalReceivedByteskp = TrafficStats.getTotalRxBytes();
        totalUploadedByteskp = TrafficStats.getTotalTxBytes();
        totaldatausagekp = totalReceivedByteskp + totalUploadedByteskp;
        fillUsageListkp();
    }

    /**
     * Sums the per-app bytes in the list. convertBytes_only must return plain number text, or
     * Double.parseDouble throws NumberFormatException. The int cast cuts off the fraction, so text
     * "12.75" shows as 12, with the unit text shown beside it.
     */
    private void setdatauss()
    {

        long uploaddatarate = 0, downladdatarate = 0;
        for (int i = 0; i < dataUsageListkp.size(); i++)
        {
            downladdatarate = downladdatarate + dataUsageListkp.get(i).totDownkp;
            uploaddatarate = uploaddatarate + dataUsageListkp.get(i).totUpkp;
        }


        double d = Double.parseDouble(KpUtil.convertBytes_only(uploaddatarate));
        double d1 = Double.parseDouble(KpUtil.convertBytes_only(downladdatarate));

        int data_usage = (int) d;
        int data_downlad = (int) d1;

        Log.e(TAGkp, "download" + data_downlad + " or " + KpUtil.convertBytes_only(downladdatarate) + "\n and upload data" + data_usage + "////" + KpUtil.convertBytes_only(uploaddatarate));
        Log.e(TAGkp, data_usage + "////" + KpUtil.convertBytes_only(uploaddatarate));
        tv_downloadkp.setText("" + data_downlad);
        tv_download_unitkp.setText("" + KpUtil.convertBytes_unit(downladdatarate));
        tv_uploadkp.setText("" + data_usage);
        tv_upload_unitkp.setText("" + KpUtil.convertBytes_unit(uploaddatarate));
        tvDataUsagetotalkp.setText(KpUtil.convertBytes(uploaddatarate + downladdatarate));

    }

    /**
     * Walks every installed package. Each failure is caught per package, so a package that cannot
     * be read is skipped and the loop goes on.
     */
    private void fillUsageListkp()
    {
        KpUtil.appendLogcleanupmaster(TAGkp, "get Data Stasts fillUsageList()", KpGlobalData.FILE_NAMEkp);
        PackageManager pm = getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        for (PackageInfo pi : packs)
        {
            DataUsageWrapper dataUsage = new DataUsageWrapper();
            ApplicationInfo applicationInfo;
            try
            {
                // Throws NameNotFoundException for a package removed since the list was read. The
                // outer catch then skips it.
                applicationInfo = pm.getApplicationInfo(pi.packageName, PackageManager.GET_META_DATA);
                if (applicationInfo == null)
                    continue;

                try
                {
                    dataUsage.appnamekp = "" + applicationInfo.loadLabel(pm);
                    // A system app is skipped when KpUtil.notInIgnoreList returns true for its
                    // label; a system app is kept only when it returns false.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    {
                        if (KpUtil.notInIgnoreList("" + dataUsage.appnamekp))
                        {
                            continue;
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                dataUsage.pkgkp = pi.packageName; //set package name
                dataUsage.uidkp = applicationInfo.uid; //set unique id

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    NetworkStatsManager networkStatsManager = (NetworkStatsManager) getApplicationContext().getSystemService(Context.NETWORK_STATS_SERVICE);
                    KpNetworkStatsUtil networkStatsUtil = new KpNetworkStatsUtil(networkStatsManager, dataUsage.uidkp);
                    // Mobile and Wi-Fi bytes are added together from the start time for
                    // loadingIndexkp up to now. That index is read instead of selectedIndexkp,
                    // because the spinner can change during the load.
                    dataUsage.totDownkp = networkStatsUtil.getPackageRxBytesMobile(this, getFromDate(loadingIndexkp)) + networkStatsUtil.getPackageRxBytesWifi(getFromDate(loadingIndexkp));
                    dataUsage.totUpkp = networkStatsUtil.getPackageTxBytesMobile(this, getFromDate(loadingIndexkp)) + networkStatsUtil.getPackageTxBytesWifi(getFromDate(loadingIndexkp));
                }
                else
                {
                    dataUsage.totDownkp = KpTrafficStatsUtil.getPackageRxBytes(dataUsage.uidkp);
                    dataUsage.totUpkp = KpTrafficStatsUtil.getPackageTxBytes(dataUsage.uidkp);
                }

                // Entries with a zero or negative sum are left out. This decides whether
                // setAdapter shows the "no apps" view.
                if ((dataUsage.totDownkp + dataUsage.totUpkp) <= 0)//hide 0 bytes usage app
                {
                    continue;
                }
                dataUsageListkp.add(dataUsage);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The API 23+ path of setAdapter. It repeats the sums and field updates of setdatauss from the
     * same list, so both give the same figures.
     */
    private void fillNetworkStatsAll()
    {
        long uploaddatarate = 0, downladdatarate = 0;
        for (int i = 0; i < dataUsageListkp.size(); i++)
        {
            downladdatarate = downladdatarate + dataUsageListkp.get(i).totDownkp;
            uploaddatarate = uploaddatarate + dataUsageListkp.get(i).totUpkp;
        }


        double d = Double.parseDouble(KpUtil.convertBytes_only(uploaddatarate));
        double d1 = Double.parseDouble(KpUtil.convertBytes_only(downladdatarate));

        int data_usage = (int) d;
        int data_downlad = (int) d1;

        Log.e(TAGkp, "download" + data_downlad + " or " + KpUtil.convertBytes_only(downladdatarate) + "\n and upload data" + data_usage + "////" + KpUtil.convertBytes_only(uploaddatarate));
        Log.e(TAGkp, data_usage + "////" + KpUtil.convertBytes_only(uploaddatarate));
        tv_downloadkp.setText("" + data_downlad);
        tv_download_unitkp.setText("" + KpUtil.convertBytes_unit(downladdatarate));
        tv_uploadkp.setText("" + data_usage);
        tv_upload_unitkp.setText("" + KpUtil.convertBytes_unit(uploaddatarate));
        tvDataUsagetotalkp.setText(KpUtil.convertBytes(uploaddatarate + downladdatarate));
        KpUtil.appendLogcleanupmaster(TAGkp, "fillNetworkStatsAll() Build version M Avilable", KpGlobalData.FILE_NAMEkp);
    }

    /**
     * Returns the current time in milliseconds minus the chosen range. Calendar.add clamps the
     * day, so going back one month from day 31 into a 30-day month lands on day 30. Any index
     * outside 0 to 3 returns 0.
     */
    private long getFromDate(int rangeIndex)
    {
        long time = 0;
        Calendar cal = Calendar.getInstance();
        switch (rangeIndex)
        {
            //last day
            case 0:
                cal.add(Calendar.DATE, -1);
                time = cal.getTime().getTime();
                break;
            //last week
            case 1:
                cal.add(Calendar.DATE, -7);
                time = cal.getTime().getTime();
                break;
            case 2:
                cal.add(Calendar.MONTH, -1);
                time = cal.getTime().getTime();
                break;
            case 3:
                cal.add(Calendar.YEAR, -1);
                time = cal.getTime().getTime();
                break;
        }
        return time;
    }

    private void requestPermissions()
    {
        if (!hasPermissionToReadNetworkHistory())
        {
            requestReadNetworkHistoryAccess();
            return;
        }
    }

    private boolean hasPermissionToReadPhoneStats()
    {
        // checkSelfPermission returns either granted or denied, so "not denied" here means
        // granted.
        return ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED;
    }

    private boolean hasPermissionToReadNetworkHistory()
    {
        // Below API 23 the TrafficStats path needs no usage access, so callers treat it as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            return true;
        }
        final AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        final int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                android.os.Process.myUid(), getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED)
            Log.d("TTTTT", " " + true);
        else
            Log.d("TTTTT", " " + false);
        // Only MODE_ALLOWED counts as granted; any other app-op mode makes callers ask for access
        // again.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Every menu item, the toolbar up arrow included, behaves as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem itemkp)
    {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed()
    {
        if (noti_result_backkp)
        {
            startActivity(new Intent(getApplicationContext(), KpCleanerActivity.class));
            finish();
        }
        else
            finish();

    }

    private void requestReadNetworkHistoryAccess()
    {
        // Opens the system usage-access screen and flags the return from it for onResume. After
        // 2000 ms a helper screen with instructions is started on top of it.
        startActivity(new Intent((Settings.ACTION_USAGE_ACCESS_SETTINGS)));
        KpGlobalData.fromDatausageSettingkp = true;
        overlayRunnablekp = new Runnable()
        {
            @Override
            public void run()
            {
                Intent intent = new Intent(KpDataUsageActivity.this, KpSettingOverlayScreen.class);
                intent.putExtra("PERM_TEXT", "To check data usage, please enable " + getString(R.string.app_name));
                startActivity(intent);
            }

        };
        overlayHandlerkp.postDelayed(overlayRunnablekp, 2000);

    }

    /**
     * Back can cancel the dialog, but touching outside it cannot.
     */
    private void showProgressDialog(String string, String messagekp)
    {
        progressDialogkp = new ProgressDialog(this);
        progressDialogkp.setTitle(string);
        progressDialogkp.setMessage(messagekp);
        progressDialogkp.setCancelable(true);
        progressDialogkp.setCanceledOnTouchOutside(false);
        progressDialogkp.show();
    }

    private void redirectToNoti()
    {
        noti_result_backkp = getIntent().getBooleanExtra("NOTI_RESULT_BACK", false);
    }

}
