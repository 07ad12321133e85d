package com.tellara.arrangefiles.fragment_kp;

import android.content.Context;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.common_kp.KpRecyclerFragment;

/**
 * Written by hand in place of Hilt's generated base: fills KpHomeFragment's injected fields when it
 * is attached.
 */
public abstract class Hilt_KpHomeFragment extends KpRecyclerFragment {

    private boolean injectedkp = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!injectedkp) {
            injectedkp = true;
            ((KpHomeFragment_GeneratedInjector) KpDocumentsApplication.componentkp(context))
                    .injectKpHomeFragment((KpHomeFragment) this);
        }
    }
}
