/*
 * Tests the private browser's search box by typing text and firing the keyboard search action. The
 * result is read either from the web view shadow's last loaded URL or from the title of the newest
 * alert dialog. Each test builds its own activity through setup.
 */
package com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tellara.arrangefiles.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KpPrivateBrowserTest {

    private KpPrivateBrowser open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KpPrivateBrowser.class);
        return Robolectric.buildActivity(KpPrivateBrowser.class, intent).setup().get();
    }

    /**
     * setText followed by onEditorAction with IME_ACTION_SEARCH runs the box's editor action
     * listener as the keyboard's search key would.
     */
    private static void search(KpPrivateBrowser activity, String text) {
        EditText box = activity.findViewById(R.id.edittextSearchkp);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The title is found by the appcompat alert title id, so the latest dialog must be an
     * appcompat alert that has a title.
     */
    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }

    /** J27: a query typed in the search box loads the search URL in the web view. */
    @Test
    public void queryLoadsSearchUrl() {
        KpPrivateBrowser activity = open();
        search(activity, "cats");
        KpAdvancedWebView web = activity.findViewById(R.id.webview_browserkp);
        // A plain word is sent as a search, with the query appended as q=cats.
        assertEquals("https://www.google.com/search?q=cats", shadowOf(web).getLastLoadedUrl());
        // The web view's container is expected to be visible once a search has loaded.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.layout_webviewkp).getVisibility());
    }

    @Test
    public void emptySearchIsRefused() {
        search(open(), "");
        assertEquals("Cannot be empty !", dialogTitle());
    }

    @Test
    public void offlineSearchIsRefused() {
        KpPrivateBrowser activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the connectivity shadow knows is set to DISCONNECTED, so whichever one the
        // activity consults reads as offline.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        // The query is non-empty, so the refusal here comes from the offline check, not the empty
        // check.
        search(activity, "cats");
        assertEquals("No internet connection !", dialogTitle());
    }
}
