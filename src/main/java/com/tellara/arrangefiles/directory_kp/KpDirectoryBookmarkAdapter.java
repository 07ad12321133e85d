/*
 * Turns a DirectoryResult into RecyclerView rows: swapResultkp stores its cursor, getItem moves
 * that one cursor to a position, and onBindViewHolder builds a DocumentInfo from the row and hands
 * it to the holder. The layout type is read from the host's display state each time it is asked,
 * and checked state is always read from and written to the host's helper, so positions there must
 * match cursor positions.
 */
package com.tellara.arrangefiles.directory_kp;

import android.database.Cursor;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.common_kp.KpRecyclerFragment;
import com.tellara.arrangefiles.model.DirectoryResult;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;

/**
 * Rows of a loaded directory cursor, as a list or (display mode 2) as a grid. The checked rows are
 * kept by the environment's KpMultiChoiceHelper. Taps on a row, on its icon and on its popup
 * button go to the click listener.
 */
public class KpDirectoryBookmarkAdapter extends RecyclerView.Adapter<KpDirectoryBookmarkAdapter.DocumentHolder> {
    private final KpRecyclerFragment.RecyclerItemClickListener.OnItemClickListener onItemClickListenerkp;
    private final CustomEnvironment environmentkp;
    /**
     * The only data source; null means an empty list. getItem repositions this shared cursor, so
     * what it returns is only valid until the next getItem call.
     */
    private Cursor cursorkp;

    public KpDirectoryBookmarkAdapter(KpRecyclerFragment.RecyclerItemClickListener.OnItemClickListener listener,
                                       CustomEnvironment environment) {
        onItemClickListenerkp = listener;
        environmentkp = environment;
    }

    /**
     * A null result empties the list. The whole list is redrawn without comparing old and new
     * rows, and setEmptyState runs after the count has changed.
     */
    public void swapResultkp(DirectoryResult result) {
        cursorkp = result != null ? result.cursor : null;
        notifyDataSetChanged();
        environmentkp.setEmptyState();
    }

