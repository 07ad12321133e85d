package com.tellara.arrangefiles.cleanup_kp.util_kp;

import java.io.File;
import java.util.ArrayList;

/** Paths of the mounted storages, primary first; null when none can be found. */
public class KpMountPoints {

    public static ArrayList<String> returnMountPOints() {
        ArrayList<String> list = new ArrayList<>();
        for (File f : KpStorageHelper.getStorages(true)) {
            if (!list.contains(f.getAbsolutePath())) {
                list.add(f.getAbsolutePath());
            }
        }
        return list.isEmpty() ? null : list;
    }
}
