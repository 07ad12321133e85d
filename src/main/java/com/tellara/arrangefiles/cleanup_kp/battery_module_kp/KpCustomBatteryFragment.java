/*
 * A settings screen that shows switches for Wi-Fi, Bluetooth, screen timeout, auto-sync,
 * vibration, brightness and GPS, and changes the matching device setting when one is toggled.
 * onCreateView inflates the layout, looks up the switches through getidkp, registers a
 * battery-changed receiver and a Wi-Fi supplicant receiver, and starts CheckStatusTask. That task
 * reads every setting in the background through KpCheckingStatus, then on the UI thread sets each
 * switch with its listener detached before attaching fresh listeners. When the stored prefs show
 * battery saver on or a profile selected, a toggle first asks for confirmation: OK applies it
 * through one of the *Changed methods, and Cancel flips the switch back silently. onResume resyncs
 * Wi-Fi, reruns the task and saves the current brightness that the brightness switch scales from.
 */
package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpCheckingStatus;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.orhanobut.logger.Logger;

public class KpCustomBatteryFragment extends Fragment {

    private View viewkp;
    /**
     * The seven switches, looked up once in getidkp. CheckStatusTask.onPostExecute sets their
     * states and attaches their listeners.
     */
    private SwitchCompat bs_autosynckp, bs_timeoutkp, bs_wifikp, bs_bluetoothkp, bs_brighnesskp, bs_vibrationkp, bs_gpskp;
    private BluetoothAdapter mBluetoothAdapterkp;
    private boolean bluetoothEnabledkp = false;
    private boolean wifiEnabledkp = false;
    private boolean internetEnabledkp = false;
    private boolean autosyncEnabledkp = false;
    private boolean brightnessEnabledkp = false;
    private boolean screentimeoutEnabledkp = false;
    private boolean gpsEnabledkp = false;
    private boolean vibrationEnabledkp = false;
    private KpCheckingStatus checkingStatuskp;
    private WifiManager wifi_manegerkp;
    private AudioManager audiokp;
    /**
     * Guard used by the GPS switch: 0 means a touch came before the change and location settings
     * may open, 1 means they already opened for that touch.
     */
    private int settingCheckedkp = 0;
    /**
     * Screen-off timeout in milliseconds, read in onPostExecute and used by timeoutChangedkp as
     * the base for the next longer value.
     */
    private int before_timekp;
    /**
     * Set from getActivity() in getidkp and again in onResume. The task, dialogs, receivers and
     * change methods all use it as their context.
     */
    private Context contextkp;
    /**
     * Listeners are kept in fields so a Cancel handler can detach one, revert the switch, and
     * reattach the same listener.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListenerWIfikp;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListenerbluetoothkp;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListenerVibekp;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListenerSynckp;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListenertimeoutkp;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListenerBrightkp;
    private String TAGkp = "CustomBatteryFragment";
    private Dialog customdialogkp;
    private boolean isWifiClickedkp = false;
    private LinearLayout bettery_change_layoutkp;
    private KpSharedPrefUtil sharedPrefUtilkp;
    String btr_technologykp;
    int btr_lavelkp;
    float btr_volategekp, BatteryTempkp;
    IntentFilter intentfilterkp;
    /**
     * Ascending screen-off timeouts in milliseconds, from 15 seconds to 30 minutes. getArrValue
     * steps through it.
     */
    private int timeoutArrkp[] = {15000, 30000, 60000, 120000, 240000, 300000, 600000, 1800000};


    @Override
    public void onResume() {
        super.onResume();
        KpUtil.appendLogcleanupmaster(TAGkp, "method onResume call", KpGlobalData.FILE_NAMEkp);
        // Runs before the status task so the Wi-Fi switch is already correct while the progress
        // dialog shows. It depends on contextkp having been set by getidkp during onCreateView.
        CheckAndSetWifikp();
        // A second status pass; onCreateView starts one as well. On return from a settings screen
        // this picks up whatever the user changed there.
        new CheckStatusTask().execute();


        // Brightness on Android's 0–255 scale, or -1 when the setting is absent. Saved under
        // "bright", it is the base brightnessChangedkp scales from, so repeated toggles before the
        // next resume all start from this same value.
        int myScreenBrightness = Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        sharedPrefUtilkp.saveIntkp("bright", myScreenBrightness);
        contextkp = getActivity();

    }

