/*
 * A serializable record of one app. AppDetails fills its name, package, path and install location.
 * Because it is Serializable, lists of these can be saved and read back whole, as the notification
 * list does under "ignore".
 */
package com.tellara.arrangefiles.cleanup_kp.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/** One installed app as the cleaner screens list it (sizes in bytes). */
public class PackageInfoStruct implements Serializable {
    public String appnamekp = "";
    public String pname = "";
    public String apkPath;
    public int installLocation;
    public long apksizekp;
    public long appsizekp;
    public long cachesize;
    public long dataSizekp;
    public long movesizekp;
    public long userCacheSize;
    public ArrayList<String> userCachefilesList = new ArrayList<>();
    public boolean ischeckedkp;
    public File mFile;
}
