package com.tellara.arrangefiles;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Written by hand in place of Hilt's generated base: fills KpRecycleBinActivity's injected fields
 * before its onCreate runs.
 */
public abstract class Hilt_KpRecycleBinActivity extends AppCompatActivity {

    private boolean injectedkp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!injectedkp) {
            injectedkp = true;
            ((KpRecycleBinActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                    .injectKpRecycleBinActivity((KpRecycleBinActivity) this);
        }
        super.onCreate(savedInstanceState);
    }
}
