/*
 * Drives the battery-saver screens and the battery service under Robolectric, then checks what
 * they leave in system settings, audio, radios, alarms, notifications and shared preferences.
 * Every test starts from the device setUp builds, with everything on. The test then sends a sticky
 * battery-changed broadcast that sets the level the code under test reads. From there a test
 * either opens a dashboard card through openCard and taps views, or hands an intent straight to
 * the service's handler through runService. Background reads run inline unless a test swaps in a
 * queue, and homeController carries the last opened screen through pause, resume or destroy.
 */
package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpAppServiceBattery;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpForegroundCheck;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Method;
import java.time.Duration;

/**
 * J18: battery dashboard, choose profile, maximizer with its alarm and service, and the profile
 * rules, started from the battery-changed broadcast the test sends.
 */
@RunWith(RobolectricTestRunner.class)
public class KpBatterySaverJobsTest {

    /**
     * Set again in every setUp; the helpers reach system services and preferences through it.
     */
    private Application app;
    private ContentResolver resolver;
    /** The screen the last {@link #openCard} opened, to take it through pause and resume. */
    private ActivityController<KpBatteryHomeScreen> homeController;

    @Before
    public void setUp() throws Exception {
        // AsyncTask work runs on the submitting thread at once, so status reads and profile writes
        // have finished by the next assertion; the override is static, which is why tearDown
        // resets it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        // The foreground check is process-wide; a new process starts with no screen resumed.
        Field instance = KpForegroundCheck.class.getDeclaredField("instancekp");
        // The private static field is opened by reflection and cleared, and get is called again
        // before any activity is built, so the check this test uses starts from this application
        // rather than one left by an earlier test.
        instance.setAccessible(true);
        instance.set(null, null);
        KpForegroundCheck.get(app);
        resolver = app.getContentResolver();
        // A device with everything on: Wi-Fi, Bluetooth, sync, normal ringer, bright screen, long timeout.
        BluetoothAdapter.getDefaultAdapter().enable();
        // Sync, ringer, brightness and timeout are settings the profiles change; fixing them here
        // gives each assertion a known before-value, such as brightness 200 and a 60000 ms
        // timeout.
        ContentResolver.setMasterSyncAutomatically(true);
        audio().setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        // Available 1 GiB of 4 GiB total; the long shifts matter because 4 << 30 in int arithmetic
        // would overflow to 0.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        // Drops the executor override, whether from setUp or from a test that queued reads, so it
        // cannot carry into the next test.
        ShadowPausedAsyncTask.reset();
    }

    private AudioManager audio() {
        return (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Read back after a profile applies, because Wi-Fi is one of the settings profiles switch.
     */
    private boolean wifiOn() {
        return ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    /**
     * The broadcast is sticky, so a receiver registered later, by the dashboard or the service,
     * still gets this state, and each call replaces the previous one; with scale 100 the level is
     * a percent, temperature 315 is in tenths of a degree (31.5 °C), and plugged 0 means running
     * on battery.
     */
    private void battery(int level, int plugged) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_PRESENT, true));
    }

    /**
     * Clicks and lifecycle steps post work to the paused main looper; this runs everything due now
     * so the assertions see its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dashboard and taps one of its cards; no ad loads, so the close callback opens the next screen. */
    private KpBatteryHomeScreen openCard(int cardId) {
        // setup takes the dashboard through create, start and resume before the card is clicked.
        KpBatterySaverActivity dashboard = Robolectric.buildActivity(KpBatterySaverActivity.class).setup().get();
        dashboard.findViewById(cardId).performClick();
        // The card's click reaches the next screen through a posted callback, so the looper is
        // drained before the started intent is read.
        idle();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        // Fails here if the card started nothing, rather than later on a null intent.
        assertNotNull(next);
        // The next screen is built from the started intent so it receives whatever extras the card
        // put on it; its controller is kept for later pause, resume or destroy.
        homeController = Robolectric.buildActivity(KpBatteryHomeScreen.class, next).setup();
        idle();
        return homeController.get();
    }

