package com.tellara.arrangefiles.scan_kp.fragment_kp;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.KpDocumentsApplication;

/**
 * Written by hand in place of Hilt's generated base: injects KpScanFragment when it attaches.
 */
public abstract class Hilt_KpScanFragment extends Fragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((KpScanFragment_GeneratedInjector) KpDocumentsApplication.componentkp(context))
                .injectKpScanFragment((KpScanFragment) this);
    }
}
