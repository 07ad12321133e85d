package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.os.StatFs;

import java.io.File;

/** Total and free bytes of the volume a path is on; 0 when it cannot be read. */
public class KpDiskUtils {

    public static long getTotalMemorySize(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableMemorySize(File path) {
        try {
            StatFs stat = new StatFs(path.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
