package com.tellara.arrangefiles.cleanup_kp.model;

/** One app's data usage (bytes sent and received). */
public class DataUsageWrapper {
    public int uidkp;
    public String pkgkp;
    public String appnamekp;
    public long totUpkp;
    public long totDownkp;
    public int progress;
}
