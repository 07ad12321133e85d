package com.tellara.arrangefiles.cleanup_kp.filemanager_kp;

/**
 * Told the absolute paths the user chose in KpFilePickerDialog.
 */
public interface KpDialogSelectionListener {
    void onSelectedFilePaths(String[] files);
}
