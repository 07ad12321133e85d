/*
 * Reads and changes device settings through static helpers. Most methods read one system service
 * or Settings.System value and reduce it to a boolean, while three setters write brightness and
 * the screen-off timeout. The brightness methods share static fields for the content resolver and
 * the last brightness read, and use 100 both as the target level and as the threshold. The timeout
 * methods share a 15-second limit. The brightness writes catch and print any exception, but the
 * timeout writes do not, so a failure there reaches the caller.
 */
package com.tellara.arrangefiles.cleanup_kp.services_kp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

public class KpCheckingStatus {
    /**
     * Holds the last brightness read by brightness_check and keeps it between calls, so a missing
     * setting compares the previous value instead, which is 0 at start.
     */
    private static int cBrightnesskp = 0;
    private static ContentResolver cResolverkp;
    /**
     * Brightness on the 0–255 settings scale. A current level of exactly 100 makes
     * brightness_check return false, because it needs a value strictly above this.
     */
    private static int blevelkp = 100;

    /**
     * Each brightness_set call replaces this with a new instance.
     */
    static KpSharedPrefUtil sharedPrefUtilkp;
    /**
     * Screen-off timeout in milliseconds: 15 * 1000 = 15000, which is 15 seconds.
     */
    private static final int TIMEOUTkp = 15 * 1000;
    /**
     * Returns the global auto-sync flag held by ContentResolver.
     */
    public static boolean autosunc_check(Context context) {
        boolean st = false;
        if (ContentResolver.getMasterSyncAutomatically()) {
            st = true;
        }
        return st;
    }
    /**
     * Switches brightness to manual mode (0) and sets the level to 100. Any exception is printed
     * and swallowed, so the caller cannot tell whether the write happened.
     */
    public static void brightness_set(final Context context) {
        sharedPrefUtilkp = new KpSharedPrefUtil(context);
        int before_bright = sharedPrefUtilkp.getInt("before_bright");
        cResolverkp = context.getContentResolver();
        try {
            Settings.System.putInt(cResolverkp, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            Settings.System.putInt(cResolverkp, Settings.System.SCREEN_BRIGHTNESS, blevelkp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Writes as well as reads: it forces manual mode first, then returns true only when brightness
     * exceeds 100. For example, 180 gives true and 100 gives false.
     */
    @SuppressLint("NewApi")
    public static boolean brightness_check(final Context context) {
        boolean status = false;
        cResolverkp = context.getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6.0 the mode is written only if the app may write system settings.
                // Without that permission the brightness is still read and compared.
                if (Settings.System.canWrite(context)) {
                    Settings.System.putInt(cResolverkp, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
                }
            } else {
                Settings.System.putInt(cResolverkp, Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
            }
            try {
                // If the key is missing, cBrightnesskp keeps its earlier value and the comparison
                // uses that.
                cBrightnesskp = Settings.System.getInt(cResolverkp, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            if (cBrightnesskp > blevelkp) {
                status = true;
            } else {
                status = false;

            }

        } catch (Exception e) {
            // Any other failure, such as the mode write throwing, makes the result false.
            e.printStackTrace();

            status = false;

        }
        return status;
    }

    public static boolean vibration_check(Context context) {
        boolean status = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent and normal ringer modes both give false.
        if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
            status = true;

        }
        return status;
    }

    public static boolean wifi_check(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // A missing Wi-Fi service counts as off.
        if (wifi == null) {
            return false;
        }
        if (wifi.isWifiEnabled()) {
            return true;
        }
        return false;
    }

    public static boolean isScreenTimeoutset(Context context) {
        final String SCREEN_OFF_TIMEOUT_KEY = "screen_off_timeout";

        // A missing timeout setting yields -1, which is at most 15000, so the method then returns
        // true.
        int previousScreenTimeout = Settings.System.getInt(context.getContentResolver(),
                SCREEN_OFF_TIMEOUT_KEY, -1);
        int currentTimeoutValue = Settings.System.getInt(context.getContentResolver(),
                SCREEN_OFF_TIMEOUT_KEY, previousScreenTimeout);
        // Example: a 30000 ms timeout returns false, while 15000 or 10000 returns true.
        if(currentTimeoutValue <= TIMEOUTkp){
            return true;
        }else{
            return false;
        }
    }

    public static void setScreentimeout(Context context) {
        final String SCREEN_OFF_TIMEOUT_KEY = "screen_off_timeout";
        // Writes the fixed 15000 ms value, which makes isScreenTimeoutset return true afterwards.
        Settings.System.putInt(context.getContentResolver(), SCREEN_OFF_TIMEOUT_KEY, TIMEOUTkp);
    }

    public static void setScreentimeoutval(Context context,int screentimeout) {
        final String SCREEN_OFF_TIMEOUT_KEY = "screen_off_timeout";

        // Writes the caller's value as given, with no range check.
        Settings.System.putInt(context.getContentResolver(), SCREEN_OFF_TIMEOUT_KEY, screentimeout);
    }

    public static boolean internet_check(Context context) {
        ConnectivityManager connectivitymanager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Types 0 and 1 are the legacy mobile and Wi-Fi network types. This returns true only for
        // connected mobile or connected Wi-Fi; every other path returns false.
        NetworkInfo mobileInfokp = connectivitymanager.getNetworkInfo(0);
        if ((mobileInfokp != null && mobileInfokp.getState() == NetworkInfo.State.CONNECTED) ||
                connectivitymanager.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {

            return true;
        } else

        if ((mobileInfokp != null && mobileInfokp.getState() == NetworkInfo.State.DISCONNECTED) ||
            connectivitymanager.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED
        ) {
            return false;
        }
        return false;
    }
    public static boolean bluetooth_check(Context context) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
                .getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            return false;
        }
        if (mBluetoothAdapter.isEnabled()) {
            // Bluetooth is enabled
            return true;
        }
        return false;
    }

    public static boolean gps_check(Context context) {
        LocationManager lm;
        boolean gps_enabled = false, network_enabled = false;
        try {
            lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            // The GPS provider sets the first flag. The result needs the
            // network provider as well. Any exception leaves both flags false.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            network_enabled = lm
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (gps_enabled && network_enabled) {
            return true;
        } else {
            return false;
        }
    }
}
