package com.tellara.arrangefiles.common_kp;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that put their own toolbar in the action bar's place; each names itself
 * through getTag().
 */
public abstract class KpActionBarActivity extends AppCompatActivity {

    public abstract String getTag();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
