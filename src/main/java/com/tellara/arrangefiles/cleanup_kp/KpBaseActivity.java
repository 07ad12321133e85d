package com.tellara.arrangefiles.cleanup_kp;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the cleaner screens: measures the display before a subclass reads displaymetricskp, and
 * answers the clicks the screens hand on to it.
 */
public class KpBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** The display size, filled in onCreate before the subclass sets up its views. */
    public static DisplayMetrics displaymetricskp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        displaymetricskp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetricskp);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
    }
}
