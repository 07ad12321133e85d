package com.tellara.arrangefiles.misc_kp;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;

public class KpTintUtils {

    /** Tints the widget's background (an edit field's underline) with the theme's accent colour. */
    public static void tintWidget(View view) {
        final TypedValue value = new TypedValue();
        if (view.getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)) {
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(value.data));
        }
    }
}
