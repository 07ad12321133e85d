/*
 * Binds a cursor of saved connections to list rows, turning the current cursor row into a
 * KpNetworkConnection on each bind. Types beginning with "cloud" show the cloud type name, the
 * username and cloud colors and icons; all others show the connection name, summary and a
 * scheme-based color and icon. Row taps, long presses and the popup button all go to one optional
 * OnItemClickListener. That listener can be set or replaced at any time, because each handler
 * reads the field when it fires.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cloud_kp.KpCloudConnection;
import com.tellara.arrangefiles.common_kp.KpCursorRecyclerViewAdapter;
import com.tellara.arrangefiles.misc_kp.KpIconColorUtils;
import com.tellara.arrangefiles.misc_kp.KpIconUtils;
import com.tellara.arrangefiles.network_kp.KpNetworkConnection;

public class KpConnectionsAdapter extends KpCursorRecyclerViewAdapter<KpConnectionsAdapter.ViewHolder> {
    private Context mContextkp;

    public KpConnectionsAdapter(Context context, Cursor cursor) {
        // Cursor and position handling belong to KpCursorRecyclerViewAdapter; this class only
        // creates and fills the rows.
        super(context, cursor);
        mContextkp = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Cursor cursor) {
        viewHolder.setDatakp(cursor);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_connection_list_kp, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconMimekp;
        private final View iconMimeBackgroundkp;
        private final TextView titlekp;
        private final TextView summarykp;
        private final View popupButtonkp;

        public ViewHolder(View v) {
            super(v);

            // Listeners are attached once per holder and report getLayoutPosition at the moment of
            // the event, so they follow the holder as it is rebound to other rows.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListenerkp != null) {
                        onItemClickListenerkp.onItemClick(ViewHolder.this, v, getLayoutPosition());
                    }
                }
            });

            v.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemClickListenerkp != null) {
                        onItemClickListenerkp.onItemLongClick(ViewHolder.this, v, getLayoutPosition());
                    }
                    // Returning false leaves the long press unconsumed, so the view can still
                    // deliver a normal click on release and onItemClick may run after
                    // onItemLongClick.
                    return false;
                }
            });

            iconMimekp = (ImageView) v.findViewById(R.id.icon_mimekp);
            iconMimeBackgroundkp = v.findViewById(R.id.icon_mime_backgroundkp);
            titlekp = (TextView) v.findViewById(android.R.id.title);
            summarykp = (TextView) v.findViewById(android.R.id.summary);
            popupButtonkp = v.findViewById(R.id.button_popupkp);

            // The popup button is forced visible whatever the layout's default; its handler passes
            // the button itself as the view.
            popupButtonkp.setVisibility(View.VISIBLE);
            popupButtonkp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListenerkp != null) {
                        onItemClickListenerkp.onItemViewClick(ViewHolder.this, popupButtonkp, getLayoutPosition());
                    }
                }
            });
        }

        public void setDatakp(Cursor cursor) {
            KpNetworkConnection item = KpNetworkConnection.fromConnectionsCursor(cursor);

            // Only the "cloud" prefix of the type string decides the branch; the full type is
            // still passed to the name, color and icon lookups.
            if (item.typekp.startsWith("cloud")) {
                titlekp.setText(KpCloudConnection.getTypeName(item.typekp));
                summarykp.setText(item.usernamekp);

                iconMimeBackgroundkp.setVisibility(View.VISIBLE);
                iconMimeBackgroundkp.setBackgroundColor(KpIconColorUtils.loadCloudColor(mContextkp, item.getType()));
                iconMimekp.setImageDrawable(KpIconUtils.loadCloudIcon(mContextkp, item.typekp));
            } else {
                titlekp.setText(item.getName());
                summarykp.setText(item.getSummary());

                // Background visibility is set in both branches, so rows recycled from either kind
                // show the colored background.
                iconMimeBackgroundkp.setVisibility(View.VISIBLE);
                iconMimeBackgroundkp.setBackgroundColor(KpIconColorUtils.loadSchmeColor(mContextkp, item.getType()));
                iconMimekp.setImageDrawable(KpIconUtils.loadSchemeIcon(mContextkp, item.typekp));
            }
        }
    }

    //    Click Listener
    private OnItemClickListener onItemClickListenerkp;

    /**
     * May be null; every handler checks for null before calling it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListenerkp = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListenerkp;
    }

    /**
     * onItemClick and onItemLongClick receive the row view; onItemViewClick receives the popup
     * button.
     */
    public interface OnItemClickListener {
        void onItemClick(ViewHolder item, View view, int position);

        void onItemLongClick(ViewHolder item, View view, int position);

        void onItemViewClick(ViewHolder item, View view, int position);
    }
}
