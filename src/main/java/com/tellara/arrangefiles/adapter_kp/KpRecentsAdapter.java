/*
 * Shows recently used documents in a RecyclerView, one row per cursor row. Each ViewHolder turns
 * its row into a DocumentInfo, builds the document URI from its authority and ID, and passes that
 * URI to the shared icon helper together with the row's path, MIME type, flags, icon and
 * last-modified time. The icon helper then fills the holder's thumbnail, MIME-icon and
 * icon-background views. A row click is forwarded with its holder and layout position to the
 * listener given to setOnItemClickListener, which must be set before any row can be clicked.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.common_kp.KpCursorRecyclerViewAdapter;
import com.tellara.arrangefiles.misc_kp.KpIconHelper;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity;

public class KpRecentsAdapter extends KpCursorRecyclerViewAdapter<KpRecentsAdapter.ViewHolder> {



    private OnItemClickListener onItemClickListenerkp;

    public void setOnItemClickListener(OnItemClickListener onItemClickListenerkp) {
        this.onItemClickListenerkp = onItemClickListenerkp;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListenerkp;
    }



    private final int mDefaultColorkp;
    private final KpIconHelper mIconHelperkp;
    private Context mContextkp;



    /**
     * The icon helper comes from the caller. Every holder uses it both to cancel and to start icon
     * loads.
     */
    public KpRecentsAdapter(Context context, Cursor cursor, KpIconHelper iconHelperkp) {
        super(context, cursor);

        mContextkp = context;
        mDefaultColorkp = KpSettingsActivity.getPrimaryColor();
        mIconHelperkp = iconHelperkp;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolderkp, Cursor cursorkp) {
        // Reads the document from whatever row the given cursor is positioned on, so the cursor's
        // position decides which entry this holder shows.
        viewHolderkp.setDatakp(cursorkp);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_recent_kp, viewGroup, false));
    }

    public interface OnItemClickListener {
        void onItemClick(ViewHolder item, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public DocumentInfo mDocumentInfokp;
        private final ImageView iconMimekp;
        private final ImageView iconThumbkp;
        private final View iconMimeBackgroundkp;


        private Cursor mCursor;

        public ViewHolder(View v) {
            super(v);

            // The handler reads the adapter's listener field at click time rather than when the
            // holder is built, so a listener set after the rows exist still receives clicks.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListenerkp.onItemClick(ViewHolder.this, getLayoutPosition());
                }
            });
            iconMimekp = (ImageView) v.findViewById(R.id.icon_mimekp);

            iconThumbkp = (ImageView) v.findViewById(R.id.icon_thumbkp);

            iconMimeBackgroundkp = v.findViewById(R.id.icon_mime_backgroundkp);
        }

        public void setDatakp(Cursor cursor) {
            mDocumentInfokp = DocumentInfo.fromDirectoryCursor(cursor);


            // Holders are recycled, so any pending load into this thumbnail view is cancelled and
            // both fades are stopped. The row then starts from a fully visible MIME icon and a
            // hidden thumbnail, with nothing left over from the previous row.
            mIconHelperkp.stopLoading(iconThumbkp);
            iconMimekp.animate().cancel();
            iconMimekp.setAlpha(1f);
            iconThumbkp.animate().cancel();
            iconThumbkp.setAlpha(0f);


            final Uri uriForDocumentkp;
            // The URI is built from the row's authority and document ID, and that URI is what the
            // icon helper loads.
            uriForDocumentkp = DocumentsContract.buildDocumentUri(mDocumentInfokp.authoritykp, mDocumentInfokp.documentIdkp);

            mIconHelperkp.load(uriForDocumentkp, mDocumentInfokp.pathkp, mDocumentInfokp.mimeType, mDocumentInfokp.flags, mDocumentInfokp.icon, mDocumentInfokp.lastModified, iconThumbkp, iconMimekp, iconMimeBackgroundkp);
        }

    }



}
