/*
 * Fills a list with one row per app's data usage, each row showing the app name, downloaded and
 * uploaded totals as text, a progress bar and the app's icon. getView inflates a row only when no
 * recycled view is offered, keeps the row's child views in a ViewHolder stored as its tag, then
 * binds the DataUsageWrapper at that position. The icon is looked up through the PackageManager on
 * every bind.
 */
package com.tellara.arrangefiles.cleanup_kp.datausage_kp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.model.DataUsageWrapper;
import com.tellara.arrangefiles.cleanup_kp.util_kp.KpUtil;

import java.util.ArrayList;

public   class KpDataUsageAdapter  extends ArrayAdapter<DataUsageWrapper> {

    /**
     * Kept for getAppimg, which needs its PackageManager and resources.
     */
    private final Context contextkp;
    private LayoutInflater inflaterkp;
    private View viewkp;
    private ArrayList<DataUsageWrapper> dataListkp;
    private Spinner spinnerkp;

    /**
     * The context must be an AppCompatActivity, since its layout inflater is taken by a cast; any
     * other Context throws ClassCastException here. The list given is kept in dataListkp, which
     * getView reads by position.
     */
    public KpDataUsageAdapter(Context context, int resourceId,
                              ArrayList<DataUsageWrapper> objects) {
        super(context, resourceId, objects);
        this.contextkp = context;
        this.inflaterkp = ((AppCompatActivity)context).getLayoutInflater();
        this.dataListkp = objects;

    }

    @Override
    public View getView(int position, View vieww, ViewGroup parent) {
        Drawable appIcon;

        ViewHolder viewHolder;
        // Child views are looked up only for a newly inflated row; a recycled row already carries
        // its ViewHolder as its tag.
        if (vieww == null) {
            viewHolder = new ViewHolder();

            vieww = inflaterkp.inflate(R.layout.datausage_item_kp, null);

            viewHolder.imageview = (ImageView) vieww
                    .findViewById(R.id.img_appnoti_dukp);
            viewHolder.textName = (TextView) vieww
                    .findViewById(R.id.tvapp_dukp);
            viewHolder.textDownload = (TextView) vieww
                    .findViewById(R.id.tvlastused_dukp);
            viewHolder.textUpload = (TextView) vieww
                    .findViewById(R.id.tvappmsg_dukp);
            viewHolder.pBar = (ProgressBar) vieww
                    .findViewById(R.id.pbar_appusage_dukp);
            vieww.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) vieww.getTag();
        }

        // Every field is set again on each call, so a recycled row shows nothing left over from
        // its earlier item.
        DataUsageWrapper data = dataListkp.get(position);

        viewHolder.textName.setText(data.appnamekp);
        viewHolder.textDownload.setText("Downloaded: " + KpUtil.convertBytes(data.totDownkp));
        viewHolder.textUpload.setText("Uploaded: " + KpUtil.convertBytes(data.totUpkp));
        viewHolder.pBar.setProgress(data.progress);
        appIcon=getAppimg(data.pkgkp);
        viewHolder.imageview.setImageDrawable(appIcon);

        return vieww;

    }

    class ViewHolder {
        ImageView imageview;
        TextView textName;
        TextView textUpload;
        TextView textDownload;
        ProgressBar pBar;
    }


    // Falls back to the launcher icon when the package is not installed
    private Drawable getAppimg(String pkginfo) {
        final PackageManager pm = contextkp.getPackageManager();
        ApplicationInfo ai;
        try {
            // Flag 0 asks for no extra metadata; an uninstalled package throws
            // NameNotFoundException, which leaves ai null.
            ai = pm.getApplicationInfo(pkginfo, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final Drawable appicon = ai != null ? ai.loadIcon(pm) : contextkp.getResources().getDrawable(R.mipmap.ic_launcher);
        return appicon;
    }

}
