/*
 * Stores app settings and flags in one private SharedPreferences file named "default_sp", and
 * names its keys with string constants. Instance methods use the context given to the constructor,
 * and static ones take a context on each call. All of them open the same file, so a key written by
 * one is visible to every other. Each write goes through commit(), which writes to disk before
 * returning. The getters differ only in what they return for an absent key: null, a battery
 * setting from KpGlobalData, true, false or 0.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class KpSharedPrefUtil {
    /**
     * The string values, not the constant names, are the stored keys; for example RATEDkp is
     * stored under "RATED2". Changing a value leaves data saved under the old key unreachable.
     */
    public static final String ADS_BATCHkp = "ADS_BATCH";
    public static final String ADD_REFFRkp = "ADDORREFER";
    public static final String AFTERCOOLTEMPkp = "AFTERCOOLTEMP";
    public static final String ALLREADY_SHAREDkp = "ALLREADY_SHARED";
    public static final String ALL_PROFILESJSONkp = "PROFILEJSON";
    public static final String APPFIRSTTIMEkp = "APPFIRSTTIME";
    public static final String BATTERYPROFILE_DEFAULTSETTINGkp = "defaultbattery";
    public static final String BATTERYPROFILE_DEFAULTkp = "DEFAULT";
    public static final String BATTERYPROFILE_SLEEPSETTINGkp = "sleepbattery";
    public static final String BATTERYPROFILE_SLEEPkp = "Battery Saver";
    public static final String BATTERYPROFILE_USERkp = "USER";
    public static final String BATTERYSAVER_ONOFFkp = "battery_saver";
    public static final String BATTERYFIRSTTIMEkp = "BATTERYFIRSTTIME";
    public static final String BATTERY_PROFILE_SELECTEDkp = "BATTERY_PROFILE_SELECTED";
    public static final String BOOSTEDFORDAYkp = "BOOSTEDFORDAY";
    public static final String BOOSTBTNSHOWNkp = "BOOSTBTNSHOWN";
    public static final String BRIGHTNESS_BEFOREkp = "BRIGHTNESS_BEFORE";
    public static final String CAPTURE_COUNTkp = "CAPTURE_COUNT";
    public static final String CHARGEBOOST_TIMEkp = "CHARGEBOOST_TIME";
    public static final String COUNTRYNAMEkp = "COUNTRYNAME";
    public static final String DETAIL_NOTSENTkp = "DETAIL_NOTSENT";
    public static final String DUPCHECK_FIRSTTIMEkp = "DUPCHECK_FIRSTTIME";
    public static final String DUP_LEVEL_FTIMEkp = "DUP_LEVELFTIME";
    /**
     * Same text as the literal used by setFirstLaunchkp and isFirstLaunch, so all three refer to
     * one entry.
     */
    private static final String FIRST_LAUNCHkp = "first_launch";
    public static final String GAMELISTkp = "GAMELIST";
    public static final String HOMESCREENkp = "HOMESCREEN";
    public static final String IGNORE_LISTSYSkp = "IGNORE_LISTSYS";
    public static final String JUNCCLEANTIMEkp = "junccleantime";
    public static String LASTBOOSTTIMEkp = "lastboosttime";
    public static final String LASTCOOLTIMEkp = "LASTCOOLTIME";
    public static final String LAST_PRIORITY_COUNTkp = "PRIORITY";
    public static final String LAST_SHOWNLEVELkp = "LAST_SHOWNLEVEL";
    public static final String LASTTIMEJUNKCLEANEDkp = "LASTTIMEJUNKCLEANED";
    /**
     * Key of the login flag that ptofileON and logout write and profileOFF reads.
     */
    private static String LOGIN_STATUSkp = "login_status";
    public static final String LOWBATTERY_CRITERIAkp = "low_battery_value";
    public static final String LOW_BATTERY_PROFILE_SETTINGkp = "low_battery_profile";
    public static final String NOTICLEANER_ONkp = "NOTICLEANER_ON";
    public static final String NOTIBATTERYkp = "NOTI_BATTERY";
    public static final String NOTIBOOSTkp = "NOTI_BOOST";
    public static final String NOTICHARGEkp = "NOTICHARGE";
    public static final String NOTIDUPkp = "NOTI_DUP";
    public static final String NOTI_HEADERkp = "NOTI_HEADER";
    public static final String NOTIJUNKkp = "NOTI_JUNK";
    public static final String NOTISPACEkp = "NOTI_SPACE";
    public static final String NOTIWEATHERkp = "NOTIWEATHER";
    public static final String OFFLINE_NEWSkp = "OFFLINENEWS";
    public static final String PREVIOUS_PROFILEkp = "old_profile";
    public static final String PUSHTOKENkp = "PUSHTOKEN";
    public static final String RAMCHECK_FIRSTTIMEkp = "RAMCHECK_FIRSTTIME";
    public static final String RAMATPAUSEkp = "RAMATPAUSE";
    public static final String RAMPAUSEkp = "RAMPAUSE";
    public static final String RATEDkp = "RATED2";
    public static final String RATED_ATkp = "RATED_AT";
    public static final String RECOVERED_BATTERY_PROFILE_SETTINGkp = "recover_battery_profile";
    /**
     * Same text as the literal used by setRefereCalled and isRefererCalled.
     */
    private static final String REFFER_CODEkp = "reffer";
    public static final String RINGERMODE_BEFOREkp = "RINGERMODE_BEFORE";
    public static final String SAVED_APPSkp = "SAVED_APPS";
    public static final String SAVED_GAMEkp = "SAVED_GAME";
    public static final String SHORTCUT_ADDEDkp = "SHORTCUT_ADDED";
    public static final String SPACECHECK_FIRSTTIMEkp = "SPACECHECK_FIRSTTIME";
    public static final String TIMEOUT_BEFOREkp = "TIMEOUT_BEFORE";
    public static final String UPDATE_ATkp = "UPDATE_AT";
    public static final String USERPROFILEkp = "USERPROFILE";
    public static final String USERSETTINGBEFOREkp = "user_setting_before";
    /**
     * Matches the file name passed as a literal to every getSharedPreferences call below.
     */
    private static final String USER_SPkp = "default_sp";
    public static final String VIRUS_SCANNED_TIMEkp = "VIRUS_SCANNED";
    public static final String VISIT_COUNTkp = "VISIT_COUNT";
    private Context mContextkp;

    public KpSharedPrefUtil(Context context) {
        this.mContextkp = context;
    }

    public void saveStringkp(String type, String value) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        SharedPreferences.Editor edit = this.mContextkp.getSharedPreferences("default_sp", 0).edit();
        edit.putString(type, value);
        edit.commit();
    }

    public String getString(String type) {
        // Returns null for a key that was never saved, so callers must check for it.
        return this.mContextkp.getSharedPreferences("default_sp", 0).getString(type, null);
    }

    /**
     * Writes exactly as saveStringkp does; the difference lies in getStringDefault, which supplies
     * a default battery setting for absent keys.
     */
    public void saveStringDefault(String type, String value) {
        SharedPreferences.Editor edit = this.mContextkp.getSharedPreferences("default_sp", 0).edit();
        edit.putString(type, value);
        edit.commit();
    }

    public String getStringDefault(String type) {
        // Falls back to KpGlobalData.getDefaultBatterySetting() only when the key is missing, so a
        // stored value, even an empty one, takes precedence.
        return this.mContextkp.getSharedPreferences("default_sp", 0).getString(type, KpGlobalData.getDefaultBatterySetting());
    }

    public void saveStringSleep(String type, String value) {
        SharedPreferences.Editor edit = this.mContextkp.getSharedPreferences("default_sp", 0).edit();
        edit.putString(type, value);
        edit.commit();
    }

    public String getStringSleep(String type) {
        // Works like getStringDefault, but the fallback is the sleep battery setting.
        return this.mContextkp.getSharedPreferences("default_sp", 0).getString(type, KpGlobalData.getSleepBatterySetting());
    }

    public void saveBooleankp(String type, boolean value) {
        SharedPreferences.Editor edit = this.mContextkp.getSharedPreferences("default_sp", 0).edit();
        edit.putBoolean(type, value);
        edit.commit();
        // Logs every saved value at error level, with the key as the tag.
        Log.e(type, "" + value);
    }

    public boolean getBooleanToggle(String type) {
        SharedPreferences sharedPreferences = this.mContextkp.getSharedPreferences("default_sp", 0);
        // Reads the value twice, both times with default true, so an unset toggle counts as on.
        Log.e(type, "" + sharedPreferences.getBoolean(type, true));
        return sharedPreferences.getBoolean(type, true);
    }

    /**
     * Writes exactly as saveBooleankp does. The getter decides the default: a key never written
     * reads true through getBooleanToggle and false through getBoolean.
     */
    public void saveBooleanTogglekp(String type, boolean value) {
        SharedPreferences.Editor edit = this.mContextkp.getSharedPreferences("default_sp", 0).edit();
        edit.putBoolean(type, value);
        edit.commit();
        Log.e(type, "" + value);
    }

    public boolean getBoolean(String type) {
        SharedPreferences sharedPreferences = this.mContextkp.getSharedPreferences("default_sp", 0);
        Log.e(type, "" + sharedPreferences.getBoolean(type, false));
        return sharedPreferences.getBoolean(type, false);
    }

    public void saveIntkp(String type, int value) {
        SharedPreferences.Editor edit = this.mContextkp.getSharedPreferences("default_sp", 0).edit();
        edit.putInt(type, value);
        edit.commit();
    }

    public int getInt(String type) {
        // An absent key reads as 0, so a stored 0 cannot be told apart from no value.
        return this.mContextkp.getSharedPreferences("default_sp", 0).getInt(type, 0);
    }

    public static void clearPreferences(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("default_sp", 0).edit();
        // Removes every key in the file, including the login, first-launch and referrer flags.
        edit.clear();
        edit.commit();
    }

    public static void ptofileON(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("default_sp", 0).edit();
        edit.putBoolean(LOGIN_STATUSkp, true);
        edit.commit();
    }

    public static boolean profileOFF(Context context) {
        // Returns the login flag: true after ptofileON, and false after logout or if it was never
        // set.
        return context.getSharedPreferences("default_sp", 0).getBoolean(LOGIN_STATUSkp, false);
    }

    public static void logout(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("default_sp", 0).edit();
        edit.putBoolean(LOGIN_STATUSkp, false);
        edit.commit();
    }

    public static void setFirstLaunchkp(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("default_sp", 0).edit();
        edit.putBoolean("first_launch", true);
        edit.commit();
    }

    public static boolean isFirstLaunch(Context context) {
        // Returns false until setFirstLaunchkp has run, then true until the file is cleared.
        return context.getSharedPreferences("default_sp", 0).getBoolean("first_launch", false);
    }

    public static void setRefereCalled(Context context) {
        SharedPreferences.Editor edit = context.getSharedPreferences("default_sp", 0).edit();
        edit.putBoolean("reffer", true);
        edit.commit();
    }

    public static boolean isRefererCalled(Context context) {
        // Returns false until setRefereCalled has run, then true until clearPreferences empties
        // the file.
        return context.getSharedPreferences("default_sp", 0).getBoolean("reffer", false);
    }
}
