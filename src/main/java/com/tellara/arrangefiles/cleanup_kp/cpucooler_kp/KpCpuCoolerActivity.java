package com.tellara.arrangefiles.cleanup_kp.cpucooler_kp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.KpBoostListActivity;
import com.tellara.arrangefiles.cleanup_kp.KpCpuCoolerResultActivity;
import com.tellara.arrangefiles.cleanup_kp.model.ProcessWrapper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;

import java.util.ArrayList;

/**
 * The processes heating the CPU (KpGlobalData.processDataListkp from the cooler scan). Cool down
 * kills the checked ones, saves the cool time and shows the result. NOTI_RESULT_BACK makes the
 * result return to the hub.
 */
public class KpCpuCoolerActivity extends AppCompatActivity {

    private final ArrayList<ProcessWrapper> processeskp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_list_kp);
        processeskp.addAll(KpGlobalData.processDataListkp);
        ((TextView) findViewById(R.id.tv_process_countkp)).setText(processeskp.size() + " apps are heating the CPU");
        ((ListView) findViewById(R.id.list_processkp)).setAdapter(new KpBoostListActivity.ProcessAdapterkp(this, processeskp, new Runnable() {
            @Override
            public void run() {
            }
        }));
        TextView action = findViewById(R.id.btn_process_actionkp);
        action.setText("Cool Down");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cooldownkp();
            }
        });
    }

    private void cooldownkp() {
        KpBoostListActivity.killChecked(this, processeskp);
        KpGlobalData.processDataListkp.clear();
        new KpSharedPrefUtil(this).saveStringkp(KpSharedPrefUtil.LASTCOOLTIMEkp, "" + System.currentTimeMillis());
        Intent intent = new Intent(this, KpCpuCoolerResultActivity.class);
        intent.putExtra("DATA", getResources().getString(R.string.normaltemp));
        intent.putExtra("TYPE", "COOLER");
        intent.putExtra("REDIRECTNOTI", getIntent().getBooleanExtra("NOTI_RESULT_BACK", false));
        KpGlobalData.loadAdskp = false;
        startActivity(intent);
        finish();
    }
}
