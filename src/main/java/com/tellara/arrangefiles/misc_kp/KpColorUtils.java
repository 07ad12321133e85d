/*
 * Picks black or white text from a background's weighted luminance, with alpha ignored.
 */
package com.tellara.arrangefiles.misc_kp;

import android.graphics.Color;

public class KpColorUtils {

    /** Black on light backgrounds, white on dark ones. */
    public static int getTextColorForBackground(int backgroundColor) {
        // For example, pure red gives 0.299 × 255 / 255 = 0.299, which is not above 0.5, so the
        // text is white.
        final double luminance = (0.299 * Color.red(backgroundColor) + 0.587 * Color.green(backgroundColor)
                + 0.114 * Color.blue(backgroundColor)) / 255;
        return luminance > 0.5 ? Color.BLACK : Color.WHITE;
    }
}
