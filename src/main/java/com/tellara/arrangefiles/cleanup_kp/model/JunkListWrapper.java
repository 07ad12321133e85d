/*
 * Holds one junk-cleanup entry: path, names, package, size, type, a checked flag that starts true,
 * and a list of file strings.
 */
package com.tellara.arrangefiles.cleanup_kp.model;

import java.util.ArrayList;

public class JunkListWrapper {
    public String pathkp;
    public String namekp;
    public String appnamekp;
    public String pkgkp;
    public long sizekp;
    public String typekp;
    public boolean ischeckedkp = true;
    public ArrayList<String> fileslistkp = new ArrayList<>();



}
