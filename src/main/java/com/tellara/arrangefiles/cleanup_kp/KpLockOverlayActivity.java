/*
 * Runs the charging overlay above the keyguard and wakes the screen. It keeps two static handles
 * for the service: isInFrontkp, toggled by resume and pause, and the latest instance, cleared on
 * destroy. The fragment is added only on a fresh start.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.fragments_kp.KpLockOverlayFragment;

/**
 * Charging screen shown over the lock screen by KpLockOverlayService; it hosts
 * KpLockOverlayFragment.
 */
public class KpLockOverlayActivity extends AppCompatActivity {

    /**
     * True while the overlay is in front; the service closes it when the charger is unplugged.
     */
    public static boolean isInFrontkp;
    private static KpLockOverlayActivity instancekp;

    public static KpLockOverlayActivity getInstance() {
        return instancekp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instancekp = this;
        // setShowWhenLocked and setTurnScreenOn exist from API 27; earlier releases get the same
        // effect from window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(R.layout.activity_lock_overlay_kp);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.lock_containerkp, KpLockOverlayFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isInFrontkp = true;
    }

    @Override
    protected void onPause() {
        isInFrontkp = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Only the current instance clears the handle, so an older overlay destroyed after a newer
        // one started leaves the newer one reachable.
        if (instancekp == this) {
            instancekp = null;
        }
        super.onDestroy();
    }
}
