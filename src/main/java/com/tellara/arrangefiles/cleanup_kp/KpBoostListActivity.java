/*
 * Lists the processes held in KpGlobalData.processDataListkp, each with a check box, plus a Boost
 * button whose label tracks the total size of the checked rows. The list is copied into
 * processeskp at start, but the ProcessWrapper objects are shared, so ticking a box also changes
 * the object in the global list. Tapping Boost kills the checked processes, clears the global
 * list, stores the boost time, opens the result screen with the summed size and finishes this
 * screen.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.ProcessWrapper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.util.ArrayList;

/**
 * The running processes the boost scan found (KpGlobalData.processDataListkp, all checked at
 * first). Boost kills the checked ones, saves the boost time and shows the freed amount.
 */
public class KpBoostListActivity extends AppCompatActivity {

    private final ArrayList<ProcessWrapper> processeskp = new ArrayList<>();
    private Button boostButtonkp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_list_kp);
        // Copies the element references, not the elements; clearing the global list later leaves
        // this copy intact.
        processeskp.addAll(KpGlobalData.processDataListkp);
        ((TextView) findViewById(R.id.tv_process_countkp)).setText(processeskp.size() + " running apps");
        ListView list = findViewById(R.id.list_processkp);
        list.setAdapter(new ProcessAdapterkp(this, processeskp, new Runnable() {
            @Override
            public void run() {
                updateButtonkp();
            }
        }));
        boostButtonkp = findViewById(R.id.btn_process_actionkp);
        // Must run after boostButtonkp is assigned; the adapter's callback calls it again after
        // each toggle.
        updateButtonkp();
        findViewById(R.id.btn_process_actionkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boostkp();
            }
        });
    }

    private void updateButtonkp() {
        boostButtonkp.setText("Boost " + KpUtil.convertBytes(checkedSize(processeskp)));
    }

    /**
     * Sums the sizes of checked rows only. With rows of 40 MB checked, 25 MB unchecked and 10 MB
     * checked, the label shows Boost followed by 50 MB as formatted by KpUtil.convertBytes.
     */
    static long checkedSize(ArrayList<ProcessWrapper> list) {
        long size = 0;
        for (ProcessWrapper p : list) {
            if (p.ischecked) {
                size += p.size;
            }
        }
        return size;
    }

    /** Kills the checked processes and returns the sum of their sizes. */
    public static long killChecked(Context context, ArrayList<ProcessWrapper> list) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long freed = 0;
        for (ProcessWrapper p : list) {
            if (p.ischecked) {
                // Each process is killed by its name, which killBackgroundProcesses takes as a
                // package name.
                am.killBackgroundProcesses(p.name);
                // The freed figure is the sum of the recorded sizes, not a measured change in
                // memory.
                freed += p.size;
            }
        }
        return freed;
    }

    private void boostkp() {
        long freed = killChecked(this, processeskp);
        // Clearing the shared list means the next screen that reads it finds it empty until a new
        // scan fills it.
        KpGlobalData.processDataListkp.clear();
        KpSharedPrefUtil prefUtil = new KpSharedPrefUtil(this);
        // Stored as the current epoch milliseconds in string form.
        prefUtil.saveStringkp(KpSharedPrefUtil.LASTBOOSTTIMEkp, "" + System.currentTimeMillis());
        Intent intent = new Intent(this, KpJunkDeleteAnimationScreen.class);
        intent.putExtra("DATA", KpUtil.convertBytes(freed));
        intent.putExtra("TYPE", "BOOST");
        // The REDIRECTNOTI flag this screen was started with is passed on unchanged.
        intent.putExtra("REDIRECTNOTI", getIntent().getBooleanExtra("REDIRECTNOTI", false));
        startActivity(intent);
        finish();
    }

    /** Rows of process name, size and a check box; a change of the box calls onChange. */
    public static class ProcessAdapterkp extends BaseAdapter {
        private final Context contextkp;
        private final ArrayList<ProcessWrapper> itemskp;
        private final Runnable onChangekp;

        public ProcessAdapterkp(Context context, ArrayList<ProcessWrapper> items, Runnable onChange) {
            contextkp = context;
            itemskp = items;
            onChangekp = onChange;
        }

        @Override
        public int getCount() {
            return itemskp.size();
        }

        @Override
        public Object getItem(int position) {
            return itemskp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(contextkp).inflate(R.layout.item_process_kp, parent, false);
            }
            final ProcessWrapper p = itemskp.get(position);
            ((TextView) convertView.findViewById(R.id.tv_process_namekp)).setText(p.appname != null ? p.appname : p.name);
            ((TextView) convertView.findViewById(R.id.tv_process_sizekp)).setText(KpUtil.convertBytes(p.size));
            CheckBox box = convertView.findViewById(R.id.cb_processkp);
            // A recycled row still carries the previous row's listener. Clearing it first stops
            // setChecked from writing to that row's item and firing onChange.
            box.setOnCheckedChangeListener(null);
            box.setChecked(p.ischecked);
            box.setOnCheckedChangeListener((buttonView, isChecked) -> {
                p.ischecked = isChecked;
                onChangekp.run();
            });
            return convertView;
        }
    }
}
