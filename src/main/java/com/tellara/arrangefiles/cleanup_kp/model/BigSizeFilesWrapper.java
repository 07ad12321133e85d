package com.tellara.arrangefiles.cleanup_kp.model;

import java.io.File;

/** A file listed by the space manager and the social media cleaner. */
public class BigSizeFilesWrapper {
    public int idkp;
    public String namekp;
    public String pathkp;
    public String extkp;
    public long sizekp;
    public boolean ischecked;

    public BigSizeFilesWrapper() {
    }

    public BigSizeFilesWrapper(File file) {
        namekp = file.getName();
        pathkp = file.getAbsolutePath();
        sizekp = file.length();
        int dot = namekp.lastIndexOf('.');
        extkp = dot >= 0 ? namekp.substring(dot + 1) : "";
    }
}
