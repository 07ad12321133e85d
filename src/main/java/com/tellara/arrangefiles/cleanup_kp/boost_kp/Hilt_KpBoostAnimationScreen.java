package com.tellara.arrangefiles.cleanup_kp.boost_kp;

import android.os.Bundle;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.cleanup_kp.KpBaseActivity;

/**
 * Written by hand in place of Hilt's generated base: injects KpBoostAnimationScreen before super.onCreate.
 */
public abstract class Hilt_KpBoostAnimationScreen extends KpBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpBoostAnimationScreen_GeneratedInjector) KpDocumentsApplication.componentkp(this)).injectKpBoostAnimationScreen((KpBoostAnimationScreen) this);
        super.onCreate(savedInstanceState);
    }
}
