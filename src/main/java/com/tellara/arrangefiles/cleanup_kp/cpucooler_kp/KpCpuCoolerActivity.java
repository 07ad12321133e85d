/*
 * Fills its list from the cooler scan's global process list or, when that is empty, from running
 * apps it reads itself, and shows them through KpBoostListActivity's process adapter. The button
 * kills the checked ones, clears the global list, records the time under LASTCOOLTIMEkp and opens
 * KpCpuCoolerResultActivity with the COOLER type.
 */
package com.tellara.arrangefiles.cleanup_kp.cpucooler_kp;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBoostListActivity;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.model.AppDetails;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.model.ProcessWrapper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The processes heating the CPU (KpGlobalData.processDataListkp from the cooler scan, which runs on
 * Android 6 and below; when it is empty, the running apps read here, all checked). Cool down
 * kills the checked ones, saves the cool time and shows the result. NOTI_RESULT_BACK makes the
 * result return to the hub.
 */
public class KpCpuCoolerActivity extends AppCompatActivity {

    private final ArrayList<ProcessWrapper> processeskp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_list_kp);
        // Copies the references into this screen's own list, so clearing the global list later
        // does not empty what is shown.
        processeskp.addAll(KpGlobalData.processDataListkp);
        if (processeskp.isEmpty()) {
            readRunningAppskp();
        }
        ((TextView) findViewById(R.id.tv_process_countkp)).setText(processeskp.size() + " apps are heating the CPU");
        ((ListView) findViewById(R.id.list_processkp)).setAdapter(new KpBoostListActivity.ProcessAdapterkp(this, processeskp, new Runnable() {
            @Override
            public void run() {
            }
        }));
        TextView action = findViewById(R.id.btn_process_actionkp);
        action.setText("Cool Down");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cooldownkp();
            }
        });
    }

    /**
     * Reads the running apps as the boost scan does: the ActivityManager's list (background,
     * visible and service processes) when it holds more than this app, else AndroidProcesses.
     * This app, Google Play and system apps are left out.
     */
    private void readRunningAppskp() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        PackageManager pm = getPackageManager();
        ArrayList<PackageInfoStruct> sysList = new AppDetails(this).getInstalledSystemApps();
        ArrayList<ProcessWrapper> running = new ArrayList<>();
        List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
        // On recent Android releases this call returns only the caller's own process, so a list of
        // one means the fallback reader is needed.
        if (procList.size() > 1) {
            for (ActivityManager.RunningAppProcessInfo procInfo : procList) {
                if (procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND
                        || procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        || procInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                    ProcessWrapper wrap = new ProcessWrapper();
                    wrap.name = procInfo.processName;
                    wrap.pid = procInfo.pid;
                    running.add(wrap);
                }
            }
        } else {
            for (AndroidAppProcess procInfo : AndroidProcesses.getRunningAppProcesses()) {
                ProcessWrapper wrap = new ProcessWrapper();
                wrap.name = procInfo.name;
                wrap.pid = procInfo.pid;
                running.add(wrap);
            }
        }
        // Labelled so that a system-app match can skip straight to the next process from inside
        // the inner loop.
        next:
        for (ProcessWrapper wrap : running) {
            try {
                // Process names that are not installed package names, such as an extra process
                // with a colon suffix, throw and are skipped; + "" turns the CharSequence label
                // into a String.
                wrap.appname = pm.getApplicationLabel(pm.getApplicationInfo(wrap.name, PackageManager.GET_META_DATA)) + "";
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            if (wrap.name.equalsIgnoreCase(getPackageName()) || wrap.appname.equalsIgnoreCase("Google play services")
                    || wrap.appname.equalsIgnoreCase("Google play store")) {
                continue;
            }
            for (PackageInfoStruct sys : sysList) {
                // A process is dropped here only when a system app's label matches, ignoring case,
                // and KpUtil.notInIgnoreList also returns true for that label; the match is by
                // label, not by package.
                if (sys.appnamekp.equalsIgnoreCase(wrap.appname) && KpUtil.notInIgnoreList(wrap.appname)) {
                    continue next;
                }
            }
            // Total PSS comes in kilobytes; multiplying by 1024L gives bytes in long arithmetic,
            // so 20480 KB becomes 20971520 bytes.
            wrap.size = manager.getProcessMemoryInfo(new int[]{wrap.pid})[0].getTotalPss() * 1024L;
            // Every app read here starts checked, so Cool Down kills all of them unless the user
            // unticks some.
            wrap.ischecked = true;
            processeskp.add(wrap);
        }
    }

    private void cooldownkp() {
        KpBoostListActivity.killChecked(this, processeskp);
        // Cleared so the next visit shows a new scan's processes or reads running apps again,
        // rather than ones already killed.
        KpGlobalData.processDataListkp.clear();
        // Stored as the current time in milliseconds, in string form.
        new KpSharedPrefUtil(this).saveStringkp(KpSharedPrefUtil.LASTCOOLTIMEkp, "" + System.currentTimeMillis());
        Intent intent = new Intent(this, KpCpuCoolerResultActivity.class);
        intent.putExtra("DATA", getResources().getString(R.string.normaltemp));
        intent.putExtra("TYPE", "COOLER");
        // NOTI_RESULT_BACK is passed on as REDIRECTNOTI, which makes back on the result screen
        // open the hub.
        intent.putExtra("REDIRECTNOTI", getIntent().getBooleanExtra("NOTI_RESULT_BACK", false));
        // Cleared before the result starts; the result screen sets it back to true in its
        // onCreate.
        KpGlobalData.loadAdskp = false;
        startActivity(intent);
        finish();
    }
}
