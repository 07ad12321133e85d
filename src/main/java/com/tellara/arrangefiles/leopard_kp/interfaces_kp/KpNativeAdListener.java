package com.tellara.arrangefiles.leopard_kp.interfaces_kp;

/**
 * Told whether a native ad was placed in its container, so the screen can show or hide the ad area.
 */
public interface KpNativeAdListener {
    void setNativeSuccess();

    void setNativeFailed();
}
