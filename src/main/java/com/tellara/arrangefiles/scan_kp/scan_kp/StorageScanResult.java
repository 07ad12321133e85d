/*
 * Holds the storage scan's findings and is passed between components as a Serializable extra.
 * Total junk is the internal cache size plus every junk package's size, and the free-space share
 * is derived from the two storage figures.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp;

import com.tellara.arrangefiles.scan_kp.KpPackageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the storage scan found: junk package directories, internal cache size and free space.
 */
public class StorageScanResult implements Serializable {

    private final List<KpPackageInfo> junkPackagesInfokp;
    /**
     * This is the only mutable figure; it can change through setTotalInternalCacheSize after the
     * object is built.
     */
    private long totalInternalCacheSizekp;
    private final double availableStoragekp;
    private final double totalStoragekp;

    public StorageScanResult(List<KpPackageInfo> junkPackagesInfo, long totalInternalCacheSize,
                             double availableStorage, double totalStorage) {
        // The list is copied, so later changes to the caller's list do not reach this result.
        this.junkPackagesInfokp = new ArrayList<>(junkPackagesInfo);
        this.totalInternalCacheSizekp = totalInternalCacheSize;
        this.availableStoragekp = availableStorage;
        this.totalStoragekp = totalStorage;
    }

    public List<KpPackageInfo> getJunkPackagesInfo() {
        return junkPackagesInfokp;
    }

    public void setTotalInternalCacheSize(long totalInternalCacheSize) {
        this.totalInternalCacheSizekp = totalInternalCacheSize;
    }

    public double getAvailableStoragePercentage() {
        // For example, 16 GB free of 64 GB gives 25.0; a total of zero or less gives 0 instead of
        // dividing by it.
        return totalStoragekp <= 0 ? 0 : availableStoragekp * 100.0 / totalStoragekp;
    }

    public long calculateTotalJunk() {
        // The service passes 0 here, so unless the setter is used the result is simply the sum of
        // the package sizes.
        long total = totalInternalCacheSizekp;
        for (KpPackageInfo info : junkPackagesInfokp) {
            total += info.getSize();
        }
        return total;
    }
}
