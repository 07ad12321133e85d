/*
 * A custom view that draws a track arc with a filled arc over it, then the percentage and an
 * optional bottom text. Every setter that changes what is drawn calls invalidate, and all sizes
 * are scaled from the shorter side of the view at draw time.
 */
package com.tellara.arrangefiles.cleanup_kp.circleProgress_kp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270 degree arc that fills with the progress (0..100), with the percentage in its middle and a
 * line of text below it.
 */
public class KpArcProgress extends View {

    private static final float ARC_ANGLEkp = 270f;
    private int progresskp = 0;
    /**
     * Fixed at 100 with no setter, so the divisions in onDraw never hit zero.
     */
    private int maxkp = 100;
    private float tempProgresskp = 0;
    private String bottomTextkp = "";
    private int finishedStrokeColorkp = Color.WHITE;
    /**
     * ARGB: white at alpha 0x55, a translucent track under the filled arc.
     */
    private int unfinishedStrokeColorkp = 0x55FFFFFF;
    private int textColorkp = Color.WHITE;
    private final Paint paintkp = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaintkp = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectkp = new RectF();

    public KpArcProgress(Context context) {
        this(context, null);
    }

    public KpArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KpArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintkp.setStyle(Paint.Style.STROKE);
        paintkp.setStrokeCap(Paint.Cap.ROUND);
        textPaintkp.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progresskp;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: 120 stores 100 and -5 stores 0.
        progresskp = Math.max(0, Math.min(progress, maxkp));
        invalidate();
    }

    /** A fractional progress the scan keeps between steps; not drawn. */
    public float getTempProgress() {
        return tempProgresskp;
    }

    public void setTempProgress(float tempProgress) {
        tempProgresskp = tempProgress;
    }

    public String getBottomText() {
        return bottomTextkp;
    }

    public void setBottomText(String bottomText) {
        bottomTextkp = bottomText;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColorkp = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColorkp = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14f;
        paintkp.setStrokeWidth(stroke);
        // Insetting by the full stroke keeps the round caps inside the view; for a 280 px square
        // the stroke is 20 and the arc box runs from 20 to 260.
        rectkp.set(stroke, stroke, size - stroke, size - stroke);
        // Canvas angles run clockwise from three o'clock, so 135 starts at the bottom left and the
        // 270 degree sweep ends at the bottom right, leaving the gap at the bottom.
        float start = 270 - ARC_ANGLEkp / 2f;
        paintkp.setColor(unfinishedStrokeColorkp);
        canvas.drawArc(rectkp, start, ARC_ANGLEkp, false, paintkp);
        paintkp.setColor(finishedStrokeColorkp);
        // Float math: progress 50 sweeps 135 degrees.
        canvas.drawArc(rectkp, start, ARC_ANGLEkp * progresskp / maxkp, false, paintkp);
        textPaintkp.setColor(textColorkp);
        textPaintkp.setTextSize(size / 5f);
        // The baseline is pushed size/14 below the centre, so the body of the text sits near the
        // middle.
        canvas.drawText(progresskp + "%", size / 2f, size / 2f + size / 14f, textPaintkp);
        if (bottomTextkp != null && bottomTextkp.length() > 0) {
            textPaintkp.setTextSize(size / 12f);
            canvas.drawText(bottomTextkp, size / 2f, size - stroke, textPaintkp);
        }
    }
}
