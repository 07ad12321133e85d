package com.tellara.arrangefiles.scan_kp.scan_kp.junk_kp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KpJunkDir extends KpJunkFile {
    private List<KpJunkFile> childrenJunkskp = new ArrayList<>();

    public KpJunkDir(File filekp) {
        super(filekp);
    }

    /**
     * Appends to the existing children without removing duplicates.
     */
    public void addFiles(List<KpJunkFile> kpJunkFiles) {
        childrenJunkskp.addAll(kpJunkFiles);
    }

}
