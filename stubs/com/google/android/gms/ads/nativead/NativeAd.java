/*
 * Stand-in for the mobile ads SDK (com.google.android.gms.ads), which no registry serves.
 * Only what the project calls. Nothing is ever shown: every load reports a failed load (no fill)
 * through its callback, on the main thread, the same way for every caller.
 */
package com.google.android.gms.ads.nativead;

/** A loaded native ad; the stand-in never creates one. */
public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
