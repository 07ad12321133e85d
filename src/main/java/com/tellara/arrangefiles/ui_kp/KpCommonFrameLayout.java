package com.tellara.arrangefiles.ui_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout used as the root of the app's list and panel layouts.
 */
public class KpCommonFrameLayout extends FrameLayout {

    public KpCommonFrameLayout(Context context) {
        super(context);
    }

    public KpCommonFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
