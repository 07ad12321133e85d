package com.tellara.arrangefiles.scan_kp.fragment_kp;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.scan_kp.scan_kp.StorageScanResult;
import com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.MemoryScanResult;

/**
 * Base of the result screens: reads the memory result ("memoryResult", Parcelable) and the storage
 * result ("storageResult", Serializable) from the arguments.
 */
public abstract class KpCleanResultsFragment extends Fragment {

    protected MemoryScanResult memoryScanResultkp;
    protected StorageScanResult storageScanResultkp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = requireArguments();
        memoryScanResultkp = args.getParcelable("memoryResult");
        storageScanResultkp = (StorageScanResult) args.getSerializable("storageResult");
    }
}
