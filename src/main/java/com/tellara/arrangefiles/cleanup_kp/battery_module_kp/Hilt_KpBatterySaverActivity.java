package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.KpDocumentsApplication;

/**
 * Written by hand in place of Hilt's generated base: injects KpBatterySaverActivity before
 * super.onCreate.
 */
public abstract class Hilt_KpBatterySaverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpBatterySaverActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                .injectKpBatterySaverActivity((KpBatterySaverActivity) this);
        super.onCreate(savedInstanceState);
    }
}
