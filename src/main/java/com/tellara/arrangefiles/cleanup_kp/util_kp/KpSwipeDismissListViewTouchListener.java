/*
 * Touches are tracked across events in shared fields. ACTION_DOWN finds the row under the finger
 * and stores its start point and position, and it opens a velocity tracker only when canDismiss
 * allows the row. ACTION_MOVE turns the gesture into a swipe once it passes the slop and is mostly
 * horizontal. ACTION_UP then chooses between dismissing the row, sliding it back, or treating the
 * touch as a tap. UP and CANCEL both end with resetkp(), which readies the fields for the next
 * gesture.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Swipe a ListView row sideways to dismiss it: past half the row width (or flung) it slides out
 * and DismissCallbacks.onDismiss gets its position; otherwise it slides back. A touch that never
 * becomes a swipe is offered to DismissCallbacks.onclick, and the list handles it as usual when
 * that returns false.
 */
public class KpSwipeDismissListViewTouchListener implements View.OnTouchListener {
    private final ListView listViewkp;
    private final DismissCallbacks callbackskp;
    /**
     * Distance in pixels a finger must move before a drag counts as a swipe, and the largest
     * movement still counted as a tap.
     */
    private final int slopkp;
    private final int minFlingVelocitykp;
    private final int maxFlingVelocitykp;
    /**
     * Length of the slide-out and slide-back animations, from the platform's short animation time.
     */
    private final long animationTimekp;

    private float downXkp;
    private float downYkp;
    /**
     * Set once per gesture, at the first qualifying move; it stays true until resetkp().
     */
    private boolean swipingkp;
    private int downPositionkp = ListView.INVALID_POSITION;
    private View downViewkp;
    /**
     * Non-null only while a dismissable row is being tracked; MOVE and UP do nothing without it.
     */
    private VelocityTracker velocityTrackerkp;

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        /**
         * Called with a single-element array holding the dismissed position, after the slide-out
         * ends.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);

        /**
         * Its return value is what onTouch returns for a tap, so true consumes the tap.
         */
        boolean onclick(int position);
    }

    public KpSwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        listViewkp = listView;
        callbackskp = callbacks;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slopkp = vc.getScaledTouchSlop();
        // The system minimum fling velocity is multiplied by 16, so only a fast flick dismisses a
        // row that moved less than half its width.
        minFlingVelocitykp = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocitykp = vc.getScaledMaximumFlingVelocity();
        animationTimekp = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downViewkp = null;
                Rect rect = new Rect();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Hit-tests against the list's children with the event's local coordinates, which
                // line up only when this listener is set on listViewkp itself.
                for (int i = 0; i < listViewkp.getChildCount(); i++) {
                    View child = listViewkp.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downViewkp = child;
                        break;
                    }
                }
                if (downViewkp != null) {
                    // Raw screen coordinates, so moving the row does not change the measured
                    // deltas.
                    downXkp = event.getRawX();
                    downYkp = event.getRawY();
                    downPositionkp = listViewkp.getPositionForView(downViewkp);
                    if (callbackskp.canDismiss(downPositionkp)) {
                        velocityTrackerkp = VelocityTracker.obtain();
                        velocityTrackerkp.addMovement(event);
                    } else {
                        downViewkp = null;
                    }
                }
                // Returning false lets the list still handle the down, for scrolling and press
                // feedback.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTrackerkp == null) break;
                velocityTrackerkp.addMovement(event);
                float deltaX = event.getRawX() - downXkp;
                float deltaY = event.getRawY() - downYkp;
                // A swipe needs horizontal travel beyond the slop with vertical travel under half
                // of it: with a slop of 8, deltaX 20 needs deltaY below 10.
                if (!swipingkp && Math.abs(deltaX) > slopkp && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swipingkp = true;
                    // Stops parents from taking the gesture, and the cancel event ends the list's
                    // own press or scroll.
                    listViewkp.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listViewkp.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swipingkp) {
                    downViewkp.setTranslationX(deltaX);
                    // The row fades to 0 at half its width: with a width of 400, deltaX 100 gives
                    // alpha 0.5.
                    downViewkp.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / downViewkp.getWidth())));
                    // Consuming the moves keeps the list from scrolling while the row follows the
                    // finger.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTrackerkp == null) break;
                float deltaX = event.getRawX() - downXkp;
                float deltaY = event.getRawY() - downYkp;
                velocityTrackerkp.addMovement(event);
                velocityTrackerkp.computeCurrentVelocity(1000, maxFlingVelocitykp);
                float velocityX = velocityTrackerkp.getXVelocity();
                boolean dismiss = false;
                boolean dismissRight = false;
                // Dismiss by distance: a 400 px row must have moved more than 200 px.
                if (Math.abs(deltaX) > downViewkp.getWidth() / 2f && swipingkp) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (swipingkp && Math.abs(velocityX) >= minFlingVelocitykp && (velocityX < 0) == (deltaX < 0)) {
                    dismiss = true;
                    dismissRight = velocityX > 0;
                }
                // Copied because resetkp() clears the fields before the animation listener runs.
                final View dismissView = downViewkp;
                final int dismissPosition = downPositionkp;
                boolean wasSwiping = swipingkp;
                if (dismiss && dismissPosition != ListView.INVALID_POSITION) {
                    dismissView.animate().translationX(dismissRight ? dismissView.getWidth() : -dismissView.getWidth())
                            .alpha(0).setDuration(animationTimekp).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The row is put back to rest before onDismiss, so the view
                                    // starts unshifted and opaque when the list shows it again.
                                    dismissView.animate().setListener(null);
                                    dismissView.setTranslationX(0);
                                    dismissView.setAlpha(1f);
                                    callbackskp.onDismiss(listViewkp, new int[]{dismissPosition});
                                }
                            });
                } else if (wasSwiping) {
                    // A swipe that was not far or fast enough slides the row back and restores its
                    // alpha.
                    dismissView.animate().translationX(0).alpha(1).setDuration(animationTimekp).setListener(null);
                }
                resetkp();
                // A tap is a touch that never became a swipe and stayed within the slop on both
                // axes.
                if (!wasSwiping && dismissPosition != ListView.INVALID_POSITION
                        && Math.abs(deltaX) <= slopkp && Math.abs(deltaY) <= slopkp) {
                    return callbackskp.onclick(dismissPosition);
                }
                // A finished swipe is consumed; any other up goes to the list.
                return wasSwiping;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled swipe returns the row to rest.
                if (downViewkp != null && swipingkp) {
                    downViewkp.animate().translationX(0).alpha(1).setDuration(animationTimekp).setListener(null);
                }
                resetkp();
                break;
            }
        }
        return false;
    }

    /**
     * Recycles the tracker and clears every per-gesture field, so the next down starts fresh.
     */
    private void resetkp() {
        if (velocityTrackerkp != null) {
            velocityTrackerkp.recycle();
        }
        velocityTrackerkp = null;
        downXkp = 0;
        downYkp = 0;
        downViewkp = null;
        downPositionkp = ListView.INVALID_POSITION;
        swipingkp = false;
    }
}
