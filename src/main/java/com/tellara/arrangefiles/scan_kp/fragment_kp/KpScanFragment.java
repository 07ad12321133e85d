/*
 * Runs the cleaner's scan-then-clean flow on one screen. When the view is created it registers the
 * memory-scan and clean receivers with itself as listener, then asks KpCleanerScanService to scan.
 * The memory result that comes back is shown and kept in a field, and it enables the Clean button.
 * A click sends that stored result back to the service with the clean action. When the clean
 * receiver hands over both results, the screen swaps in the full results fragment. Receivers are
 * tied to the view's lifetime, so each recreated view registers afresh.
 */
package com.tellara.arrangefiles.scan_kp.fragment_kp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.leopard_kp.utils_kp.KpMyPreferenceManager;
import com.tellara.arrangefiles.scan_kp.clean_kp.receiver_kp.KpCleanReceiver;
import com.tellara.arrangefiles.scan_kp.scan_kp.StorageScanResult;
import com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.MemoryScanResult;
import com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.receiver_kp.KpMemoryScanReceiver;
import com.tellara.arrangefiles.scan_kp.scan_kp.service_kp.KpCleanerScanService;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The scan step of the cleaner hub: starts the scan service, shows the memory result its receiver
 * brings, starts the clean on "Clean" and shows KpFullCleanResultsFragment when the clean receiver
 * reports the results.
 */
@AndroidEntryPoint
public class KpScanFragment extends Hilt_KpScanFragment implements
        KpMemoryScanReceiver.MemoryScanListener, KpCleanReceiver.CleanListener {

    @Inject
    KpMyPreferenceManager myPreferenceManager;

    /**
     * Both receivers are created once per fragment instance, but they are registered and
     * unregistered once per view, in onViewCreated and onDestroyView.
     */
    private final KpMemoryScanReceiver memoryScanReceiverkp = new KpMemoryScanReceiver();
    private final KpCleanReceiver cleanReceiverkp = new KpCleanReceiver();
    /**
     * Holds the last memory result reported by the scan, or null before the first report;
     * startServicekp attaches it to every later service request.
     */
    private MemoryScanResult memoryScanResultkp;
    private TextView statuskp;
    private Button cleanBtnkp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan_kp, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statuskp = view.findViewById(R.id.tv_scan_statuskp);
        cleanBtnkp = view.findViewById(R.id.btn_scan_cleankp);
        // Cleaning is impossible until a memory result has arrived, because the clean request
        // needs that result's process list.
        cleanBtnkp.setEnabled(false);
        cleanBtnkp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling blocks repeat clicks while a clean runs; only onMemoryScanFinished
                // enables the button again.
                cleanBtnkp.setEnabled(false);
                statuskp.setText("Cleaning...");
                startServicekp(KpCleanerScanService.ACTION_CLEANkp);
            }
        });
        final Context context = requireContext();
        // The listeners are registered before the scan starts at the end of this method, so the
        // service's reply cannot arrive while nothing is listening.
        memoryScanReceiverkp.registerkp(context);
        memoryScanReceiverkp.registerListenerkp(this);
        cleanReceiverkp.registerkp(context, this);
        statuskp.setText("Scanning...");
        startServicekp(KpCleanerScanService.ACTION_SCANkp);
    }

    private void startServicekp(String action) {
        final Intent intent = new Intent(requireContext(), KpCleanerScanService.class).setAction(action);
        // On the very first scan the field is still null and no extra is sent; on a clean it
        // carries the processes the service should clean.
        if (memoryScanResultkp != null) {
            intent.putExtra("memoryResult", memoryScanResultkp);
        }
        requireContext().startService(intent);
    }

    @Override
    public void onMemoryScanFinished(MemoryScanResult scanResult) {
        // A null result is stored too, so a clean started after it sends no "memoryResult" and the
        // service gets a null process list.
        memoryScanResultkp = scanResult;
        if (scanResult != null && getView() != null) {
            // For example, 12 processes and 2,000 of 8,000 MB free gives "12 apps running, 25.00%
            // RAM free".
            statuskp.setText(scanResult.getRunningProcesses().size() + " apps running, "
                    + String.format("%.2f%%", scanResult.getAvailableRAMPercentage()) + " RAM free");
            cleanBtnkp.setEnabled(true);
        }
    }

    @Override
    public void onCleanFinished(MemoryScanResult memoryScanResultkp, StorageScanResult storageScanResult) {
        // The parameter has the same name as the field, so this checks the values carried by the
        // clean broadcast, not the stored scan result.
        if (getView() == null || memoryScanResultkp == null || storageScanResult == null) {
            return;
        }
        statuskp.setText("");
        // Using replace means a second report swaps out the earlier results fragment in the
        // container instead of stacking another one on top of it.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.scan_results_containerkp,
                        KpFullCleanResultsFragment.newInstance(memoryScanResultkp, storageScanResult),
                        KpFullCleanResultsFragment.TAGkp)
                .commit();
    }

    @Override
    public void onDestroyView() {
        // The context is taken before super.onDestroyView so that it is still attached when the
        // receivers are unregistered.
        final Context context = requireContext();
        memoryScanReceiverkp.unregisterListener();
        memoryScanReceiverkp.unregister(context);
        cleanReceiverkp.unregisterkp(context);
        super.onDestroyView();
    }
}
