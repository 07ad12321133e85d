/*
 * Shows an about screen whose toolbar, status bar and logo text are tinted from the primary color
 * returned by KpSettingsActivity.getPrimaryColor. onCreate sets the layout, styles the toolbar,
 * calls the initAdkp hook inherited from KpAboutVariantFlavour and then wires the action text
 * views to onClick. Clicks open store links, a share chooser or feedback, and four of the five
 * actions log an analytics event. startActivity is overridden so that an intent with no available
 * handler is dropped without an error.
 */
package com.tellara.arrangefiles;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import com.tellara.arrangefiles.misc_kp.KpAnalyticsManager;
import com.tellara.arrangefiles.misc_kp.KpColorUtils;
import com.tellara.arrangefiles.misc_kp.KpSystemBarTintManager;
import com.tellara.arrangefiles.misc_kp.KpUtils;
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity;

/**
 * Activity for displaying information about the app.
 */
public class KpAboutActivity extends KpAboutVariantFlavour implements View.OnClickListener {
    public static final String TAGkp = "About";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat but pre-Lollipop versions, a translucent theme is applied before
        // setContentView, since a theme set after inflation does not restyle views that already
        // exist.
        if (KpUtils.hasKitKat() && !KpUtils.hasLollipop()) {
            setTheme(R.style.DocumentsTheme_Translucent);
        }
        setContentView(R.layout.activity_about_kp);
        int color = KpSettingsActivity.getPrimaryColor();
        View toolbar = findViewById(R.id.toolbarkp);
        // If the toolbar id resolves to a view that is not a Toolbar, only its background is
        // colored, and no action bar or status bar setup takes place.
        if (toolbar instanceof Toolbar) {
            Toolbar toolbarlp = (Toolbar) toolbar;
            toolbarlp.setTitleTextAppearance(this, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
            toolbarlp.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
            if (KpUtils.hasKitKat() && !KpUtils.hasLollipop()) {
                // Pairs with the translucent theme set above: on those versions the toolbar gets
                // top padding equal to the status bar height.
                toolbarlp.setPadding(0, KpDocumentsActivity.getStatusBarHeightkp(this), 0, 0);
            }
            toolbarlp.setBackgroundColor(color);
            setSupportActionBar(toolbarlp);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(null);
            setUpDefaultStatusBarkp();
        } else {
            toolbar.setBackgroundColor(color);
        }

        initAdkp();
        initControlskp();
    }

    private void initControlskp() {
        int textcolor = KpColorUtils.getTextColorForBackground(KpSettingsActivity.getPrimaryColor());
        TextView logo = (TextView) findViewById(R.id.logokp);
        logo.setTextColor(textcolor);
        // Setting the text again through String.valueOf turns any styled CharSequence from the
        // layout into a plain string.
        logo.setText(String.valueOf(logo.getText()));
        TextView rate = (TextView) findViewById(R.id.action_ratekp);
        TextView support = (TextView) findViewById(R.id.action_supportkp);
        TextView share = (TextView) findViewById(R.id.action_sharekp);
        TextView feedback = (TextView) findViewById(R.id.action_feedbackkp);
        TextView sponsor = (TextView) findViewById(R.id.action_sponsorkp);
        rate.setOnClickListener(this);
        support.setOnClickListener(this);
        share.setOnClickListener(this);
        feedback.setOnClickListener(this);
        sponsor.setOnClickListener(this);
        // The sponsor view gets a listener but is then hidden, so its click case cannot run while
        // it stays GONE.
        sponsor.setVisibility(View.GONE);
    }


    @Override
    public void startActivity(Intent intent) {
        // When KpUtils.isIntentAvailable returns false, the intent is ignored without error; this
        // also covers the ACTION_VIEW intent sent by the support action.
        if (KpUtils.isIntentAvailable(KpAboutActivity.this, intent)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_ratekp:
                KpUtils.openPlaystore(this);
                KpAnalyticsManager.logEvent("app_rate");
                break;

            case R.id.action_supportkp:
                Intent intental = new Intent(Intent.ACTION_VIEW);
                intental.setData(KpUtils.getAppStoreUri());
                startActivity(intental);
                KpAnalyticsManager.logEvent("app_love");
                break;

            case R.id.action_sharekp:
                // The share text is the description string followed directly by the app share URI,
                // with no separator added between them.
                String message = getString(R.string.str_share_desc) + KpUtils.getAppShareUri().toString();
                ShareCompat.IntentBuilder.from(this)
                        .setText(message)
                        .setType("text/plain")
                        .setChooserTitle("Share AnExplorer")
                        .startChooser();
                KpAnalyticsManager.logEvent("app_share");
                break;

            case R.id.action_sponsorkp:
                KpAnalyticsManager.logEvent("app_sponsor");
                break;

            case R.id.action_feedbackkp:
                KpUtils.openFeedback(this);
                break;
        }
    }

    /**
     * This will return tag for this screen.
     */
    @Override
    public String getTag() {
        return TAGkp;
    }

    public void setUpDefaultStatusBarkp() {
        // Lollipop and later set the window's status bar color directly, KitKat falls back to a
        // tint manager, and older versions get no status bar color.
        int color = KpUtils.getStatusBarColor(KpSettingsActivity.getPrimaryColor());
        if (KpUtils.hasLollipop()) {
            getWindow().setStatusBarColor(color);
        } else if (KpUtils.hasKitKat()) {
            KpSystemBarTintManager tintManager = new KpSystemBarTintManager(this);
            tintManager.setTintColor(color);
            tintManager.setStatusBarTintEnabledkp(true);
        }
    }
}
