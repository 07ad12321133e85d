package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Storage roots listed under /storage (and the primary external storage). */
public class KpStorageHelper {

    /** The primary external storage first, then every other readable root under /storage. */
    public static List<File> getStorages(boolean includePrimary) {
        List<File> list = new ArrayList<>();
        File primary = Environment.getExternalStorageDirectory();
        if (includePrimary && primary != null) {
            list.add(primary);
        }
        File[] roots = new File("/storage").listFiles();
        if (roots != null) {
            for (File f : roots) {
                String name = f.getName();
                if (f.isDirectory() && f.canRead() && !name.equals("self") && !name.equals("emulated")
                        && (primary == null || !f.getAbsolutePath().equals(primary.getAbsolutePath()))) {
                    list.add(f);
                }
            }
        }
        return list;
    }
}
