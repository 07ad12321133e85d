/*
 * Event tracking hook; its trackEvent method has an empty body.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.content.Context;

public class KpTrackEvent {
    static Context mcontext;

    public static void trackEvent(Context context, String message, String junk_put) {

    }
}
