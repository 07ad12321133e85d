/*
 * Runs a timed scanning screen. A handler advances a percentage counter every 100 ms while two
 * image views loop between slide-up and slide-down animations. When the counter passes 100, the
 * screen closes and, if a specific package is among the installed applications, launches it.
 * onResume repeats that step for the case where the final tick ran while the app was in the
 * background. Back pauses the ticking behind a dialog that either resumes it or leaves, opening
 * KpCleanerActivity when the launching intent asked for it.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpForegroundCheck;
import com.tellara.arrangefiles.scan_kp.activity_kp.KpCleanerActivity;

import java.util.List;

public class KpAntivirusActivity extends AppCompatActivity {

    Context contextkp;
    RelativeLayout relativeLayoutkp;
    TextView txt_scankp;
    Animation slideUpAnimationkp, slideDownAnimationkp;
    ImageView img_shdowkp, img_withoutkp, img_withkp;
    private Handler handlerkp;
    private Runnable runnablekp;
    int deviceHeightkp;
    int deviceWidthkp;

    /**
     * Starts at 1, and each tick increments before checking, so the first label shown is 2% and
     * 101 marks completion; onResume treats any value above 100 as finished.
     */
    private int progresskp = 1;

    /**
     * Set once from the REDIRECTHOME intent extra, false when absent; only the dialog's leave
     * button reads it.
     */
    private boolean redirectToHomekp;
    String urlkp = "https://checkout.example/store/item&mode=test&&class=apm-off+sp-off";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_kp);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarkp));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("");

        contextkp = this;


        // Order matters: getidkp binds the views before setdimantionkp reads their layout params,
        // and setdimantionkp uses contextkp assigned just above.
        getidkp();
        setdimantionkp();
        redirectToHomekp();

        slideUpAnimationkp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_up);
        slideDownAnimationkp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scan_down);
        // Both images share one Animation instance, so they move in step; the two listeners below
        // chain up and down into an endless loop.
        img_shdowkp.setAnimation(slideUpAnimationkp);
        img_withoutkp.setAnimation(slideUpAnimationkp);

        slideUpAnimationkp.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The shadow is restarted here while the other image only gets the down animation
                // attached; both are started together again when the down animation ends.
                img_shdowkp.startAnimation(slideDownAnimationkp);
                img_withoutkp.setAnimation(slideDownAnimationkp);
            }
        });

        slideDownAnimationkp.setAnimationListener(new AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                img_shdowkp.startAnimation(slideUpAnimationkp);
                img_withoutkp.startAnimation(slideUpAnimationkp);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });

        // Created on the main thread, so the ticks and the text updates they make run there.
        handlerkp = new Handler();
        runnablekp = new Runnable() {
            @Override
            public void run() {
                progresskp++;

                // 101 is reached only on the tick after the one that displayed 100%, so about 99
                // ticks (roughly ten seconds) after start if never paused.
                if (progresskp == 101) {
                    try {
                        // Acts only while the app is in the foreground; otherwise nothing is
                        // rescheduled, and onResume completes the step once the user returns
                        // because progresskp is then above 100.
                        if (!KpForegroundCheck.get().isBackground()) {
                            // finish only marks the activity for closing, so the search and launch
                            // below still run.
                            finish();

                            List<ApplicationInfo> packages;
                            PackageManager pm;
                            pm = getPackageManager();
                            //get a list of installed apps.
                            packages = pm.getInstalledApplications(0);

                            // Linear search over the installed applications. An exception for one
                            // entry, including from the lookup or the launch, is printed and the
                            // loop moves on; return stops at the first match.
                            for (int i = 0; i < packages.size(); i++) {
                                try {
                                    if (packages.get(i).packageName.equalsIgnoreCase("com.wsandroid.suite")) {
                                        Intent i2 = getPackageManager().getLaunchIntentForPackage("com.wsandroid.suite");
                                        startActivity(i2);
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String progress = progresskp + "% Completed";
                    SpannableStringBuilder str = new SpannableStringBuilder(progress);
                    // The three spans cover the first three characters: for 42 that is "42%", for
                    // 7 it is "7% " including the space, and for 100 just the digits "100".
                    str.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new RelativeSizeSpan(1.20f), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    str.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    txt_scankp.setText(str);
                    // Reschedules itself only below 101; the completing tick posts nothing, so the
                    // loop ends there.
                    handlerkp.postDelayed(this, 100);
                }

            }
        };
        handlerkp.postDelayed(runnablekp, 100);

    }


    @Override
    protected void onResume() {
        // Also runs on the first resume after a background completion, because the tick left
        // progresskp at 101; super.onResume is called after this block.
        if (progresskp > 100) {
            finish();
            List<ApplicationInfo> packages;
            PackageManager pm;
            pm = getPackageManager();
            //get a list of installed apps.
            packages = pm.getInstalledApplications(0);

            for (int i = 0; i < packages.size(); i++) {
                try {
                    if (packages.get(i).packageName.equalsIgnoreCase("com.wsandroid.suite")) {
                        Intent i2 = getPackageManager().getLaunchIntentForPackage("com.wsandroid.suite");
                        startActivity(i2);
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending tick so the runnable cannot update views after the activity is gone.
        handlerkp.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            // Sends the toolbar up arrow through the same confirmation dialog as the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is never invoked; leaving happens only through the dialog's
        // second button.
        final Dialog dialogkp = new Dialog(KpAntivirusActivity.this);
        dialogkp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogkp.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogkp.getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        dialogkp.setContentView(R.layout.dialog_junk_cancel_kp);
        // With both flags off, the back key and outside touches do nothing, so the dialog closes
        // through its buttons, each of which either resumes or clears the paused timer.
        dialogkp.setCancelable(false);
        dialogkp.setCanceledOnTouchOutside(false);
        ImageView imgAlertkp = dialogkp.findViewById(R.id.dialog_imgkp);
        imgAlertkp.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.dg_antivirus_kp));
        TextView txtAlarmNamekp = dialogkp.findViewById(R.id.dialog_titlekpkp);
        txtAlarmNamekp.setText(getResources().getString(R.string.virus_scan_title));

        TextView txtMsgkp = dialogkp.findViewById(R.id.dialog_msgkp);
        txtMsgkp.setText(getResources().getString(R.string.virus_scan_txt));

        // This button closes the dialog and restarts the timer that was paused while the dialog
        // was open, so the scan keeps counting.
        Button btnContinuekp = dialogkp.findViewById(R.id.btn_cancelkp);
        btnContinuekp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogkp.dismiss();
                // Guards against restarting a finished scan: reposting at 101 would raise the
                // counter to 102, and since completion is tested with ==, it would tick forever.
                if (progresskp < 101) {
                    handlerkp.postDelayed(runnablekp, 100);
                }
            }
        });

        // Removes every pending callback before finishing so no tick fires afterwards;
        // KpCleanerActivity is started only when REDIRECTHOME was true.
        Button btnCancelkp = dialogkp.findViewById(R.id.btn_countinuekp);
        btnCancelkp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerkp.removeCallbacksAndMessages(null);
                dialogkp.dismiss();
                finish();
                if (redirectToHomekp) {
                    startActivity(new Intent(contextkp, KpCleanerActivity.class));
                }
            }
        });
        // Pauses the counter while the dialog is shown; progresskp keeps its value, so continuing
        // resumes from the same percentage.
        handlerkp.removeCallbacks(runnablekp);
        dialogkp.show();
    }

    private void getidkp() {

        relativeLayoutkp = findViewById(R.id.scanlayout_animkp);
        txt_scankp = findViewById(R.id.text_scanningkp);
        img_shdowkp = findViewById(R.id.imgview_scan_shdowkp);
        img_withkp = findViewById(R.id.imgview_scan_withkp);
        img_withoutkp = findViewById(R.id.imgview_scan_withoutkp);
    }

    private void setdimantionkp() {

        // getting device width and device height
        DisplayMetrics displayMetricskp = new DisplayMetrics();
        ((WindowManager) contextkp.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetricskp);
        // Pixel size of the default display; only the height is used below.
        deviceHeightkp = displayMetricskp.heightPixels;
        deviceWidthkp = displayMetricskp.widthPixels;

        // set margin === 6 % top
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) relativeLayoutkp.getLayoutParams();
        // Integer division happens first, so the margin is six whole hundredths of the height:
        // 1920 px gives 19 * 6 = 114 px, slightly under an exact 6%.
        params.topMargin = (deviceHeightkp / (100)) * 6;
        // The params object read from the scan layout is applied to the shadow image.
        img_shdowkp.setLayoutParams(params);

    }

    private void redirectToHomekp() {
        redirectToHomekp = getIntent().getBooleanExtra("REDIRECTHOME", false);
    }
}
