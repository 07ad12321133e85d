/*
 * Draws a copy of a target view flying onto a destination view. The builder setters store an
 * activity, a source view and a destination view. startAnimationkp renders the source into a
 * bitmap and adds an ImageView holding it to the window's decor view at the source's position.
 * Over 800 ms it moves the copy to the destination's position, shrinking it to 30% and fading it
 * to 20% opacity, then removes it. All three setters must be called first, or start does nothing.
 */
package com.tellara.arrangefiles.cleanup_kp.junkanim_kp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The "flying number": a copy of the target view is drawn over the window and moves, shrinking,
 * onto the destination view.
 */
public class KpCircleAnimationUtil {

    private static final int DURATIONkp = 800;
    private Activity activitykp;
    private View targetViewkp;
    private View destViewkp;

    public KpCircleAnimationUtil attachActivity(Activity activity) {
        activitykp = activity;
        return this;
    }

    public KpCircleAnimationUtil setTargetView(View view) {
        targetViewkp = view;
        return this;
    }

    public KpCircleAnimationUtil setDestView(View view) {
        destViewkp = view;
        return this;
    }

    public void startAnimationkp() {
        // A width or height of zero means the view has not been laid out yet, and
        // Bitmap.createBitmap throws on a zero size, so this returns early instead.
        if (activitykp == null || targetViewkp == null || destViewkp == null
                || targetViewkp.getWidth() == 0 || targetViewkp.getHeight() == 0) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activitykp.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(targetViewkp.getWidth(), targetViewkp.getHeight(), Bitmap.Config.ARGB_8888);
        // The copy is a snapshot of the view as it is now, so later changes to the source do not
        // show in the flying image.
        targetViewkp.draw(new Canvas(bitmap));
        final ImageView copy = new ImageView(activitykp);
        copy.setImageBitmap(bitmap);
        int[] src = new int[2];
        int[] dest = new int[2];
        // Window coordinates are in the same frame as the decor view's children, because the decor
        // view is the window root, so they serve directly as the copy's X and Y.
        targetViewkp.getLocationInWindow(src);
        destViewkp.getLocationInWindow(dest);
        decor.addView(copy, new ViewGroup.LayoutParams(targetViewkp.getWidth(), targetViewkp.getHeight()));
        copy.setX(src[0]);
        copy.setY(src[1]);
        AnimatorSet set = new AnimatorSet();
        // Scaling happens around the copy's centre pivot, so the copy lands where its unscaled box
        // would put its top-left on the destination's corner. A 200x100 copy ends as a 60x30 image
        // centred in that box.
        set.playTogether(
                ObjectAnimator.ofFloat(copy, View.X, src[0], dest[0]),
                ObjectAnimator.ofFloat(copy, View.Y, src[1], dest[1]),
                ObjectAnimator.ofFloat(copy, View.SCALE_X, 1f, 0.3f),
                ObjectAnimator.ofFloat(copy, View.SCALE_Y, 1f, 0.3f),
                ObjectAnimator.ofFloat(copy, View.ALPHA, 1f, 0.2f));
        set.setDuration(DURATIONkp);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after a cancel, so the copy leaves the decor view
                // either way.
                decor.removeView(copy);
            }
        });
        set.start();
    }
}
