/*
 * An AppCompatTextView that adds no behaviour; the two constructors only pass on the context and,
 * when inflated from a layout, its attributes.
 */
package com.tellara.arrangefiles.ui_kp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text view of the lists' empty state.
 */
public class KpCompatTextView extends AppCompatTextView {

    public KpCompatTextView(Context context) {
        super(context);
    }

    public KpCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
