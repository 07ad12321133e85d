package com.tellara.arrangefiles.cleanup_kp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.KpDocumentsApplication;

/**
 * Written by hand in place of Hilt's generated base: injects KpCpuCoolerResultActivity before
 * super.onCreate.
 */
public abstract class Hilt_KpCpuCoolerResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpCpuCoolerResultActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                .injectKpCpuCoolerResultActivity((KpCpuCoolerResultActivity) this);
        super.onCreate(savedInstanceState);
    }
}
