/*
 * Shows bookmarked documents as grid cells in a RecyclerView, one BookmarkTag per position of the
 * list the caller passes in. Binding fills each cell with the name, a formatted date and a
 * selection overlay driven by the tag's long-clicked flag. It then asks a shared KpIconHelper for
 * an icon from the document URI, falling back to a thumbnail or a static icon. Taps, long presses
 * and the popup button are forwarded to three caller-supplied listeners with the bound position.
 * getCheckedItemCount and shouldSelectAll read and write the same long-clicked flags that the
 * overlay shows.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.database.models.BookmarkTag;
import com.tellara.arrangefiles.interfaces_kp.KpItemClickListener;
import com.tellara.arrangefiles.interfaces_kp.KpItemLongClickListener;
import com.tellara.arrangefiles.interfaces_kp.KpPopupItemClickListener;
import com.tellara.arrangefiles.misc_kp.KpIconHelper;
import com.tellara.arrangefiles.misc_kp.KpIconUtils;
import com.tellara.arrangefiles.misc_kp.KpUtils;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.ui_kp.KpCircleImage;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class KpBookmarksAdapter extends RecyclerView.Adapter<KpBookmarksAdapter.ViewHolder> {
    private static final String TAGkp = "KpBookmarksAdapter";
    Context contextkp;
    ArrayList<BookmarkTag> mBookmarkListkp;
    KpItemClickListener mItemClickListenerkp;
    KpItemLongClickListener onItemLongClickedkp;
    KpPopupItemClickListener mPopupItemClickListenerkp;

    /**
     * One helper in grid mode serves every holder, so all thumbnail loading and stopping for this
     * list goes through this instance.
     */
    protected KpIconHelper mIconHelperkp;


    /**
     * The list is kept by reference, not copied, so the caller's changes and the flag changes made
     * here are seen on both sides; it must be non-null for getItemCount.
     */
    public KpBookmarksAdapter(Context context, KpItemClickListener mItemClickListener, KpItemLongClickListener onItemLongClicked, KpPopupItemClickListener mPopupItemClickListener, ArrayList<BookmarkTag> mBookmarkList) {
        this.contextkp = context;
        this.mItemClickListenerkp = mItemClickListener;
        this.onItemLongClickedkp = onItemLongClicked;
        this.mBookmarkListkp = mBookmarkList;
        this.mPopupItemClickListenerkp = mPopupItemClickListener;
        mIconHelperkp = new KpIconHelper(context, KpIconHelper.MODE_GRID);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_doc_grid_new_kp2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Logs every bind at error level with the adapter position.
        Logger.e("tagBookmarks BookmarksAdapter onBindViewHolder position " + position);
        holder.setDatakp(position);
    }

    @Override
    public int getItemCount() {
        return mBookmarkListkp.size();
    }

    public ArrayList<BookmarkTag> getBookmarkList() {
        return mBookmarkListkp;
    }

    /**
     * Counts tags whose long-clicked flag is set; a null list yields 0. For example, three tags
     * flagged true, false, true give 2.
     */
    public int getCheckedItemCount() {
        int count = 0;
        try {
            if (mBookmarkListkp != null) {
                for (BookmarkTag item : mBookmarkListkp) {
                    if (item.getLongClicked()) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
        }
        return count;
    }

    /**
     * Sets the long-clicked flag on every tag and rebinds all cells so each overlay matches; a
     * null list throws inside the try, which is caught, so nothing changes.
     */
    public void shouldSelectAll(boolean ifChecked) {
        try {
            for (BookmarkTag item : mBookmarkListkp) {
                item.setLongClicked(ifChecked);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final FrameLayout frmMainkp;
        private final KpCircleImage iconCirclekp;
        private final ImageView ivOverlaykp;
        private final ImageView ivOverlayIconkp;
        private final ImageView icon_mimekp;
        private final ImageView icon_thumbkp;
        private final TextView titlekp;
        private final TextView datekp;
        private final TextView sizekp;
        private final TextView popupButtonkp;
        private final LinearLayout llMainkp;
        /**
         * Position saved at bind time; the click listeners read this field when they fire instead
         * of capturing the argument.
         */
        private int mPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            frmMainkp = itemView.findViewById(R.id.frmMainkp);
            llMainkp = itemView.findViewById(R.id.llMainkp);
            iconCirclekp = itemView.findViewById(R.id.icon_mime_backgroundkp);
            ivOverlaykp = itemView.findViewById(R.id.ivOverlaykp);
            ivOverlayIconkp = itemView.findViewById(R.id.ivOverlayIconkp);
            icon_mimekp = itemView.findViewById(R.id.icon_mimekp);
            icon_thumbkp = itemView.findViewById(R.id.icon_thumbkp);
            datekp = itemView.findViewById(R.id.datekp);
            sizekp = itemView.findViewById(R.id.sizekp);
            titlekp = itemView.findViewById(R.id.title);
            popupButtonkp = itemView.findViewById(R.id.button_popupkp);
        }

        public void setDatakp(int position) {
            this.mPosition = position;

            try {
                BookmarkTag bookmark = mBookmarkListkp.get(position);

                titlekp.setText(bookmark.getDisplayName());
                // A last-modified value of -1 means no date; the text is cleared so a recycled
                // cell does not keep the previous date.
                if (bookmark.getLastModified() == -1) {
                    datekp.setText(null);
                } else {
                    datekp.setText(KpUtils.formatTime(contextkp, bookmark.getLastModified()));
                }

                // Both branches set visibility because holders are reused across positions.
                if (bookmark.getLongClicked()) {
                    ivOverlaykp.setVisibility(View.VISIBLE);
                    ivOverlayIconkp.setVisibility(View.VISIBLE);
                } else {
                    ivOverlaykp.setVisibility(View.GONE);
                    ivOverlayIconkp.setVisibility(View.GONE);
                }

                // Runs before the new load on the same thumbnail view, which may still be tied to
                // its previous position.
                mIconHelperkp.stopLoading(icon_thumbkp);
                // This copy is only needed by the fallback path below, which uses its isMedia
                // check, path and icon hint.
                DocumentInfo doc = new DocumentInfo();
                doc.authoritykp = bookmark.getAuthority();
                doc.documentIdkp = bookmark.getDocumentID();
                doc.mimeType = bookmark.getMimeType();
                doc.displayName = bookmark.getDisplayName();
                doc.lastModified = bookmark.getLastModified();
                doc.flags = bookmark.getFlags();
                doc.size = bookmark.getSize();
                doc.icon = bookmark.getIcon();
                doc.pathkp = bookmark.getDocumentPath();

                try {
                    // Any exception from building the URI or loading moves to the fallback; a
                    // failure inside the fallback is ignored and leaves the icon views as they
                    // were.
                    Uri uri = DocumentsContract.buildDocumentUri(doc.authoritykp, doc.documentIdkp);
                    mIconHelperkp.load(uri, bookmark.getMimeType(), icon_thumbkp, icon_mimekp, iconCirclekp);
                } catch (Exception e) {
                    // Fall back to a thumbnail for media, otherwise a static icon
                    try {
                        if (doc.isMedia()) {
                            Uri uri = DocumentsContract.buildDocumentUri(doc.authoritykp, doc.documentIdkp);
                            mIconHelperkp.loadThumbnail(uri, doc.authoritykp, doc.lastModified, doc.pathkp, doc.mimeType, icon_thumbkp, icon_mimekp, iconCirclekp);
                        } else {
                            Drawable drawable = getDocumentIcon(contextkp, doc.authoritykp, doc.documentIdkp, doc.mimeType, doc.icon);
                            icon_mimekp.setImageDrawable(drawable);
                        }
                    } catch (Exception e1) {
                    }
                }

                // Size is hidden for every bookmark, even though the DocumentInfo above carries
                // one.
                sizekp.setVisibility(View.GONE);

                // Listeners are replaced on every bind; each one reports mPosition, so all three
                // report the position last bound to this holder.
                llMainkp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListenerkp.onItemClicked(mPosition);
                    }
                });

                llMainkp.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemLongClickedkp.onItemLongClicked(mPosition);
                        // Returning true consumes the long press, so releasing the finger does
                        // not also deliver a normal click to onItemClicked.
                        return true;
                    }
                });

                popupButtonkp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the cell frame as well as the clicked button and the position.
                        mPopupItemClickListenerkp.onPopupItemClicked(frmMainkp, v, mPosition);
                    }
                });
            } catch (Exception e) {
                // Any exception while binding is logged here, leaving the cell with whatever was
                // set before the failure.
                Logger.e("tagBookmarks BookmarksAdapter onBindViewHolder error at " + position + " " + "error " + e.getMessage());
            }

        }
    }

    /**
     * A nonzero icon hint selects an icon from the provider's package; with a hint of 0 the icon
     * is chosen from the MIME type.
     */
    private Drawable getDocumentIcon(Context context, String authority, String documentId, String mimeType, int iconHint) {
        if (iconHint != 0) {
            return KpIconUtils.loadPackageIcon(context, authority, iconHint);
        }

        return KpIconUtils.loadMimeIcon(context, mimeType, authority, documentId, 1);
    }


}
