package com.tellara.arrangefiles.cleanup_kp;

import android.os.Bundle;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpRuntimePermissionsActivity;

/**
 * Written by hand in place of Hilt's generated base: injects KpJunkScanActivity before super.onCreate.
 */
public abstract class Hilt_KpJunkScanActivity extends KpRuntimePermissionsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpJunkScanActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this)).injectKpJunkScanActivity((KpJunkScanActivity) this);
        super.onCreate(savedInstanceState);
    }
}
