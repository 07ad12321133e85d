package com.tellara.arrangefiles;

import android.os.Bundle;

/**
 * Written by hand in place of Hilt's generated base: fills KpDocumentsActivity's injected fields
 * before onCreate runs.
 */
public abstract class Hilt_KpDocumentsActivity extends KpBaseActivity {

    private boolean injectedkp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectkp();
        super.onCreate(savedInstanceState);
    }

    protected void injectkp() {
        if (!injectedkp) {
            injectedkp = true;
            ((KpDocumentsActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                    .injectKpDocumentsActivity((KpDocumentsActivity) this);
        }
    }
}
