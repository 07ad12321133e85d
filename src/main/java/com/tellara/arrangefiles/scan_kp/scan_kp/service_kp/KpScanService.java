package com.tellara.arrangefiles.scan_kp.scan_kp.service_kp;

import android.app.IntentService;
import android.content.Intent;

import com.tellara.arrangefiles.scan_kp.KpStorageItem;
import com.tellara.arrangefiles.scan_kp.scan_kp.task_kp.KpScanTask;

import java.util.List;

/**
 * Scan entry point for IntentService subclasses; each intent is handled on the single worker
 * thread.
 */
public abstract class KpScanService extends IntentService {

    public static final String KEY_COUNTkp = "count";
    public static final String KEY_NO_OF_FILESkp = "noOfFiles";

    protected boolean isBackgroundScankp = false;

    public KpScanService(String name) {
        super(name);
    }

    /**
     * IntentService method
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as false. Overrides must call super so each intent resets the
        // flag.
        isBackgroundScankp = intent.getBooleanExtra("cleaner.scan.isBackgroundScan", false);
    }

    /**
     * Executes the scan and calls {@link #onFinished(List)} when task is finished.
     */
    protected void scan(KpScanTask task) {
        // onStarted always precedes the task. run() blocks this worker thread; if it throws,
        // onFinished is skipped.
        onStarted();
        onFinished(task.run());
    }

    /**
     * Indicate that the scan started.
     */
    protected abstract void onStarted();

    /**
     * Indicate that the scan is done and handle {@code result}
     *
     * @param result the result of the scan
     */
    protected abstract void onFinished(List<? extends KpStorageItem> result);
}
