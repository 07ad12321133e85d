package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.KpDocumentsApplication;

/**
 * Written by hand in place of Hilt's generated base: injects KpSpaceManagerActivity before its
 * onCreate runs.
 */
public abstract class Hilt_KpSpaceManagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpSpaceManagerActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                .injectKpSpaceManagerActivity((KpSpaceManagerActivity) this);
        super.onCreate(savedInstanceState);
    }
}
