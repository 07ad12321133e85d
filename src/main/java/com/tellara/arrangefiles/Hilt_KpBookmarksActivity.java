package com.tellara.arrangefiles;

import android.os.Bundle;

/**
 * Written by hand in place of Hilt's generated base: fills KpBookmarksActivity's injected fields
 * before onCreate.
 */
public abstract class Hilt_KpBookmarksActivity extends KpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpBookmarksActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                .injectKpBookmarksActivity((KpBookmarksActivity) this);
        super.onCreate(savedInstanceState);
    }
}
