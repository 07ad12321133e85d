/*
 * Runs the cleaner's scan and clean from end to end through its activity, service and receivers.
 * setUp installs a package with a 10-byte cache file in its external data folder, and fakes one
 * running process plus memory and storage stats. The test opens the cleaner activity and runs each
 * service intent the UI starts by calling onHandleIntent through reflection. It then reads the
 * status and result text views the receivers fill.
 */
package com.tellara.arrangefiles.scan_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;
import com.tellara.arrangefiles.scan_kp.scan_kp.service_kp.KpCleanerScanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.util.Collections;

/**
 * J32: the cleaner hub shows the scan fragment, which starts the scan service, the memory receiver brings its result, "Clean"
 * runs the clean, the clean receiver brings both results and the results fragment shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class KpScanCleanPipelineTest {

    private Application app;
    private File junk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.junky";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.junky";
        // The package is installed so its cache folder under Android/data belongs to a known app
        // when the scan and clean run.
        shadowOf(app.getPackageManager()).installPackage(info);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.junky/cache");
        assertTrue(cache.mkdirs());
        junk = new File(cache, "thumbs.tmp");
        FileWriter writer = new FileWriter(junk);
        writer.write("0123456789");
        writer.close();

        // One running process and 1 GiB free of 4 GiB give the expected status "1 apps running,
        // 25.00% RAM free".
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.junky";
        process.pid = 4242;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf(am).setMemoryInfo(memory);
        // The arguments are 1000 total, 500 free and 400 available blocks, so the available share
        // is 400 / 1000 = 40.00%, as the result view shows.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 400);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service for the intent the fragment started, as the system would. */
    private void runStartedService(String action) throws Exception {
        // getNextStartedService pops the intent the UI started; its action must match so the right
        // phase runs.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(action, started.getAction());
        KpCleanerScanService service = Robolectric.buildService(KpCleanerScanService.class, started).create().get();
        // onHandleIntent is protected, so reflection calls it on the test thread instead of on a
        // service worker; idle then delivers the broadcasts to the receivers.
        Method onHandleIntent = KpCleanerScanService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, started);
        idle();
    }

    private static String text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    @Test
    public void scanThenCleanShowsTheResults() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(KpCleanerActivity.class).setup().get();
        idle();

        runStartedService(KpCleanerScanService.ACTION_SCANkp);
        // The scan phase must fill the status view from the memory receiver's result.
        assertEquals("1 apps running, 25.00% RAM free", text(host, R.id.tv_scan_statuskp));

        // Clicking Clean must start a second service intent, this time with the clean action.
        host.findViewById(R.id.btn_scan_cleankp).performClick();
        runStartedService(KpCleanerScanService.ACTION_CLEANkp);

        // The clean must delete the cache file, after which junk reads 0.00MB and no apps remain
        // to clean.
        assertFalse(junk.exists());
        assertEquals("0", text(host, R.id.tv_apps_to_clean_2kp));
        assertEquals("25.00%", text(host, R.id.tv_available_memory_2kp));
        assertEquals("40.00%", text(host, R.id.tv_available_storage_2kp));
        assertEquals("0.00MB", text(host, R.id.tv_junk_2kp));
    }
}
