/*
 * Stand-in for the CFAlertDialog UI library (com.crowdfire.cfalertdialog), which no registry serves.
 * A small working replacement with only what the project calls: it builds and shows a real dialog
 * with the given title, message and buttons, and each button calls its listener with the dialog.
 */
package com.crowdfire.cfalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CFAlertDialog extends AlertDialog {

    public enum CFAlertStyle { NOTIFICATION, ALERT, BOTTOM_SHEET }

    public enum CFAlertActionStyle { DEFAULT, NEGATIVE, POSITIVE }

    public enum CFAlertActionAlignment { START, END, CENTER, JUSTIFIED }

    protected CFAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CFAlertStyle dialogStyle = CFAlertStyle.ALERT;
        private CharSequence title;
        private CharSequence message;
        private final List<Object[]> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * create never reads the stored style, so every dialog here appears as a plain centred
         * alert. In the library, NOTIFICATION and BOTTOM_SHEET change where the dialog appears.
         */
        public Builder setDialogStyle(CFAlertStyle style) {
            dialogStyle = style;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * A text colour or background colour of -1 keeps the default look.
         */
        public Builder addButton(String buttonText, int textColor, int backgroundColor,
                CFAlertActionStyle style, CFAlertActionAlignment alignment,
                DialogInterface.OnClickListener onClickListener) {
            buttons.add(new Object[]{buttonText, textColor, backgroundColor, style, alignment, onClickListener});
            return this;
        }

        public CFAlertDialog create() {
            final CFAlertDialog dialog = new CFAlertDialog(context);
            if (title != null) dialog.setTitle(title);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            content.setPadding(pad, pad, pad, pad);
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                content.addView(messageView);
            }
            for (int i = 0; i < buttons.size(); i++) {
                Object[] b = buttons.get(i);
                Button button = new Button(context);
                button.setText((String) b[0]);
                if ((Integer) b[1] != -1) button.setTextColor((Integer) b[1]);
                if ((Integer) b[2] != -1) button.setBackgroundColor((Integer) b[2]);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        b[4] == CFAlertActionAlignment.JUSTIFIED ? LinearLayout.LayoutParams.MATCH_PARENT
                                : LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = b[4] == CFAlertActionAlignment.START ? Gravity.START
                        : b[4] == CFAlertActionAlignment.END ? Gravity.END : Gravity.CENTER_HORIZONTAL;
                final DialogInterface.OnClickListener listener = (DialogInterface.OnClickListener) b[5];
                final int which = i;
                button.setOnClickListener(v -> {
                    if (listener != null) listener.onClick(dialog, which);
                });
                content.addView(button, lp);
            }
            dialog.setView(content);
            return dialog;
        }

        public CFAlertDialog show() {
            CFAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
