/*
 * Builds a read-only list of device facts once, when the screen is created. Each addRowkp call
 * appends one padded TextView to the layout's container, so rows appear in the order the calls are
 * written. Values are read only in onCreate and are not refreshed while the screen stays open. The
 * Up button closes the screen.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;

/**
 * Device details from the tools tab: model and build facts, screen, memory and internal storage,
 * one line each.
 */
public class KpDeviceDetailActivity extends AppCompatActivity {

    private LinearLayout layoutDetailskp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_detail_kp);
        setTitle("Device Details");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The container must be assigned before the first addRowkp call, because addRowkp adds to
        // it without a null check.
        layoutDetailskp = findViewById(R.id.layout_devicedetailkp);

        addRowkp("Model", Build.MODEL);
        addRowkp("Manufacturer", Build.MANUFACTURER);
        addRowkp("Brand", Build.BRAND);
        addRowkp("Device", Build.DEVICE);
        addRowkp("Hardware", Build.HARDWARE);
        addRowkp("Android version", Build.VERSION.RELEASE);
        addRowkp("API level", String.valueOf(Build.VERSION.SDK_INT));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        addRowkp("Screen", metrics.widthPixels + " x " + metrics.heightPixels + " px, " + metrics.densityDpi + " dpi");

        // getMemoryInfo fills the passed object in place. totalMem and availMem are byte counts,
        // which formatFileSize turns into readable units.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        addRowkp("Total RAM", Formatter.formatFileSize(this, memoryInfo.totalMem));
        addRowkp("Available RAM", Formatter.formatFileSize(this, memoryInfo.availMem));

        // StatFs reads the volume that holds the data directory, which is internal storage, as it
        // stands at the moment of the call.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        addRowkp("Internal storage", Formatter.formatFileSize(this, stat.getTotalBytes()));
        addRowkp("Free storage", Formatter.formatFileSize(this, stat.getAvailableBytes()));
    }

    private void addRowkp(String label, String value) {
        TextView row = new TextView(this);
        row.setText(label + ": " + value);
        row.setPadding(24, 16, 24, 16);
        layoutDetailskp.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up button is handled here. Every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