    @Override
    public int getItemCount() {
        return cursorkp != null ? cursorkp.getCount() : 0;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * Returns the cursor itself moved to the row, or null when the position is out of range or the
     * move fails; e.g. with 3 rows, position 3 gives null.
     */
    public Cursor getItem(int position) {
        if (cursorkp != null && position >= 0 && position < cursorkp.getCount() && cursorkp.moveToPosition(position)) {
            return cursorkp;
        }
        return null;
    }

    public int getCheckedItemCount() {
        return environmentkp.getMultiChoiceHelper().getCheckedItemCount();
    }

    public boolean isItemChecked(int position) {
        return environmentkp.getMultiChoiceHelper().isItemChecked(position);
    }

    public SparseBooleanArray getCheckedItemPositions() {
        return environmentkp.getMultiChoiceHelper().getCheckedItemPositions();
    }

    /**
     * Goes through the helper with notification on, which may start or end the action mode.
     */
    public void setSelectedkp(int position, boolean selected) {
        environmentkp.getMultiChoiceHelper().setItemCheckedkp(position, selected, true);
    }

    /**
     * A missing display state counts as list mode.
     */
    private boolean isGridkp() {
        KpBaseActivity.Statekp state = environmentkp.getDisplayState();
        return state != null && state.derivedModekp == KpBaseActivity.Statekp.MODE_GRIDkp;
    }

    @Override
    public int getItemViewType(int position) {
        // 2 means grid and 1 list; every position gets the same type at any one moment.
        return isGridkp() ? 2 : 1;
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 2 gets the list layout.
        int layout = viewType == 2 ? R.layout.item_doc_grid_kp : R.layout.item_doc_list_kp;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new DocumentHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        // If the cursor cannot reach the position, the holder is left as it was.
        Cursor cursor = getItem(position);
        if (cursor != null) {
            holder.setDatakp(DocumentInfo.fromDirectoryCursor(cursor), position);
        }
    }

    /**
     * Holds the views of one row; views that may be missing from the chosen layout are checked for
     * null before use.
     */
    public class DocumentHolder extends RecyclerView.ViewHolder {
        final TextView titlekp;
        final TextView summarykp;
        final TextView datekp;
        final TextView sizekp;
        final ImageView iconMimekp;
        final ImageView iconThumbkp;
        final View iconMimeBackgroundkp;
        final View iconkp;
        final View popupButtonkp;

        DocumentHolder(View itemView) {
            super(itemView);
            titlekp = itemView.findViewById(android.R.id.title);
            summarykp = itemView.findViewById(android.R.id.summary);
            datekp = itemView.findViewById(R.id.datekp);
            sizekp = itemView.findViewById(R.id.sizekp);
            iconMimekp = itemView.findViewById(R.id.icon_mimekp);
            iconThumbkp = itemView.findViewById(R.id.icon_thumbkp);
            iconMimeBackgroundkp = itemView.findViewById(R.id.icon_mime_backgroundkp);
            iconkp = itemView.findViewById(android.R.id.icon);
            popupButtonkp = itemView.findViewById(R.id.button_popupkp);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it reflects where the row sits now
                    // rather than where it was bound.
                    onItemClickListenerkp.onItemClick(v, getLayoutPosition());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemClickListenerkp.onItemLongClick(v, getLayoutPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
            View.OnClickListener viewClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Icon and popup taps pass both the row view and the tapped child, so the
                    // listener can tell them apart.
                    onItemClickListenerkp.onItemViewClick(itemView, v, getLayoutPosition());
                }
            };
            if (iconkp != null) iconkp.setOnClickListener(viewClick);
            if (popupButtonkp != null) popupButtonkp.setOnClickListener(viewClick);
        }

        void setDatakp(DocumentInfo doc, int position) {
            titlekp.setText(doc.displayName);
            if (summarykp != null) {
                summarykp.setText(doc.summarykp);
                // A null summary hides the line instead of leaving a blank gap.
                summarykp.setVisibility(doc.summarykp != null ? View.VISIBLE : View.GONE);
            }
            if (datekp != null) {
                // A zero or negative timestamp shows nothing; otherwise only the date part is
                // formatted.
                datekp.setText(doc.lastModified > 0
                        ? DateUtils.formatDateTime(itemView.getContext(), doc.lastModified, DateUtils.FORMAT_SHOW_DATE)
                        : null);
            }
            KpBaseActivity.Statekp state = environmentkp.getDisplayState();
            if (sizekp != null) {
                // A recycled row may still have a count running for its previous folder;
                // preempting it and clearing the tag means its posted result fails the tag check
                // in KpFolderSizeAsyncTask and never lands on this row.
                KpFolderSizeAsyncTask oldTask = (KpFolderSizeAsyncTask) sizekp.getTag();
                if (oldTask != null) {
                    oldTask.preempt();
                    sizekp.setTag(null);
                }
                // Folders start blank and are filled in later by the background count, which
                // starts only when the display state asks for folder sizes and the folder has a
                // file path; files show their size at once.
                if (doc.isDirectory()) {
                    sizekp.setText(null);
                    if (state != null && state.showFolderSizekp && doc.pathkp != null) {
                        KpFolderSizeAsyncTask task = new KpFolderSizeAsyncTask(sizekp, doc.pathkp);
                        // Stored as the tag so the next bind of this view can find and stop it.
                        sizekp.setTag(task);
                        task.execute();
                    }
                } else {
                    sizekp.setText(Formatter.formatFileSize(itemView.getContext(), doc.size));
                }
            }
            // The icon is loaded only when a helper exists and the layout has both image views;
            // the background view may be null and is passed as it is.
            if (environmentkp.getIconHelper() != null && iconThumbkp != null && iconMimekp != null) {
                environmentkp.getIconHelper().load(
                        DocumentsContract.buildDocumentUri(doc.authoritykp, doc.documentIdkp),
                        doc.pathkp, doc.mimeType, doc.flags, doc.icon, doc.lastModified,
                        iconThumbkp, iconMimekp, iconMimeBackgroundkp);
            }
            // The activated state follows the helper's checked flag for this position, so a row
            // redrawn after notifyItemChanged shows its new selection.
            itemView.setActivated(isItemChecked(position));
        }
    }
}
