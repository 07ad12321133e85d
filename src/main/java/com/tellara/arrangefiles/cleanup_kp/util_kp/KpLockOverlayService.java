/*
 * Watches battery-change broadcasts while the service runs and uses them to open or close
 * KpLockOverlayActivity. onStartCommand registers the receiver and onDestroy removes it. In
 * between, each broadcast is checked against the plug state and whether the keyguard is showing.
 * USB power on a locked device starts the activity half a second later. Unplugging while unlocked
 * finishes it if its static isInFrontkp flag is set.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import com.tellara.arrangefiles.cleanup_kp.KpLockOverlayActivity;

public class KpLockOverlayService extends Service {
    private static final String TAGkp = "KpLockOverlayService";
    View mView;
    WindowManager mWindowManager;

    private BroadcastReceiver overlayReceiverkp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context contextkp, Intent intentkp) {
            String actionkp = intentkp.getAction();
            KeyguardManager keyguardManagerkp = (KeyguardManager) contextkp.getSystemService(Context.KEYGUARD_SERVICE);
            boolean isLockedkp = keyguardManagerkp.inKeyguardRestrictedInputMode();
            // Unplugged while unlocked closes the overlay; plugged into USB while locked shows it
            int plugged=intentkp.getIntExtra(BatteryManager.EXTRA_PLUGGED,0);
            // EXTRA_PLUGGED is 0 on battery and BATTERY_PLUGGED_USB (2) on USB; other plug values
            // match neither branch and do nothing.
            if (plugged==0 && !isLockedkp && KpLockOverlayActivity.isInFrontkp){
                KpLockOverlayActivity.getInstance().finishAffinity();
            }else if (plugged==2 && isLockedkp){
                showOverlayActivitykp(contextkp);
            }
        }
    };

    /**
     * ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state at once and the
     * receiver runs immediately; START_STICKY has the system recreate the service if killed.
     */
    public int onStartCommand(Intent intentkp, int flagskp, int startIdkp) {
        registerOverlayReceiverkp();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterOverlayReceiverkp();
        super.onDestroy();
    }
    private void registerOverlayReceiverkp() {
        IntentFilter filterkp = new IntentFilter();
        filterkp.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(overlayReceiverkp, filterkp);
    }

    private void unregisterOverlayReceiverkp() {
        unregisterReceiver(overlayReceiverkp);
    }

    private void showOverlayActivitykp(final Context contextkp) {
        // The no-argument Handler uses the calling thread's looper, the main thread for this
        // receiver.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent overlayActivitykp = new Intent(contextkp
                        , KpLockOverlayActivity.class);

                overlayActivitykp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required when starting from a non-activity context; with CLEAR_TASK
                // any existing task of the activity is replaced by a fresh instance.
                overlayActivitykp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                overlayActivitykp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                overlayActivitykp.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                contextkp.startActivity(overlayActivitykp);
            }
        },500);
    }

    @Override
    public IBinder onBind(Intent intentkp) {
        return null;
    }
}
