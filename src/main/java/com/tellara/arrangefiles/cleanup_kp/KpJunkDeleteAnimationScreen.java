/*
 * Shows a spinning icon with a status line, then after a fixed delay forwards the DATA, TYPE and
 * REDIRECTNOTI extras to KpCpuCoolerResultActivity and closes itself. The main-thread handler
 * holds the one pending step, and onDestroy cancels it so a screen the user already left never
 * opens the result.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;

/**
 * The cleaning animation shown after a clean or boost; when it ends it opens the result screen
 * with the same DATA, TYPE and REDIRECTNOTI.
 */
public class KpJunkDeleteAnimationScreen extends AppCompatActivity {

    /**
     * Delay before the result opens; at one full turn per 1000 ms, the icon turns three times
     * first.
     */
    static final long ANIMATION_MSkp = 3000;
    private final Handler handlerkp = new Handler(Looper.getMainLooper());
    private final Runnable showResultkp = new Runnable() {
        @Override
        public void run() {
            Intent in = getIntent();
            Intent result = new Intent(KpJunkDeleteAnimationScreen.this, KpCpuCoolerResultActivity.class);
            result.putExtra("DATA", in.getStringExtra("DATA"));
            result.putExtra("TYPE", in.getStringExtra("TYPE"));
            result.putExtra("REDIRECTNOTI", in.getBooleanExtra("REDIRECTNOTI", false));
            KpGlobalData.afterDeletekp = true;
            startActivity(result);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_delete_animation_kp);
        String type = getIntent().getStringExtra("TYPE");
        ((TextView) findViewById(R.id.tv_clean_statuskp)).setText("BOOST".equals(type) ? "Boosting..." : "Cleaning...");
        // Pivots at the view's centre (0.5 of its own width and height) so the icon spins in
        // place, repeating until the activity goes.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        findViewById(R.id.iv_clean_animkp).startAnimation(rotate);
        handlerkp.postDelayed(showResultkp, ANIMATION_MSkp);
    }

    @Override
    protected void onDestroy() {
        // Without this, the queued runnable would still fire after back or rotation and start the
        // result screen from a dead activity.
        handlerkp.removeCallbacks(showResultkp);
        super.onDestroy();
    }
}
