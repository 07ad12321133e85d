/*
 * A ProgressBar whose two constructors always apply the platform's horizontal style attribute,
 * giving a bar rather than the default spinner.
 */
package com.tellara.arrangefiles.ui_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar of a transfer row.
 */
public class KpNumberProgressBar extends ProgressBar {

    public KpNumberProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public KpNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
