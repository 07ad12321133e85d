/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads), which no registry serves.
 * Only what the project calls. Nothing is ever shown: every load reports a failed load (no fill)
 * through its callback, on the main thread, the same way for every caller.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
