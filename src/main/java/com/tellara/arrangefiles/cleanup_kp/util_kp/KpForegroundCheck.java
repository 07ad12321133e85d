/*
 * Counts resumed activities through lifecycle callbacks registered on the application the first
 * time get(Context) runs. A count above zero means foreground. Only resume and pause change the
 * count; the other callbacks do nothing.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/** Tells whether any activity of the app is in the foreground (resumed). */
public class KpForegroundCheck implements Application.ActivityLifecycleCallbacks {

    private static KpForegroundCheck instancekp;
    private int resumedkp = 0;

    /** The instance once get(Context) has created it, else null. */
    public static KpForegroundCheck get() {
        return instancekp;
    }

    public static KpForegroundCheck get(Context context) {
        // Registration happens once, with the first context passed. An activity already resumed at
        // that moment is not counted.
        if (instancekp == null) {
            instancekp = new KpForegroundCheck();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instancekp);
        }
        return instancekp;
    }

    public boolean isForeground() {
        return resumedkp > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedkp++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The guard keeps the count from going below zero when a pause arrives for an activity
        // whose resume came before registration.
        if (resumedkp > 0) {
            resumedkp--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
