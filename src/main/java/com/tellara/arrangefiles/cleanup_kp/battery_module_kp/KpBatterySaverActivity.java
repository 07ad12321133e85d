/*
 * Shows live battery status (temperature, capacity, level and an estimated usage time) and opens
 * the battery profile, saver and custom saver screens. A battery-changed receiver, registered in
 * onResume and removed in onPause, fills in the readings, recomputes the usage estimate and starts
 * a background color transition chosen by charge band. level_valuekp limits that recoloring to
 * once per unplugged state. onResume also loads the selected profile name and the saver flag from
 * shared preferences on a background task. Each of the three cards opens KpBatteryHomeScreen only
 * after an interstitial ad closes, and only once system-settings write access is granted, which
 * onCreate and the switch request.
 */
package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpCheckingStatus;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDetermineTextSize;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.leopard_kp.interfaces_kp.KpadmobCloseEvent;
import com.tellara.arrangefiles.leopard_kp.main_kp.KpAdsGlobalClassEveryTime;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import dagger.hilt.android.AndroidEntryPoint;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint
public class KpBatterySaverActivity extends Hilt_KpBatterySaverActivity implements View.OnClickListener {
    CardView card_battery_profilekp, card_battery_saverkp, card_custom_battery_saverkp;
    TextView tv_bat_profilekp, tv_bat_saverkp, tv_bat_custom_saverkp, tv_bat_usagetimekp, tv_bat_tempraturekp, tv_bat_voltagekp, tv_bat_levelkp;
    private SwitchCompat switchBtnkp;
    private boolean redirectToNoti;
    private int deviceHeightkp, deviceWidth;
    Context contextkp;
    /**
     * Recolor latch: 0 lets changeColorBatterykp apply a band color, and 1 blocks further changes.
     * It is set to 1 after a band color is applied and reset to 0 while charging and in onDestroy.
     */
    private int level_valuekp = 0;
    Toolbar toolbarkp;
    private String TAGkp = "BatterySaverActivity";
    KpTrackEvent trackEventkp;
    /**
     * Interstitial helper used by onClick; each card's navigation runs inside its close callback.
     */
    KpAdsGlobalClassEveryTime admobObjEkp = new KpAdsGlobalClassEveryTime();
    @Inject
    KpMyPreferenceManager myPreferenceManager;

    /**
     * Handles each ACTION_BATTERY_CHANGED broadcast while registered. The first one arrives at
     * once on registration, because that broadcast is sticky.
     */
    private BroadcastReceiver batteryInfoReceiverkp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int iconSmall = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int IsCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            boolean present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            String technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            // temperature is reported in tenths of a degree
            int degree = temperature / 10;
            tv_bat_tempraturekp.setText(degree + "\u00B0C");
            // The view named for voltage is filled with the capacity from KpUtil, shown in mAh.
            int capacity = (int) KpUtil.getBatteryCapacity(context);
            tv_bat_voltagekp.setText(capacity + " mAh");
            tv_bat_levelkp.setText("" + level);

