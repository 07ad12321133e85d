package com.tellara.arrangefiles.ui_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame layout used as the root of the app's list and panel layouts.
 */
public class KpDirectoryView extends FrameLayout {

    public KpDirectoryView(Context context) {
        super(context);
    }

    public KpDirectoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
