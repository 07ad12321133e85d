package com.tellara.arrangefiles.cleanup_kp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The result of a cleaner tool: the DATA extra under a heading chosen by TYPE (JUNK,
 * JUNK_ALLREADY, BOOST, COOLER, Recovered, NOTIFICATION). After a large-file delete (FROMLARGE) it
 * also tells how many files could not be deleted (not_deleted). Done or back returns to the hub
 * when the screen was reached from a notification flow (REDIRECTNOTI), else just closes.
 */
@AndroidEntryPoint
public class KpCpuCoolerResultActivity extends Hilt_KpCpuCoolerResultActivity {

    @Inject
    KpMyPreferenceManager myPreferenceManager;

    private boolean redirectToNotikp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler_result_kp);
        Intent intent = getIntent();
        String data = intent.getStringExtra("DATA");
        String type = intent.getStringExtra("TYPE");
        redirectToNotikp = intent.getBooleanExtra("REDIRECTNOTI", false);
        ((TextView) findViewById(R.id.tv_result_titlekp)).setText(titleFor(type));
        ((TextView) findViewById(R.id.tv_result_datakp)).setText(data == null ? "" : data);
        TextView note = findViewById(R.id.tv_result_notekp);
        int notDeleted = intent.getIntExtra("not_deleted", 0);
        if (intent.getBooleanExtra("FROMLARGE", false) && notDeleted > 0) {
            note.setText(notDeleted + (notDeleted == 1 ? " file could not be deleted" : " files could not be deleted"));
            note.setVisibility(View.VISIBLE);
        } else {
            note.setVisibility(View.GONE);
        }
        // The flag only holds for the screen that was opened after it was cleared.
        KpGlobalData.loadAdskp = true;
        findViewById(R.id.btn_result_donekp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    static String titleFor(String type) {
        if (type == null) {
            return "Done";
        }
        switch (type) {
            case "JUNK":
                return "Junk cleaned";
            case "JUNK_ALLREADY":
                return "Already cleaned";
            case "BOOST":
                return "Phone boosted";
            case "COOLER":
                return "CPU cooled";
            case "Recovered":
                return "Space recovered";
            case "NOTIFICATION":
                return "Notifications cleaned";
            default:
                return "Done";
        }
    }

    @Override
    public void onBackPressed() {
        if (redirectToNotikp) {
            startActivity(new Intent(this, KpCleanerActivity.class));
        }
        finish();
    }
}
