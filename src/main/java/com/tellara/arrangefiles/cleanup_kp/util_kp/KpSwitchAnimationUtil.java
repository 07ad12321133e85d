/*
 * Each type first puts the view in a hidden or offset state, then uses the view's property
 * animator to bring it back to normal over 500 ms.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.view.View;

/** Entry animation of a card when its tab appears. */
public class KpSwitchAnimationUtil {

    /**
     * HORIZION_LEFT enters from the left side of the screen and HORIZION_RIGHT from the right.
     */
    public enum AnimationType {
        ALPHA, SCALE, HORIZION_LEFT, HORIZION_RIGHT
    }

    private static final int DURATIONkp = 500;

    public void startAnimation(View view, AnimationType type) {
        if (view == null) {
            return;
        }
        switch (type) {
            case ALPHA:
                view.setAlpha(0f);
                view.animate().alpha(1f).setDuration(DURATIONkp).start();
                break;
            case SCALE:
                // Both axes start at 0, so the card grows out of its pivot point.
                view.setScaleX(0f);
                view.setScaleY(0f);
                view.animate().scaleX(1f).scaleY(1f).setDuration(DURATIONkp).start();
                break;
            case HORIZION_LEFT:
                // Starts one full screen width to the left, e.g. -1080 px on a 1080 px wide
                // screen, and slides to 0.
                view.setTranslationX(-view.getResources().getDisplayMetrics().widthPixels);
                view.animate().translationX(0).setDuration(DURATIONkp).start();
                break;
            case HORIZION_RIGHT:
                view.setTranslationX(view.getResources().getDisplayMetrics().widthPixels);
                view.animate().translationX(0).setDuration(DURATIONkp).start();
                break;
        }
    }
}
