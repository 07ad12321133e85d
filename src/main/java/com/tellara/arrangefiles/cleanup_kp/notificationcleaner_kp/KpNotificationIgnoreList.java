/*
 * Loads the saved "ignore" list of apps, binds the master switch to the NOTICLEANER_ON preference,
 * and shows one row per app through IgnoreAdapter. Each row's switch writes ischeckedkp on that
 * app's PackageInfoStruct in appskp and then calls savekp. savekp writes the whole list back under
 * the same "ignore" key it was read from. The master switch and the per-app switches are stored
 * apart: one in preferences, the other in the saved object.
 */
package com.tellara.arrangefiles.cleanup_kp.notificationcleaner_kp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.PackageInfoStruct;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpSharedPrefUtil;
import com.tellara.arrangefiles.databinding.IgnoreItemKpBinding;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Chooses whose notifications the cleaner catches: the master switch (NOTICLEANER_ON) and one
 * switch per app of the saved "ignore" list (checked = its notifications are cleaned). Every
 * change is saved at once.
 */
public class KpNotificationIgnoreList extends AppCompatActivity {
    /**
     * Starts empty, so the screen shows no rows when nothing was saved or reading fails.
     */
    private ArrayList<PackageInfoStruct> appskp = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_ignore_kp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Apps to clean");
        }
        // The list is read only when one was saved. If getObj throws, the empty list stays and a
        // later toggle cannot happen, since there are no rows.
        if (KpGlobalData.isObjExist(this, "ignore")) {
            try {
                appskp = (ArrayList<PackageInfoStruct>) KpGlobalData.getObj(this, "ignore");
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        final KpSharedPrefUtil prefs = new KpSharedPrefUtil(this);
        SwitchCompat master = findViewById(R.id.switch_noticleanerkp);
        master.setChecked(prefs.getBooleanToggle(KpSharedPrefUtil.NOTICLEANER_ONkp));
        master.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the preference is written here. The per-app list file is left unchanged.
                prefs.saveBooleanTogglekp(KpSharedPrefUtil.NOTICLEANER_ONkp, isChecked);
            }
        });
        ListView listView = findViewById(R.id.list_ignorekp);
        listView.setAdapter(new IgnoreAdapter());
    }

    private void savekp() {
        try {
            // The full list is rewritten on every toggle, so the stored object always matches
            // appskp as shown.
            KpGlobalData.saveObj(this, "ignore", appskp);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class IgnoreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return appskp.size();
        }

        @Override
        public Object getItem(int position) {
            return appskp.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound to its existing views, and a new one is inflated only when
            // there is nothing to reuse.
            IgnoreItemKpBinding binding = convertView != null ? IgnoreItemKpBinding.bind(convertView)
                    : IgnoreItemKpBinding.inflate(getLayoutInflater(), parent, false);
            final PackageInfoStruct app = appskp.get(position);
            binding.ignorelistitemappkp.setText(app.appnamekp);
            try {
                // An app saved earlier may since have been uninstalled. getApplicationIcon then
                // throws, and the launcher icon is shown instead.
                binding.ignorelistitemimagekp.setImageDrawable(getPackageManager().getApplicationIcon(app.pname));
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                binding.ignorelistitemimagekp.setImageResource(R.mipmap.ic_launcher);
            }
            // The old listener is removed before setChecked. Otherwise a recycled row's listener
            // from another position would fire with this app's state, overwrite that other app's
            // flag and save it.
            binding.ignorelistitemcheckkp.setOnCheckedChangeListener(null);
            binding.ignorelistitemcheckkp.setChecked(app.ischeckedkp);
            binding.ignorelistitemcheckkp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // app was captured when this row was bound, so the toggle changes the entry at
                    // this row's position.
                    app.ischeckedkp = isChecked;
                    savekp();
                }
            });
            return binding.getRoot();
        }
    }
}
