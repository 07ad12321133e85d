/*
 * A ProgressBar whose spinner colour can be changed at run time through setColorkp.
 */
package com.tellara.arrangefiles.ui_kp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate progress spinner whose colour follows the app's accent colour.
 */
public class KpMaterialProgressBar extends ProgressBar {

    public KpMaterialProgressBar(Context context) {
        super(context);
    }

    public KpMaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Wraps the colour in a single-colour ColorStateList, so the indeterminate drawable takes it
     * in every state.
     */
    public void setColorkp(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
