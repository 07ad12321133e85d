/*
 * Builds alert dialogs that, once flagged indeterminate, show the message in a horizontal row
 * beside a spinning ProgressBar instead of as the plain alert message. setMessage records the text
 * and setIndeterminate records the flag. create() reads both, so the two may be called in either
 * order before it.
 */
package com.tellara.arrangefiles.common_kp;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * An alert-dialog builder that can also show an indeterminate progress dialog: after
 * setIndeterminate(true) the message is shown beside a spinning progress bar.
 */
public class KpDialogBuilder extends AlertDialog.Builder {

    private boolean indeterminatekp;
    /**
     * Copy of the last message, kept so create() can move it into the custom row.
     */
    private CharSequence messagekp;

    public KpDialogBuilder(Context context) {
        super(context);
    }

    public KpDialogBuilder setIndeterminate(boolean indeterminate) {
        indeterminatekp = indeterminate;
        return this;
    }

    @Override
    public KpDialogBuilder setMessage(CharSequence message) {
        messagekp = message;
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertDialog create() {
        if (indeterminatekp) {
            Context context = getContext();
            // 20 dp converted to pixels and truncated: at density 2.0 the padding is 40 px, at 1.5
            // it is 30.
            int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setPadding(pad, 0, 0, 0);
            text.setText(messagekp);
            layout.addView(text);
            // Clears the builder's own message so the text appears only once, inside the row.
            super.setMessage(null);
            setView(layout);
        }
        return super.create();
    }

    /** Builds the dialog and shows it. */
    public void showDialogkp() {
        create().show();
    }
}
