package com.tellara.arrangefiles.scan_kp;

/**
 * Told when a clean starts and when it is done.
 */
public interface KpOnProgressListener {

    void onCleanStarted();

    void onCleanFinished();
}
