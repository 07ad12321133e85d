package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A hint shown on top of a system settings page: the text of the MSG extra; a tap closes it.
 */
public class KpPopUpScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView msg = new TextView(this);
        msg.setId(android.R.id.message);
        msg.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        msg.setPadding(pad, pad, pad, pad);
        msg.setText(getIntent().getStringExtra("MSG"));
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(msg);
    }
}
