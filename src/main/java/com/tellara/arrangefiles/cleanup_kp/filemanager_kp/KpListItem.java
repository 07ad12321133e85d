package com.tellara.arrangefiles.cleanup_kp.filemanager_kp;

/**
 * One entry of the folder picker: a file or folder name and its absolute path.
 */
public class KpListItem {
    private String namekp;
    private String pathkp;

    public void setNamekp(String name) {
        namekp = name;
    }

    public void setPathkp(String path) {
        pathkp = path;
    }

    public String getName() {
        return namekp;
    }

    public String getPath() {
        return pathkp;
    }
}
