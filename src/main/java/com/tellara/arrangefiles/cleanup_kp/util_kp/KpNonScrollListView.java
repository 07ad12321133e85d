/*
 * A ListView that measures itself at its full content height plus KpUtil.actionbarsize, so every
 * row is laid out and the list never needs to scroll within itself.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class KpNonScrollListView extends ListView {
    private Context contextkp;
    public KpNonScrollListView(Context context) {
        super(context);
    }

    public KpNonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpNonScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        contextkp = context;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        ViewGroup.LayoutParams paramskp = getLayoutParams();
        try {
            // If KpUtil.actionbarsize throws, the plain measured height is used instead.
            paramskp.height = getMeasuredHeight()+KpUtil.actionbarsize(getContext());
        } catch (Exception exceptionkp) {
            paramskp.height = getMeasuredHeight();
            exceptionkp.printStackTrace();
        }
    }
}
