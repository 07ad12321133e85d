package com.tellara.arrangefiles.ui_kp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The lists' RecyclerView; it remembers whether it shows a list (0) or a grid (1).
 */
public class KpRecyclerViewPlus extends RecyclerView {

    private static final int GRID_COLUMNSkp = 3;
    private int typekp;

    public KpRecyclerViewPlus(Context context) {
        super(context);
    }

    public KpRecyclerViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Type 1 lays the items out in a grid, type 0 in a list. */
    public void setTypekp(int type) {
        typekp = type;
        if (type == 1 && !(getLayoutManager() instanceof GridLayoutManager)) {
            setLayoutManager(new GridLayoutManager(getContext(), GRID_COLUMNSkp));
        } else if (type == 0 && (getLayoutManager() == null || getLayoutManager() instanceof GridLayoutManager)) {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    public int getTypekp() {
        return typekp;
    }
}
