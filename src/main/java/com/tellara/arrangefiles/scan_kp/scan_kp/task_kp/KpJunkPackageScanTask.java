/*
 * Walks every installed package and checks for a cache folder under the external storage root.
 * Each folder holding more than zero bytes becomes a KpPackageInfo carrying its package name, the
 * folder and the folder's size. Packages with no such folder, or with an empty one, are skipped.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.task_kp;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.tellara.arrangefiles.scan_kp.KpPackageInfo;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Storage scan: the cache folder each installed package keeps under external
 * {@code Android/data/<package>/cache}, when it holds anything.
 */
public class KpJunkPackageScanTask extends KpScanTask {

    public KpJunkPackageScanTask(PackageManager packageManager) {
        super(packageManager);
    }

    @Override
    public List<KpPackageInfo> run() {
        final List<KpPackageInfo> junkPackages = new ArrayList<>();
        final File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (String packageName : getPackagesOfInstalledApplications()) {
            final File cacheDir = new File(new File(dataDir, packageName), "cache");
            if (cacheDir.isDirectory()) {
                // sizeOfDirectory adds up file sizes through all nested folders, not just the top
                // level.
                final long size = FileUtils.sizeOfDirectory(cacheDir);
                // A cache folder that holds only empty files or empty subfolders counts as zero
                // and is not reported.
                if (size > 0) {
                    junkPackages.add(new KpPackageInfo(packageName, cacheDir, size));
                }
            }
        }
        return junkPackages;
    }
}
