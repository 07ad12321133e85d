/*
 * Pulses are built by start(): three full-size child views, each drawing a white circle. Each
 * view's scale grows from 0 to 1 while its alpha falls from 1 to 0, looping without end, with
 * start delays a third of a cycle apart. stop() cancels the animator set and removes only the
 * views start() added. Both start() and onDetachedFromWindow() call stop(), so rings never stack
 * or keep running off-window.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/** Circles that grow and fade out one after another from the centre, until stop(). */
public class KpPulsatorLayout extends RelativeLayout {

    private static final int COUNTkp = 3;
    /**
     * One grow-and-fade cycle in milliseconds; setDuration on the set applies it to every child
     * animator.
     */
    private static final int DURATIONkp = 3000;
    /**
     * Views added by start(), kept so stop() removes these and leaves the layout's own children
     * alone.
     */
    private final List<View> pulseViewskp = new ArrayList<>();
    private AnimatorSet animatorSetkp;
    /**
     * One paint for every PulseView, so a colour change here changes all rings at once.
     */
    private final Paint paintkp = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KpPulsatorLayout(Context context) {
        this(context, null);
    }

    public KpPulsatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KpPulsatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paintkp.setColor(Color.WHITE);
    }

    public synchronized void start() {
        // Clears any running pulse first, so calling start twice still leaves one set of three
        // rings.
        stop();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < COUNTkp; i++) {
            View pulse = new PulseView(getContext());
            pulse.setScaleX(0f);
            pulse.setScaleY(0f);
            // Index 0 puts each ring beneath the children already in the layout.
            addView(pulse, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pulseViewskp.add(pulse);
            // Staggered start: i = 0, 1, 2 gives 0, 1000 and 2000 ms, so a new ring begins every
            // second.
            long delay = (long) i * DURATIONkp / COUNTkp;
            animators.add(repeating(ObjectAnimator.ofFloat(pulse, View.SCALE_X, 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(pulse, View.SCALE_Y, 0f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(pulse, View.ALPHA, 1f, 0f), delay));
        }
        animatorSetkp = new AnimatorSet();
        animatorSetkp.playTogether(animators);
        animatorSetkp.setDuration(DURATIONkp);
        animatorSetkp.start();
    }

    /**
     * Infinite RESTART repeats jump each ring back to scale 0 and full alpha at every cycle.
     */
    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        return animator;
    }

    public synchronized void stop() {
        if (animatorSetkp != null) {
            animatorSetkp.cancel();
            animatorSetkp = null;
        }
        for (View v : pulseViewskp) {
            removeView(v);
        }
        pulseViewskp.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the endless animators before the view leaves its window.
        stop();
        super.onDetachedFromWindow();
    }

    private class PulseView extends View {
        PulseView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Half the shorter side, so the circle fits inside a layout that is not square.
            float r = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paintkp);
        }
    }
}
