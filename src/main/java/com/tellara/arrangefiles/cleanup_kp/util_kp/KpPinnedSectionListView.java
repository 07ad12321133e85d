package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView whose adapter can mark some rows (section headers) as pinned. */
public class KpPinnedSectionListView extends ListView {

    /** An adapter that tells which rows are section headers. */
    public interface PinnedSectionListAdapter {
        boolean isItemViewTypePinned(int position);
    }

    public KpPinnedSectionListView(Context context) {
        super(context);
    }

    public KpPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KpPinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
