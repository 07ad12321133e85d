/*
 * Robolectric tests of the app usage screen with one installed package. setUp runs AsyncTask work
 * synchronously and sets the static display metrics the screen reads. One test feeds usage stats
 * and checks the listed app name. The other denies the usage stats app op and checks that the
 * screen sends the user to usage access settings.
 */
package com.tellara.arrangefiles.cleanup_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.tellara.arrangefiles.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

/**
 * J20 app usage, over usage stats the test provides for an installed package.
 */
@RunWith(RobolectricTestRunner.class)
public class KpAppUsageJobTest {

    private Application app;

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // The cleaner hub, which opens this screen, has measured the display.
        KpBaseActivity.displaymetricskp = app.getResources().getDisplayMetrics();
        PackageInfo reader = new PackageInfo();
        reader.packageName = "com.example.reader";
        reader.applicationInfo = new ApplicationInfo();
        reader.applicationInfo.packageName = "com.example.reader";
        reader.applicationInfo.nonLocalizedLabel = "Reader";
        // Only the path string is set; no file is created at it.
        reader.applicationInfo.sourceDir = "/data/app/com.example.reader-1/base.apk";
        shadowOf(app.getPackageManager()).installPackage(reader);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listsTheUsageOfTheDay() {
        long now = System.currentTimeMillis();
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The same entry is added under the best, daily and yearly intervals, so it is returned
        // whichever of these the screen queries.
        for (int interval : new int[]{UsageStatsManager.INTERVAL_BEST, UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_YEARLY}) {
            // First seen one hour ago and last seen one minute ago, with 25 minutes (1500000 ms)
            // in the foreground.
            shadowOf(usm).addUsageStats(interval, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName("com.example.reader").setFirstTimeStamp(now - 3_600_000).setLastTimeStamp(now - 60_000)
                    .setTotalTimeInForeground(25 * 60_000).build());
        }
        KpAppUsageActivity screen = Robolectric.buildActivity(KpAppUsageActivity.class).setup().get();
        // Three seconds of looper time let delayed posts and the task's results reach the list
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView list = screen.findViewById(R.id.listnotificationkp);
        assertEquals(1, list.getAdapter().getCount());
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tvappkp);
        assertEquals("Reader", name.getText().toString());
    }

    @Test
    public void withoutUsageAccessOpensTheUsageAccessSettings() {
        // MODE_IGNORED for this app's uid and package makes the usage access check fail.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        KpAppUsageActivity screen = Robolectric.buildActivity(KpAppUsageActivity.class).setup().get();
        // The settings intent is already started during setup, with no looper idling needed.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next.getAction());
    }
}
