package com.tellara.arrangefiles.cleanup_kp.battery_module_kp;

import android.os.Bundle;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;

/**
 * Written by hand in place of Hilt's generated base: injects KpBatterySaverActivity before
 * super.onCreate. Its base is the cleaner screens' KpBaseActivity, which measures the display that
 * KpBatteryHomeScreen reads.
 */
public abstract class Hilt_KpBatterySaverActivity extends KpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpBatterySaverActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                .injectKpBatterySaverActivity((KpBatterySaverActivity) this);
        super.onCreate(savedInstanceState);
    }
}
