/*
 * Lets the user turn a battery-saver mode on or off, choose which settings profile applies below a
 * battery threshold and which applies above it, and set that threshold with a seek bar. Turning it
 * on sets BATTERYSAVER_ON and sets an alarm. CheckStatusTask stores the current wifi, bluetooth,
 * sync, vibration, brightness and timeout states, and setLowHighCriteria stores the chosen
 * profiles. CheckStatusTask then applies the active profile through fillSettings. Turning it off
 * restores the stored states through setProfilebeforeBatterySaver and cancels the alarm. In both
 * spinners, positions 0 and 1 are the built-in Default and Battery Saver profiles, and position n
 * from 2 up is element n-2 of the PROFILEJSON array.
 */
package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpTrackEvent;
import com.tellara.arrangefiles.cleanup_kp.services_kp.KpCheckingStatus;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;
import com.tellara.arrangefiles.cleanup_kp.wakefulservices_kp.KpAlarmForBattery;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KpBatterySaverSchedulerFragment extends Fragment implements SeekBar.OnSeekBarChangeListener{

	private Button okbtnkp;
	private SeekBar seekBarkp;
	KpCheckingStatus checkingStatus;
	private Spinner lowBaterySpinnerkp, recoverBatterySpinnerkp;
	/**
	 * Set from the low spinner's selection in setadapters and in onNothingSelected.
	 */
	private int low_spinnerItemPositionkp;
	/**
	 * Latest raw EXTRA_LEVEL from the battery receiver. It stays 0 until the first broadcast
	 * arrives, so any threshold of 10 or more picks the low profile until then.
	 */
	int btr_lavelkp;
	private int recover_ItemPositionkp = 0;
	private View viewkp;
	private Context contextkp;
	private TextView tvremainngkp, tvSeekchangedkp;
	TextView tv_bettery_recoverkp, tv_bettery_lowkp;

	private float BatteryTemp;
	float btr_volategekp;
	String btr_technologykp;

	KpSharedPrefUtil sharedPrefUtilkp;
	private String TAGkp = "BatterySaverSchedulerFragment";
	/**
	 * Guards both spinner listeners. Selections made in code while touchedkp is false are ignored,
	 * and each handled selection resets it to false.
	 */
	private boolean touchedkp = false;
	/**
	 * Parsed PROFILEJSON, filled by setadapters and setLowHighCriteria. The spinner listeners
	 * index it with position-2.
	 */
	private JSONArray jsonArraykp = null;
	private KpTrackEvent trackEventkp;

	/**
	 * Written by CheckStatusTask.doInBackground and read in its onPostExecute to build
	 * old_profile.
	 */
	private boolean wifiEnabled,bluetoothEnabled,vibrationEnabled,brightnessEnabled;
	private boolean autosyncEnabled,screentimeoutEnabled;

	private IntentFilter intentfilterkp;


	@Override
	public void onResume() {
		super.onResume();

	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Needed for onOptionsItemSelected to receive the home item.
		setHasOptionsMenu(true);
		viewkp = inflater.inflate(R.layout.battery_scheduler_fragment_kp, container, false);
		// Must run first: every later step uses the views, contextkp and sharedPrefUtilkp that
		// init assigns.
		init();
		KpUtil.appendLogcleanupmaster(TAGkp, "onCreateView calling ", KpGlobalData.FILE_NAMEkp);

		try {
			KpDocumentsApplication.getInstance().trackEventgogl("BatterySaverScheduler Screen",
					"BatterySaverScheduler Screen", "BatterySaverScheduler Screen");
		} catch (Exception e) {
			e.printStackTrace();

		}


		try {

			// Only logs the current brightness and timeout. A missing setting is caught and
			// logged, and setup continues.
			Log.d("BSOFF", "brightness = " + Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
			Log.d("BSOFF", " timeout " + Settings.System.getInt(contextkp.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

		} catch (Settings.SettingNotFoundException e) {
			KpUtil.appendLogcleanupmaster(TAGkp, " SettingNotFoundException Exception!!!!!!!!!!! ",
					KpGlobalData.FILE_NAMEkp);
			e.printStackTrace();

		}

		// The button label shows the action a click will take, based on the stored flag.
		if (sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) {

            okbtnkp.setText("Turn OFF “Battery Saver”");
		} else {
            okbtnkp.setText("Turn ON “Battery Saver”");


		}


		// Builds the spinner contents and restores their selections before the click handler can
		// read them.
		setadapters();

		tv_bettery_recoverkp.setSelected(true);
		tv_bettery_lowkp.setSelected(true);

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver is called with the current
		// battery state right after it is registered.
		intentfilterkp = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		getActivity().registerReceiver(broadcastreceiver, intentfilterkp);
		okbtnkp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				KpUtil.appendLogcleanupmaster(TAGkp, "Turn Battery Saver OFF/ON Calling  ", KpGlobalData.FILE_NAMEkp);

				try {
					// The first click clears the BATTERYFIRSTTIME toggle. Later clicks leave it
					// unchanged.
					if(sharedPrefUtilkp.getBooleanToggle("BATTERYFIRSTTIME"))
					{
						sharedPrefUtilkp.saveBooleanTogglekp("BATTERYFIRSTTIME",false);
					}

				} catch (Exception e1) {
					e1.printStackTrace();
				}
				try {

					KpTrackEvent.trackEvent(contextkp, "BATTERY_SAVER_ON/OFF_CM", "BATTERY_SAVER_ON/OFF_VISIT");
				} catch (Exception e) {

					e.printStackTrace();
				}


				// The stored flag, not the button text, decides whether this click turns the mode
				// off or on.
				if (sharedPrefUtilkp.getBoolean("BATTERYSAVER_ON")) {


                    okbtnkp.setText("Turn ON “Battery Saver”");

					// Clearing the selected profile makes the next turn-on apply the default
					// profile in CheckStatusTask.onPostExecute.
					sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED", null);
					sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", false);


					setProfilebeforeBatterySaver();

					KpAlarmForBattery alarm2 = new KpAlarmForBattery();
					alarm2.cancelAlarmkp(getActivity());

				} else {
					// The flag is set at once, before the state snapshot finishes, and
					// onPostExecute sets it again.
					sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", true);


					// This returns at once. onPostExecute runs on the main thread only after this
					// click handler returns, so setLowHighCriteria below has already stored the
					// profiles by then.
					saveProfilebeforeBatterySaver();

					setLowHighCriteria();

					int lowvalue=sharedPrefUtilkp.getInt("low_battery_value");


					KpAlarmForBattery alarm = new KpAlarmForBattery();
					alarm.setAlarm(getActivity());
				}

			}
		});




		setValuesOnFields();

		return viewkp;
	}


	/**
	 * Keeps the latest battery temperature, voltage, level and technology in fields. Only the
	 * level is read elsewhere in this class.
	 */
	BroadcastReceiver broadcastreceiver = new BroadcastReceiver() {



		@Override
		public void onReceive(Context arg0, Intent intent) {
			try {

				// Temperature arrives in tenths of a degree: 315 becomes 31.5.
				BatteryTemp = ((float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10;
				// The division is on ints before the float conversion, so 4200 becomes 4.0, and
				// the default 1000 becomes 1.0.
				btr_volategekp = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 1000) / 1000;
				btr_lavelkp = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				btr_technologykp = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			} catch (Exception e) {
				KpUtil.appendLogcleanupmaster(TAGkp, " broadcastreceiver Exception!!!!!!!!!!! ",
                        KpGlobalData.FILE_NAMEkp);
				e.printStackTrace();
			}


		}
	};

    /**
     * Sets the battery alarm the same way the turn-on branch of the click handler does.
     */
    private void startBatteryService() {
        KpAlarmForBattery alarm = new KpAlarmForBattery();
        alarm.setAlarm(getActivity());
    }


	/**
	 * Copies the current spinner choices into low_battery_profile and recover_battery_profile as
	 * JSON strings.
	 */
	private void setLowHighCriteria() {

		String profileFile = sharedPrefUtilkp.getString("PROFILEJSON");
		int lowindex = lowBaterySpinnerkp.getSelectedItemPosition();
		int lowhigh = recoverBatterySpinnerkp.getSelectedItemPosition();
		// Set before reselecting, so any selection callback that follows is handled by the
		// listeners instead of being ignored.
		touchedkp = true;
		lowBaterySpinnerkp.setSelection(lowindex);
		recoverBatterySpinnerkp.setSelection(lowhigh);
		// The built-in positions are stored even when PROFILEJSON is absent. In that case the
		// spinners hold only those two entries.
		if(lowindex == 0){
			sharedPrefUtilkp.saveStringkp("low_battery_profile", sharedPrefUtilkp.getStringDefault("defaultbattery"));
		}else if(lowindex == 1){
			sharedPrefUtilkp.saveStringkp("low_battery_profile", sharedPrefUtilkp.getStringSleep("sleepbattery"));
		}

		if(lowhigh == 0){
			sharedPrefUtilkp.saveStringkp("recover_battery_profile", sharedPrefUtilkp.getStringDefault("defaultbattery"));
		}else if(lowhigh == 1){
			sharedPrefUtilkp.saveStringkp("recover_battery_profile", sharedPrefUtilkp.getStringSleep("sleepbattery"));
		}


		if(profileFile!=null) {

			try {
				// With custom profiles present, the built-ins are written again and positions from
				// 2 up map to array elements: position 3 stores element 1. A bad index only logs
				// its JSONException and leaves the earlier value.
				jsonArraykp = new JSONArray(profileFile);
				if(lowindex == 0){
					sharedPrefUtilkp.saveStringkp("low_battery_profile", sharedPrefUtilkp.getStringDefault("defaultbattery"));
				}else if(lowindex == 1){
					sharedPrefUtilkp.saveStringkp("low_battery_profile", sharedPrefUtilkp.getStringSleep("sleepbattery"));
				}else{
					// custom profiles follow the two built-in entries
					try {
						sharedPrefUtilkp.saveStringkp("low_battery_profile", jsonArraykp.getJSONObject(lowindex - 2).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if(lowhigh == 0){
					sharedPrefUtilkp.saveStringkp("recover_battery_profile", sharedPrefUtilkp.getStringDefault("defaultbattery"));
				}else if(lowhigh == 1){
					sharedPrefUtilkp.saveStringkp("recover_battery_profile", sharedPrefUtilkp.getStringSleep("sleepbattery"));
				}else{
					try {
						sharedPrefUtilkp.saveStringkp("recover_battery_profile", jsonArraykp.getJSONObject(lowhigh - 2).toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * The snapshot, the save of the prior state and the profile application all happen in
	 * CheckStatusTask, off and then back on the UI thread.
	 */
	private void saveProfilebeforeBatterySaver() {
		new CheckStatusTask().execute();
	}

	/**
	 * Undoes a battery-saver session from old_profile and the *_BEFORE ints saved by
	 * CheckStatusTask. Here each flag means the feature was on before: wifi and bluetooth are
	 * switched to match, and master sync is set to the flag.
	 */
	private void setProfilebeforeBatterySaver() {
		JSONObject subObj;
		try {
			String profString = sharedPrefUtilkp.getString("old_profile");
			// A missing or unparsable old_profile throws here and nothing is restored. A later
			// failure skips only its own step.
			subObj = new JSONObject(profString);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			WifiManager wifiManager = (WifiManager) contextkp.getSystemService(Context.WIFI_SERVICE);
			wifiManager.setWifiEnabled(subObj.getBoolean("wifi"));



		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (subObj.getBoolean("blootooth")) {
				mBluetoothAdapter.enable();
			} else {
				mBluetoothAdapter.disable();
			}



		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			ContentResolver.setMasterSyncAutomatically(subObj.getBoolean("autosync"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			AudioManager audio = (AudioManager) contextkp.getSystemService(Context.AUDIO_SERVICE);
			// With the flag set, the ringer was in vibrate mode and goes back to it, leaving the
			// ring volume as it is. Otherwise the ringer mode saved before turning on is restored.
			if (subObj.getBoolean("vibration")) {
				audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			}else {
                audio.setRingerMode(sharedPrefUtilkp.getInt("RINGERMODE_BEFORE"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
            Log.d("BSOFF","brightness = "+subObj.getBoolean("brightness")+" "+Settings.System.getInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			if (subObj.getBoolean("brightness")) {

                // Brightness is put back to the saved raw value only when the snapshot recorded
                // brightness as true. Otherwise the current value stays.
                Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, sharedPrefUtilkp.getInt("BRIGHTNESS_BEFORE"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
            Log.d("BSOFF","timeout = "+subObj.getBoolean("timeout")+" "+Settings.System.getInt(contextkp.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			// When the snapshot recorded timeout as true, nothing is changed. Otherwise the
			// timeout saved in TIMEOUT_BEFORE is passed to setScreentimeoutval.
			if (subObj.getBoolean("timeout")) {

			}else {
				KpCheckingStatus.setScreentimeoutval(contextkp, sharedPrefUtilkp.getInt("TIMEOUT_BEFORE"));

			}


		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Fills both spinners from one shared adapter, restores their selections from stored profiles,
	 * and installs the touch and selection listeners.
	 */
	private void setadapters() {

	    String profileFile = sharedPrefUtilkp.getString("PROFILEJSON");
		JSONObject jsonObject;


        final ArrayList<String> spinnerArray = new ArrayList<String>();
        // The order fixes the index rules used everywhere else: 0 is Default, 1 is Battery Saver,
        // then custom names in PROFILEJSON array order.
        spinnerArray.add("Default");
        spinnerArray.add("Battery Saver");




		if(profileFile!=null) {
			// If parsing fails partway, names added before the failure stay in the list.
			try {

				jsonArraykp = new JSONArray(profileFile);
				for (int i = 0; i < jsonArraykp.length(); i++) {

					jsonObject = jsonArraykp.getJSONObject(i);
					String profilename = jsonObject.getString("name");
					spinnerArray.add("" + profilename);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
				getActivity(), R.layout.battery_spinner_item_kp, spinnerArray);
        lowBaterySpinnerkp.setPrompt("Select Profile");
		spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        lowBaterySpinnerkp.setAdapter(spinnerArrayAdapter);
        recoverBatterySpinnerkp.setAdapter(spinnerArrayAdapter);


        final String myLowStr = sharedPrefUtilkp.getString("low_battery_profile");
        final String myHighStr = sharedPrefUtilkp.getString("recover_battery_profile");

        // Matching is by the profile's name field, case-insensitively. If several entries share a
        // name, the last one wins because the loop does not stop. A name that fails to parse stays
        // null, and equalsIgnoreCase(null) is false, so it matches nothing.
        if (myLowStr!=null && myHighStr!=null) {
            String low_name = null;
            String high_name = null;
            try {
                low_name = new JSONObject(myLowStr).getString("name");
                high_name = new JSONObject(myHighStr).getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            for (int k = 0; k < spinnerArray.size(); k++) {
                if (spinnerArray.get(k).equalsIgnoreCase(low_name)) {
                    lowBaterySpinnerkp.setSelection(k, true);
                }
                if (spinnerArray.get(k).equalsIgnoreCase(high_name)) {
                    recoverBatterySpinnerkp.setSelection(k, true);
                }
            }
        }else{
            // With either stored profile missing, the spinners start with Battery Saver for low
            // battery and Default for recovery.
            lowBaterySpinnerkp.setSelection(1,true);
            recoverBatterySpinnerkp.setSelection(0,true);
        }



		low_spinnerItemPositionkp = lowBaterySpinnerkp.getSelectedItemPosition();
        recover_ItemPositionkp = recoverBatterySpinnerkp.getSelectedItemPosition();


        // Touch listeners return false so the spinner still opens normally. They only mark the
        // next selection as user-made.
        lowBaterySpinnerkp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				touchedkp = true;
				return false;
			}
		});

        recoverBatterySpinnerkp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedkp = true;
                return false;
            }
        });


        lowBaterySpinnerkp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

				if(!touchedkp)
					return;

				KpSharedPrefUtil sharedPrefUtil = new KpSharedPrefUtil(contextkp);

				// Choices are persisted here only while the mode is on. While it is off,
				// setLowHighCriteria records them when the mode is turned on.
				if(sharedPrefUtil.getBoolean("BATTERYSAVER_ON")){
					if(position==0){
						sharedPrefUtilkp.saveStringkp("low_battery_profile",sharedPrefUtilkp.getStringDefault("defaultbattery"));
					}else if(position == 1){
						sharedPrefUtilkp.saveStringkp("low_battery_profile",sharedPrefUtilkp.getStringSleep("sleepbattery"));
					}else{
						try {
							sharedPrefUtilkp.saveStringkp("low_battery_profile", jsonArraykp.getJSONObject(position-2).toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

                    int lowvalue=sharedPrefUtilkp.getInt("low_battery_value");
                    // Same mapping as the seek bar: a stored value of 25 gives 25*0.4+10 = 20, so
                    // at level 15 the low profile becomes BATTERY_PROFILE_SELECTED, and at level
                    // 60 the recover profile does.
                    int lowvalueforalaram=(int)(lowvalue*40f/100f+10f);

					// Only logs the global level. The comparison below uses btr_lavelkp from this
					// fragment's receiver.
					Log.e("AAAAAA11",""+KpGlobalData.batteryLevelkp);

                    if(lowvalueforalaram > btr_lavelkp){
                        sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",sharedPrefUtilkp.getString("low_battery_profile"));
                    } else {
                        sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",sharedPrefUtilkp.getString("recover_battery_profile"));
                    }

				}


				touchedkp = false;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
				low_spinnerItemPositionkp = parentView.getSelectedItemPosition();

			}

		});


        recoverBatterySpinnerkp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                if(!touchedkp)
                    return;

                KpSharedPrefUtil sharedPrefUtil = new KpSharedPrefUtil(contextkp);

                // Mirrors the low spinner listener for recover_battery_profile, then recomputes
                // BATTERY_PROFILE_SELECTED the same way.
                if(sharedPrefUtil.getBoolean("BATTERYSAVER_ON")){

                    if(position==0){
                        sharedPrefUtilkp.saveStringkp("recover_battery_profile",sharedPrefUtilkp.getStringDefault("defaultbattery"));
                    }else if(position == 1){
                        sharedPrefUtilkp.saveStringkp("recover_battery_profile",sharedPrefUtilkp.getStringSleep("sleepbattery"));
                    }else{
                        try {
                            sharedPrefUtilkp.saveStringkp("recover_battery_profile", jsonArraykp.getJSONObject(position-2).toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    int lowvalue=sharedPrefUtilkp.getInt("low_battery_value");
                    int lowvalueforalaram=(int)(lowvalue*40f/100f+10f);

					Log.e("AAAAAA22",""+KpGlobalData.batteryLevelkp);

                    if(lowvalueforalaram > btr_lavelkp){
                        sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",sharedPrefUtilkp.getString("low_battery_profile"));
                    } else {
                        sharedPrefUtilkp.saveStringkp("BATTERY_PROFILE_SELECTED",sharedPrefUtilkp.getString("recover_battery_profile"));
                    }

                }

                touchedkp = false;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                recover_ItemPositionkp = parentView.getSelectedItemPosition();

            }

        });



	}


	/**
	 * Shows the stored threshold and moves the seek bar to it. setProgress also triggers
	 * onProgressChanged, which saves the same value back.
	 */
	private void setValuesOnFields() {
		KpUtil.appendLogcleanupmaster(TAGkp, "method setValuesOnFields  ", KpGlobalData.FILE_NAMEkp);
		int lowvalue = sharedPrefUtilkp.getInt("low_battery_value");
		// seek progress 0..100 maps to a battery threshold of 10..50 %
		tvSeekchangedkp.setText("Switch profile when battery is less than : "+(int)(lowvalue*40f/100f+10f) +"%" );
		seekBarkp.setProgress(lowvalue);

	}

	/**
	 * Applies a profile. A true flag turns wifi, bluetooth and master sync off, and false turns
	 * them on. Everything is in one try, so a failure in any step skips every later step.
	 */
	private void fillSettings(JSONObject subObj) {
		KpUtil.appendLogcleanupmaster(TAGkp, "method fillSettings(JSONObject jsonObject)  ",
                KpGlobalData.FILE_NAMEkp);
		try {
			WifiManager wifiManager = (WifiManager) contextkp.getSystemService(Context.WIFI_SERVICE);
			if (subObj.getBoolean("wifi")) {
				wifiManager.setWifiEnabled(false);
			}else {
				wifiManager.setWifiEnabled(true);
			}


			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (subObj.getBoolean("blootooth")) {
				mBluetoothAdapter.disable();
			}else {
				mBluetoothAdapter.enable();
			}


			if (subObj.getBoolean("autosync")) {
				ContentResolver.setMasterSyncAutomatically(false);
			} else {
				ContentResolver.setMasterSyncAutomatically(true);
			}

			AudioManager audio = (AudioManager) contextkp.getSystemService(Context.AUDIO_SERVICE);
			// Both branches first set normal mode and then switch: a true vibration flag ends in
			// silent mode, and false ends in vibrate mode.
			if (subObj.getBoolean("vibration")) {
				Log.d("VIB", " on "+subObj.toString());
				audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			}else {
					Log.d("VIB", " off "+subObj.toString());
					audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				}


			if (subObj.getBoolean("brightness")) {
                // Current brightness 200 is set to 100, and 80 stays at 80.
                if(Settings.System.getInt(contextkp.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS)>100){
                    Settings.System.putInt(contextkp.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
                }else{
                    Settings.System.putInt(contextkp.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Settings.System.getInt(contextkp.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
                }
			}


			// A true timeout flag delegates to setScreentimeout. Otherwise the timeout is set to
			// 30000 ms, which is 30 seconds.
			if (subObj.getBoolean("timeout")) {
				KpCheckingStatus.setScreentimeout(contextkp);
			}else {
				Settings.System.putInt(contextkp.getContentResolver(),
						Settings.System.SCREEN_OFF_TIMEOUT, 30000);
			}


		} catch (Exception e) {
			KpUtil.appendLogcleanupmaster(TAGkp, "methiod fillSettings Exception!!!!!!!!!!! ",
                    KpGlobalData.FILE_NAMEkp);
			e.printStackTrace();
		}
	}

	/**
	 * contextkp is the host activity, so it is only valid while the fragment is attached.
	 */
	private void init() {
		contextkp = getActivity();
		trackEventkp = new KpTrackEvent();
		sharedPrefUtilkp = new KpSharedPrefUtil(getActivity());
		tv_bettery_lowkp = (TextView) viewkp.findViewById(R.id.textview_batterylowkp);
		tv_bettery_recoverkp = (TextView) viewkp.findViewById(R.id.textview_batteryrecoverkp);
		tvremainngkp = (TextView) viewkp.findViewById(R.id.junkdisplay_statuskp);
		tvSeekchangedkp = (TextView) viewkp.findViewById(R.id.tvbatterychangedonseekkp);
		seekBarkp = (SeekBar) viewkp.findViewById(R.id.seekbarbatterykp);
		okbtnkp = (Button) viewkp.findViewById(R.id.junkclean_btnkp);
		lowBaterySpinnerkp = (Spinner) viewkp.findViewById(R.id.spinnerprofilelowkp);
		recoverBatterySpinnerkp = (Spinner) viewkp.findViewById(R.id.spinnerprofilerecoverkp);

		seekBarkp.setOnSeekBarChangeListener(this);
	}




	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}


	@Override
	public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
		// Each change, from the user or from setProgress, is saved at once. Progress 100 shows
		// 50%, and progress 0 shows 10%.
		tvSeekchangedkp.setText("Switch profile when battery is less than: "+(int)(progress*40f/100f+10f) +"%" );
		sharedPrefUtilkp.saveIntkp("low_battery_value",progress);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only the home item is handled here, by passing it to the activity's back handling.
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// The receiver was registered on the activity in onCreateView. A failure to unregister
			// is caught and logged.
			getActivity().unregisterReceiver(broadcastreceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Turn-on sequence: show a progress dialog, read the six feature states in the background,
	 * then on the main thread save them as old_profile and apply the active profile with
	 * fillSettings.
	 */
	class CheckStatusTask extends AsyncTask<String,String,String> {

		/**
		 * Created in onPreExecute and dismissed in onPostExecute. Errors on either side are caught
		 * so the rest still runs.
		 */
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			try {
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


			// These checks run off the UI thread and only write the fragment's boolean fields,
			// which onPostExecute reads afterwards.
			bluetoothEnabled = checkingStatus.bluetooth_check(contextkp);
			brightnessEnabled = checkingStatus.brightness_check(contextkp);
			vibrationEnabled = checkingStatus.vibration_check(contextkp);
			autosyncEnabled = checkingStatus.autosunc_check(contextkp);
			wifiEnabled = checkingStatus.wifi_check(contextkp);
			screentimeoutEnabled = checkingStatus.isScreenTimeoutset(contextkp);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

            JSONObject jsonobj = new JSONObject();
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
                // Key names, including the spelling blootooth, must match the keys read by
                // setProfilebeforeBatterySaver and fillSettings.
                jsonobj.put("wifi", wifiEnabled);
                jsonobj.put("blootooth", bluetoothEnabled);
                jsonobj.put("autosync", autosyncEnabled);
                jsonobj.put("vibration", vibrationEnabled);
                jsonobj.put("brightness", brightnessEnabled);
                jsonobj.put("timeout", screentimeoutEnabled);
                sharedPrefUtilkp.saveStringkp("old_profile", jsonobj.toString());
                // The raw brightness, ringer mode and screen timeout are kept as separate ints,
                // because old_profile only holds on/off flags.
                sharedPrefUtilkp.saveIntkp("BRIGHTNESS_BEFORE",Settings.System.getInt(contextkp.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
                AudioManager audio = (AudioManager) contextkp.getSystemService(Context.AUDIO_SERVICE);
                sharedPrefUtilkp.saveIntkp("RINGERMODE_BEFORE",audio.getRingerMode());
                sharedPrefUtilkp.saveIntkp("TIMEOUT_BEFORE",Settings.System.getInt(contextkp.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
                okbtnkp.setText("Turn OFF “Battery Saver”");
                sharedPrefUtilkp.saveBooleankp("BATTERYSAVER_ON", true);


                try {
                    // A null BATTERY_PROFILE_SELECTED, as left by turning the mode off, makes the
                    // stored default profile the one applied.
                    String currentProfileString = sharedPrefUtilkp.getString("BATTERY_PROFILE_SELECTED");
                    JSONObject subObj = null;
                    if (currentProfileString == null) {
                        subObj = new JSONObject(sharedPrefUtilkp.getStringDefault("defaultbattery"));
                    } else {
                        subObj = new JSONObject(currentProfileString);
                    }
                    fillSettings(subObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}


}
