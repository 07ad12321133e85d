package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.tellara.arrangefiles.cleanup_kp.model.BatteryProfileWrapper;
import com.tellara.arrangefiles.cleanup_kp.model.JunkListWrapper;
import com.tellara.arrangefiles.cleanup_kp.model.ProcessWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Values the cleaner screens share while the app runs, the pauses between two cleanings, and the
 * objects they keep in the app's files directory.
 */
public class KpGlobalData {

    /** Path of the day's log file; set by the splash. Empty: log to logcat only. */
    public static String FILE_NAMEkp = "";
    public static boolean CHECKUPDATEkp = false;

    /** Pauses (ms) after a clean, boost, cool or RAM reading, during which the result is reused. */
    public static long junccleanPausekp = 2 * 60 * 1000;
    public static long boostPausekp = 2 * 60 * 1000;
    public static long coolPausekp = 2 * 60 * 1000;
    public static long rampausekp = 2 * 60 * 1000;

    /** Folder (under external storage) the app manager backs apps up to. */
    public static String backuppathkp = "/AndroidCleanerPCVARK/Backup/";

    public static boolean afterDeletekp = false;
    public static boolean backfrom_settingskp = false;
    public static boolean cacheCheckedAboveMarshmallow = false;
    public static boolean fromDatausageSettingkp = false;
    public static boolean fromNotificationsettingkp = false;
    public static boolean fromSocialCleaningkp = false;
    public static boolean fromSpacemanagerkp = false;
    public static boolean loadAdskp = true;
    public static boolean phone_state_Permissionkp = false;
    public static boolean proceededToAdkp = false;
    public static boolean shouldContinuekp = true;

    public static int batteryLevelkp = 0;
    public static BatteryProfileWrapper batteryprofilewrapperkp;
    public static String typeBatterykp;
    public static String fromBatterykp;

    public static String cpu_temperaturekp;
    public static String temperaryTempkp;

    public static int deviceHeightkp;
    public static int deviceWidthkp;

    /** Duplicate photo criteria: match level, time window (ms) and distance. */
    public static int duplicacyLevelkp;
    public static long duplicacyTimekp;
    public static int duplicacyDistkp;

    /** Minimum sizes (MB) of social media images, videos and audio counted as large. */
    public static long imageCriteiakp = 1;
    public static long videoCriteiakp = 10;
    public static long audioCriteiakp = 5;

    public static ArrayList<String> allcacheFoldersPathkp = new ArrayList<>();
    public static ArrayList<JunkListWrapper> cacheContainingAppskp = new ArrayList<>();
    public static ArrayList<JunkListWrapper> junkDatakp = new ArrayList<>();
    public static ArrayList<JunkListWrapper> junkToDeletekp = new ArrayList<>();
    public static long totalselectedJunkSizekp = 0;
    public static int totalselectedJunkkp = 0;
    public static ArrayList<ProcessWrapper> processDataListkp = new ArrayList<>();
    public static ArrayList<String> nongameAppskp = new ArrayList<>();

    /** Battery profiles as the profile screens read them. */
    // In a profile, true means "turn this feature off or down" (the profile screens and the
    // battery service apply it that way): Default keeps every parameter on, Battery Saver turns
    // every one off.
    public static String getDefaultBatterySetting() {
        return "{\"name\":\"Default\",\"wifi\":false,\"blootooth\":false,\"autosync\":false,"
                + "\"vibration\":false,\"brightness\":false,\"timeout\":false}";
    }

    public static String getSleepBatterySetting() {
        return "{\"name\":\"Battery Saver\",\"wifi\":true,\"blootooth\":true,\"autosync\":true,"
                + "\"vibration\":true,\"brightness\":true,\"timeout\":true}";
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model != null && manufacturer != null && model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return model;
        }
        return manufacturer + " " + model;
    }

    /** Number of '/' in a path: its depth, used to keep storage roots apart from folders in them. */
    public static int StringItirator(String path) {
        int count = 0;
        for (int i = 0; i < path.length(); i++) {
            if (path.charAt(i) == '/') {
                count++;
            }
        }
        return count;
    }

    /** Roots of the mounted storages: the primary external storage, then any removable one. */
    public static ArrayList<String> mountPoints(Context context) {
        ArrayList<String> list = new ArrayList<>();
        list.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int idx = path.indexOf("/Android/data/");
                if (idx > 0) {
                    path = path.substring(0, idx);
                }
                if (!list.contains(path)) {
                    list.add(path);
                }
            }
        }
        return list;
    }

    private static File objFile(Context context, String key) {
        return new File(context.getFilesDir(), key);
    }

    public static void saveObj(Context context, String key, Object obj) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(objFile(context, key)));
        try {
            out.writeObject(obj);
        } finally {
            out.close();
        }
    }

    public static Object getObj(Context context, String key) throws IOException, ClassNotFoundException {
        FileInputStream fileIn = new FileInputStream(objFile(context, key));
        ObjectInputStream in;
        try {
            in = new ObjectInputStream(fileIn);
        } catch (IOException e) {
            fileIn.close();
            throw e;
        }
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    public static boolean isObjExist(Context context, String key) {
        return objFile(context, key).exists();
    }

    public static void deleteObj(Context context, String key) {
        objFile(context, key).delete();
    }
}
