package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Swipe a row of a ListView sideways to dismiss it: the row follows the finger and, once swiped
 * past a third of its width (or flung), the callbacks are told its position.
 */
public class KpSwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);

        /** A tap on a row; true when it was handled. */
        boolean onclick(int position);
    }

    private final ListView listViewkp;
    private final DismissCallbacks callbackskp;
    private final int slopkp;
    private final int minFlingVelocitykp;
    private float downXkp;
    private int downPositionkp = ListView.INVALID_POSITION;
    private View downViewkp;
    private boolean swipingkp;
    private VelocityTracker velocityTrackerkp;

    public KpSwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slopkp = vc.getScaledTouchSlop();
        minFlingVelocitykp = vc.getScaledMinimumFlingVelocity() * 16;
        listViewkp = listView;
        callbackskp = callbacks;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downViewkp = null;
                Rect rect = new Rect();
                int x = (int) event.getX(), y = (int) event.getY();
                for (int i = 0; i < listViewkp.getChildCount(); i++) {
                    View child = listViewkp.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downViewkp = child;
                        break;
                    }
                }
                if (downViewkp != null) {
                    downXkp = event.getRawX();
                    downPositionkp = listViewkp.getPositionForView(downViewkp);
                    if (callbackskp.canDismiss(downPositionkp)) {
                        velocityTrackerkp = VelocityTracker.obtain();
                        velocityTrackerkp.addMovement(event);
                    } else {
                        downViewkp = null;
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (velocityTrackerkp == null) {
                    break;
                }
                velocityTrackerkp.addMovement(event);
                float deltaX = event.getRawX() - downXkp;
                if (Math.abs(deltaX) > slopkp) {
                    swipingkp = true;
                    listViewkp.requestDisallowInterceptTouchEvent(true);
                }
                if (swipingkp) {
                    downViewkp.setTranslationX(deltaX);
                    downViewkp.setAlpha(Math.max(0f, 1f - 2f * Math.abs(deltaX) / Math.max(1, listViewkp.getWidth())));
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTrackerkp == null) {
                    break;
                }
                float deltaX = event.getRawX() - downXkp;
                velocityTrackerkp.addMovement(event);
                velocityTrackerkp.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTrackerkp.getXVelocity());
                boolean dismiss = swipingkp && (Math.abs(deltaX) > listViewkp.getWidth() / 3f || velocityX > minFlingVelocitykp);
                final View row = downViewkp;
                final int position = downPositionkp;
                if (dismiss) {
                    row.setTranslationX(0);
                    row.setAlpha(1f);
                    callbackskp.onDismiss(listViewkp, new int[]{position});
                } else if (row != null) {
                    row.animate().translationX(0).alpha(1f).setDuration(200);
                    if (!swipingkp && position != ListView.INVALID_POSITION && callbackskp.onclick(position)) {
                        reset();
                        return true;
                    }
                }
                boolean handled = swipingkp;
                reset();
                return handled;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (downViewkp != null) {
                    downViewkp.animate().translationX(0).alpha(1f).setDuration(200);
                }
                reset();
                break;
            }
        }
        return false;
    }

    private void reset() {
        if (velocityTrackerkp != null) {
            velocityTrackerkp.recycle();
        }
        velocityTrackerkp = null;
        downXkp = 0;
        downViewkp = null;
        downPositionkp = ListView.INVALID_POSITION;
        swipingkp = false;
    }
}
