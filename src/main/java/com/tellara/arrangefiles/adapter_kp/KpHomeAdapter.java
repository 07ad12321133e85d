/*
 * Drives the home dashboard's RecyclerView from a list of KpCommonInfo plus an optional cursor of
 * recent media. Positions inside the list map to list entries; one position past the end exists
 * only while the cursor is set, and it stands for the gallery row. Each item's typekp picks the
 * holder, and the holder keeps the item and fills its views. Every holder routes row taps, long
 * presses and inner view taps to the single listener set through setOnItemClickListener.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.misc_kp.KpIconHelper;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.RootInfo;

import java.util.ArrayList;

/**
 * The home dashboard's list: storage cards (type 1, the whole row), shortcut tiles (type 2) and,
 * when recent media are loaded, one gallery row of them (type 3) at the end.
 */
public class KpHomeAdapter extends RecyclerView.Adapter<KpHomeAdapter.ViewHolder> {

    public static final int TYPE_MAINkp = 1;
    public static final int TYPE_SHORTCUTkp = 2;
    public static final int TYPE_RECENTkp = 3;

    private final Context mContextkp;
    private final KpIconHelper mIconHelperkp;
    /**
     * Replaced wholesale by setData; positions 0 to size-1 come from here.
     */
    private ArrayList<KpCommonInfo> mDatakp;
    /**
     * When non-null it adds exactly one trailing row, and the gallery holder reads it at bind
     * time.
     */
    private Cursor mRecentCursorkp;
    private OnItemClickListener onItemClickListenerkp;

    public KpHomeAdapter(Context context, ArrayList<KpCommonInfo> data, KpIconHelper iconHelper) {
        mContextkp = context;
        mDatakp = data;
        mIconHelperkp = iconHelper;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListenerkp = listener;
    }

    public void setData(ArrayList<KpCommonInfo> data) {
        mDatakp = data;
        notifyDataSetChanged();
    }

    public void setRecentData(Cursor cursor) {
        mRecentCursorkp = cursor;
        notifyDataSetChanged();
    }

    public KpCommonInfo getItem(int position) {
        if (position < mDatakp.size()) {
            return mDatakp.get(position);
        }
        // Only reached for position == size, the extra row that getItemCount counts when a cursor
        // is present; the entry has no document and just carries TYPE_RECENTkp. Example: three
        // roots plus a cursor give a count of 4, and position 3 lands here.
        return KpCommonInfo.from((DocumentInfo) null, TYPE_RECENTkp);
    }

