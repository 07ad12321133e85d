package com.tellara.arrangefiles.scan_kp;

import java.io.File;

/**
 * A junk directory that belongs to one installed package (its cache folder on external storage).
 */
public class KpPackageInfo extends KpStorageItem {

    private final String packageNamekp;
    private final File dirkp;
    private final long sizekp;

    public KpPackageInfo(String packageNamekp, File dirkp, long sizekp) {
        this.packageNamekp = packageNamekp;
        this.dirkp = dirkp;
        this.sizekp = sizekp;
    }

    public String getPackageName() {
        return packageNamekp;
    }

    public File getDir() {
        return dirkp;
    }

    /**
     * The size measured when the scan found the directory.
     */
    @Override
    public long getSize() {
        return sizekp;
    }
}
