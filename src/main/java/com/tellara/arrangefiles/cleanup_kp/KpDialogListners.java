/*
 * Callback contract with one no-argument method, clickOK, for listeners to implement.
 */
package com.tellara.arrangefiles.cleanup_kp;

public interface KpDialogListners {
    void clickOK();
}
