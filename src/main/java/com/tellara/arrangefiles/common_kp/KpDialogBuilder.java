package com.tellara.arrangefiles.common_kp;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Chainable dialog builder over AlertDialog. With setIndeterminate(true) the dialog shows a
 * spinning progress bar beside the message instead of a plain message.
 */
public class KpDialogBuilder {
    private final Context contextkp;
    private final AlertDialog.Builder builderkp;
    private CharSequence messagekp;
    private boolean indeterminatekp;

    public KpDialogBuilder(Context context) {
        contextkp = context;
        builderkp = new AlertDialog.Builder(context);
    }

    public KpDialogBuilder setMessage(CharSequence message) {
        messagekp = message;
        return this;
    }

    public KpDialogBuilder setTitle(int titleId) {
        builderkp.setTitle(titleId);
        return this;
    }

    public KpDialogBuilder setView(View view) {
        builderkp.setView(view);
        return this;
    }

    public KpDialogBuilder setCancelable(boolean cancelable) {
        builderkp.setCancelable(cancelable);
        return this;
    }

    public KpDialogBuilder setIndeterminate(boolean indeterminate) {
        indeterminatekp = indeterminate;
        return this;
    }

    public KpDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builderkp.setPositiveButton(textId, listener);
        return this;
    }

    public KpDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builderkp.setNegativeButton(textId, listener);
        return this;
    }

    public Dialog create() {
        if (indeterminatekp) {
            int padding = (int) (24 * contextkp.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(contextkp);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            ProgressBar progressBar = new ProgressBar(contextkp);
            progressBar.setIndeterminate(true);
            layout.addView(progressBar);
            TextView text = new TextView(contextkp);
            text.setPadding(padding, 0, 0, 0);
            text.setText(messagekp);
            layout.addView(text);
            builderkp.setView(layout);
        } else if (messagekp != null) {
            builderkp.setMessage(messagekp);
        }
        return builderkp.create();
    }

    public void showDialogkp() {
        create().show();
    }
}
