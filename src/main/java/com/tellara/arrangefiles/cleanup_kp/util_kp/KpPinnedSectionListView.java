package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for sectioned adapters; its adapter tells which rows are section headers that stay
 * pinned.
 */
public class KpPinnedSectionListView extends ListView {

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    public KpPinnedSectionListView(Context context) {
        super(context);
    }

    public KpPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