    /**
     * The selected profile is stored as a JSON object string; only its name is compared, for
     * example Battery Saver or default.
     */
    private String selectedProfileName() throws Exception {
        return new JSONObject(new KpSharedPrefUtil(app).getString("BATTERY_PROFILE_SELECTED")).getString("name");
    }

    /** A custom profile whose flags are all {@code off}: true turns each setting off or lowers it. */
    private static JSONObject profile(String name, boolean off) throws Exception {
        // Key spellings must match what the screens read; profile("Night", true) has all six flags
        // true, which the tests expect to give a silent ringer when applied.
        return new JSONObject().put("name", name).put("wifi", off).put("blootooth", off).put("autosync", off)
                .put("vibration", off).put("brightness", off).put("timeout", off);
    }

    /** The radio button of the custom profile shown in row {@code row} (0 for the first custom profile). */
    private static RadioButton customRow(KpBatteryHomeScreen home, int row) {
        // The container's first two children come before the custom rows, so row 0 is child 2;
        // inside a row the radio button is child 0, and the tests click child 2 of the same row to
        // delete it.
        return (RadioButton) ((ViewGroup) ((ViewGroup) home.findViewById(R.id.radiobtncontainerkp)).getChildAt(row + 2)).getChildAt(0);
    }

    private static void tap(View view) {
        // A touch-down is dispatched before the click so the button sees the event order of a
        // finger tap, not only a programmatic click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();
        idle();
    }

    private static void runService(Intent intent) throws Exception {
        // Only create is run, not start; the protected handler is then invoked by reflection on
        // the test thread, so its work is done when invoke returns, and idle runs what it posted
        // to the main looper. An exception inside the handler reaches the test wrapped in
        // InvocationTargetException.
        KpAppServiceBattery service = Robolectric.buildService(KpAppServiceBattery.class, intent).create().get();
        Method onHandleIntent = KpAppServiceBattery.class.getDeclaredMethod("onHandleIntent", Intent.class);
        onHandleIntent.setAccessible(true);
        onHandleIntent.invoke(service, intent);
        idle();
    }

    @Test
    public void dashboardShowsLevelAndTemperatureOfTheBroadcast() {
        battery(42, 0);
        KpBatterySaverActivity dashboard = Robolectric.buildActivity(KpBatterySaverActivity.class).setup().get();
        idle();
        assertEquals("42", ((TextView) dashboard.findViewById(R.id.battery_levelkp)).getText().toString());
        // The expected text keeps only the whole degrees of 31.5, and with no saver flag stored
        // the saver label reads Off.
        assertEquals("31\u00B0C", ((TextView) dashboard.findViewById(R.id.tvbattery_tempraturekp)).getText().toString());
        assertEquals("Off", ((TextView) dashboard.findViewById(R.id.tvbatterysaverkp)).getText().toString());
    }

