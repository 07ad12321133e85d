/*
 * Keeps the view square: onMeasure gives the height the same measure spec as the width, so both
 * sides follow one constraint.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view as high as it is wide (social media grid cells). */
public class KpSquaredImageView extends AppCompatImageView {

    public KpSquaredImageView(Context context) {
        super(context);
    }

    public KpSquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpSquaredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact 150 px wide cell, for example, measures as 150 by 150 px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
