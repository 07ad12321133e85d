/*
 * Adds a gap of 4 density-independent pixels on all four sides of each item, converted to pixels
 * once when the decoration is built.
 */
package com.tellara.arrangefiles.directory_kp;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same small margin around every tile of a grid.
 */
public class KpMarginDecoration extends RecyclerView.ItemDecoration {
    private final int marginkp;

    public KpMarginDecoration(Context context) {
        // The cast truncates: density 2.625 gives 10.5 and so 10 px.
        marginkp = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(marginkp, marginkp, marginkp, marginkp);
    }
}
