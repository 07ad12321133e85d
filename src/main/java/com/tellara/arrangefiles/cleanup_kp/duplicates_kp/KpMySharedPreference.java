package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The duplicate-photo criteria as the settings screen stores them (slider positions).
 */
public class KpMySharedPreference {
    private static final String PREFSkp = "duplicacy_settings";
    static final String LEVELkp = "DUP_LEVEL";
    static final String TIMEkp = "DUP_TIME";
    static final String DISTkp = "DUP_DIST";
    /** Recommended: matching level 4 of 5, no time or distance limit. */
    static final int DEFAULT_LEVELkp = 4;
    static final int DEFAULT_TIMEkp = 0;
    static final int DEFAULT_DISTkp = 0;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFSkp, Context.MODE_PRIVATE);
    }

    /** Matching level 1 (loose) to 5 (identical pictures only). */
    public static int getDuplicacyLevel(Context context) {
        return prefs(context).getInt(LEVELkp, DEFAULT_LEVELkp);
    }

    /** Time-interval slider position, see KpDuplicateSetttings.getProgressLevelTime. */
    public static int getDuplicacyLevelTime(Context context) {
        return prefs(context).getInt(TIMEkp, DEFAULT_TIMEkp);
    }

    /** GPS-distance slider position, see KpDuplicateSetttings.getProgressLevelDist. */
    public static int getDuplicacyLevelDist(Context context) {
        return prefs(context).getInt(DISTkp, DEFAULT_DISTkp);
    }

    static void save(Context context, int level, int time, int dist) {
        prefs(context).edit().putInt(LEVELkp, level).putInt(TIMEkp, time).putInt(DISTkp, dist).apply();
    }
}
