package com.tellara.arrangefiles.cleanup_kp.filemanager_kp;

/**
 * What KpFilePickerDialog lets the user pick. The dialog reads these when it is shown, so they may
 * be set after it is built.
 */
public class KpDialogProperties {
    /** 0 lists files and folders to pick files; 1 lists folders only, to pick folders. */
    public int selection_typekp = 0;
    /** 0 picks one entry; 1 picks several. */
    public int selection_mode = 0;
}
