/*
 * Shows the results screen after a full clean of memory and storage. newInstance packs both scan
 * results into the fragment arguments. onCreate first runs the parent's setup, then empties the
 * running-process list, the junk package list and the internal cache size on the inherited result
 * objects, so the screen reports a cleaned state. onViewCreated then fills four text views from
 * those same objects.
 */
package com.tellara.arrangefiles.scan_kp.fragment_kp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.scan_kp.scan_kp.StorageScanResult;
import com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.MemoryScanResult;
import com.tellara.arrangefiles.scan_kp.utils_kp.MathUtils;

public class KpFullCleanResultsFragment extends KpCleanResultsFragment {

    public static final String TAGkp = KpFullCleanResultsFragment.class.getCanonicalName();

    public static KpFullCleanResultsFragment newInstance(MemoryScanResult memoryScanResult, StorageScanResult storageScanResult) {
        KpFullCleanResultsFragment kpFullCleanResultsFragment = new KpFullCleanResultsFragment();
        Bundle bundle = new Bundle();
        // The memory result is stored as a Parcelable and the storage result as a Serializable
        // under these two keys; arguments set with setArguments survive fragment recreation.
        bundle.putParcelable("memoryResult", memoryScanResult);
        bundle.putSerializable("storageResult", storageScanResult);
        kpFullCleanResultsFragment.setArguments(bundle);
        return kpFullCleanResultsFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareResultskp();
    }

    private void prepareResultskp() {
        // Called after super.onCreate and before any view reads the results, so the apps-to-clean
        // count shows 0.
        memoryScanResultkp.clearRunningProcesses();
        storageScanResultkp.getJunkPackagesInfo().clear();
        storageScanResultkp.setTotalInternalCacheSize(0L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clean_results_kp, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateViewkp();
    }

    private void updateViewkp() {
        // Reached only from onViewCreated, so getView() returns the layout inflated in
        // onCreateView.
        TextView tvAppsToClean = getView().findViewById(R.id.tv_apps_to_clean_2kp);
        TextView tvAvailableMemoryPercent = getView().findViewById(R.id.tv_available_memory_2kp);
        TextView tvAvailableStoragePercent = getView().findViewById(R.id.tv_available_storage_2kp);

        TextView tvJunkSizeMB = getView().findViewById(R.id.tv_junk_2kp);

        // Appending an empty string turns the count into text; passing the int itself would make
        // setText treat it as a string resource ID.
        tvAppsToClean.setText(memoryScanResultkp.getRunningProcesses().size() + "");
        // Two decimals plus a literal percent sign, e.g. 45.678 becomes "45.68%"; the default
        // locale chooses the decimal separator.
        tvAvailableMemoryPercent.setText(String.format("%.2f%%", memoryScanResultkp.getAvailableRAMPercentage()));
        tvAvailableStoragePercent.setText(String.format("%.2f%%",
                storageScanResultkp.getAvailableStoragePercentage()));
        tvJunkSizeMB.setText(String.format("%.2fMB", MathUtils.convertBytesToMB(storageScanResultkp.calculateTotalJunk())));
    }
}
