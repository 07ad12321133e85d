package com.tellara.arrangefiles.cleanup_kp.model;

/** One app's usage in the chosen range (times in ms). */
public class AppUsageWrapper {
    public String appname;
    public String pkg;
    public long timeInForeground;
    public long firsttimestamp;
    public String lastTimeStamp;
    public boolean isNonSystemAppkp;
    public int progress;
    public long usage;
}
