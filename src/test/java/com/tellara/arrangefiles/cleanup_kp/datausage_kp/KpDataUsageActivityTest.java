/*
 * Checks that the data usage screen turns the per-uid network records served by
 * KpShadowNetworkStatsManager into list rows with an app label and byte totals for the range
 * picked in its spinner, and that it asks for usage access when it lacks it. setUp installs one
 * package with uid 10123 and adds three records: two Wi-Fi records from an hour ago (1000/100 and
 * 500/50 bytes down/up) and one mobile record from three days ago (2000/200). The first test
 * expects 1500/150 for the first range and 3500/350 after spinner index 1. The second test follows
 * the settings and overlay launches, then the load on return.
 */
package com.tellara.arrangefiles.cleanup_kp.datausage_kp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.Spinner;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.DataUsageWrapper;
import com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp.KpSettingOverlayScreen;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KpShadowNetworkStatsManager.class, KpShadowNetworkStats.class})
public class KpDataUsageActivityTest {
    // Shared by the installed package and every record, so the screen can match usage to the
    // "Video App" label.
    private static final int UID = 10123;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Phone-state permission is granted and a NetworkStatsManager instance is registered,
        // which KpShadowNetworkStatsManager then answers for, so only usage access varies between
        // the tests.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext()))
                .setSystemService(Context.NETWORK_STATS_SERVICE, Shadow.newInstanceOf(NetworkStatsManager.class));
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.example.video";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pi.packageName;
        pi.applicationInfo.uid = UID;
        pi.applicationInfo.nonLocalizedLabel = "Video App";
        // Installing the package lets the uid resolve to the label checked in the first row.
        shadowOf(app.getPackageManager()).installPackage(pi);
        long now = System.currentTimeMillis();
        // RECORDS is static and outlives a test, so it is cleared first; otherwise each run would
        // add the same records again and the sums would grow.
        KpShadowNetworkStatsManager.RECORDS.clear();
        // Two Wi-Fi records an hour old, so both fall in the first range and add up to 1500 down
        // and 150 up.
        KpShadowNetworkStatsManager.add(ConnectivityManager.TYPE_WIFI, UID, 1000, 100, now - 3600_000L);
        KpShadowNetworkStatsManager.add(ConnectivityManager.TYPE_WIFI, UID, 500, 50, now - 3600_000L);
        // A mobile record three days old that only the wider range picks up.
        KpShadowNetworkStatsManager.add(ConnectivityManager.TYPE_MOBILE, UID, 2000, 200, now - 3 * 86400_000L);
    }

    // Sets the GET_USAGE_STATS app-op for this app's own uid and package, which is what the
    // screen's access check sees.
    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper each
    // round so results posted from the load reach the list; on timeout it returns quietly and the
    // assertions that follow fail.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    // Returns null while the adapter is unset or empty, so waitFor can poll before the first load
    // ends without a null pointer.
    private static DataUsageWrapper firstRow(ListView list) {
        return list.getAdapter() == null || list.getAdapter().getCount() == 0 ? null : (DataUsageWrapper) list.getAdapter().getItem(0);
    }

    @Test
    public void listsPerAppUsageOfTheChosenPeriod() throws Exception {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        KpDataUsageActivity activity = Robolectric.buildActivity(KpDataUsageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview_datausage_apps_dukp);
        // The rows arrive after setup returns, so the test waits for the first one.
        waitFor(() -> firstRow(list) != null);
        assertEquals("Video App", firstRow(list).appnamekp);
        // 1500 = 1000 + 500 from the two Wi-Fi records; the three-day-old mobile record is outside
        // this range.
        assertEquals(1500, firstRow(list).totDownkp);
        assertEquals(150, firstRow(list).totUpkp);

        ((Spinner) activity.findViewById(R.id.spinner_rangekp)).setSelection(1);
        // The old first row stays in place until the new load lands, so the wait checks for the
        // new total rather than any row: 3500 = 1000 + 500 + 2000, and up 350 = 100 + 50 + 200.
        waitFor(() -> firstRow(list) != null && firstRow(list).totDownkp == 3500);
        assertEquals(3500, firstRow(list).totDownkp);
        assertEquals(350, firstRow(list).totUpkp);
    }

    @Test
    public void withoutUsageAccessOpensItsSettingsAndLoadsOnReturn() throws Exception {
        usageAccess(AppOpsManager.MODE_DEFAULT);
        ActivityController<KpDataUsageActivity> controller = Robolectric.buildActivity(KpDataUsageActivity.class).setup();
        KpDataUsageActivity activity = controller.get();
        // With the app-op left at MODE_DEFAULT, setup sends the user to the usage access settings
        // screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Two seconds later the overlay screen is started on top of the settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(KpSettingOverlayScreen.class.getName(), overlay.getComponent().getClassName());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Pause and resume stand for coming back from settings; with access now allowed, the
        // resume must start the load.
        controller.pause().resume();
        ListView list = activity.findViewById(R.id.listview_datausage_apps_dukp);
        waitFor(() -> firstRow(list) != null);
        assertEquals(1500, firstRow(list).totDownkp);
    }
}
