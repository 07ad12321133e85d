/*
 * Shows custom tags as list rows, each with a colored circle, a name, an optional file count and a
 * tick for selection. Tags with ids above 108 are user tags that can be selected, and the
 * select-all and count methods skip the others. isFromActivitykp switches the rows between two
 * modes: one shows file counts and keeps built-in tags unselectable, the other shows no counts.
 * Taps and long presses go to the two listeners with the bound position, and the selection flags
 * live in the list shared with the caller.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.database.models.CustomTagModel;
import com.tellara.arrangefiles.interfaces_kp.KpItemClickListener;
import com.tellara.arrangefiles.interfaces_kp.KpItemLongClickListener;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class KpCustomTagAdapter extends RecyclerView.Adapter<KpCustomTagAdapter.ViewHolder> {
    private static final String TAGkp = "CustomTagAdapter";
    /**
     * Unboxed on every bind, so it must be non-null.
     */
    Boolean isFromActivitykp;
    Context contextkp;
    List<CustomTagModel> mCustomTagModelListkp;
    KpItemClickListener mItemClickListenerkp;
    KpItemLongClickListener onItemLongClickedkp;

    /**
     * The list is kept by reference, so selection flags set here are visible in the caller's list.
     */
    public KpCustomTagAdapter(Context context, KpItemClickListener mItemClickListener, KpItemLongClickListener onItemLongClicked, List<CustomTagModel> mCustomTagModelList, Boolean isFromActivity) {
        this.contextkp = context;
        this.mItemClickListenerkp = mItemClickListener;
        this.onItemLongClickedkp = onItemLongClicked;
        this.mCustomTagModelListkp = mCustomTagModelList;
        this.isFromActivitykp = isFromActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookmark_kp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mCustomTagModelListkp.size();
    }

    // Built-in tags (ids up to 108) are never counted or selected
    public int getCheckedItemCount() {
        int count = 0;
        try {
            if (mCustomTagModelListkp != null) {
                for (CustomTagModel item : mCustomTagModelListkp) {
                    if (item.getCustomTag() > 108) {
                        if (item.isSelected()) {
                            count++;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Only user tags change; built-in tags keep their flag. All rows are then rebound so ticks and
     * backgrounds match.
     */
    public void shouldSelectAll(boolean ifChecked) {
        try {
            for (CustomTagModel item : mCustomTagModelListkp) {
                if (item.getCustomTag() > 108) {
                    item.setSelected(ifChecked);
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public List<CustomTagModel> getCustomTagModelList() {
        return mCustomTagModelListkp;
    }

    /**
     * Only swaps the reference; views update after the caller triggers a notify method.
     */
    public void setCustomTagModelList(List<CustomTagModel> mCustomTagModelList) {
        this.mCustomTagModelListkp = mCustomTagModelList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rlMainkp;
        private final ImageView iconCirclekp;
        private final ImageView iconTickkp;
        private final TextView tvItemNamekp;
        private final LinearLayout llCountskp;
        private final TextView tvFileCountskp;
        /**
         * Read by the click handlers when they fire, so they report the position last bound.
         */
        private int mPositionkp;

        public ViewHolder(View itemView) {
            super(itemView);
            rlMainkp = itemView.findViewById(R.id.rlMainkp);
            iconCirclekp = itemView.findViewById(R.id.iconCirclekp);
            iconTickkp = itemView.findViewById(R.id.icon_mimekp);
            tvItemNamekp = itemView.findViewById(R.id.tvItemNamekp);
            llCountskp = itemView.findViewById(R.id.llCountskp);
            tvFileCountskp = itemView.findViewById(R.id.tvFileCountskp);
        }

        public void setData(int nPosition) {
            mPositionkp = nPosition;
            CustomTagModel item = mCustomTagModelListkp.get(mPositionkp);

            // The count text is built by formatting the strItems string resource with the tag's
            // file count.
            if (isFromActivitykp) {
                llCountskp.setVisibility(View.VISIBLE);
                tvFileCountskp.setText(String.format(contextkp.getString(R.string.strItems), item.getFileCountskp()));
            } else {
                llCountskp.setVisibility(View.GONE);
            }
            tvItemNamekp.setText(item.getCustomTagName());
            try {
                // A color starting with "#" is parsed as a hex color string, anything else as a
                // decimal int; for example "#FF0000" and "-65536" both give opaque red. A value
                // that fails to parse leaves the previous filter in place, which on a recycled row
                // belongs to another tag.
                if (item.getCustomTagColor().startsWith("#")) {
                    iconCirclekp.setColorFilter(Color.parseColor(item.getCustomTagColor()), PorterDuff.Mode.MULTIPLY);
                } else {
                    iconCirclekp.setColorFilter(Integer.parseInt(item.getCustomTagColor()), PorterDuff.Mode.MULTIPLY);
                }
            } catch (Exception e) {
            }

            // In activity mode, built-in tags always look unselected and show counts, whatever
            // their selected flag. Otherwise a selected row is gray with the tick and no count,
            // and an unselected row is white with counts only in activity mode.
            if (isFromActivitykp && item.getCustomTag() <= 108) {
                rlMainkp.setBackgroundColor(ContextCompat.getColor(contextkp, R.color.white));
                iconTickkp.setVisibility(View.GONE);
                llCountskp.setVisibility(View.VISIBLE);
            } else {
                if (item.isSelected()) {
                    rlMainkp.setBackgroundColor(ContextCompat.getColor(contextkp, R.color.gray));
                    iconTickkp.setVisibility(View.VISIBLE);
                    llCountskp.setVisibility(View.GONE);
                } else {
                    rlMainkp.setBackgroundColor(ContextCompat.getColor(contextkp, R.color.white));
                    iconTickkp.setVisibility(View.GONE);
                    llCountskp.setVisibility(isFromActivitykp ? View.VISIBLE : View.GONE);
                }
            }

            rlMainkp.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onItemLongClickedkp.onItemLongClicked(mPositionkp);
                    // Returning true consumes the long press, so the click handler below does not
                    // also run on release.
                    return true;
                }
            });

            // Attached through the KpContextKt extension rather than setOnClickListener; the
            // Function1 callback reports mPositionkp like the long-press handler.
            KpContextKt.setSafeOnClickListener(rlMainkp, new Function1<View, Unit>() {
                @Override
                public Unit invoke(View view) {
                    mItemClickListenerkp.onItemClicked(mPositionkp);
                    return null;
                }
            });
        }
    }
}
