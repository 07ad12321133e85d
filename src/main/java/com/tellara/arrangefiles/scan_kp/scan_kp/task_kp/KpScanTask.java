/*
 * Base for scan jobs. A subclass implements run to build the list of storage items. It can use the
 * helpers here to list apps installed through the package manager given to the constructor.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.task_kp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tellara.arrangefiles.scan_kp.KpStorageItem;

import java.util.ArrayList;
import java.util.List;

public abstract class KpScanTask {

    protected final PackageManager packageManagerkp;

    public KpScanTask(PackageManager packageManager) {
        this.packageManagerkp = packageManager;
    }

    public abstract List<? extends KpStorageItem> run();

    protected List<ApplicationInfo> getInstalledApplications() {
        return packageManagerkp.getInstalledApplications(PackageManager.GET_META_DATA);
    }

    /**
     * Keeps the order returned by getInstalledApplications, with one package name per app.
     */
    protected List<String> getPackagesOfInstalledApplications() {
        final List<String> packages = new ArrayList<>();

        for (final ApplicationInfo app : getInstalledApplications()) {
            packages.add(app.packageName);
        }

        return packages;
    }
}
