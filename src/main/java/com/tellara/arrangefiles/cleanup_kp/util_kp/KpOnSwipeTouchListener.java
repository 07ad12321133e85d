/*
 * Turns raw touch events on a view into calls to empty hook methods for tap, double tap, long
 * press and four swipe directions, which a subclass overrides. onTouch hands each event to a
 * GestureDetector whose inner listener classifies it. A fling counts only along its dominant axis
 * and must pass 100 px of travel and 100 px/s of speed on that axis.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class KpOnSwipeTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetectorkp;

    public KpOnSwipeTouchListener(Context contextkp) {
        gestureDetectorkp = new GestureDetector(contextkp, new GestureListener());
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent eventkp) {
        // The returned flag tells the view whether the event was consumed; since onDown returns
        // true, later move and up events keep arriving.
        return gestureDetectorkp.onTouchEvent(eventkp);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLDkp = 100;
        private static final int SWIPE_VELOCITY_THRESHOLDkp = 100;

        @Override
        public boolean onDown(MotionEvent e2) {
            // Returning true lets the detector go on to report taps and flings; false would drop
            // the rest of the gesture.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e1) {
            onClick();
            return super.onSingleTapUp(e1);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleClick();
            return super.onDoubleTap(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongClick();
            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityXkp, float velocityYkp) {
            boolean resultkp = false;
            try {
                float diffYkp = e2.getY() - e1.getY();
                float diffXkp = e2.getX() - e1.getX();
                // Example: dx = 150, dy = 40, velocityX = 300 is horizontal, over both thresholds
                // and positive, so onSwipeRight runs; dx = 80 fires nothing.
                if (Math.abs(diffXkp) > Math.abs(diffYkp)) {
                    if (Math.abs(diffXkp) > SWIPE_THRESHOLDkp && Math.abs(velocityXkp) > SWIPE_VELOCITY_THRESHOLDkp) {
                        if (diffXkp > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffYkp) > SWIPE_THRESHOLDkp && Math.abs(velocityYkp) > SWIPE_VELOCITY_THRESHOLDkp) {
                        if (diffYkp > 0) {
                            onSwipeDown();
                        } else {
                            onSwipeUp();
                        }
                    }
                }
            } catch (Exception exceptionkp) {
                exceptionkp.printStackTrace();
            }
            // resultkp is never set to true, so the fling is reported as not consumed even when a
            // swipe hook ran.
            return resultkp;
        }
    }

    /**
     * Empty by default; a subclass overrides only the hooks it needs.
     */
    public void onClick() {

    }

    public void onDoubleClick() {

    }

    public void onLongClick() {

    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
