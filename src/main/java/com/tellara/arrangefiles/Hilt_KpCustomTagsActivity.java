package com.tellara.arrangefiles;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Written by hand in place of Hilt's generated base: fills KpCustomTagsActivity's injected fields
 * before onCreate, and gives the screen its action bar from the layout's toolbar when the theme
 * has none.
 */
public abstract class Hilt_KpCustomTagsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((KpCustomTagsActivity_GeneratedInjector) KpDocumentsApplication.componentkp(this))
                .injectKpCustomTagsActivity((KpCustomTagsActivity) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Toolbar toolbar = view.findViewById(R.id.toolbarkp);
        if (toolbar != null) {
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
            } else {
                toolbar.setVisibility(View.GONE);
            }
        }
    }
}
