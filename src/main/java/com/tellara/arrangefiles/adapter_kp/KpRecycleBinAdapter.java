/*
 * Lists recycle-bin entries in a RecyclerView from a list of RecycleBinModel objects held by the
 * adapter. Binding first hides any entry whose file at its new path is gone. It then marks
 * selected entries, meaning those whose long-clicked flag is set, with a tinted background and
 * overlay, shows a media preview or a MIME icon, and fills in the size on disk. Clicks, long
 * clicks and the popup button report the bound position to the three listeners passed to the
 * constructor. Selection lives on the models, so getCheckedItemCount and shouldSelectAll read and
 * write that flag across the whole list.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.database.models.RecycleBinModel;
import com.tellara.arrangefiles.interfaces_kp.KpItemClickListener;
import com.tellara.arrangefiles.interfaces_kp.KpItemLongClickListener;
import com.tellara.arrangefiles.interfaces_kp.KpPopupItemClickListener;
import com.tellara.arrangefiles.misc_kp.KpIconHelper;
import com.tellara.arrangefiles.misc_kp.KpIconUtils;
import com.tellara.arrangefiles.misc_kp.KpUtils;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.utils_kp.KpContextKt;

import java.io.File;
import java.util.ArrayList;

public class KpRecycleBinAdapter extends RecyclerView.Adapter<KpRecycleBinAdapter.ViewHolder> {

    private static final String TAGkp = "CustomTagAdapter";
    KpItemClickListener mItemClickListenerkp;
    Context contextkp;
    KpItemLongClickListener onItemLongClickedkp;
    KpPopupItemClickListener mPopupItemClickListenerkp;
    public ArrayList<RecycleBinModel> getRecycleBinList() {
        return this.mRecycleBinListkp;
    }

    /**
     * Swapping the list does not notify RecyclerView; the caller has to trigger a refresh
     * afterwards for the rows to change.
     */
    public void setRecycleBinList(ArrayList<RecycleBinModel> mRecycleBinListkp) {
        this.mRecycleBinListkp = mRecycleBinListkp;
    }

    ArrayList<RecycleBinModel> mRecycleBinListkp;
    protected KpIconHelper mIconHelperkp;
    /**
     * The list is stored by reference, so changes the caller makes to it show up on the next bind.
     * The icon helper is created in list mode and is used here only to cancel pending thumbnail
     * loads.
     */
    public KpRecycleBinAdapter(final Context context, KpItemClickListener itemClickListener,
                               KpItemLongClickListener itemLongClickedListener,
                               KpPopupItemClickListener popupItemClickListener,
                               ArrayList<RecycleBinModel> recycleBinList) {
        contextkp = context;
        mItemClickListenerkp = itemClickListener;
        onItemLongClickedkp = itemLongClickedListener;
        mRecycleBinListkp = recycleBinList;
        mPopupItemClickListenerkp = popupItemClickListener;
        mIconHelperkp = new KpIconHelper(context, KpIconHelper.MODE_LIST);

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroupkp, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroupkp.getContext())
                .inflate(R.layout.item_doc_grid_new_kp, viewGroupkp, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolderkp, int position) {


        viewHolderkp.setData(position);


    }

    @Override
    public int getItemCount() {
        // The list must be non-null whenever RecyclerView asks for the count.
        return mRecycleBinListkp.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llMain;
        private final ImageView icon2;
        private final RoundedImageView icon_thumb;
        private final FrameLayout frmMain;
        private final TextView date;
        private final TextView sizekp;
        private final TextView title;
        private final TextView popupButton;
        private final ImageView ivOverlay;
        private final ImageView ivOverlayIcon;
        /**
         * Adapter position from the most recent bind, read by the click handlers when they fire.
         */
        private int mPosition;

        public ViewHolder(View itemView) {

            super(itemView);

            frmMain = (FrameLayout) itemView.findViewById(R.id.frmMainkp);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMainkp);

            icon2 = (ImageView) itemView.findViewById(android.R.id.icon2);
            icon_thumb = (RoundedImageView) itemView.findViewById(R.id.icon_thumbkp);

            date = (TextView) itemView.findViewById(R.id.datekp);
            sizekp = (TextView) itemView.findViewById(R.id.sizekp);
            title = (TextView) itemView.findViewById(R.id.titlekp);

            popupButton = (TextView) itemView.findViewById(R.id.button_popupkp);
            ivOverlay = itemView.findViewById(R.id.ivOverlaykp);
            ivOverlayIcon = itemView.findViewById(R.id.ivOverlayIconkp);

        }

        public void setData(int position) {
            // The stored position is not updated if items move without a rebind, so listeners
            // receive the position this row was last bound at.
            mPosition = position;
            try {
                RecycleBinModel recycleBinkp = mRecycleBinListkp.get(position);

                title.setText(recycleBinkp.getDisplayName());
                // The file is checked on every bind, and a missing file collapses the whole row. A
                // null path makes new File throw, and the outer catch turns that into a hidden row
                // as well.
                File file = new File(recycleBinkp.getNewPath());
                if (!file.exists()) {
                    frmMain.setVisibility(View.GONE);
                    return;
                }else {
                    frmMain.setVisibility(View.VISIBLE);
                }
                date.setVisibility(View.GONE);
                // The long-clicked flag doubles as the selection state. Both branches set the
                // background and both overlays, so a recycled holder never keeps the previous
                // row's look.
                if(recycleBinkp.getLongClicked())
                {
                    llMain.setBackgroundColor(ContextCompat.getColor(contextkp, R.color.item_doc_grid_protect_background2));
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivOverlayIcon.setVisibility(View.VISIBLE);

                }else
                {
                    llMain.setBackgroundColor(ContextCompat.getColor(contextkp, R.color.white));
                    ivOverlay.setVisibility(View.GONE);
                    ivOverlayIcon.setVisibility(View.GONE);
                }
                mIconHelperkp.stopLoading(icon_thumb);

                // A DocumentInfo is filled from the model so that isMedia can judge the MIME type;
                // the object is not kept after this bind.
                DocumentInfo documentModel = new DocumentInfo();
                documentModel.authoritykp = recycleBinkp.getAuthority();
                documentModel.documentIdkp = recycleBinkp.getOriginalDocumentID();
                documentModel.mimeType =  recycleBinkp.getMimeType();
                documentModel.displayName = recycleBinkp.getDisplayName();
                documentModel.lastModified = recycleBinkp.getLastModified();
                documentModel.flags = recycleBinkp.getFlags();
                documentModel.size = recycleBinkp.getSize();
                documentModel.icon = recycleBinkp.getIcon();
                documentModel.pathkp = recycleBinkp.getNewPath();

                try {

                if (documentModel.isMedia()) {
                    // Media previews are decoded from the file itself, with the disk cache off and
                    // no animation, so each bind reads the file as it currently is.
                    Glide.with(contextkp.getApplicationContext())

                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .into(icon_thumb);

                } else {
                    // Other types get the icon resource mapped to their MIME type, drawn into a
                    // bitmap. If that yields no bitmap, a plain circle drawable is shown instead.
                    // Any exception in this block is swallowed, leaving the thumbnail as it was
                    // without hiding the row.
                    int resId = KpIconUtils.sMimeIconskp.get(documentModel.mimeType);
                    Bitmap bitmapkp = KpContextKt.getBitmap(contextkp, ContextCompat.getDrawable(contextkp, resId));
                    if(bitmapkp != null)
                    {
                        icon_thumb.setImageBitmap(bitmapkp);
                    }else
                    {
                        icon_thumb.setImageDrawable(ContextCompat.getDrawable(contextkp, R.drawable.circle_kp2));
                    }

                }

            }catch (Exception e)
                {

                }

                try {
                    // The size starts at 0 B, so a failed lookup still shows a value. A negative
                    // byte count formats with a minus sign, and it is replaced by 0 B rather than
                    // shown.
                    sizekp.setVisibility(View.VISIBLE);
                    sizekp.setText("0 B");
                    if(recycleBinkp.getNewPath() != null && !TextUtils.isEmpty(recycleBinkp.getNewPath())){
                        File fileNew = new File(recycleBinkp.getNewPath());
                        // When the model has a path, the size is measured on disk through
                        // KpUtils.getDirectorySize at bind time instead of using the stored size.
                        String fileSize = Formatter.formatFileSize(contextkp, KpUtils.getDirectorySize(fileNew));
                        if (fileSize.contains("-")) {
                            sizekp.setText("0 B");
                        } else {
                            sizekp.setText(fileSize);
                        }
                    }else
                    {
                        // Without a path, the size stored in the model is shown, with the same
                        // negative-value guard.
                        String fileSize = Formatter.formatFileSize(contextkp, documentModel.size);
                        if (fileSize.contains("-")) {
                            sizekp.setText("0 B");
                        } else {
                            sizekp.setText(fileSize);
                        }
                    }
                }catch (Exception ex){}



                // Listeners are reattached on every bind, and each reads mPosition when tapped.
                llMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListenerkp.onItemClicked(mPosition);
                    }
                });

               llMain.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        onItemLongClickedkp.onItemLongClicked(mPosition);
                        // Returning true consumes the long press, so the regular click listener
                        // does not also fire on release.
                        return true;
                    }
                });
                popupButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup listener receives the row layout, the tapped button and the
                        // row's position.
                        mPopupItemClickListenerkp.onPopupItemClicked(llMain, view, mPosition);
                    }
                });
            } catch (Exception e) {
                // Any other failure while binding hides the row. The nested try keeps a failure
                // while hiding it from escaping onBindViewHolder.
                try {
                    frmMain.setVisibility(View.GONE);
                }catch (Exception ex){}
            }

        }
    }


    private Drawable getDocumentIcon(Context context, String authority, String documentId, String mimeType, int iconResId) {
        if (iconResId != 0) {
            return KpIconUtils.loadPackageIcon(context, authority, iconResId);
        } else {
            return KpIconUtils.loadMimeIcon(context, mimeType, authority, documentId, 1);
        }
    }

    /**
     * Counts the models whose long-clicked flag is set: the filter keeps selected entries and
     * count totals them. For example, flags true, false, true give 2. A null list, or an exception
     * while streaming, yields 0.
     */
    public int getCheckedItemCount() {
        try {
            return this.mRecycleBinListkp != null ? (int) this.mRecycleBinListkp.stream().filter(x -> x.getLongClicked()).mapToInt(y -> 1).count() : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Sets or clears the flag on every entry, then rebinds all rows so backgrounds and overlays
     * follow. With a null list the loop throws inside the try and the exception is swallowed, so
     * nothing changes.
     */
    public void shouldSelectAll(boolean selectIt) {
        try {
            for (RecycleBinModel recycleBinkp : mRecycleBinListkp) {
                recycleBinkp.setLongClicked(selectIt);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
