/*
 * Listens for the clean-finished broadcast and hands the memory and storage results it carries to
 * a single listener. registerkp sets the listener and registers the receiver. unregisterkp clears
 * the listener and unregisters, so any broadcast arriving after that is dropped by the null check
 * in onReceive.
 */
package com.tellara.arrangefiles.scan_kp.clean_kp.receiver_kp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.tellara.arrangefiles.scan_kp.scan_kp.StorageScanResult;
import com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp.MemoryScanResult;
import com.tellara.arrangefiles.utils_kp.KpLoggerMKt;

public class KpCleanReceiver extends BroadcastReceiver {

    private CleanListener listenerkp;

    public interface CleanListener {

        void onCleanFinished(MemoryScanResult memoryScanResultkp, StorageScanResult storageScanResult);
    }

    @Override
    public void onReceive(Context context, Intent intent){
        KpLoggerMKt.print("tagScanSequence", "CleanReceiver() onReceive called" );
        if (listenerkp != null){
            KpLoggerMKt.print("tagScanSequence", "CleanReceiver() onReceive called 1 " );
            handleIntentkp(intent, context);
        }
    }

    private void handleIntentkp(Intent intent, Context context){
        // The intent is removed as a sticky broadcast before its action is checked, so a sticky
        // copy is not delivered again to receivers registered later.
        context.removeStickyBroadcast(intent);
        if (intent.getAction().equals("cleaner.clean.finished")){
            // The memory result is read as a Parcelable and the storage result as a Serializable,
            // so the sender must put them under these keys in those forms.
            final MemoryScanResult memoryScanResultkp = intent.getParcelableExtra("memoryResult");
            final StorageScanResult storageScanResultkp = (StorageScanResult) intent.getSerializableExtra("storageResult");

            listenerkp.onCleanFinished(memoryScanResultkp, storageScanResultkp);
        }
    }
    /**
     * Calling this again replaces the listener. On Android 13 (TIRAMISU) and later the receiver is
     * registered as not exported, so only broadcasts from within the app reach it.
     */
    public void registerkp(Context context, CleanListener cleanListenerkp){
        listenerkp = cleanListenerkp;
        final IntentFilter intentFilterkp = new IntentFilter();
        intentFilterkp.addAction("cleaner.clean.finished");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, intentFilterkp, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, intentFilterkp);
        }
    }

    /**
     * Clearing the listener first turns any broadcast still in flight into a no-op.
     * unregisterReceiver throws if this receiver is not registered.
     */
    public void unregisterkp(Context context){
        listenerkp = null;
        context.unregisterReceiver(this);
    }
}