            try {
                tv_bat_levelkp.setText("" + level);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The level is used directly as a percentage, both for the text and for the usage
            // estimate.
            calculateRemaininigHourskp(level);

            // EXTRA_PLUGGED is 0 when no power source is connected, so only unplugged broadcasts
            // pick a color by level.
            if (IsCharging == 0) {
                changeColorBatterykp(level);
            } else {
                // Resetting the latch lets the next unplugged broadcast recolor by level.
                // Meanwhile the charging state always runs the green transition, on every
                // broadcast.
                level_valuekp = 0;
                ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).setBackgroundResource(R.drawable.translate_b2g_kp);
                toolbarkp.setBackgroundResource(R.drawable.translate_b2g_kp);
                ((TransitionDrawable) ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).getBackground()).startTransition(2000);
                ((TransitionDrawable) toolbarkp.getBackground()).startTransition(2000);

            }

        }
    };

    @Override
    public void onBackPressed() {
        // Writes to the app's cleanup log file before the normal back handling.
        KpUtil.appendLogcleanupmaster(TAGkp, "onBackPressed Simple ", KpGlobalData.FILE_NAMEkp);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        try {
            // Registered again in onResume.
            unregisterReceiver(this.batteryInfoReceiverkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Pairs with the unregister in onPause, so battery updates reach the views only while
            // the screen is in the foreground.
            registerReceiver(this.batteryInfoReceiverkp, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reads preferences off the main thread and updates the profile and saver labels in
        // onPostExecute on the main thread.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                String result = null;
                // Guards the case where onCreate has not set the context field yet.
                if (contextkp == null) {
                    contextkp = KpBatterySaverActivity.this;
                }
                KpSharedPrefUtil prefs = new KpSharedPrefUtil(contextkp);
                String profile = prefs.getString("BATTERY_PROFILE_SELECTED");

                Log.e("AAAAAAAAA doinbackgrond", "" + profile);

                // With no profile stored, the label shows "Select".
                if (profile == null) {
                    return "Select";

                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(profile);
                        // The stored profile is a JSON object, and only its "name" field is shown.
                        // If the string does not parse, result stays null.
                        result = jsonObject.getString("name");
                        Log.e("AAAAAAAAA", "" + result);


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                KpSharedPrefUtil prefss = new KpSharedPrefUtil(contextkp);
                String profilee = prefss.getString("BATTERY_PROFILE_SELECTED");
                Log.e("AAAAAAA!!!!!!POSTEXCT", "" + profilee);
                Log.e("AAAAAAA******POSTEXCT", "" + s);
                tv_bat_profilekp.setText(s + "");

                boolean b = false;
                // The saver label reflects the BATTERYSAVER_ON flag, which is read again on every
                // resume.
                b = prefss.getBoolean("BATTERYSAVER_ON");
                if (b) {
                    tv_bat_saverkp.setText("On");
                } else {
                    tv_bat_saverkp.setText("Off");
                }
                super.onPostExecute(s);
            }
        }.execute();

        // Re-checked on every resume, because the user may have granted or revoked write access in
        // system settings while away.
        if (switchBtnkp != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without write access the switch is shown unchecked as a prompt; once access is
                // granted it is hidden.
                if (!Settings.System.canWrite(contextkp)) {
                    switchBtnkp.setVisibility(View.VISIBLE);
                    switchBtnkp.setChecked(false);
                } else switchBtnkp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_kp);
        toolbarkp = findViewById(R.id.toolbarkp);
        setSupportActionBar(toolbarkp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");
        contextkp = this;
        trackEventkp = new KpTrackEvent();
        // getidkp must run first, because setfontkp and the permission branch below use the views
        // it looks up.
        getidkp();
        redirectToNotikp();
        // Must come before setfontkp, which sizes text from deviceHeightkp.
        setDeviceDimensions();
        setfontkp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and later, writing system settings needs a special grant. This opens the
            // system screen for this package at once if the grant is missing.
            if (!Settings.System.canWrite(contextkp)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + contextkp.getPackageName()));
                contextkp.startActivity(intent);
                switchBtnkp.setVisibility(View.VISIBLE);
            }
        }


        // Only turning the switch on matters. It reopens the write-settings screen if the grant is
        // still missing, and turning it off does nothing.
        switchBtnkp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    KpUtil.appendLogcleanupmaster(TAGkp, "switchBtn click for permission ", KpGlobalData.FILE_NAMEkp);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(contextkp)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + contextkp.getPackageName()));
                            contextkp.startActivity(intent);
                        }
                    }
                }
            }
        });


    }

    private void setfontkp() {
        KpUtil.appendLogcleanupmaster(TAGkp, "method setfont ", KpGlobalData.FILE_NAMEkp);

        // Target sizes are fractions of the screen height, for example 400 px for a 2000 px
        // screen. Each result is applied in pixels, not sp.
        int textsize = deviceHeightkp * 20 / 100;
        int val = KpDetermineTextSize.determineTextSize(tv_bat_levelkp.getTypeface(), textsize);
        tv_bat_levelkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);

        int textsize_per = deviceHeightkp * 8 / 100;
        TextView tvs = (TextView) findViewById(R.id.symboltextkp);

        // The percent text is sized with the level view's typeface rather than its own.
        int valper = KpDetermineTextSize.determineTextSize(tv_bat_levelkp.getTypeface(), textsize_per);
        tvs.setTextSize(TypedValue.COMPLEX_UNIT_PX, valper);


        int textsymbol = deviceHeightkp * 5 / 100;
        TextView tvsymbol = (TextView) findViewById(R.id.symbolkp);

        int valsymbol = KpDetermineTextSize.determineTextSize(tv_bat_levelkp.getTypeface(), textsymbol);
        tvsymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, valsymbol);
    }


    private void getidkp() {
        tv_bat_profilekp = (TextView) findViewById(R.id.tvbatteryprofilekp);
        tv_bat_saverkp = (TextView) findViewById(R.id.tvbatterysaverkp);
        tv_bat_custom_saverkp = (TextView) findViewById(R.id.tvbatterycustomsaverkp);
        tv_bat_usagetimekp = (TextView) findViewById(R.id.tvbattery_usagetimekp);
        tv_bat_tempraturekp = (TextView) findViewById(R.id.tvbattery_tempraturekp);
        tv_bat_voltagekp = (TextView) findViewById(R.id.tvbattery_batteryvoltagekp);
        tv_bat_levelkp = (TextView) findViewById(R.id.battery_levelkp);
        switchBtnkp = (SwitchCompat) findViewById(R.id.switch_wifikp);
        card_battery_profilekp = (CardView) findViewById(R.id.card_battery_profilekp);
        card_battery_saverkp = (CardView) findViewById(R.id.card_battery_saverkp);
        card_custom_battery_saverkp = (CardView) findViewById(R.id.card_custom_battery_saverkp);
        // The activity itself handles clicks; see onClick for the card ids.
        card_battery_profilekp.setOnClickListener(this);
        card_battery_saverkp.setOnClickListener(this);
        card_custom_battery_saverkp.setOnClickListener(this);

        LinearLayout linear_usage_timekp = (LinearLayout) findViewById(R.id.linear_usage_timekp);
        // Also routed to onClick, which has no case for this id, so the click does nothing.
        linear_usage_timekp.setOnClickListener(this);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, acts as back.
        onBackPressed();
        return true;
    }



    private void changeColorBatterykp(int level) {

        // Runs only while the latch is 0, so a band color is applied once until charging or
        // destroy resets it.
        if (level_valuekp == 0) {
            KpUtil.appendLogcleanupmaster(TAGkp, "method changeColorBattery ", KpGlobalData.FILE_NAMEkp);

            // A level of 0 or above 100 matches no band, so the latch stays 0 and no color is
            // applied.
            if (level > 0 && level <= 20) { //Red
                level_valuekp = 1;
                ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).setBackgroundResource(R.drawable.translate_b2r_kp);
                toolbarkp.setBackgroundResource(R.drawable.translate_b2r_kp);
                ((TransitionDrawable) ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).getBackground()).startTransition(2000);
                ((TransitionDrawable) toolbarkp.getBackground()).startTransition(2000);


            } else if (level > 20 && level <= 50) { //Orange
                level_valuekp = 1;
                ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).setBackgroundResource(R.drawable.translate_b2o_kp);
                toolbarkp.setBackgroundResource(R.drawable.translate_b2o_kp);
                ((TransitionDrawable) ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).getBackground()).startTransition(2000);
                ((TransitionDrawable) toolbarkp.getBackground()).startTransition(2000);

            } else if (level > 50 && level <= 80) {
                level_valuekp = 1;
                ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).setBackgroundResource(R.drawable.translate_b2b_kp);
                toolbarkp.setBackgroundResource(R.drawable.translate_b2b_kp);
                ((TransitionDrawable) ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).getBackground()).startTransition(2000);
                ((TransitionDrawable) toolbarkp.getBackground()).startTransition(2000);

            } else if (level >= 80 && level <= 100) {    //Green
                level_valuekp = 1;
                ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).setBackgroundResource(R.drawable.translate_b2g_kp);
                toolbarkp.setBackgroundResource(R.drawable.translate_b2g_kp);
                ((TransitionDrawable) ((RelativeLayout) findViewById(R.id.content_battery_saverkp)).getBackground()).startTransition(2000);
                ((TransitionDrawable) toolbarkp.getBackground()).startTransition(2000);

            }
        }
    }

    private void calculateRemaininigHourskp(int level) {
        KpUtil.appendLogcleanupmaster(TAGkp, "method Calculate_Remaininig_Hours ", KpGlobalData.FILE_NAMEkp);

        int remaininigmin;
        int minutestoalive;


        // Minutes of use per percent of charge: for example, a 3500 mAh capacity gives 10.
        double bc = KpUtil.getBatteryCapacity(this) / 350.0;

        // percentage of drain added by each active feature
        int Autosync = 0, vibration = 0, wifi = 0, screen_timeout = 0, bluetooth = 0, gps = 0, totall = 0;

        if (KpCheckingStatus.autosunc_check(this)) {

            Autosync = 5;
        }
        if (KpCheckingStatus.vibration_check(this)) {

            vibration = 4;
        }

        if (KpCheckingStatus.wifi_check(this) || KpCheckingStatus.internet_check(this)) {

            wifi = 10;
        }
        // Adds the 6 percent when the check reports the timeout as not set.
        if (!KpCheckingStatus.isScreenTimeoutset(this)) {

            screen_timeout = 6;
        }

        if (KpCheckingStatus.bluetooth_check(this)) {

            bluetooth = 5;
        }
        if (KpCheckingStatus.gps_check(this)) {

            gps = 15;
        }


        // Worked example: a 3500 mAh capacity at level 50 with wifi and gps on gives a total of
        // 25. That yields 500 minutes minus 125, which is 375, shown as "6h 15m".
        totall = Autosync + vibration + wifi + screen_timeout + bluetooth + gps;

        if (totall > 0) {
            double newbc = 0.0;
            newbc = level * bc;
            double totalDrainnedPer = (newbc / 100) * totall;
            newbc = newbc - totalDrainnedPer;

            // In this branch minutestoalive holds hours: whole hours from the division and
            // leftover minutes from the remainder.
            minutestoalive = (int) (newbc / 60);
            remaininigmin = (int) (newbc % 60);
            tv_bat_usagetimekp.setText(minutestoalive + "h " + remaininigmin + "m");
        } else {
            // With no features active, the minutes are bc times level, for example 10 × 50 = 500,
            // shown as "8h 20m".
            minutestoalive = (int) ((float) bc * level);
            remaininigmin = minutestoalive % 60;
            int remaininigmins = minutestoalive / 60;
            tv_bat_usagetimekp.setText(remaininigmins + "h " + remaininigmin + "m");
        }

    }

    private void setDeviceDimensions() {
        DisplayMetrics displayMetricsInfo = new DisplayMetrics();
        ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetricsInfo);
        // Pixel height of the default display, read once in onCreate and used by setfontkp.
        this.deviceHeightkp = displayMetricsInfo.heightPixels;
        this.deviceWidth = displayMetricsInfo.widthPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the latch so a fresh instance starts able to recolor. The unregister below is
        // normally already done by onPause, and the catch absorbs the resulting exception.
        level_valuekp = 0;
        try {
            unregisterReceiver(this.batteryInfoReceiverkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.card_battery_profilekp:
                // Called before the interstitial for each card; the navigation waits for the ad's
                // close callback.
                KpAdsGlobalClassEveryTime.setAdShowDialog(this);
                final Intent myintent = new Intent(getApplicationContext(), KpBatteryHomeScreen.class);
                admobObjEkp.showIntrestrialAds(this, new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        try {
                            // Write access is checked when the ad closes, not at click time.
                            // Without it a toast asks for the grant and no screen opens.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(contextkp)) {
                                Toast.makeText(KpBatterySaverActivity.this, "Please toggle ON 'write' permissions.", Toast.LENGTH_SHORT).show();
                            } else {
                                // The TYPE extra tells KpBatteryHomeScreen which screen to show;
                                // this card sends CHOOSE_BATTERY_PROFILE.
                                myintent.putExtra("TYPE", "CHOOSE_BATTERY_PROFILE");
                                startActivity(myintent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void setSuccess() {

                    }

                    @Override
                    public void setFailed() {

                    }


                }, myPreferenceManager.fId());



                break;

            case R.id.card_battery_saverkp:
                KpAdsGlobalClassEveryTime.setAdShowDialog(this);
                final Intent myintent2 = new Intent(getApplicationContext(), KpBatteryHomeScreen.class);
                admobObjEkp.showIntrestrialAds(this, new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(contextkp)) {
                                Toast.makeText(KpBatterySaverActivity.this, "Please toggle ON 'write' permissions.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Same flow as the profile card, with TYPE set to BATTERY_SAVER.
                                myintent2.putExtra("TYPE", "BATTERY_SAVER");
                                startActivity(myintent2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void setSuccess() {

                    }

                    @Override
                    public void setFailed() {

                    }


                }, myPreferenceManager.fId());



                break;

            case R.id.card_custom_battery_saverkp:
                KpAdsGlobalClassEveryTime.setAdShowDialog(this);
                final Intent myintent3 = new Intent(getApplicationContext(), KpBatteryHomeScreen.class);
                admobObjEkp.showIntrestrialAds(this, new KpadmobCloseEvent() {
                    @Override
                    public void setAdmobCloseEventkp() {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(contextkp)) {
                                Toast.makeText(KpBatterySaverActivity.this, "Please toggle ON 'write' permissions.", Toast.LENGTH_SHORT).show();
                            } else {
                                // Same flow again, with TYPE set to BATTERY_CUSTOM_SAVER.
                                myintent3.putExtra("TYPE", "BATTERY_CUSTOM_SAVER");
                                startActivity(myintent3);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void setSuccess() {

                    }

                    @Override
                    public void setFailed() {

                    }


                }, myPreferenceManager.fId());



                break;
        }
    }

    private void redirectToNotikp() {
        // Defaults to false when the launching intent carries no REDIRECTNOTI extra.
        redirectToNoti = getIntent().getBooleanExtra("REDIRECTNOTI", false);
    }

    private void calculate_chargingtime(float voltagee, int level) {}

}
