/*
 * Keeps at most one app-open ad loaded and shows it when the whole app returns to the foreground
 * while one of four listed activities is current. The constructor registers this object for
 * per-activity callbacks, which track the current activity, and for process-level lifecycle
 * events, whose ON_START calls showAdIfAvailable. fetchAdkp loads an ad into appOpenAdkp and
 * stamps loadTimekp, and isAdAvailable treats an ad older than four hours as absent. After a shown
 * ad is dismissed or fails to show, the callbacks clear the ad and fetch another.
 */
package com.tellara.arrangefiles;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

import java.util.Date;

public class KpAppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAGkp = "AppOpenManager";
    /**
     * Null until a load succeeds, and reset to null when the ad is dismissed or fails to show; a
     * non-null ad only counts as available while it is younger than four hours.
     */
    private AppOpenAd appOpenAdkp = null;

    private AppOpenAd.AppOpenAdLoadCallback loadCallbackkp;

    private final KpDocumentsApplication myapplicationkp;

    /**
     * Static, so the flag is shared by every instance of this class; it is set when the ad
     * appears, cleared on dismissal, and blocks a second show while one is on screen.
     */
    private static boolean isShowingAdkp = false;

    /**
     * Last activity that started or resumed; it hosts the shown ad and supplies the context for
     * reading the ad unit id.
     */
    private Activity currentActivitykp;

    /**
     * Epoch milliseconds when the current ad finished loading; 0 until the first load.
     */
    private long loadTimekp = 0;

    public KpAppOpenManager(KpDocumentsApplication myApplicationAll) {
        this.myapplicationkp = myApplicationAll;
        this.myapplicationkp.registerActivityLifecycleCallbacks(this);

        // Process-level events fire when the app as a whole enters the foreground, not on each
        // switch between its own activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // From any other activity, or with no current activity, nothing is shown and no fetch is
        // started here.
        if (currentActivitykp instanceof KpDocumentsActivity || currentActivitykp instanceof KpRecycleBinActivity
                || currentActivitykp instanceof KpBookmarksActivity || currentActivitykp instanceof KpCustomTagsActivity)
            showAdIfAvailable();
    }

    public void fetchAdkp() {

        // Skips the request while a fresh ad is held, so repeated calls do not replace it.
        if (isAdAvailable())
            return;

        loadCallbackkp = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAdkp = ad;
                // Stamps the time that isAdAvailable measures the ad's age against.
                loadTimekp = (new Date()).getTime();
                Log.e("onAdFailedToLoad", "====>>>>load");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("onAdFailedToLoad", "====>>>>" + loadAdError.getMessage());
            }
        };

        AdRequest request = getAdRequest();
        KpMyPreferenceManager myPreferenceManagerkp = new KpMyPreferenceManager(currentActivitykp);

        // With a null stored ad unit id no request is made, so appOpenAdkp stays null and each
        // show attempt just calls fetchAdkp again.
        if (myPreferenceManagerkp.openId() != null) {
            AppOpenAd.load(myapplicationkp, myPreferenceManagerkp.openId(), request, 1, loadCallbackkp);
        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example with numHours 4: the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded three
     * hours ago (10,800,000 ms) is still fresh and one loaded five hours ago is not.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTimekp;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public boolean isAdAvailable() {
        return appOpenAdkp != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivitykp = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivitykp = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the current activity is destroyed.
        if (currentActivitykp == activity) {
            currentActivitykp = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle data) {}

    @Override
    public void onActivityCreated(Activity activity, Bundle data) {}

    public void showAdIfAvailable() {
        // The else branch runs both while an ad is on screen and when no fresh ad exists; its
        // fetch returns early if a fresh ad is still held.
        if (!isShowingAdkp && isAdAvailable()) {
            Log.d(LOG_TAGkp, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The ad must be cleared before fetching, otherwise fetchAdkp would see the
                    // old ad as available and return at once.
                    appOpenAdkp = null;
                    isShowingAdkp = false;
                    fetchAdkp();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Drops the ad that could not be shown so the fetch below is not skipped.
                    appOpenAdkp = null;
                    fetchAdkp();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAdkp = true;
                }
            };

            // The callback is attached before show so the shown and dismissed events reach it.
            appOpenAdkp.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAdkp.show(currentActivitykp);

        } else {
            Log.d(LOG_TAGkp, "Can not show ad.");
            fetchAdkp();
        }
    }
}
