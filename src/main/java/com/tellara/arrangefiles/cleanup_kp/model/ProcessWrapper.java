/*
 * Holds one process's name, app name, pid, size, shared size and checked flag.
 */
package com.tellara.arrangefiles.cleanup_kp.model;

public class ProcessWrapper {
    public String name;
    public long size;
    public boolean ischecked;
    public String appname;
    public long sizeshared;
    public int pid;
}
