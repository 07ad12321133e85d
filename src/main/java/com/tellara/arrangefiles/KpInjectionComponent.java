/*
 * Fills the injected preference-manager field of each screen and fragment listed in the implements
 * clause. A Hilt_ base casts KpDocumentsApplication.componentkp to its screen's entry point and
 * calls the matching inject method before super.onCreate. That method builds a fresh
 * KpMyPreferenceManager from the stored context and passes it to the screen's MembersInjector
 * static. The only state held is that context. A new injected screen needs both its entry-point
 * interface here and an inject method, or the cast in its base fails.
 */
package com.tellara.arrangefiles;

import android.content.Context;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.cleanup_kp.battery_module_kp.KpBatterySaverActivity;
import com.tellara.arrangefiles.cleanup_kp.battery_module_kp.KpBatterySaverActivity_GeneratedInjector;
import com.tellara.arrangefiles.cleanup_kp.battery_module_kp.KpBatterySaverActivity_MembersInjector;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen_GeneratedInjector;
import com.tellara.arrangefiles.cleanup_kp.boost_kp.KpBoostAnimationScreen_MembersInjector;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity_GeneratedInjector;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity_MembersInjector;
import com.tellara.arrangefiles.fragment_kp.KpCustomTagsFragment;
import com.tellara.arrangefiles.fragment_kp.KpCustomTagsFragment_GeneratedInjector;
import com.tellara.arrangefiles.fragment_kp.KpCustomTagsFragment_MembersInjector;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment_GeneratedInjector;
import com.tellara.arrangefiles.fragment_kp.KpHomeFragment_MembersInjector;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity_GeneratedInjector;
import com.tellara.arrangefiles.cleanup_kp.KpJunkScanActivity_MembersInjector;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpLeopardStartActivity;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpLeopardStartActivity_GeneratedInjector;
import com.tellara.arrangefiles.leopard_kp.activity_kp.KpLeopardStartActivity_MembersInjector;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment_GeneratedInjector;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment_MembersInjector;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpSpaceManagerActivity;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpSpaceManagerActivity_GeneratedInjector;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpSpaceManagerActivity_MembersInjector;
import com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment;
import com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment_GeneratedInjector;
import com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment_MembersInjector;

/**
 * Written by hand in place of Hilt's generated component: it implements every entry point
 * (`<Name>_GeneratedInjector`) and fills the injected fields through the `<Name>_MembersInjector` statics.
 */
