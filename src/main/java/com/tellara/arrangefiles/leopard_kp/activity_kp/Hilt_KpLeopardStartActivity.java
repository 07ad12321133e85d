package com.tellara.arrangefiles.leopard_kp.activity_kp;

import android.os.Bundle;

import com.tellara.arrangefiles.KpDocumentsApplication;

/**
 * Written by hand in place of Hilt's generated base: fills KpLeopardStartActivity's injected fields
 * before its onCreate runs.
 */
public abstract class Hilt_KpLeopardStartActivity extends KpLeopardBaseActivity {

    private boolean injectedkp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!injectedkp) {
            injectedkp = true;
            ((KpLeopardStartActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                    .injectKpLeopardStartActivity((KpLeopardStartActivity) this);
        }
        super.onCreate(savedInstanceState);
    }
}
