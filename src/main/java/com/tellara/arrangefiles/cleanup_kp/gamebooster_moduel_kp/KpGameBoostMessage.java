/*
 * Plays a short "boost" screen for the app whose package name arrives in the "PKG" intent extra,
 * then launches that app and closes itself. onCreate finds the views and starts two animations on
 * the circle images. It resolves the app's icon and queues a timeline of delayed main-thread steps
 * that blink the logo and swap its scaled background, ending with the launch at 4600 ms.
 * iconBitmapkp turns the resolved icon into the Bitmap that KpImageUtil needs. onDestroy empties
 * the handler so no queued step outlives the activity.
 */
package com.tellara.arrangefiles.cleanup_kp.gamebooster_moduel_kp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpImageUtil;

public class KpGameBoostMessage extends AppCompatActivity {
    ImageView imageViewkp;
    ImageView im_logokp;
    private Animation animcir1kp;
    private int deviceHeightkp;
    private int deviceWidthkp;
    private TextView tvsize;
    private Drawable applicationIconkp;
    private Animation animcir2kp;
    ImageView imageview2kp;
    /**
     * Every timeline step is posted here, so each runs on the UI thread and may touch views;
     * onDestroy removes them all through this same handler.
     */
    private final Handler handlerkp = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_message_kp);

        // Must follow setContentView, because findViewById only searches the layout that has
        // already been inflated.
        getidkp();
        setdimentionkp();

        // Declared final so the anonymous launch runnable at 4600 ms can capture it.
        final String pkgkp = getIntent().getStringExtra("PKG");

        animcir1kp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cycle_minus);
        animcir2kp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.cycle_plus);

        imageViewkp.startAnimation(animcir1kp);
        imageview2kp.startAnimation(animcir2kp);

        // If the package is not installed, the default activity icon is stored but KpImageUtil is
        // not called, so the logo gets no background until the 1900 ms step.
        try {
            applicationIconkp = getPackageManager().getApplicationIcon(pkgkp);
            KpImageUtil.setScalledBackground(im_logokp, this, iconBitmapkp(), 13, 13, 2);
        } catch (PackageManager.NameNotFoundException e) {
            applicationIconkp = getPackageManager().getDefaultActivityIcon();
            e.printStackTrace();
        }
        // Hidden at first; the 1000 ms step reveals it already dimmed to alpha 50.
        im_logokp.setVisibility(View.GONE);

        // Pulse the game icon (alpha and size) before launching the game
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setVisibility(View.VISIBLE);
                im_logokp.setImageAlpha(50);

            }
        }, 1000);

        // From here the alpha alternates every 300 ms, 255 then 50, giving the pulse.
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(255);
            }
        }, 1300);

        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(50);

            }
        }, 1600);
        // On full-alpha beats at 1900, 3100 and 4300 ms the background is redrawn with arguments
        // 17; the steps 300 ms later, at 2200 and 3400, switch back to 13 and dim again.
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(255);
                KpImageUtil.setScalledBackground(im_logokp, KpGameBoostMessage.this, iconBitmapkp(), 17, 17, 2);

            }
        }, 1900);
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                KpImageUtil.setScalledBackground(im_logokp, KpGameBoostMessage.this, iconBitmapkp(), 13, 13, 2);
                im_logokp.setImageAlpha(50);
            }
        }, 2200);

        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(255);

            }
        }, 2500);

        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(50);

            }
        }, 2800);
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(255);
                KpImageUtil.setScalledBackground(im_logokp, KpGameBoostMessage.this, iconBitmapkp(), 17, 17, 2);

            }
        }, 3100);
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                KpImageUtil.setScalledBackground(im_logokp, KpGameBoostMessage.this, iconBitmapkp(), 13, 13, 2);
                im_logokp.setImageAlpha(50);
            }
        }, 3400);
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(255);

            }
        }, 3700);

        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(50);

            }
        }, 4000);
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                im_logokp.setImageAlpha(255);
                KpImageUtil.setScalledBackground(im_logokp, KpGameBoostMessage.this, iconBitmapkp(), 17, 17, 2);

            }
        }, 4300);
        // finish is requested before startActivity, so if the start throws, the screen still
        // closes while the "Game not found." toast shows.
        handlerkp.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(pkgkp);
                    finish();
                    startActivity(launchIntent);
                    Toast.makeText(KpGameBoostMessage.this, "Game boosted successfully. Launching...", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Toast.makeText(KpGameBoostMessage.this, "Game not found.", Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }

            }
        }, 4600);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending runnable, so leaving before 4600 ms neither launches
        // the game later nor updates views of a destroyed activity.
        handlerkp.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private void setdimentionkp() {

        // Reads the default display's size in pixels into the two device fields.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        deviceHeightkp = displayMetrics.heightPixels;
        deviceWidthkp = displayMetrics.widthPixels;

    }

    private void getidkp() {

        im_logokp = findViewById(R.id.imkp);
        imageViewkp = findViewById(R.id.img1kp);
        imageview2kp = findViewById(R.id.img2kp);


    }

    /**
     * The icon as a bitmap; app icons are often not bitmap drawables (adaptive icons), so those
     * are drawn into one.
     */
    private Bitmap iconBitmapkp() {
        if (applicationIconkp instanceof BitmapDrawable) {
            return ((BitmapDrawable) applicationIconkp).getBitmap();
        }
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no intrinsic size,
        // so each is clamped to at least 1 px, because createBitmap rejects zero or negative
        // sizes.
        int w = Math.max(applicationIconkp.getIntrinsicWidth(), 1);
        int h = Math.max(applicationIconkp.getIntrinsicHeight(), 1);
        // A fresh bitmap is allocated on every call, and the timeline calls this once per
        // background swap.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints only inside the drawable's bounds, so without this the canvas could stay
        // blank.
        applicationIconkp.setBounds(0, 0, w, h);
        applicationIconkp.draw(canvas);
        return bitmap;
    }
}