public class KpInjectionComponent implements
        KpScanFragment_GeneratedInjector,
        KpRecycleBinActivity_GeneratedInjector,
        KpBatterySaverActivity_GeneratedInjector,
        KpBookmarksActivity_GeneratedInjector,
        KpBoostAnimationScreen_GeneratedInjector,
        KpCpuCoolerResultActivity_GeneratedInjector,
        KpCustomTagsActivity_GeneratedInjector,
        KpCustomTagsFragment_GeneratedInjector,
        KpDocumentsActivity_GeneratedInjector,
        KpHomeFragment_GeneratedInjector,
        KpJunkScanActivity_GeneratedInjector,
        KpLeopardStartActivity_GeneratedInjector,
        KpNewBookmarkFragment_GeneratedInjector,
        KpSpaceManagerActivity_GeneratedInjector {

    /**
     * The only application instance creates this component in KpDocumentsApplication.onCreate and
     * passes itself, so this context lives as long as the process rather than any one screen.
     */
    private final Context contextkp;

    /**
     * Package-private, so only code in this package constructs it. Until the application's
     * onCreate has run, componentkp returns null and any Hilt_ base's cast-and-inject call fails
     * on null.
     */
    KpInjectionComponent(Context context) {
        contextkp = context;
    }

    /** The binding for KpMyPreferenceManager: every instance reads the same preference file. */
    KpMyPreferenceManager myPreferenceManagerkp() {
        // Nothing is cached, so each call builds a new object, and two screens never share one
        // instance.
        return new KpMyPreferenceManager(contextkp);
    }

    @Override
    public void injectKpScanFragment(KpScanFragment kpScanFragment) {
        // Fragments take the same path as activities: the fragment is passed in and only its
        // preference field is set.
        KpScanFragment_MembersInjector.injectMyPreferenceManager(kpScanFragment,
                myPreferenceManagerkp());
    }

    @Override
    public void injectKpRecycleBinActivity(KpRecycleBinActivity kpRecycleBinActivity) {
        // The recycle-bin base calls this at most once per activity instance, guarded by its
        // injectedkp flag.
        KpRecycleBinActivity_MembersInjector.injectMyPreferenceManagerkp(kpRecycleBinActivity,
                myPreferenceManagerkp());
    }

    @Override
    public void injectKpBatterySaverActivity(KpBatterySaverActivity kpBatterySaverActivity) {
        KpBatterySaverActivity_MembersInjector.injectMyPreferenceManager(kpBatterySaverActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpBookmarksActivity(KpBookmarksActivity kpBookmarksActivity) {
        // The bookmarks base calls this on every onCreate, with no guard, so a recreated activity
        // gets a new manager.
        KpBookmarksActivity_MembersInjector.injectMyPreferenceManagerkp(kpBookmarksActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpBoostAnimationScreen(KpBoostAnimationScreen kpBoostAnimationScreen) {
        KpBoostAnimationScreen_MembersInjector.injectMyPreferenceManager(kpBoostAnimationScreen, myPreferenceManagerkp());
    }

    @Override
    public void injectKpCpuCoolerResultActivity(KpCpuCoolerResultActivity kpCpuCoolerResultActivity) {
        KpCpuCoolerResultActivity_MembersInjector.injectMyPreferenceManager(kpCpuCoolerResultActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpCustomTagsActivity(KpCustomTagsActivity kpCustomTagsActivity) {
        KpCustomTagsActivity_MembersInjector.injectMyPreferenceManager(kpCustomTagsActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpCustomTagsFragment(KpCustomTagsFragment kpCustomTagsFragment) {
        KpCustomTagsFragment_MembersInjector.injectMyPreferenceManager(kpCustomTagsFragment, myPreferenceManagerkp());
    }

    @Override
    public void injectKpDocumentsActivity(KpDocumentsActivity kpDocumentsActivity) {
        // Reached through injectkp in Hilt_KpDocumentsActivity. Its injectedkp flag keeps repeated
        // onCreate calls on one instance from replacing the field.
        KpDocumentsActivity_MembersInjector.injectMyPreferenceManager(kpDocumentsActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpHomeFragment(KpHomeFragment kpHomeFragment) {
        KpHomeFragment_MembersInjector.injectMyPreferenceManager(kpHomeFragment, myPreferenceManagerkp());
    }

    @Override
    public void injectKpJunkScanActivity(KpJunkScanActivity kpJunkScanActivity) {
        KpJunkScanActivity_MembersInjector.injectMyPreferenceManager(kpJunkScanActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpLeopardStartActivity(KpLeopardStartActivity kpLeopardStartActivity) {
        // The injector's method name is used exactly as it stands. Each MembersInjector static is
        // named after the field it sets, so the kp suffix differs from screen to screen.
        KpLeopardStartActivity_MembersInjector.injectPrefenrencMyPreferenceManagerkp(kpLeopardStartActivity, myPreferenceManagerkp());
    }

    @Override
    public void injectKpNewBookmarkFragment(KpNewBookmarkFragment kpNewBookmarkFragment) {
        KpNewBookmarkFragment_MembersInjector.injectMyPreferenceManagerkp(kpNewBookmarkFragment, myPreferenceManagerkp());
    }

    @Override
    public void injectKpSpaceManagerActivity(KpSpaceManagerActivity kpSpaceManagerActivity) {
        // All fourteen inject methods set only the preference manager. A screen that needs another
        // dependency needs its own provider method here and a call in its inject method.
        KpSpaceManagerActivity_MembersInjector.injectMyPreferenceManager(kpSpaceManagerActivity, myPreferenceManagerkp());
    }
}
