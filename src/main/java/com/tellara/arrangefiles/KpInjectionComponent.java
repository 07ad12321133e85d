package com.tellara.arrangefiles;

import android.content.Context;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment;
import com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment_GeneratedInjector;
import com.tellara.arrangefiles.scan_kp.fragment_kp.KpScanFragment_MembersInjector;

/**
 * Written by hand in place of Hilt's generated component: it implements every entry point
 * (`<Name>_GeneratedInjector`) and fills the injected fields through the `<Name>_MembersInjector` statics.
 */
public class KpInjectionComponent implements
        KpScanFragment_GeneratedInjector,
        KpRecycleBinActivity_GeneratedInjector {

    private final Context contextkp;

    KpInjectionComponent(Context context) {
        contextkp = context;
    }

    /** The binding for KpMyPreferenceManager: every instance reads the same preference file. */
    KpMyPreferenceManager myPreferenceManagerkp() {
        return new KpMyPreferenceManager(contextkp);
    }

    @Override
    public void injectKpScanFragment(KpScanFragment kpScanFragment) {
        KpScanFragment_MembersInjector.injectMyPreferenceManager(kpScanFragment,
                myPreferenceManagerkp());
    }

    @Override
    public void injectKpRecycleBinActivity(KpRecycleBinActivity kpRecycleBinActivity) {
        KpRecycleBinActivity_MembersInjector.injectMyPreferenceManagerkp(kpRecycleBinActivity,
                myPreferenceManagerkp());
    }
}
