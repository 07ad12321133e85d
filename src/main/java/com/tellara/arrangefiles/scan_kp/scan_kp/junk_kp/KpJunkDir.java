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

    /**
     * A directory's own length says nothing of its content, so its size is the sum of its children.
     */
    @Override
    protected long getSize() {
        long sizekp = 0;
        for (KpJunkFile childkp : childrenJunkskp) {
            sizekp += childkp.getSize();
        }
        return sizekp;
    }
}
