package com.tellara.arrangefiles.cleanup_kp.socialapp_gird_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of a grid section header (grid_item_header_kp): a frame holding the header text.
 */
public class KpHeaderLayout extends FrameLayout {

    public KpHeaderLayout(Context context) {
        super(context);
    }

    public KpHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
