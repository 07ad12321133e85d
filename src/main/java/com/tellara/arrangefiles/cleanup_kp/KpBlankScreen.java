/*
 * Shows a white screen used as a light. The window's brightness is forced to the maximum and the
 * screen is kept on while it is visible; a tap anywhere on the root view closes it.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;

/** The light of the header notification: a white screen at full brightness; a tap closes it. */
public class KpBlankScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_screen_kp);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The override applies only to this window, so the system brightness comes back once the
        // screen closes.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViewById(R.id.blank_rootkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
