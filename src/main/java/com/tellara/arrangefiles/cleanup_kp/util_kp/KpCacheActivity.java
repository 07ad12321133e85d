package com.tellara.arrangefiles.cleanup_kp.util_kp;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the file list screens (KpFilesGridScreen): an AppCompat activity whose theme gives it
 * the support action bar those screens title and give an up arrow.
 */
public class KpCacheActivity extends AppCompatActivity {
}
