package com.tellara.arrangefiles.cleanup_kp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

/**
 * Opened by the close button of the hub's header notification: a switch for that notification.
 * Turning it off removes the notification (id 156) and clears NOTI_HEADER, so the hub stops
 * posting it. Back returns to the hub when opened with REDIRECTHOME.
 */
public class KpNotificationSettings extends AppCompatActivity {

    static final int HEADER_NOTIFICATION_IDkp = 156;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings_kp);
        final KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(this);
        SwitchCompat header = findViewById(R.id.switch_header_notikp);
        header.setChecked(prefUtil.getBoolean(KpSharedPrefUtil.NOTI_HEADERkp));
        header.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefUtil.saveBooleankp(KpSharedPrefUtil.NOTI_HEADERkp, isChecked);
                if (!isChecked) {
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(HEADER_NOTIFICATION_IDkp);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("REDIRECTHOME", false)) {
            startActivity(new Intent(this, KpCleanerActivity.class));
        }
        finish();
    }
}
