package com.tellara.arrangefiles.interfaces_kp;

import android.view.View;

/** A tap on the row's menu button: parent is the row, view the button the popup anchors to. */
public interface KpPopupItemClickListener {
    void onPopupItemClicked(View parent, View view, int position);
}
