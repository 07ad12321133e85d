/*
 * Reports the free and total size, in bytes, of the filesystem holding primary external storage,
 * by multiplying StatFs block counts by block size.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.utils_kp;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

public class KpScanUtils {
    public static double getAvailableStorage() {
        String str = Environment.getExternalStorageDirectory().getPath();
        StatFs statFs = new StatFs(str);

        double availableBlocksLong;
        double blockSizeLong;

        // The long StatFs getters exist only from API level 18, so older releases use the int
        // versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocksLong = statFs.getAvailableBlocksLong();
            blockSizeLong = statFs.getBlockSizeLong();
        } else {
            availableBlocksLong = statFs.getAvailableBlocks();
            blockSizeLong = statFs.getBlockSize();
        }

        // Both values are already doubles, so 1,000,000 free blocks of 4096 bytes gives
        // 4,096,000,000 without int overflow.
        return availableBlocksLong * blockSizeLong;
    }

    public static double getTotalStorageSize() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();

        StatFs statFs = new StatFs(path);

        double blockCountLong;
        double blockSizeLong;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockCountLong = statFs.getBlockCountLong();
            blockSizeLong = statFs.getBlockSizeLong();
        } else {
            blockCountLong = statFs.getBlockCount();
            blockSizeLong = statFs.getBlockSize();
        }
        // Counts every block on the volume, including used or reserved ones, rather than only the
        // available ones.
        return blockCountLong * blockSizeLong;
    }
}
