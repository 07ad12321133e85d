package com.tellara.arrangefiles.cleanup_kp.util_kp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that show thumbnails of many files (the large-files grid). It runs under
 * the app theme, which supplies the support action bar those screens use.
 */
public class KpCacheActivity extends AppCompatActivity {
}
