package com.tellara.arrangefiles.fragment_kp;

import android.content.Context;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.common_kp.KpRecyclerFragment;

/**
 * Written by hand in place of Hilt's generated base: fills KpNewBookmarkFragment's injected fields
 * when it is attached.
 */
public abstract class Hilt_KpNewBookmarkFragment extends KpRecyclerFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((KpNewBookmarkFragment_GeneratedInjector) KpDocumentsApplication.componentkp(context))
                .injectKpNewBookmarkFragment((KpNewBookmarkFragment) this);
    }
}
