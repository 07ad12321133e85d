package com.tellara.arrangefiles.setting_kp;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.R;

/**
 * The app's settings. The screens read them through the static getters below; each one is a stored
 * preference with the default the screens assume when nothing was chosen.
 */
public class KpSettingsActivity extends AppCompatActivity {

    public static final String KEY_PRIMARY_COLORkp = "primaryColor";
    public static final String KEY_ACCENT_COLORkp = "accentColor";
    public static final String KEY_RECENT_MEDIAkp = "recentMedia";
    public static final String KEY_RECYCLE_BINkp = "recycleBin";
    public static final String KEY_FILE_SIZEkp = "fileSize";
    public static final String KEY_FOLDER_SIZEkp = "folderSize";

    private static SharedPreferences prefskp(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    private static Context appkp() {
        return KpDocumentsApplication.getInstance();
    }

    public static int getPrimaryColor(Context context) {
        return prefskp(context).getInt(KEY_PRIMARY_COLORkp, ContextCompat.getColor(context, R.color.colorPrimary));
    }

    public static int getPrimaryColor() {
        return getPrimaryColor(appkp());
    }

    public static int getAccentColor(Context context) {
        return prefskp(context).getInt(KEY_ACCENT_COLORkp, ContextCompat.getColor(context, R.color.colorAppColor));
    }

    public static int getAccentColor() {
        return getAccentColor(appkp());
    }

    /** Whether the home screen shows the row of recent media. */
    public static boolean getDisplayRecentMedia() {
        return prefskp(appkp()).getBoolean(KEY_RECENT_MEDIAkp, true);
    }

    /** Whether deleted files go to the recycle bin instead of being removed at once. */
    public static boolean isRecycleEnable() {
        return prefskp(appkp()).getBoolean(KEY_RECYCLE_BINkp, true);
    }

    public static boolean getDisplayFileSize(Context context) {
        return prefskp(context).getBoolean(KEY_FILE_SIZEkp, true);
    }

    public static boolean getDisplayFolderSize(Context context) {
        return prefskp(context).getBoolean(KEY_FOLDER_SIZEkp, false);
    }
}
