/*
 * Shared base for the cleaner screens. onCreate records the display's metrics in a static field
 * before the platform's onCreate runs, so a subclass reading displaymetricskp after calling
 * super.onCreate sees current values. onClick maps drawer and share view ids to actions: some
 * activities started by class name, a feedback mail, a store page, a toggled expandable panel and
 * text shares. The share and store routes go through openkp.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.shortcuts_kp.KpOneTapBoost;

/**
 * Base of the cleaner screens: measures the display before a subclass reads displaymetricskp, and
 * answers the clicks of the hub's drawer (menu entries and share buttons), which the screens hand
 * on to it.
 */
public class KpBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** The display size, filled in onCreate before the subclass sets up its views. */
    public static DisplayMetrics displaymetricskp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Because the field is static, every instance shares it, and it holds the metrics of
        // whichever activity ran onCreate last.
        displaymetricskp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetricskp);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nav_privatebrowserkp:
                startActivity(new Intent().setClassName(this, "com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowser"));
                break;
            case R.id.nav_one_tb_boostkp:
                startActivity(new Intent(this, KpOneTapBoost.class));
                break;
            case R.id.nav_settingskp:
                startActivity(new Intent().setClassName(this, "com.tellara.arrangefiles.cleanup_kp.KpNotificationSettings"));
                break;
            case R.id.nav_aboutuskp:
                startActivity(new Intent().setClassName(this, "com.tellara.arrangefiles.KpAboutActivity"));
                break;
            case R.id.nav_feeedbackkp:
                // ACTION_SENDTO with a mailto: URI limits the picker to mail apps; the subject is
                // the app name followed by " feedback".
                openkp(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " feedback"));
                break;
            case R.id.nav_ratekp:
            case R.id.nav_rateingkp:
                openkp(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.notification_expend_layoutkp:
                View child = findViewById(R.id.expendable_layout_childkp);
                // Each tap flips the expandable child between shown and gone.
                child.setVisibility(child.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.img_sharekp:
                openkp(Intent.createChooser(shareTextkp(), getString(R.string.share_kp)));
                break;
            case R.id.img_facebookkp:
                // setPackage aims the share at a single app; if that app is not installed, openkp
                // falls back to a chooser over all share targets.
                openkp(shareTextkp().setPackage("com.facebook.katana"));
                break;
            case R.id.img_twitterkp:
                openkp(shareTextkp().setPackage("com.twitter.android"));
                break;
            case R.id.img_whatsppkp:
                openkp(shareTextkp().setPackage("com.whatsapp"));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a plain-text share whose body is the app's store listing address, made from the
     * package name.
     */
    private Intent shareTextkp() {
        return new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
    }

    /** Starts the intent; when no app takes it (a share app not installed), offers every app that can. */
    private void openkp(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only package-restricted intents get the fallback; for any other intent the failure
            // is swallowed and nothing opens.
            if (intent.getPackage() != null) {
                startActivity(Intent.createChooser(intent.setPackage(null), getString(R.string.share_kp)));
            }
        }
    }
}
