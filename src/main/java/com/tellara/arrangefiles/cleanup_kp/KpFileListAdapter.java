/*
 * Binds a list of KpListItem entries to rows of the file_list_item_kp layout, showing each item's
 * name and path. The list is kept by reference rather than copied, so the caller's later changes
 * appear once the adapter is redrawn.
 */
package com.tellara.arrangefiles.cleanup_kp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.cleanup_kp.filemanager_kp.KpListItem;

import java.util.ArrayList;

public class KpFileListAdapter extends BaseAdapter {
    private ArrayList<KpListItem> listItemskp;
    private Context contextkp;

    public KpFileListAdapter(ArrayList<KpListItem> listItems, Context context) {
        listItemskp = listItems;
        contextkp = context;
    }

    @Override
    public int getCount() {
        return listItemskp.size();
    }

    @Override
    public KpListItem getItem(int position) {
        return listItemskp.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View viewkp = convertView;

        // Recycled rows are reused and a layout is inflated only when none is given; passing false
        // leaves attaching the row to the parent.
        if (viewkp == null) {
            viewkp = LayoutInflater.from(contextkp).inflate(R.layout.file_list_item_kp, parent,false);
        }


        // Both views are looked up again on every call because the row holds no cached references.
        TextView titlekp = viewkp.findViewById(R.id.namekp);
        TextView pathkp = viewkp.findViewById(R.id.pathkp);

        KpListItem item = listItemskp.get(position);

        titlekp.setText(item.getName());
        pathkp.setText(item.getPath());


        return viewkp;
    }
}
