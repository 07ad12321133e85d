/*
 * Draws a divider drawable after each visible child of a RecyclerView: below items in vertical
 * orientation, or to their right in horizontal orientation. The constructor takes the drawable
 * from the theme's listDivider attribute along with the orientation, and setters can replace the
 * drawable, orientation or insets later. getItemOffsets reserves a strip the size of the divider's
 * intrinsic height or width in each item's decorated bounds. onDraw paints the divider into that
 * strip, so both methods depend on the same drawable and orientation.
 */
package com.tellara.arrangefiles.directory_kp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class KpDividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTALkp = LinearLayout.HORIZONTAL;

    public static final int VERTICALkp = LinearLayout.VERTICAL;

    private static final int[] ATTRSkp = new int[]{
            android.R.attr.listDivider
    };
    private static final String TAGkp = "DividerItem";
    /**
     * Scratch rectangle reused for each child's decorated bounds, so drawing allocates no Rect per
     * item.
     */
    private final Rect mBoundskp = new Rect();
    private Drawable mDividerkp;
    private int mOrientationkp;
    /**
     * Insets in pixels that shorten a vertical divider on the left and right; horizontal drawing
     * adds them to the divider's left and right edges.
     */
    private int mLeftInsetkp;
    private int mRightInsetkp;

    public KpDividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRSkp);
        mDividerkp = a.getDrawable(0);
        if (mDividerkp == null) {
            Log.w(TAGkp, "@android:attr/listDivider was not set in the theme used for this "
                    + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }
        // The TypedArray must be recycled once the drawable has been read from it.
        a.recycle();
        setOrientationkp(orientation);
        mLeftInsetkp = 0;
        mRightInsetkp = 0;
    }

    public void setOrientationkp(int orientation) {
        if (orientation != HORIZONTALkp && orientation != VERTICALkp) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        mOrientationkp = orientation;
    }

    public void setDrawable(@NonNull Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDividerkp = drawable;
    }

    public void setInsetkp(int leftInset, int rightInset) {
        mLeftInsetkp = leftInset;
        mRightInsetkp = rightInset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing to draw until a divider drawable is available.
        if (mDividerkp == null) {
            return;
        }
        if (mOrientationkp == VERTICALkp) {
            drawVerticalkp(c, parent);
        } else if (mOrientationkp == HORIZONTALkp) {
            drawHorizontalkp(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mDividerkp == null) {
            // With no drawable, no space is reserved, which matches onDraw painting nothing in
            // that case.
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientationkp == VERTICALkp) {
            // A vertical list gets a bottom offset equal to the divider's height, for example 2px
            // below each item for a 2px drawable; a horizontal list reserves width on the right.
            outRect.set(0, 0, 0, mDividerkp.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDividerkp.getIntrinsicWidth(), 0);
        }
    }

    private void drawHorizontalkp(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        // When the list clips to its padding, dividers span only the padded area and the canvas is
        // clipped to it; otherwise they run the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBoundskp);
            final int right = mBoundskp.right + mRightInsetkp
                    + Math.round(child.getTranslationX());
            // For example, bounds.right 300, translationX 0, a width of 2 and zero insets give
            // left 298 and right 300, filling the strip that getItemOffsets reserved.
            final int left = right - mDividerkp.getIntrinsicWidth() + mLeftInsetkp;
            mDividerkp.setBounds(left, top, right, bottom);
            mDividerkp.draw(canvas);
        }
        // Restoring the canvas undoes the clip, so later drawing on it is unaffected.
        canvas.restore();
    }

    private void drawVerticalkp(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft() + mLeftInsetkp;
            right = parent.getWidth() - parent.getPaddingRight() - mRightInsetkp;
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = mLeftInsetkp;
            right = parent.getWidth() - mRightInsetkp;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBoundskp);
            // Adding the rounded translationY keeps the divider with a child that is being
            // translated, for example during an item animation.
            final int bottom = mBoundskp.bottom
                    + Math.round(child.getTranslationY());
            // For example, bottom 500 with a 2px drawable gives top 498, which is the bottom strip
            // inside the decorated bounds.
            final int top = bottom - mDividerkp.getIntrinsicHeight();
            mDividerkp.setBounds(left, top, right, bottom);
            mDividerkp.draw(canvas);
        }
        canvas.restore();
    }
}
