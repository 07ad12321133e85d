package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.graphics.Paint;
import android.graphics.Typeface;

/** The largest text size (px) whose line height fits the given height in pixels. */
public class KpDetermineTextSize {

    public static int determineTextSize(Typeface font, float allowableHeight) {
        Paint paint = new Paint();
        paint.setTypeface(font);
        int size = (int) allowableHeight;
        paint.setTextSize(size);
        while (size > 1) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            if (fm.descent - fm.ascent <= allowableHeight) {
                break;
            }
            size--;
            paint.setTextSize(size);
        }
        return size;
    }
}
