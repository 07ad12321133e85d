package com.tellara.arrangefiles.fragment_kp;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;

/**
 * Written by hand in place of Hilt's generated base: fills KpCustomTagsFragment's injected fields
 * when it is attached.
 */
public abstract class Hilt_KpCustomTagsFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((KpCustomTagsFragment_GeneratedInjector) KpDocumentsApplication.componentkp(context))
                .injectKpCustomTagsFragment((KpCustomTagsFragment) this);
    }
}
