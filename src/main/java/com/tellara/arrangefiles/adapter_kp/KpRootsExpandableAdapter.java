/*
 * Presents roots as expandable groups. Each GroupInfo is a group whose itemList holds
 * KpRootsFragment items, and those items build their own row views, so the adapter only counts,
 * casts and delegates.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.tellara.arrangefiles.fragment_kp.KpRootsFragment;
import com.tellara.arrangefiles.model.GroupInfo;

import java.util.List;

/**
 * The roots drawer as groups of roots; each group's items are KpRootsFragment items, which make
 * their own row views.
 */
public class KpRootsExpandableAdapter extends BaseExpandableListAdapter {

    private final List<GroupInfo> mGroupListkp;

    public KpRootsExpandableAdapter(List<GroupInfo> groups) {
        mGroupListkp = groups;
    }

    public List<GroupInfo> getGroupList() {
        return mGroupListkp;
    }

    @Override
    public int getGroupCount() {
        return mGroupListkp.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List items = mGroupListkp.get(groupPosition).itemList;
        // A group with no item list counts as empty, so getChild is never asked for its children.
        return items == null ? 0 : items.size();
    }

    @Override
    public GroupInfo getGroup(int groupPosition) {
        return mGroupListkp.get(groupPosition);
    }

    @Override
    public KpRootsFragment.Item getChild(int groupPosition, int childPosition) {
        return (KpRootsFragment.Item) mGroupListkp.get(groupPosition).itemList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, which matches hasStableIds returning false; they change
        // whenever groups or items move.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Every group header is a new spacer view and convertView is not reused, so groups act as
        // separators rather than titled headers.
        return new KpRootsFragment.SpacerItem().getView(null, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChild(groupPosition, childPosition).getView(null, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only root items can be selected; spacers and any other items cannot.
        return getChild(groupPosition, childPosition) instanceof KpRootsFragment.RootItem;
    }
}
