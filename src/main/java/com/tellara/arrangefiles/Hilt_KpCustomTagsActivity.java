package com.tellara.arrangefiles;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Written by hand in place of Hilt's generated base: fills KpCustomTagsActivity's injected fields
 * before onCreate, and gives the screen a toolbar as its action bar when the theme has none.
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
        if (getSupportActionBar() != null) {
            super.setContentView(view);
            return;
        }
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        content.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(content);
        setSupportActionBar(toolbar);
    }
}
