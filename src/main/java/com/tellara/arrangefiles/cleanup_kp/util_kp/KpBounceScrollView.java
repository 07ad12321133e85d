/*
 * Changes only the vertical overscroll allowance passed on to ScrollView; all other scrolling is
 * the stock behaviour.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that lets the content overscroll a little and spring back at its ends. */
public class KpBounceScrollView extends ScrollView {

    /**
     * Vertical overscroll distance in pixels. It replaces whatever value the caller passed.
     */
    private static final int MAX_OVERSCROLLkp = 80;

    public KpBounceScrollView(Context context) {
        super(context);
    }

    public KpBounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpBounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The horizontal limit and all other arguments pass through unchanged; only maxOverScrollY
        // is replaced.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, MAX_OVERSCROLLkp, isTouchEvent);
    }
}
