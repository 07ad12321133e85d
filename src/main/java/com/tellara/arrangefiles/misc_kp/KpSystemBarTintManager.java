/*
 * Adds a plain view across the top of the activity's decor view, as tall as the status bar. The
 * view starts hidden and shows its background colour only while tinting is switched on.
 */
package com.tellara.arrangefiles.misc_kp;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A coloured view laid behind the translucent status bar, for systems that can't colour the
 * status bar themselves.
 */
public class KpSystemBarTintManager {
    private final View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;

    public KpSystemBarTintManager(Activity activity) {
        final Window window = activity.getWindow();
        final ViewGroup decorViewGroup = (ViewGroup) window.getDecorView();
        mStatusBarTintView = new View(activity);
        int height = 0;
        // The height comes from the platform's "status_bar_height" dimension. When that resource
        // isn't found, the view keeps height 0 and shows nothing even when enabled.
        final int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setVisibility(View.GONE);
        decorViewGroup.addView(mStatusBarTintView);
    }

    public void setStatusBarTintEnabledkp(boolean enabled) {
        // The flag and the view's visibility change together, so isStatusBarTintEnabledkp matches
        // what is drawn.
        mStatusBarTintEnabled = enabled;
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isStatusBarTintEnabledkp() {
        return mStatusBarTintEnabled;
    }

    public void setTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }
}
