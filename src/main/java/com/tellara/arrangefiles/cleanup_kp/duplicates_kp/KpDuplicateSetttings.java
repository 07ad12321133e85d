/*
 * A settings screen that loads three slider positions from KpMySharedPreference and labels them
 * live as the sliders move. The level slider is offset by one: positions 0..4 stand for levels
 * 1..5. For time and distance the preferences keep slider positions, while KpGlobalData receives
 * the converted seconds and metres, so both have to be written on Save. Save stores the values and
 * closes; "Recommended" only moves the sliders.
 */
package com.tellara.arrangefiles.cleanup_kp.duplicates_kp;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpGlobalData;

/**
 * Duplicate criteria: matching level, time interval and GPS distance between two photos of a
 * group. "Save" stores them and puts them in KpGlobalData for the next scan; "Recommended" puts
 * the sliders back to the recommended values.
 */
public class KpDuplicateSetttings extends AppCompatActivity {
    /** Seconds for each time slider position; 0 = no time limit. */
    private static final int[] TIMESkp = {0, 10, 60, 300, 1800, 3600};
    /** Metres for each distance slider position; 0 = no distance limit. */
    private static final int[] DISTSkp = {0, 10, 50, 100, 500, 1000};

    private SeekBar levelBarkp, timeBarkp, distBarkp;
    private TextView levelTextkp, timeTextkp, distTextkp;

    /** Largest time in seconds between two photos of a group, or 0 for none. */
    public static int getProgressLevelTime(int progress) {
        // Out-of-range positions clamp to the ends: 9 gives 3600, -1 gives 0.
        return TIMESkp[Math.max(0, Math.min(progress, TIMESkp.length - 1))];
    }

    /** Largest distance in metres between two photos of a group, or 0 for none. */
    public static int getProgressLevelDist(int progress) {
        // Clamped like the time slider: 9 gives 1000, -1 gives 0.
        return DISTSkp[Math.max(0, Math.min(progress, DISTSkp.length - 1))];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_settings_kp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Duplicate Settings");
        }
        levelBarkp = findViewById(R.id.seek_levelkp);
        timeBarkp = findViewById(R.id.seek_timekp);
        distBarkp = findViewById(R.id.seek_distkp);
        levelTextkp = findViewById(R.id.tv_levelkp);
        timeTextkp = findViewById(R.id.tv_timekp);
        distTextkp = findViewById(R.id.tv_distkp);
        // Max 4 gives positions 0..4, which stand for levels 1..5.
        levelBarkp.setMax(4);
        // Max equals the last index, so every position maps to an entry of the table.
        timeBarkp.setMax(TIMESkp.length - 1);
        distBarkp.setMax(DISTSkp.length - 1);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for programmatic setProgress calls too, so labels follow Recommended.
                showValueskp();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        levelBarkp.setOnSeekBarChangeListener(listener);
        timeBarkp.setOnSeekBarChangeListener(listener);
        distBarkp.setOnSeekBarChangeListener(listener);
        // The stored level is 1..5 and the stored time and distance are slider positions, exactly
        // what setBarskp takes.
        setBarskp(KpMySharedPreference.getDuplicacyLevel(this), KpMySharedPreference.getDuplicacyLevelTime(this), KpMySharedPreference.getDuplicacyLevelDist(this));

        findViewById(R.id.btn_recommendedkp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored until Save; leaving without it keeps the previous criteria.
                setBarskp(KpMySharedPreference.DEFAULT_LEVELkp, KpMySharedPreference.DEFAULT_TIMEkp, KpMySharedPreference.DEFAULT_DISTkp);
            }
        });
        findViewById(R.id.btn_savekp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the slider position back to a level 1..5.
                int level = levelBarkp.getProgress() + 1;
                // Positions are stored for time and distance, while the next lines hand the scan
                // seconds and metres.
                KpMySharedPreference.save(KpDuplicateSetttings.this, level, timeBarkp.getProgress(), distBarkp.getProgress());
                KpGlobalData.duplicacyLevelkp = level;
                KpGlobalData.duplicacyTimekp = getProgressLevelTime(timeBarkp.getProgress());
                KpGlobalData.duplicacyDistkp = getProgressLevelDist(distBarkp.getProgress());
                finish();
            }
        });
    }

    private void setBarskp(int level, int time, int dist) {
        // Level 4 becomes position 3; setProgress clamps values outside 0..max.
        levelBarkp.setProgress(level - 1);
        timeBarkp.setProgress(time);
        distBarkp.setProgress(dist);
        showValueskp();
    }

    private void showValueskp() {
        levelTextkp.setText("Matching level: " + (levelBarkp.getProgress() + 1) + " of 5");
        int seconds = getProgressLevelTime(timeBarkp.getProgress());
        // 0 reads as "any" because the scan treats a zero limit as none.
        timeTextkp.setText(seconds == 0 ? "Time interval: any" : "Time interval: " + seconds + " s");
        int metres = getProgressLevelDist(distBarkp.getProgress());
        distTextkp.setText(metres == 0 ? "GPS distance: any" : "GPS distance: " + metres + " m");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
