package com.tellara.arrangefiles.common_kp;

import android.content.Context;
import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over a Cursor: each position binds the cursor moved to that row.
 */
public abstract class KpCursorRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private Cursor mCursorkp;

    public KpCursorRecyclerViewAdapter(Context context, Cursor cursor) {
        mCursorkp = cursor;
    }

    public Cursor getCursor() {
        return mCursorkp;
    }

    public abstract void onBindViewHolder(VH viewHolder, Cursor cursor);

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        if (mCursorkp == null || !mCursorkp.moveToPosition(position)) {
            return;
        }
        onBindViewHolder(viewHolder, mCursorkp);
    }

    @Override
    public int getItemCount() {
        return mCursorkp == null || mCursorkp.isClosed() ? 0 : mCursorkp.getCount();
    }

    /** Puts a new cursor in place of the old one and redraws. */
    public void swapCursor(Cursor cursor) {
        if (cursor == mCursorkp) {
            return;
        }
        mCursorkp = cursor;
        notifyDataSetChanged();
    }
}
