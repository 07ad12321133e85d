package com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown over a system settings screen: tells the user what to switch on (extra PERM_TEXT); "Got it"
 * or a tap anywhere closes it and uncovers the settings screen.
 */
public class KpSettingOverlayScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.tellara.arrangefiles.R.layout.activity_setting_overlay_kp);
        String text = getIntent().getStringExtra("PERM_TEXT");
        if (text != null) {
            ((TextView) findViewById(com.tellara.arrangefiles.R.id.tv_overlay_textkp)).setText(text);
        }
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(com.tellara.arrangefiles.R.id.btn_overlay_okkp).setOnClickListener(close);
        findViewById(com.tellara.arrangefiles.R.id.overlay_rootkp).setOnClickListener(close);
    }
}
