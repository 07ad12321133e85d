package com.tellara.arrangefiles.leopard_kp.interfaces_kp;

/**
 * What a screen does around a full-screen or banner ad. setAdmobCloseEventkp runs once the ad is
 * closed, or at once when no ad could be loaded or shown, so the screen's navigation always happens.
 */
public interface KpadmobCloseEvent {
    void setAdmobCloseEventkp();

    /** An ad was loaded (banner shown / interstitial about to show). */
    default void setSuccess() {
    }

    /** No ad could be loaded. */
    default void setFailed() {
    }
}
