package com.tellara.arrangefiles.interfaces_kp;

/** A long press on the list row at position. */
public interface KpItemLongClickListener {
    void onItemLongClicked(int position);
}
