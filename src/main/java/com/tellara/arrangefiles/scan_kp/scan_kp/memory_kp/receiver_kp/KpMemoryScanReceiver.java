/*
 * Receives this app's memory scan broadcasts and passes the finished scan result to one listener.
 * registerkp subscribes to an in-progress action and a finished action. onReceive handles an
 * intent at once if a listener is set, and otherwise stores it. registerListenerkp then replays
 * the stored intent one time and clears it. Only the finished action delivers its "result"
 * parcelable to the listener; the in-progress action is only logged.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.receiver_kp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.MemoryScanResult;
import com.tellara.arrangefiles.utils_kp.KpLoggerMKt;

public class KpMemoryScanReceiver extends BroadcastReceiver {

    // Holds a broadcast received before a listener was registered
    private Intent pendingIntentkp;
    /**
     * Holds one listener at a time, so registering a new one replaces the old. After
     * unregisterListener, new broadcasts are stored again instead of delivered.
     */
    private MemoryScanListener listenerkp;

    @Override
    public void onReceive(Context context, Intent intent) {
        KpLoggerMKt.print("tagScanSequence", "MemoryScanReceiver onReceive() called ");
        if (listenerkp != null) {
            handleIntentkp(intent);
        } else {
            // Only the latest intent is kept, so a newer broadcast replaces an earlier stored one.
            pendingIntentkp = intent;
        }
    }

    private void handleIntentkp(Intent intent) {
        KpLoggerMKt.print("tagScanSequence", "MemoryScanReceiver handleIntent() called ");
        String action = intent.getAction();
        if (action.equals("cleaner.scan.memory.inProgress")) {
            KpLoggerMKt.print("tagScanSequence", "MemoryScanReceiver handleIntent() called 1");
        } else if (action.equals("cleaner.scan.memory.finished")) {
            KpLoggerMKt.print("tagScanSequence", "MemoryScanReceiver handleIntent() called 2");
            MemoryScanResult scanResult = intent.getParcelableExtra("result");
            listenerkp.onMemoryScanFinished(scanResult);
        }


    }

    public void unregisterListener() {
        this.listenerkp = null;
    }

    public interface MemoryScanListener {
        void onMemoryScanFinished(MemoryScanResult scanResult);
    }

    public void registerListenerkp(MemoryScanListener listener) {
        KpLoggerMKt.print("tagScanSequence", "MemoryScanReceiver registerListener() called ");
        this.listenerkp = listener;
        if (pendingIntentkp != null) {
            KpLoggerMKt.print("tagScanSequence", "MemoryScanReceiver registerListener() called pendingIntent != null");
            handleIntentkp(pendingIntentkp);
            // Clearing the stored intent after replay stops the same result from reaching a later
            // listener.
            pendingIntentkp = null;
        }
    }


    public void registerkp(Context context) {
        KpLoggerMKt.print("tagScanSequence", "MemoryScanReceiver register() called");
        IntentFilter filter = new IntentFilter();
        filter.addAction("cleaner.scan.memory.inProgress");
        filter.addAction("cleaner.scan.memory.finished");
        // From Android 13 the receiver is registered as not exported, so apps other than this one
        // cannot send it these actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    /**
     * Must be called with a context this receiver was registered on.
     */
    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }
}
