/*
 * Lists installed apps as PackageInfoStruct records, filtered by kind. Each public getter passes a
 * kind code to list, which walks getInstalledPackages. It filters by FLAG_SYSTEM and, for the
 * launchable kind, by whether the app has a launch intent. Each kept package becomes a record with
 * its label, package name, APK path and install location. The size fields are left at zero.
 */
package com.tellara.arrangefiles.cleanup_kp.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/** Lists the installed apps as PackageInfoStruct (label, package, APK path). */
public class AppDetails {

    private final Context contextkp;

    public AppDetails(Context context) {
        contextkp = context;
    }

    /**
     * ALL keeps every package, USER and LAUNCHABLE_USER drop system apps, SYSTEM keeps only system
     * apps, and LAUNCHABLE_USER also needs a launcher entry.
     */
    private static final int ALLkp = 0, USERkp = 1, SYSTEMkp = 2, LAUNCHABLE_USERkp = 3;

    /** Every installed app. */
    public ArrayList<PackageInfoStruct> getInstalledApps() {
        return list(ALLkp);
    }

    /** Apps the user installed (not part of the system image). */
    public ArrayList<PackageInfoStruct> getInstalledUserApps() {
        return list(USERkp);
    }

    /** Apps that come with the system. */
    public ArrayList<PackageInfoStruct> getInstalledSystemApps() {
        return list(SYSTEMkp);
    }

    /** User apps the launcher can open (games and other apps that post notifications). */
    public ArrayList<PackageInfoStruct> getInstalledGameUserApps() {
        return list(LAUNCHABLE_USERkp);
    }

    private ArrayList<PackageInfoStruct> list(int kind) {
        ArrayList<PackageInfoStruct> result = new ArrayList<>();
        PackageManager pm = contextkp.getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        for (PackageInfo p : packs) {
            ApplicationInfo ai = p.applicationInfo;
            // A package without ApplicationInfo has no flags, label or source path to read, so it
            // is skipped.
            if (ai == null) {
                continue;
            }
            boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if ((kind == USERkp || kind == LAUNCHABLE_USERkp) && system) {
                continue;
            }
            if (kind == SYSTEMkp && !system) {
                continue;
            }
            // The launch-intent query runs only after the cheaper flag test, so system apps never
            // reach it.
            if (kind == LAUNCHABLE_USERkp && pm.getLaunchIntentForPackage(p.packageName) == null) {
                continue;
            }
            PackageInfoStruct s = new PackageInfoStruct();
            // loadLabel returns a CharSequence, and concatenating it with "" turns it into a
            // String.
            s.appnamekp = "" + ai.loadLabel(pm);
            s.pname = p.packageName;
            s.apkPath = ai.sourceDir;
            s.installLocation = p.installLocation;
            result.add(s);
        }
        return result;
    }
}
