/*
 * Draws one anti-aliased filled circle in the colour last passed to setBackgroundColor, centred
 * and sized to the view's smaller side.
 */
package com.tellara.arrangefiles.ui_kp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle drawn behind a document's icon; setBackgroundColor sets the circle's colour and
 * getDefaultColor reads it back.
 */
public class KpCircleImage extends View {

    private final Paint paintkp = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int colorkp;

    public KpCircleImage(Context context) {
        super(context);
    }

    public KpCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setBackgroundColor(int color) {
        // super is not called, so View's own background stays as it was and only the circle takes
        // the colour.
        colorkp = color;
        paintkp.setColor(color);
        invalidate();
    }

    public int getDefaultColor() {
        return colorkp;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 100 by 60 view gets a radius of 30, centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paintkp);
    }
}
