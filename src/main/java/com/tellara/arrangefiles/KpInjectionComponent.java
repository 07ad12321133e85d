package com.tellara.arrangefiles;

import android.content.Context;

import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;

/**
 * Written by hand in place of Hilt's generated component: it implements every entry point
 * (`<Name>_GeneratedInjector`) and fills the injected fields through the `<Name>_MembersInjector` statics.
 */
public class KpInjectionComponent {

    private final Context contextkp;

    KpInjectionComponent(Context context) {
        contextkp = context;
    }

    /** The binding for KpMyPreferenceManager: every instance reads the same preference file. */
    KpMyPreferenceManager myPreferenceManagerkp() {
        return new KpMyPreferenceManager(contextkp);
    }
}