    @Override
    public int getItemCount() {
        return mDatakp.size() + (mRecentCursorkp != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).typekp;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than 1 or 3, TYPE_SHORTCUTkp included, gets a shortcut holder.
        switch (viewType) {
            case TYPE_MAINkp:
                return new MainViewHolder(inflater.inflate(R.layout.item_home_root_kp, parent, false));
            case TYPE_RECENTkp:
                return new GalleryViewHolder(inflater.inflate(R.layout.item_gallery_kp, parent, false));
            default:
                return new ShortcutViewHolder(inflater.inflate(R.layout.item_home_shortcut_kp, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setDatakp(getItem(position));
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder item, View view, int position);

        void onItemViewClick(ViewHolder item, View view, int position);

        void onItemLongClick(ViewHolder item, View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public KpCommonInfo commonInfo;

        public ViewHolder(View v) {
            super(v);
            // The listener is read at tap time, so one set after holders exist still receives
            // events; getLayoutPosition gives the row's position as currently laid out.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListenerkp != null) {
                        onItemClickListenerkp.onItemClick(ViewHolder.this, view, getLayoutPosition());
                    }
                }
            });
            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onItemClickListenerkp != null) {
                        onItemClickListenerkp.onItemLongClick(ViewHolder.this, view, getLayoutPosition());
                    }
                    // Returning false leaves the long press unconsumed, so the framework still
                    // performs the ordinary click when the finger lifts, and onItemClick fires
                    // after onItemLongClick.
                    return false;
                }
            });
        }

        /** A view inside the row reports its own clicks. */
        protected void reportViewClickskp(final View view) {
            // Taps on this inner view go to onItemViewClick instead of onItemClick, letting the
            // listener tell a button from the row itself.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (onItemClickListenerkp != null) {
                        onItemClickListenerkp.onItemViewClick(ViewHolder.this, clicked, getLayoutPosition());
                    }
                }
            });
        }

        public void setDatakp(KpCommonInfo info) {
            commonInfo = info;
        }
    }

    /** A storage card: name, free and total space, the used share and an action. */
    public class MainViewHolder extends ViewHolder {
        private final TextView titlekp;
        private final TextView summarykp;
        private final ProgressBar progresskp;
        private final TextView actionkp;

        public MainViewHolder(View v) {
            super(v);
            titlekp = v.findViewById(android.R.id.title);
            summarykp = v.findViewById(android.R.id.summary);
            progresskp = v.findViewById(android.R.id.progress);
            actionkp = v.findViewById(R.id.actionkp);
            reportViewClickskp(actionkp);
        }

        @Override
        public void setDatakp(KpCommonInfo info) {
            super.setDatakp(info);
            RootInfo root = info.rootInfokp;
            titlekp.setText(root.title);
            // App-process roots get the clean label; every other root gets the analyze label.
            actionkp.setText(root.isAppProcess() ? R.string.str_home_clean_kp : R.string.str_home_analyze_kp);
            // Both checks guard the arithmetic below: a zero total would divide by zero, and a
            // negative free count means the space is unknown; either case clears the summary and
            // hides the bar.
            if (root.totalBytes > 0 && root.availableBytes >= 0) {
                long used = root.totalBytes - root.availableBytes;
                // The summary shows free space over total space, while the bar shows the used
                // share.
                summarykp.setText(Formatter.formatFileSize(mContextkp, root.availableBytes) + " / "
                        + Formatter.formatFileSize(mContextkp, root.totalBytes));
                progresskp.setVisibility(View.VISIBLE);
                // Used percentage, truncated: 64 GB total with 16 GB free gives 48 * 100 / 64 =
                // 75.
                progresskp.setProgress((int) (used * 100 / root.totalBytes));
            } else {
                summarykp.setText(null);
                progresskp.setVisibility(View.GONE);
            }
        }
    }

    /** A shortcut to a root. */
    public class ShortcutViewHolder extends ViewHolder {
        private final TextView titlekp;

        public ShortcutViewHolder(View v) {
            super(v);
            titlekp = v.findViewById(android.R.id.title);
        }

        @Override
        public void setDatakp(KpCommonInfo info) {
            super.setDatakp(info);
            titlekp.setText(info.rootInfokp.title);
        }
    }

    /** The row of recent media; a tap on one reports the row with that item's position. */
    public class GalleryViewHolder extends ViewHolder {
        private final RecyclerView recyclerviewkp;
        private KpRecentsAdapter mRecentsAdapterkp;

        public GalleryViewHolder(View v) {
            super(v);
            // The recents header view reports through onItemViewClick.
            reportViewClickskp(v.findViewById(R.id.recentskp));
            recyclerviewkp = v.findViewById(R.id.recyclerviewkp);
            recyclerviewkp.setLayoutManager(new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        @Override
        public void setDatakp(KpCommonInfo info) {
            super.setDatakp(info);
            // A fresh inner adapter is built on each bind, so a recycled gallery row always shows
            // the cursor that is current at bind time.
            mRecentsAdapterkp = new KpRecentsAdapter(mContextkp, mRecentCursorkp, mIconHelperkp);
            mRecentsAdapterkp.setOnItemClickListener(new KpRecentsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(KpRecentsAdapter.ViewHolder item, int position) {
                    if (onItemClickListenerkp != null) {
                        // The position passed on is the item's index inside the inner gallery, not
                        // the outer row's position; a listener can get the document back with this
                        // holder's getItem.
                        onItemClickListenerkp.onItemClick(GalleryViewHolder.this, item.itemView, position);
                    }
                }
            });
            recyclerviewkp.setAdapter(mRecentsAdapterkp);
        }

        /**
         * Reads the document at an inner gallery position from the inner adapter's cursor, and
         * returns null when there is no cursor or the position is past its end. It needs setDatakp
         * to have run first, since that is where the inner adapter is created.
         */
        public DocumentInfo getItem(int position) {
            Cursor cursor = mRecentsAdapterkp.getCursor();
            if (cursor != null && cursor.moveToPosition(position)) {
                return DocumentInfo.fromDirectoryCursor(cursor);
            }
            return null;
        }
    }
}
