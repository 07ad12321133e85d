package com.tellara.arrangefiles.cleanup_kp.shortcuts_kp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpAdvancedWebView;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KpBrowserActivityShortcutTest {

    /** J27: the shortcut dialog opens the browser activity with the text, which loads it. */
    @Test
    public void shortcutOpensBrowserWithText() {
        KpBrowserActivityShortcut shortcut = Robolectric.buildActivity(KpBrowserActivityShortcut.class,
                new Intent(RuntimeEnvironment.getApplication(), KpBrowserActivityShortcut.class)).setup().get();
        EditText box = shortcut.findViewById(R.id.edittextSearchkp);
        box.setText("www.example.org");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KpPrivateBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("www.example.org", started.getStringExtra("SEARCHTEXT"));

        KpPrivateBrowserActivity browser = Robolectric.buildActivity(KpPrivateBrowserActivity.class, started).setup().get();
        KpAdvancedWebView web = browser.findViewById(R.id.webview_browserkp);
        assertEquals("http://www.example.org", shadowOf(web).getLastLoadedUrl());
    }
}
