package com.tellara.arrangefiles.interfaces_kp;

/** A tap on the list row at position. */
public interface KpItemClickListener {
    void onItemClicked(int position);
}