    @Test
    public void choosingBatterySaverAppliesItAndSavesItAsSelected() throws Exception {
        battery(60, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_profilekp);
        RadioButton saver = home.findViewById(R.id.bettery_radiobutton_sleepkp);
        // One tap selects the Battery Saver row; the assertions check every setting it changes
        // against setUp's values, brightness 200 to 100 and timeout 60000 to 15000 ms, and that
        // the screen then closes.
        tap(saver);

        assertFalse(wifiOn());
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("Battery Saver", selectedProfileName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void maximizerArmsTheAlarmAndTheServiceAppliesTheLowProfile() throws Exception {
        battery(60, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_saverkp);
        // The button toggles the saver; from off it stores BATTERYSAVER_ON and arms a repeating
        // alarm.
        home.findViewById(R.id.junkclean_btnkp).performClick();
        idle();
        assertTrue(new KpSharedPrefUtil(app).getBoolean("BATTERYSAVER_ON"));

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        // Repeats every 180000 ms, three minutes.
        assertEquals(3 * 60 * 1000, alarm.getIntervalMs());
        // The alarm's PendingIntent keeps the intent it will deliver, so the test hands that same
        // intent to the service itself.
        Intent tick = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(KpAppServiceBattery.class.getName(), tick.getComponent().getClassName());

        // The battery falls under the threshold (10 % at the seek bar's start), then the alarm fires.
        battery(5, 0);
        // With the saver on and level 5 under the threshold, the service selects and applies the
        // low profile, here Battery Saver.
        runService(tick);
        assertEquals("Battery Saver", selectedProfileName());
        assertFalse(wifiOn());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
    }

    @Test
    public void maximizerOnALowBatteryLeavesADimScreenDim() throws Exception {
        KpSharedPrefUtil prefs = new KpSharedPrefUtil(app);
        // Starting at 80, below the 100 that Battery Saver leaves a 200 screen at, so the test
        // expects the profile not to raise it.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 80);
        battery(5, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_saverkp);
        // The level is already 5 when the saver turns on, so the low profile is applied at the
        // click with no alarm run; Wi-Fi goes off while brightness stays 80.
        home.findViewById(R.id.junkclean_btnkp).performClick();
        idle();
        assertTrue(prefs.getBoolean("BATTERYSAVER_ON"));
        assertFalse(wifiOn());
        assertEquals(80, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void serviceAppliesTheRecoverProfileAtOrAboveTheThreshold() throws Exception {
        KpSharedPrefUtil prefs = new KpSharedPrefUtil(app);
        // The saver state is written straight into preferences, so the service runs without any
        // screen having been opened.
        prefs.saveBooleankp("BATTERYSAVER_ON", true);
        prefs.saveIntkp("low_battery_value", 50); // threshold 30 %
        // getStringSleep and getStringDefault supply the stored JSON of the two fixed profiles,
        // used here as the low and recover profiles.
        prefs.saveStringkp("low_battery_profile", prefs.getStringSleep("sleepbattery"));
        prefs.saveStringkp("recover_battery_profile", prefs.getStringDefault("defaultbattery"));
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);

        // Level 30 equals the threshold, which picks the recover profile, not the low one.
        battery(30, 0);
        runService(new Intent(app, KpAppServiceBattery.class));
        assertEquals("default", selectedProfileName().toLowerCase());
        assertTrue(wifiOn());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
    }

    @Test
    public void lowBatteryWithSaverOffPromptsToTurnItOnInTheDashboard() throws Exception {
        // No preferences are written, so the saver is off when the service handles level 15.
        battery(15, 0);
        runService(new Intent(app, KpAppServiceBattery.class));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertNotNull(n);
        assertEquals("Battery Low", shadowOf(n).getContentTitle().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(KpBatterySaverActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("REDIRECTNOTI", false));
    }

    @Test
    public void customScreenKeepsTheSaverFlagAndTheSelectedProfile() throws Exception {
        KpSharedPrefUtil prefs = new KpSharedPrefUtil(app);
        // Battery Saver is stored as selected before the custom card opens; opening that card must
        // change neither it nor the saver flag, which was never set.
        prefs.saveStringkp("BATTERY_PROFILE_SELECTED", prefs.getStringSleep("sleepbattery"));
        battery(60, 0);
        openCard(R.id.card_custom_battery_saverkp);
        assertFalse(prefs.getBoolean("BATTERYSAVER_ON"));
        assertEquals("Battery Saver", selectedProfileName());
    }

    @Test
    public void defaultProfileKeepsAScreenTimeoutThatIsNotOneOfItsSteps() throws Exception {
        // One hour is not in the screen's list of timeouts.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 3600000);
        battery(60, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_profilekp);
        RadioButton standard = home.findViewById(R.id.bettery_radiobutton_defaultkp);
        // Default is applied with a tap; the assertions expect its vibrate ringer while the
        // 3600000 ms timeout stays as it was.
        tap(standard);

        assertEquals("default", selectedProfileName().toLowerCase());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
        assertEquals(3600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void afterADeletionALaterCustomProfileAppliesAndSavesItself() throws Exception {
        KpSharedPrefUtil prefs = new KpSharedPrefUtil(app);
        // Three custom profiles, Work and Trip with all flags false and Night with all true, fill
        // custom rows 0 to 2.
        prefs.saveStringkp("PROFILEJSON", new JSONArray().put(profile("Work", false))
                .put(profile("Night", true)).put(profile("Trip", false)).toString());
        battery(60, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_profilekp);
        // Custom rows take checks once the screen has been up for a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ((ViewGroup) customRow(home, 0).getParent()).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okkp).performClick();
        idle();
        // Row 1 was laid out for Night before the deletion and no resume has rebuilt the rows, so
        // the tap selects Night; its all-true flags give the silent ringer, and the screen closes
        // after saving.
        tap(customRow(home, 1));

        assertEquals("Night", selectedProfileName());
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio().getRingerMode());
        assertTrue(home.isFinishing());
    }

    @Test
    public void returningToTheProfilesDoesNotApplyTheSelectedProfileAgain() throws Exception {
        KpSharedPrefUtil prefs = new KpSharedPrefUtil(app);
        JSONObject night = profile("Night", true);
        // Night, all flags true, is both the only custom profile and the selected one; applying it
        // would turn Wi-Fi, Bluetooth and sound off.
        prefs.saveStringkp("PROFILEJSON", new JSONArray().put(night).toString());
        prefs.saveStringkp("BATTERY_PROFILE_SELECTED", night.toString());
        battery(60, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_profilekp);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The user leaves the screen with the device as setUp left it (all on) and comes back.
        homeController.pause().resume();
        idle();
        // The row is checked again, yet every setting below keeps setUp's value, so resuming only
        // restores the check.
        assertTrue(customRow(home, 0).isChecked());
        assertTrue(wifiOn());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("Night", selectedProfileName());

        // The same with Battery Saver, a fixed row, as the selected profile.
        prefs.saveStringkp("BATTERY_PROFILE_SELECTED", prefs.getStringSleep("sleepbattery"));
        homeController.pause().resume();
        idle();
        assertTrue(((RadioButton) home.findViewById(R.id.bettery_radiobutton_sleepkp)).isChecked());
        assertTrue(wifiOn());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio().getRingerMode());
        assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void aProfileDeletedOnTheScreenLeavesNoRowAfterReturning() throws Exception {
        KpSharedPrefUtil prefs = new KpSharedPrefUtil(app);
        // Two custom profiles, Work in row 0 and Night in row 1; Night's row view is kept to check
        // after resuming.
        prefs.saveStringkp("PROFILEJSON", new JSONArray().put(profile("Work", false)).put(profile("Night", true)).toString());
        battery(60, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_profilekp);
        ViewGroup nightRow = (ViewGroup) customRow(home, 1).getParent();
        ((ViewGroup) customRow(home, 0).getParent()).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_okkp).performClick();
        idle();

        // Resuming rebuilds the rows from the stored list: Night moves to row 0, its label
        // starting with a newline, the name and a newline.
        homeController.pause().resume();
        idle();
        assertTrue(customRow(home, 0).getText().toString().startsWith("\nNight\n"));
        assertEquals(View.VISIBLE, ((View) customRow(home, 0).getParent()).getVisibility());
        // The second row showed Night before the deletion; no profile is left for it.
        assertEquals(View.GONE, nightRow.getVisibility());
    }

    @Test
    public void saverOffGivesBackTheVibrateRingerAndItsVolume() throws Exception {
        // Vibrate mode and ring volume 5 are the values the saver is expected to give back.
        audio().setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio().setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        battery(60, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_saverkp);
        // The same button is clicked twice, turning the saver on and then off.
        home.findViewById(R.id.junkclean_btnkp).performClick();
        idle();
        assertTrue(new KpSharedPrefUtil(app).getBoolean("BATTERYSAVER_ON"));
        home.findViewById(R.id.junkclean_btnkp).performClick();
        idle();
        assertFalse(new KpSharedPrefUtil(app).getBoolean("BATTERYSAVER_ON"));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
        assertEquals(5, audio().getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void customScreenTimeoutSwitchOnKeepsATimeoutOutsideTheList() {
        // One hour is not among the screen's steps: off gives 15 s, on gives the hour back.
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 3600000);
        battery(60, 0);
        SwitchCompat timeout = openCard(R.id.card_custom_battery_saverkp).findViewById(R.id.switch_timeoutkp);
        assertTrue(timeout.isChecked());
        timeout.performClick();
        idle();
        // getInt with a default returns -1 for a missing setting instead of throwing
        // SettingNotFoundException, so a removed value fails the comparison.
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        timeout.performClick();
        idle();
        assertEquals(3600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));

        // With no timeout set at all, turning the switch on writes none.
        Settings.System.putString(resolver, Settings.System.SCREEN_OFF_TIMEOUT, null);
        // A new card screen is opened so the missing value is read; its switch starts unchecked.
        timeout = openCard(R.id.card_custom_battery_saverkp).findViewById(R.id.switch_timeoutkp);
        assertFalse(timeout.isChecked());
        timeout.performClick();
        idle();
        assertNull(Settings.System.getString(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void customScreenResumedAfterAnOutsideChangeAppliesNothing() {
        battery(60, 0);
        // At setUp's brightness 200 the switch starts checked.
        SwitchCompat bright = openCard(R.id.card_custom_battery_saverkp).findViewById(R.id.switch_brightnesskp);
        assertTrue(bright.isChecked());
        // The screen is dimmed outside the app, then the screen comes back and reads the status again.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 80);
        // The status is read again on resume, so the switch now reflects the dimmed 80 and
        // unchecks; the next assertion shows that this uncheck wrote nothing.
        homeController.pause().resume();
        idle();
        assertFalse(bright.isChecked());
        assertEquals(80, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        // A tap still applies: 80 raised by 20 %.
        bright.performClick();
        idle();
        assertEquals(96, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void customScreenLeftWhileItsStatusIsReadDoesNotCrash() {
        // The status reads wait until the user has left the screen, then run.
        List<Runnable> reads = new ArrayList<>();
        // Each AsyncTask handed to the executor is collected instead of run.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        battery(60, 0);
        openCard(R.id.card_custom_battery_saverkp);
        // At least one read was queued while the screen opened.
        assertFalse(reads.isEmpty());
        // The screen is paused, stopped and destroyed before any queued read runs.
        homeController.pause().stop().destroy();
        // The reads run against the destroyed screen; an exception from them or from what they
        // post fails the test.
        for (Runnable read : reads) {
            read.run();
        }
        idle();
    }

    @Test
    public void saverTurnedOnAndScreenLeftStillAppliesTheWholeProfile() throws Exception {
        // A low battery picks the Battery Saver profile: brightness 200 goes down to 100, timeout to 15 s.
        battery(5, 0);
        KpBatteryHomeScreen home = openCard(R.id.card_battery_saverkp);
        // The status read waits until the user has left the screen, then runs.
        List<Runnable> reads = new ArrayList<>();
        // The override comes after opening, so the card's own reads already ran inline and only
        // the work queued by the click waits.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        home.findViewById(R.id.junkclean_btnkp).performClick();
        // Destroying the screen before the queued work runs checks that the profile is still
        // applied in full.
        homeController.pause().stop().destroy();
        for (Runnable read : reads) {
            read.run();
        }
        idle();
        // Both values are measured from setUp's brightness 200 and timeout 60000.
        assertEquals(100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT));
    }
}
