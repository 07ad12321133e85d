/*
 * Holds one restorable item's path, size, app name, package and checked flag.
 */
package com.tellara.arrangefiles.cleanup_kp.model;

public class RestoreWrapper {
    public String pathkp;
    public long sizekp;
    public String appnamekp;
    public String packagenamekp;
    public boolean ischecked;
}