    private void CheckAndSetWifikp() {
        try {
            // Detaching the listener around setChecked keeps this resync from counting as a user
            // change. Any exception leaves the switch as it was.
            wifi_manegerkp = (WifiManager) this.contextkp.getSystemService(Context.WIFI_SERVICE);
            boolean is_wifi_enable = wifi_manegerkp.isWifiEnabled();
            bs_wifikp.setOnCheckedChangeListener(null);
            bs_wifikp.setChecked(is_wifi_enable);
            bs_wifikp.setOnCheckedChangeListener(onCheckedChangeListenerWIfikp);

        } catch (Exception e) {


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed so the activity routes the toolbar home item to onOptionsItemSelected.
        setHasOptionsMenu(true);
        viewkp = inflater.inflate(R.layout.custom_battery_fragment_kp, container, false);
        // Must run first, because the receivers and the status task use contextkp, the pref helper
        // and the switch fields it sets.
        getidkp();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
        // battery state to broadcastreceiver right away.
        intentfilterkp = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            if (getActivity() != null) {

                getActivity().registerReceiver(broadcastreceiver, intentfilterkp);
                // Wi-Fi turning on or off fires this action, including changes made from the
                // system panel on Android 10 and later. The receiver then resyncs the switch.
                getActivity().registerReceiver(receiver, new IntentFilter(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION));


            }
        } catch (Exception e) {

        }


        new CheckStatusTask().execute();
        return viewkp;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Caches the context and a KpSharedPrefUtil, then finds each switch in the inflated view. It
     * relies on viewkp already being inflated.
     */
    private void getidkp() {
        contextkp = getActivity();
        sharedPrefUtilkp = new KpSharedPrefUtil(getActivity());
        bs_wifikp = viewkp.findViewById(R.id.switch_wifikp);
        bs_bluetoothkp = viewkp.findViewById(R.id.switch_bluetoothkp);
        bs_timeoutkp = viewkp.findViewById(R.id.switch_timeoutkp);
        bs_autosynckp = viewkp.findViewById(R.id.switch_autosynckp);
        bs_vibrationkp = viewkp.findViewById(R.id.switch_vibrationkp);
        bs_brighnesskp = viewkp.findViewById(R.id.switch_brightnesskp);
        bs_gpskp = viewkp.findViewById(R.id.switch_gpskp);

    }

    private void vibrationChangedkp(boolean isChecked) {
        // Every *Changed method starts this way: it removes the selected profile key from
        // "default_sp" and stores BATTERYSAVER_ON as false, because a manual change replaces any
        // saver or profile state.
        contextkp.getSharedPreferences("default_sp", Context.MODE_PRIVATE).edit().remove("BATTERY_PROFILE_SELECTED").commit();
        sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", false);
        if (isChecked) {
            audiokp = (AudioManager) contextkp.getSystemService(Context.AUDIO_SERVICE);
            // Checked selects vibrate ringer mode and unchecked selects normal. The click handler
            // requests notification policy access first on Android 6 and later.
            audiokp.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        } else {
            audiokp = (AudioManager) contextkp.getSystemService(Context.AUDIO_SERVICE);
            audiokp.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }
    }

    private void autosyncChanged(boolean isChecked) {
        contextkp.getSharedPreferences("default_sp", Context.MODE_PRIVATE).edit().remove("BATTERY_PROFILE_SELECTED").commit();
        sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", false);
        if (isChecked) {
            // Sets the global master auto-sync flag, which covers all accounts, to match the
            // switch.
            ContentResolver.setMasterSyncAutomatically(true);
        } else {
            ContentResolver.setMasterSyncAutomatically(false);
        }
    }

    private void timeoutChangedkp(boolean isChecked) {
        contextkp.getSharedPreferences("default_sp", Context.MODE_PRIVATE).edit().remove("BATTERY_PROFILE_SELECTED").commit();
        sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", false);
        // Turning the switch off applies KpCheckingStatus.setScreentimeout. Turning it on writes
        // the next longer entry after before_timekp, writes back a value that is not listed, and
        // writes nothing when no timeout is set (-1).
        if (!isChecked) {
            KpCheckingStatus.setScreentimeout(contextkp);
        } else if (before_timekp != -1) {
            // With before_timekp at 60000, turning the switch on writes 120000.
            Settings.System.putInt(contextkp.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, getArrValue(before_timekp));
        }
    }

    private void blueToothChanged(boolean isChecked) {
        try {

            contextkp.getSharedPreferences("default_sp", Context.MODE_PRIVATE).edit().remove("BATTERY_PROFILE_SELECTED").commit();
            sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", false);
            if (isChecked) {
                // getDefaultAdapter returns null on devices without Bluetooth. The resulting
                // exception, like any failure from enable or disable, is caught and swallowed with
                // no change shown.
                mBluetoothAdapterkp = BluetoothAdapter.getDefaultAdapter();
                mBluetoothAdapterkp.enable();
            } else {
                mBluetoothAdapterkp = BluetoothAdapter.getDefaultAdapter();
                mBluetoothAdapterkp.disable();
            }
        } catch (Exception e) {

        }
    }

    private void wifiChangedkp(boolean isChecked) {
        contextkp.getSharedPreferences("default_sp", Context.MODE_PRIVATE).edit().remove("BATTERY_PROFILE_SELECTED").commit();
        sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", false);
        // Below Android 10 the app turns Wi-Fi on or off itself. From Android 10 onward it opens
        // the system Wi-Fi panel and leaves the choice to the user, and the supplicant receiver
        // later resyncs the switch.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            if (isChecked) {
                wifi_manegerkp = (WifiManager) contextkp.getSystemService(Context.WIFI_SERVICE);
                wifi_manegerkp.setWifiEnabled(true);
            } else {
                wifi_manegerkp = (WifiManager) contextkp.getSystemService(Context.WIFI_SERVICE);
                wifi_manegerkp.setWifiEnabled(false);
            }
        } else {
            if (isWifiClickedkp) {
                isWifiClickedkp = false;
            }
            Intent panelIntent = new Intent("android.settings.panel.action.WIFI");
            // Request code 1 tags the panel launch; the Wi-Fi state is read back by the receiver,
            // not from a result.
            startActivityForResult(panelIntent, 1);
        }
    }

    private void brightnessChangedkp(boolean isChecked) {
        contextkp.getSharedPreferences("default_sp", Context.MODE_PRIVATE).edit().remove("BATTERY_PROFILE_SELECTED").commit();
        sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", false);
        if (isChecked) {
            // Raises the saved brightness by a fifth using integer math, then clamps it. For
            // example, 100 gives 120, 240 gives 288 capped to 255, and 30 gives 36, which is
            // raised to 60. A saved -1 gives -1 + 0, which also becomes 60.
            int temp = sharedPrefUtilkp.getInt("bright") + ((sharedPrefUtilkp.getInt("bright")) * 20) / 100;
            if (temp >= 255) {
                temp = 255;
            }
            if (temp < 50) {
                temp = 60;
            }
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, temp);
        } else {
            // Lowers the saved brightness by a fifth, with no clamp applied. For example, 100
            // gives 80 and 64 gives 52.
            int temp = sharedPrefUtilkp.getInt("bright") - ((sharedPrefUtilkp.getInt("bright")) * 20) / 100;
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, temp);
        }
    }

    // Returns the next longer timeout after the given one, the maximum and unknown values stay as they are
    private int getArrValue(int before_time) {
        for (int i = 0; i < timeoutArrkp.length; i++) {

            // The maximum is tested before the match so that timeoutArrkp[i + 1] is never read
            // past the end, since every other listed value has a successor. For example, 30000
            // gives 60000, 1800000 stays 1800000, and 45000 or 3600000 stay as they are.
            if (before_time == 1800000) {
                return 1800000;
            }

            if (before_time == timeoutArrkp[i]) {
                return timeoutArrkp[i + 1];

            }


        }

        return before_time;
    }


    /**
     * Builds and shows the shared confirmation dialog. The body text is fixed, the title and left
     * icon come from the arguments, and the OK and Cancel buttons get the two click listeners. The
     * dialog is stored in customdialogkp, which is how those listeners dismiss it.
     */
    private void showCustomDialogkp(String title, String msg, final String type, Drawable drawable, final View view, final int index, View.OnClickListener clicklistner, View.OnClickListener cancel) {

        KpUtil.appendLogcleanupmaster(TAGkp, "showCustomDialog", KpGlobalData.FILE_NAMEkp);
        customdialogkp = new Dialog(contextkp);
        WindowManager.LayoutParams lWindowParams = customdialogkp.getWindow().getAttributes();
        // The window feature has to be requested before setContentView, or the platform throws.
        customdialogkp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        customdialogkp.setContentView(R.layout.dialog_success_kp);
        // Back dismisses the dialog but touches outside do not. Dismissing with Back runs neither
        // button listener, so neither the change nor the revert happens.
        customdialogkp.setCancelable(true);
        customdialogkp.setCanceledOnTouchOutside(false);
        ((TextView) customdialogkp.findViewById(R.id.dialog_okkp)).setText("OK");
        ((TextView) customdialogkp.findViewById(R.id.dialog_cancelkp)).setText("CANCEL");
        ((TextView) customdialogkp.findViewById(R.id.dialog_descriptionkp)).setText("Modifying this setting will turn off battery saver and will reset current battery profile.");
        ((TextView) customdialogkp.findViewById(R.id.dialog_titlekpkp)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ((TextView) customdialogkp.findViewById(R.id.dialog_titlekpkp)).setCompoundDrawablePadding(16);
        ((TextView) customdialogkp.findViewById(R.id.dialog_titlekpkp)).setText("" + title);
        customdialogkp.findViewById(R.id.dialog_okkp).setOnClickListener(clicklistner);
        customdialogkp.findViewById(R.id.dialog_cancelkp).setOnClickListener(cancel);


        // Shown from inside a change listener, so the switch already shows the new state while the
        // user decides.
        customdialogkp.show();

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home arrow behaves like the system back button.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Refreshes every switch from the live device state. onPreExecute shows a progress dialog,
     * doInBackground fills the *Enabledkp fields, and onPostExecute applies them and rebuilds the
     * listeners. Each run creates new listener objects, and the Cancel handlers reattach through
     * the fields.
     */
    class CheckStatusTask extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            try {
                KpUtil.appendLogcleanupmaster(TAGkp, "CheckStatusTask---CheckStatusTask---onPreExecute", KpGlobalData.FILE_NAMEkp);
                // Built from contextkp, so this needs onResume or getidkp to have set it. A
                // failure here is logged, and the later dismiss is also guarded.
                dialog = new ProgressDialog(contextkp);
                dialog.setMessage("Checking Status..");
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            KpUtil.appendLogcleanupmaster(TAGkp, "CheckStatusTask---CheckStatusTask---doInBackground", KpGlobalData.FILE_NAMEkp);
            // These checks run off the UI thread. AsyncTask makes the written fields visible to
            // onPostExecute, which is their only reader in this class.
            bluetoothEnabledkp = KpCheckingStatus.bluetooth_check(contextkp);
            brightnessEnabledkp = KpCheckingStatus.brightness_check(contextkp);
            vibrationEnabledkp = KpCheckingStatus.vibration_check(contextkp);
            autosyncEnabledkp = KpCheckingStatus.autosunc_check(contextkp);
            wifiEnabledkp = KpCheckingStatus.wifi_check(contextkp);
            internetEnabledkp = KpCheckingStatus.internet_check(contextkp);
            gpsEnabledkp = KpCheckingStatus.gps_check(contextkp);
            screentimeoutEnabledkp = KpCheckingStatus.isScreenTimeoutset(contextkp);
            intentfilterkp = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A fragment the user has left while this runs has no activity to register on.
            if (getActivity() != null) {
                getActivity().registerReceiver(broadcastreceiver, intentfilterkp);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                KpUtil.appendLogcleanupmaster(TAGkp, "CheckStatusTask---CheckStatusTask---onPostExecute", KpGlobalData.FILE_NAMEkp);
                // Dismissed before the switches update. If the dialog was never created, the
                // exception is caught and the refresh still runs.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listeners of an earlier run are detached and the switches set before this run
            // attaches its listeners, so a refresh applies no setting. The Wi-Fi and vibration
            // listeners do nothing.
            bs_bluetoothkp.setOnCheckedChangeListener(null);
            bs_brighnesskp.setOnCheckedChangeListener(null);
            bs_autosynckp.setOnCheckedChangeListener(null);
            bs_gpskp.setOnCheckedChangeListener(null);
            bs_timeoutkp.setOnCheckedChangeListener(null);
            // Each switch simply mirrors its check. No listener is attached at this point, so none
            // of these calls changes a device setting.
            if (bluetoothEnabledkp) {
                bs_bluetoothkp.setChecked(true);
            } else {
                bs_bluetoothkp.setChecked(false);
            }

            if (brightnessEnabledkp) {
                bs_brighnesskp.setChecked(true);
            } else {
                bs_brighnesskp.setChecked(false);
            }


            if (autosyncEnabledkp) {
                bs_autosynckp.setChecked(true);
            } else {
                bs_autosynckp.setChecked(false);

            }

            if (wifiEnabledkp) {
                // The Wi-Fi switch is not detached above. Its check listener from an earlier run
                // does nothing, and its real action sits on the click listener, so setChecked
                // applies no change.
                bs_wifikp.setChecked(true);
            } else {
                bs_wifikp.setChecked(false);
            }

            if (vibrationEnabledkp) {
                bs_vibrationkp.setChecked(true);
            } else {
                bs_vibrationkp.setChecked(false);
            }

            if (gpsEnabledkp) {
                bs_gpskp.setChecked(true);
            } else {
                bs_gpskp.setChecked(false);
            }

            // The timeout switch shows the opposite of isScreenTimeoutset: checked when that check
            // returns false.
            if (screentimeoutEnabledkp) {
                bs_timeoutkp.setChecked(false);
            } else {
                bs_timeoutkp.setChecked(true);
            }

            // The GPS switch never toggles location itself. It opens the system location settings,
            // and the next onResume refresh brings the switch back in line with the real state.
            bs_gpskp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only the first checked change after a touch opens location settings. Changes
                    // with no preceding touch are ignored while the flag is 1.
                    if (settingCheckedkp == 0) {
                        settingCheckedkp = 1;
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        contextkp.startActivity(intent);
                    }

                }
            });

            // Returning false lets the switch still handle the touch and toggle. The reset only
            // re-arms the settings launch for that touch.
            bs_gpskp.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    settingCheckedkp = 0;
                    return false;
                }
            });

            // The pattern shared by the Bluetooth, timeout and sync listeners: apply directly when
            // neither saver nor profile is active, and otherwise ask first. The captured b is the
            // new checked state, used by OK to apply and by Cancel to restore !b.
            onCheckedChangeListenerBrightkp = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                    // Either flag alone triggers the prompt: BATTERYSAVER_ON true, or any stored
                    // profile string.
                    if ((sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) || (sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED") != null)) {
                        Drawable img = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                        showCustomDialogkp("Alert", "To set profile you have to off battery saver. Do you want to off battery saver.", "BP", img, null, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                brightnessChangedkp(b);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                // The listener is detached while reverting, or the revert would
                                // run this listener again and open a second dialog.
                                bs_brighnesskp.setOnCheckedChangeListener(null);
                                bs_brighnesskp.setChecked(!b);
                                bs_brighnesskp.setOnCheckedChangeListener(onCheckedChangeListenerBrightkp);
                            }
                        });

                    } else {
                        brightnessChangedkp(b);
                    }
                }
            };
            bs_brighnesskp.setOnCheckedChangeListener(onCheckedChangeListenerBrightkp);


            // Read once per status refresh. It is -1 when the setting is absent, and then the
            // timeout switch writes nothing.
            before_timekp = Settings.System.getInt(contextkp.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -1);


            // Wi-Fi uses a click listener instead of a change listener, so programmatic setChecked
            // calls during resync never act. This empty listener is only a placeholder that the
            // resync and Cancel paths reattach.
            onCheckedChangeListenerWIfikp = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                }
            };
            bs_wifikp.setOnCheckedChangeListener(onCheckedChangeListenerWIfikp);
            // By the time onClick runs, the switch has already toggled, so isChecked() is the
            // state the user asked for.
            bs_wifikp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if ((sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) || (sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED") != null)) {
                        Drawable img = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                        showCustomDialogkp("Alert", "To set profile you have to off battery saver. Do you want to off battery saver.", "BP", img, null, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                wifiChangedkp(bs_wifikp.isChecked());

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                bs_wifikp.setOnCheckedChangeListener(null);
                                // Cancel flips the switch back to its state before the click, with
                                // the empty listener detached around the change.
                                bs_wifikp.setChecked(!bs_wifikp.isChecked());
                                bs_wifikp.setOnCheckedChangeListener(onCheckedChangeListenerWIfikp);
                            }
                        });

                    } else {
                        wifiChangedkp(bs_wifikp.isChecked());
                    }

                }
            });


            // Same confirm-or-apply pattern as brightness, sending the new state to
            // blueToothChanged.
            onCheckedChangeListenerbluetoothkp = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                    if ((sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) || (sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED") != null)) {
                        Drawable img = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                        showCustomDialogkp("Alert", "To set profile you have to off battery saver. Do you want to off battery saver.", "BP", img, null, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                blueToothChanged(b);

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                bs_bluetoothkp.setOnCheckedChangeListener(null);
                                bs_bluetoothkp.setChecked(!b);
                                bs_bluetoothkp.setOnCheckedChangeListener(onCheckedChangeListenerbluetoothkp);
                            }
                        });

                    } else {
                        blueToothChanged(b);
                    }

                }
            };
            bs_bluetoothkp.setOnCheckedChangeListener(onCheckedChangeListenerbluetoothkp);


            // Same pattern for the screen timeout. Here b true means stepping to a longer timeout,
            // and false means applying KpCheckingStatus.setScreentimeout.
            onCheckedChangeListenertimeoutkp = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                    if ((sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) || (sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED") != null)) {
                        Drawable img = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                        showCustomDialogkp("Alert", "To set profile you have to off battery saver. Do you want to off battery saver.", "BP", img, null, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                timeoutChangedkp(b);

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                bs_timeoutkp.setOnCheckedChangeListener(null);
                                bs_timeoutkp.setChecked(!b);
                                bs_timeoutkp.setOnCheckedChangeListener(onCheckedChangeListenertimeoutkp);
                            }
                        });

                    } else {
                        timeoutChangedkp(b);
                    }

                }
            };
            bs_timeoutkp.setOnCheckedChangeListener(onCheckedChangeListenertimeoutkp);


            // Same pattern for master auto-sync. The message argument differs, but the dialog
            // always shows its fixed body text.
            onCheckedChangeListenerSynckp = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {
                    if ((sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) || (sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED") != null)) {
                        Drawable img = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                        showCustomDialogkp("Alert", "Modifying this setting will turn off battery saver and will reset current battery profile. Do you want to continue.", "BP", img, null, 0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                autosyncChanged(b);

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                customdialogkp.dismiss();
                                bs_autosynckp.setOnCheckedChangeListener(null);
                                bs_autosynckp.setChecked(!b);
                                bs_autosynckp.setOnCheckedChangeListener(onCheckedChangeListenerSynckp);
                            }
                        });
                    } else {
                        autosyncChanged(b);
                    }

                }
            };
            bs_autosynckp.setOnCheckedChangeListener(onCheckedChangeListenerSynckp);


            // Never attached by onPostExecute. Only the vibration Cancel path reattaches it after
            // reverting, so vibration changes come solely from the click listener below.
            onCheckedChangeListenerVibekp = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean b) {

                }
            };


            // On Android 6 and later, ringer mode changes that touch Do Not Disturb need
            // notification policy access. Without that access the click opens the access settings
            // screen and changes no ringer mode, and the switch keeps its toggled look until the
            // next refresh.
            bs_vibrationkp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    NotificationManager notificationManager =
                            (NotificationManager) contextkp.getSystemService(Context.NOTIFICATION_SERVICE);


                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                    } else {
                        // Once access is granted, or on older versions, it follows the same
                        // confirm-or-apply flow as Wi-Fi, reading the already-toggled isChecked().
                        if ((sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) || (sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED") != null)) {
                            Drawable img = contextkp.getResources().getDrawable(android.R.drawable.ic_menu_add);
                            showCustomDialogkp("Alert", "To set profile you have to off battery saver. Do you want to off battery saver.", "BP", img, null, 0, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customdialogkp.dismiss();
                                    vibrationChangedkp(bs_vibrationkp.isChecked());
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    customdialogkp.dismiss();
                                    bs_vibrationkp.setOnCheckedChangeListener(null);
                                    bs_vibrationkp.setChecked(!bs_vibrationkp.isChecked());
                                    bs_vibrationkp.setOnCheckedChangeListener(onCheckedChangeListenerVibekp);
                                }
                            });
                        } else {
                            vibrationChangedkp(bs_vibrationkp.isChecked());
                        }
                    }
                }

            });

            super.onPostExecute(s);
        }

    }

    @Override
    public void onDestroy() {
        // Both receivers were registered on the activity, so they are unregistered there. Nulling
        // receiver makes a second pass skip this block. Unregistering one that is not registered
        // throws IllegalArgumentException, which is caught and logged.
        super.onDestroy();
        try {
            if (receiver != null && broadcastreceiver != null) {
                if (getActivity() != null) {
                    getActivity().unregisterReceiver(broadcastreceiver);
                    getActivity().unregisterReceiver(receiver);
                }

                receiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens only for the supplicant connection change registered in onCreateView. It ignores
     * null intents or actions and hands the resync to CheckAndSetWifikp.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null && intent.getAction() != null) {
                // A supplicant connection change means Wi-Fi was turned on or off, possibly from
                // the system panel. The switch is resynced to match.
                if (intent.getAction().equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
                    WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    // Logs the enabled state reported by the broadcast's context, for tracing
                    // only; the switch is set from contextkp in CheckAndSetWifikp.
                    Logger.e("tagWifi", "receiver fired " + manager.isWifiEnabled());
                    CheckAndSetWifikp();
                }
            }
        }
    };


    /**
     * Stores the latest battery readings in the fields. It receives the sticky state on each
     * registration and then every later battery change.
     */
    BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {

            // Temperature arrives in tenths of a degree Celsius, so 312 becomes 31.2. With the
            // extra missing, the result is 0.
            BatteryTempkp = ((float) (intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0))) / 10;
            // Millivolts are divided as ints before widening, so 4123 becomes 4.0. With the extra
            // missing, the default 1000 gives 1.0.
            btr_volategekp = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 1000) / 1000;
            btr_lavelkp = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Null when the broadcast carries no technology extra.
            btr_technologykp = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        }
    };
}
