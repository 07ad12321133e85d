package com.tellara.arrangefiles.interfaces_kp;

/** Handed to the home screen's loader set-up by the screen that asked for the load. */
public interface KpClickCallBackInterface {
}
