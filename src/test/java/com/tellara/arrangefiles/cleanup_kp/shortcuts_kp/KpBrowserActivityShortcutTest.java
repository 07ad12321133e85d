/*
 * Reaches the shortcut the way a launcher does, by asking the package manager for this package's
 * launcher activities. Each following screen is built with Robolectric from the intent the
 * previous step produced. Results are read through Robolectric shadows: ShadowDialog for the
 * refusal alert, the application's started-activity queue for navigation and the web view shadow
 * for the loaded URL.
 */
package com.tellara.arrangefiles.cleanup_kp.shortcuts_kp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpAdvancedWebView;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KpBrowserActivityShortcutTest {

    /**
     * J27: the launcher's "Private Browser" entry opens the dialog-styled search box; an empty search
     * is refused, a query opens the browser activity with the text, which loads it.
     */
    @Test
    public void launcherEntryOpensBrowserWithText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = null;
        // Scans every launcher activity of this package; if several share the class name the last
        // one wins, and no match leaves entry null for the assertion below.
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launch, 0)) {
            if (info.activityInfo.name.equals(KpBrowserActivityShortcut.class.getName())) {
                entry = info;
            }
        }
        assertNotNull("no launcher entry for the browser shortcut", entry);
        // loadLabel gives the label the launcher would show, taken from the activity or, lacking
        // one, from the application.
        assertEquals("Private Browser", entry.loadLabel(app.getPackageManager()).toString());
        // Copying the launch intent keeps ACTION_MAIN and the launcher category, as a launcher tap
        // would, and only adds the explicit component.
        Intent intent = new Intent(launch).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        KpBrowserActivityShortcut shortcut = Robolectric.buildActivity(KpBrowserActivityShortcut.class, intent).setup().get();
        // A floating window is how the dialog-style theme shows on the activity.
        assertTrue(shortcut.getWindow().isFloating());

        EditText box = shortcut.findViewById(R.id.edittextSearchkp);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor action listener as the
        // keyboard's search key would, while the box is still empty.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Cannot be empty !", ((TextView) refused.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // getNextStartedActivity removes what it returns, so null here means the empty search
        // started nothing and the next call sees only the later start.
        assertNull(shadowOf(app).getNextStartedActivity());

        box.setText("www.example.org");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(KpPrivateBrowserActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("www.example.org", started.getStringExtra("SEARCHTEXT"));

        KpPrivateBrowserActivity browser = Robolectric.buildActivity(KpPrivateBrowserActivity.class, started).setup().get();
        KpAdvancedWebView web = browser.findViewById(R.id.webview_browserkp);
        assertEquals("http://www.example.org", shadowOf(web).getLastLoadedUrl());
    }
}
