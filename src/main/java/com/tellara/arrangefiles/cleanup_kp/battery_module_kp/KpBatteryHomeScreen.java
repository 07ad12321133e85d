/*
 * Shows live battery readings in a coloured header and hosts one battery-management fragment
 * picked from the launching intent. onCreate wires the toolbar, registers a receiver for the
 * battery-changed broadcast, sizes the header text from screen height, and replaces the content
 * container with the fragment named by the TYPE extra. Each broadcast writes level, temperature
 * and capacity into the header, recomputes the estimated usage time, and may start a background
 * colour transition. The receiver stays registered until onDestroy. A back-stack listener closes
 * the activity once the fragment back stack empties.
 */
package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.TransitionDrawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpCheckingStatus;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpDetermineTextSize;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.util.List;

public class KpBatteryHomeScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * Header views filled by the battery receiver; tv_usagekp receives the "Xh Ym" estimate from
     * calculateRemaininigHourskp.
     */
    private TextView tvLevelkp,tvLevel_unitkp,txt_batkp,tvTempkp,tvVoltkp,tv_usagekp;
    String typekp = "";
    /**
     * Set to 1 once the colour transition has run while unplugged, so later broadcasts do not
     * restart it; onDestroy resets it to 0.
     */
    private int level_valuekp = 0;
    private String TAGkp = "BatteryHomeScreen";
    Toolbar toolbarkp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_home_screen_kp);

        toolbarkp = (Toolbar) findViewById(R.id.toolbarkp);
        getSupportFragmentManager().addOnBackStackChangedListener(getListener());

        // The toolbar becomes the action bar with an up arrow and an empty built-in title, because
        // the visible title is the separate toolbar_titlekp text view set below.
        setSupportActionBar(toolbarkp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");


        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current
            // battery state, not only later changes.
            registerReceiver(this.batteryInfoReceiverkp, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            KpDocumentsApplication.getInstance().trackEventgogl("BatteryHomeScreen", "BatteryHomeScreen", "BatteryHomeScreen");

        } catch (Exception e) {
            e.printStackTrace();
        }

        tvLevelkp = (TextView) findViewById(R.id.toolbar_battery_levelkp);
        tvLevel_unitkp = (TextView) findViewById(R.id.toolbar_battery_level_unitkp);
        txt_batkp = (TextView) findViewById(R.id.text_battkp);

        tvTempkp = (TextView) findViewById(R.id._tempraturekp);
        tvVoltkp = (TextView) findViewById(R.id._batteryvoltagekp);
        tv_usagekp = (TextView) findViewById(R.id.tvbattery_usagetimekp);

        LinearLayout linear_usage_time_kp = (LinearLayout) findViewById(R.id.linear_usage_timekp);
        linear_usage_time_kp.setOnClickListener(this);

        setdimention();

        // The TYPE extra is matched case-insensitively against three distinct strings, so at most
        // one branch commits; any other value leaves the container empty with a blank title.
        typekp = getIntent().getStringExtra("TYPE");
        Log.e("---------TYPE",""+typekp);

        // One transaction is opened, and only the matching branch commits it; none of the replaces
        // is added to the back stack.
        FragmentTransaction fragmantTransactionkp = getSupportFragmentManager().beginTransaction();
        if(typekp.equalsIgnoreCase("CHOOSE_BATTERY_PROFILE")){
            KpUtil.appendLogcleanupmaster(TAGkp,"CHOOSE_BATTERY_PROFILE Fragment click", KpGlobalData.FILE_NAMEkp);
            ((TextView)toolbarkp.findViewById(R.id.toolbar_titlekp)).setText("Battery Profile");
            fragmantTransactionkp.replace(R.id.content_main_layout_batterykp, new KpChooseProfileFragment());
            fragmantTransactionkp.commit();
        }
        if(typekp.equalsIgnoreCase("BATTERY_SAVER")){
            KpUtil.appendLogcleanupmaster(TAGkp,"BATTERY_SAVER Fragment click", KpGlobalData.FILE_NAMEkp);
            ((TextView)toolbarkp.findViewById(R.id.toolbar_titlekp)).setText("Battery Maximizer");
            fragmantTransactionkp.replace(R.id.content_main_layout_batterykp, new KpBatterySaverSchedulerFragment());
            fragmantTransactionkp.commit();
        }if(typekp.equalsIgnoreCase("BATTERY_CUSTOM_SAVER")){
            KpUtil.appendLogcleanupmaster(TAGkp,"BATTERY_CUSTOM_SAVER Fragment click", KpGlobalData.FILE_NAMEkp);
            ((TextView)toolbarkp.findViewById(R.id.toolbar_titlekp)).setText("Custom Battery Saver");
            fragmantTransactionkp.replace(R.id.content_main_layout_batterykp, new KpCustomBatteryFragment());
            fragmantTransactionkp.commit();
        }
    }


    /**
     * Sizes are in pixels, taken as a share of the screen height held in the static
     * KpBaseActivity.displaymetricskp, so that field must be filled before this activity is
     * created. With integer maths, a height of 1920 gives 1920*13/100 = 249 px for the level, 96
     * for its unit and 76 for the label, each passed through
     * KpDetermineTextSize.determineTextSize.
     */
    private void setdimention() {
        tvLevelkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tvLevelkp.getTypeface(), (KpBaseActivity.displaymetricskp.heightPixels * 13) / 100));
        tvLevel_unitkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(tvLevel_unitkp.getTypeface(), (KpBaseActivity.displaymetricskp.heightPixels * 5) / 100));
        txt_batkp.setTextSize(TypedValue.COMPLEX_UNIT_PX, KpDetermineTextSize.determineTextSize(txt_batkp.getTypeface(), (KpBaseActivity.displaymetricskp.heightPixels * 4) / 100));
    }



    /**
     * Builds the listener that reacts to every back-stack change of the support fragment manager.
     */
    private FragmentManager.OnBackStackChangedListener getListener()
    {
        FragmentManager.OnBackStackChangedListener result = new FragmentManager.OnBackStackChangedListener()
        {
            public void onBackStackChanged()
            {
                FragmentManager manager = getSupportFragmentManager();

                if (manager != null)
                {
                    int backStackEntryCount = manager.getBackStackEntryCount();
                    // A count of zero means every back-stack entry has been popped, so the
                    // activity closes instead of showing an empty container.
                    if(backStackEntryCount == 0){
                        KpBatteryHomeScreen.this.finish();
                        return;
                    }
                    // Otherwise the fragment at position count-1 in the manager's fragment list
                    // has onResume called directly, so it can refresh when it shows again.
                    List<Fragment> fragments = manager.getFragments();
                    Fragment fragment = fragments.get(backStackEntryCount - 1);
                    fragment.onResume();
                }

            }
        };

        return result;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    public void onDestroy() {
        super.onDestroy();
        // Reset before unregistering so the next instance of the screen plays the colour
        // transition again.
        level_valuekp = 0;
        try {
            unregisterReceiver(this.batteryInfoReceiverkp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for each battery-changed broadcast and updates every header field. A failure in any
     * step is caught and printed, so one bad update leaves the screen as it was.
     */
    private BroadcastReceiver batteryInfoReceiverkp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {

            int icon_small = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);

            // As written, status holds EXTRA_PLUGGED, where 0 means no power source, and plugged
            // holds EXTRA_LEVEL, the charge percentage used everywhere below.
            int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            int plugged = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

            // EXTRA_TEMPERATURE is in tenths of a degree Celsius, and integer division drops the
            // fraction: 305 becomes 30.
            int temperature = temp / 10;

            try {
                tvLevelkp.setText(plugged + "");
                tvTempkp.setText(temperature + "\u00b0C");

                // The view named for voltage shows the capacity from KpUtil.getBatteryCapacity,
                // truncated to a whole mAh.
                int currentCapacity = (int) KpUtil.getBatteryCapacity(arg0);
                tvVoltkp.setText(currentCapacity + " mAh");
                calculateRemaininigHourskp(plugged);


                // Unplugged: the colour is chosen by level band, only once per activity. On any
                // power source: the green transition restarts on every broadcast.
                if (status == 0) {

                    if (level_valuekp == 0) {
                        // Bands: 1–20 red, 21–50 orange, 51–80 blue, 81–100 green drawables. A
                        // level of 0 matches no band, so level_valuekp stays 0 and the next
                        // broadcast tries again.
                        if (plugged > 0 && plugged <= 20) {
                            level_valuekp = 1;

                            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.battey_top_layerkp);
                            relativeLayout.setBackgroundResource(R.drawable.translate_b2r_kp);
                            toolbarkp.setBackgroundResource(R.drawable.translate_b2r_kp);

                            // The drawable resources are expected to inflate as
                            // TransitionDrawable. startTransition(2000) fades from the first layer
                            // to the second over 2000 ms, on both the header and the toolbar.
                            TransitionDrawable transition = (TransitionDrawable) relativeLayout.getBackground();
                            transition.startTransition(2000);
                            TransitionDrawable transition1 = (TransitionDrawable) toolbarkp.getBackground();
                            transition1.startTransition(2000);
                        } else if (plugged > 20 && plugged <= 50) {
                            level_valuekp = 1;
                            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.battey_top_layerkp);
                            relativeLayout.setBackgroundResource(R.drawable.translate_b2o_kp);
                            toolbarkp.setBackgroundResource(R.drawable.translate_b2o_kp);

                            TransitionDrawable transition = (TransitionDrawable) relativeLayout.getBackground();
                            transition.startTransition(2000);
                            TransitionDrawable transition1 = (TransitionDrawable) toolbarkp.getBackground();
                            transition1.startTransition(2000);
                        } else if (plugged > 50 && plugged <= 80) {
                            level_valuekp = 1;
                            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.battey_top_layerkp);
                            relativeLayout.setBackgroundResource(R.drawable.translate_b2b_kp);
                            toolbarkp.setBackgroundResource(R.drawable.translate_b2b_kp);

                            TransitionDrawable transition = (TransitionDrawable) relativeLayout.getBackground();
                            transition.startTransition(2000);
                            TransitionDrawable transition1 = (TransitionDrawable) toolbarkp.getBackground();
                            transition1.startTransition(2000);
                        } else if (plugged > 80 && plugged <= 100) {
                            level_valuekp = 1;
                            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.battey_top_layerkp);
                            relativeLayout.setBackgroundResource(R.drawable.translate_b2g_kp);
                            toolbarkp.setBackgroundResource(R.drawable.translate_b2g_kp);

                            TransitionDrawable transition = (TransitionDrawable) relativeLayout.getBackground();
                            transition.startTransition(2000);
                            TransitionDrawable transition1 = (TransitionDrawable) toolbarkp.getBackground();
                            transition1.startTransition(2000);
                        }
                    }
                } else {
                    // Charging or powered takes the same green transition as a full battery,
                    // whatever the level.
                    RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.battey_top_layerkp);
                    relativeLayout.setBackgroundResource(R.drawable.translate_b2g_kp);
                    toolbarkp.setBackgroundResource(R.drawable.translate_b2g_kp);

                    TransitionDrawable transition = (TransitionDrawable) relativeLayout.getBackground();
                    transition.startTransition(2000);
                    TransitionDrawable transition1 = (TransitionDrawable) toolbarkp.getBackground();
                    transition1.startTransition(2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Estimates minutes of use as level times capacity/350, then takes off a percentage for each
     * power-hungry setting that KpCheckingStatus reports, at most 5+4+10+6+5+15 = 45 percent, and
     * shows the result as hours and minutes.
     */
    private void calculateRemaininigHourskp(int plugged) {

        KpUtil.appendLogcleanupmaster(TAGkp,"calculateRemaininigHours",KpGlobalData.FILE_NAMEkp);

        double capp = KpUtil.getBatteryCapacity(this);
        Log.e("capp",""+capp);
        // For a 3500 mAh battery, vcap is 10, so each percent of charge counts as 10 minutes.
        double vcap = capp/350;

        // Percentage penalty for each power-hungry feature that is enabled
        int total = 0;
        if(KpCheckingStatus.autosunc_check(this)){
            total+=5;
        }
        if(KpCheckingStatus.vibration_check(this)){
            total+=4;
        }
        // Wi-Fi and general connectivity share one 10 percent penalty, so both being on still adds
        // only 10.
        if( KpCheckingStatus.wifi_check(this) || KpCheckingStatus.internet_check(this)){
            total+=10;
        }
        // The penalty applies when the screen timeout is not set, which is the opposite sense to
        // the other checks.
        if(!KpCheckingStatus.isScreenTimeoutset(this)){
            total+=6;
        }
        if(KpCheckingStatus.bluetooth_check(this)){
            total+=5;
        }
        if(KpCheckingStatus.gps_check(this)){
            total+=15;
        }

        if(total >0){
            double tot = plugged*vcap;
            double per = total;
            // Worked case: level 80 with vcap 10 gives tot 800. Auto-sync, connectivity and GPS
            // give per 30, so tot_per is 240 and fin is 560, shown as "9h 20m".
            double tot_per = tot/100*per;
            double fin = tot-tot_per;
            int usage_hrs = (int)(fin/60);
            int usage_min = (int)(fin%60);
            tv_usagekp.setText(usage_hrs+"h "+usage_min+"m");

        }else{
            // With no penalties the same inputs give 800 minutes, shown as "13h 20m". vcap is
            // narrowed to float first, and the product is truncated to whole minutes.
            int time_left = (int) ((float) vcap * plugged);
            int usage_hrs = time_left/60;
            int usage_min = time_left%60;
            tv_usagekp.setText(usage_hrs+"h "+usage_min+"m");
        }
    }


    @Override
    public void onClick(View v) {
        int id_ = v.getId();
        switch (id_) {
            case R.id.linear_usage_timekp:


                break;
        }
    }
}
