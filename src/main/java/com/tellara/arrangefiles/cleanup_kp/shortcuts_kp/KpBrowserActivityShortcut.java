/*
 * Shows a dialog-styled search screen whose typed text is opened in the in-app private browser.
 * Pressing the keyboard's search action checks the text. Empty input and missing connectivity each
 * show an alert and keep the screen open. Otherwise the screen closes and starts the browser with
 * the text under the "SEARCHTEXT" extra. The close icon just finishes the activity.
 */
package com.tellara.arrangefiles.cleanup_kp.shortcuts_kp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.toolbox_module_kp.KpPrivateBrowserActivity;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

public class KpBrowserActivityShortcut extends AppCompatActivity implements View.OnClickListener{
    EditText et_searchkp;
    Context contextkp;
    String et_valuekp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog animation style to this window's enter and exit transitions.
        getWindow().getAttributes().windowAnimations = R.style.DefaultDialogAnimation;
        setContentView(R.layout.activity_browsershortcut_kp);
        // Kept for the alert builders inside the listener, where this would refer to the listener
        // instead of the activity.
        contextkp = this;

        findViewById(R.id.iv_closekp).setOnClickListener(this);

        et_searchkp = (EditText)findViewById(R.id.edittextSearchkp);

        et_searchkp.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled here; returning false for any other action
                // lets the default editor behaviour run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    et_valuekp = et_searchkp.getText().toString();

                    // Only an exactly empty string is rejected, so text made of spaces passes on
                    // to the connectivity check.
                    if (et_valuekp.equals("")) {
                        AlertDialog.Builder alertdialog = new AlertDialog.Builder(contextkp,R.style.AppCompatAlertDialogStyle);
                        alertdialog.setTitle("Cannot be empty !");
                        alertdialog.setIcon(android.R.drawable.ic_dialog_alert);
                        alertdialog.setMessage("Please type something to search. ");
                        alertdialog.setPositiveButton("OK", null);
                        alertdialog.show();
                    }else{
                        if (KpUtil.isConnectingToInternet(contextkp)) {

                            // finish() only marks the activity to close; the lines after it still
                            // run, so the browser is still started.
                            finish();
                            Intent intent = new Intent(getApplicationContext(),KpPrivateBrowserActivity.class);
                            intent.putExtra("SEARCHTEXT", "" + et_searchkp.getText().toString());
                            startActivity(intent);

                        } else {

                            AlertDialog.Builder alertdialog = new AlertDialog.Builder(contextkp,R.style.AppCompatAlertDialogStyle);
                            alertdialog.setTitle("No internet connection !");
                            alertdialog.setIcon(android.R.drawable.ic_dialog_alert);
                            alertdialog.setMessage("Please check your internet connection and try again.");
                            alertdialog.setPositiveButton("OK", null);
                            alertdialog.show();
                        }
                    }
                    // The search action is consumed in all three outcomes, including both alert
                    // cases.
                    return true;
                }
                return false;

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_closekp:

                finish();

                break;
        }
    }
}
