/*
 * Wraps a ListAdapter and places titled header rows between its rows, so each list position is
 * either a header or a row of the wrapped adapter. setSectionskp converts each section's position
 * in the wrapped data into a position in the combined list. Every adapter method then asks
 * isSectionHeaderPosition, and for ordinary rows it maps back with sectionedPositionToPosition
 * before delegating. An observer on the wrapped adapter forwards its changes so the list
 * refreshes. Headers use one extra view type, are disabled, and are reported as pinned.
 */
package com.tellara.arrangefiles.cleanup_kp.util_kp;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

public class KpSectionedListAdapter extends BaseAdapter implements KpPinnedSectionListView.PinnedSectionListAdapter {
    private final ListAdapter mBaseAdapterkp;
    private final int mHeaderTextViewResIdkp;
    private final LayoutInflater mLayoutInflaterkp;
    private final int mSectionResourceIdkp;
    /**
     * Keyed by position in the combined list; SparseArray keeps its keys sorted, so index order is
     * also header order.
     */
    private final SparseArray<Section> mSectionskp = new SparseArray<>();
    /**
     * Cleared when the wrapped adapter becomes empty or is invalidated, which makes getCount
     * return 0 even while sections remain.
     */
    private boolean mValidkp = true;

    public KpSectionedListAdapter(final Context context, final int sectionResourceId, final int headerTextViewResId, final BaseAdapter baseAdapter) {
        this.mHeaderTextViewResIdkp = headerTextViewResId;
        this.mLayoutInflaterkp = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSectionResourceIdkp = sectionResourceId;
        this.mBaseAdapterkp = baseAdapter;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            public void onChanged() {
                KpSectionedListAdapter.this.mValidkp = !baseAdapter.isEmpty();
                KpSectionedListAdapter.this.notifyDataSetChanged();
            }

            public void onInvalidated() {
                KpSectionedListAdapter.this.mValidkp = false;
                KpSectionedListAdapter.this.notifyDataSetInvalidated();
            }
        });
    }

    public void setSectionskp(final Section[] sectionArr) {
        this.mSectionskp.clear();
        notifyDataSetChanged();
        // Sorts the caller's array in place, because the running offset below needs sections
        // ordered by first position.
        Arrays.sort(sectionArr, new Comparator<Section>() {
            @Override
            public int compare(final Section section, final Section section2) {
                return section.firstPositionkp == section2.firstPositionkp ? 0 : section.firstPositionkp < section2.firstPositionkp ? -1 : 1;
            }
        });
        int offset = 0;
        for (Section section : sectionArr) {
            // Each earlier header pushes later rows down by one. Sections at 0 and 3 become
            // headers at 0 and 4, and two sections both at 2 become headers at 2 and 3.
            section.sectionedPositionkp = section.firstPositionkp + offset;
            this.mSectionskp.append(section.sectionedPositionkp, section);
            offset++;
        }
        notifyDataSetChanged();
    }

    public int positionToSectionedPosition(final int position) {
        int index = 0;
        int offset = 0;
        // Counts the headers whose section starts at or before the data position. With headers at
        // 0 and 4, data position 3 passes both and maps to 5.
        while (index < this.mSectionskp.size() && this.mSectionskp.valueAt(index).firstPositionkp <= position) {
            offset++;
            index++;
        }
        return position + offset;
    }

    public int sectionedPositionToPosition(final int sectionedPosition) {
        // A header has no data row, so -1 is returned.
        if (isSectionHeaderPosition(sectionedPosition)) {
            return -1;
        }
        int index = 0;
        int offset = 0;
        // Subtracts one for each header at or before the list position; list position 5 passes
        // headers 0 and 4 and maps back to data position 3.
        while (index < this.mSectionskp.size() && this.mSectionskp.valueAt(index).sectionedPositionkp <= sectionedPosition) {
            offset--;
            index++;
        }
        return sectionedPosition + offset;
    }

    public boolean isSectionHeaderPosition(final int position) {
        return this.mSectionskp.get(position) != null;
    }

    public int getCount() {
        return this.mValidkp ? this.mBaseAdapterkp.getCount() + this.mSectionskp.size() : 0;
    }

    public Object getItem(final int position) {
        return isSectionHeaderPosition(position) ? this.mSectionskp.get(position) : this.mBaseAdapterkp.getItem(sectionedPositionToPosition(position));
    }

    public long getItemId(final int position) {
        // Header ids count down from Integer.MAX_VALUE by header index: the first header gets
        // MAX_VALUE and the second MAX_VALUE - 1.
        return isSectionHeaderPosition(position) ? (long) (Integer.MAX_VALUE - this.mSectionskp.indexOfKey(position)) : this.mBaseAdapterkp.getItemId(sectionedPositionToPosition(position));
    }

    public int getItemViewType(final int position) {
        // The header view type is the last index, one past the wrapped adapter's own types.
        return isSectionHeaderPosition(position) ? getViewTypeCount() - 1 : this.mBaseAdapterkp.getItemViewType(sectionedPositionToPosition(position));
    }

    public boolean isEnabled(final int position) {
        return isSectionHeaderPosition(position) ? false : this.mBaseAdapterkp.isEnabled(sectionedPositionToPosition(position));
    }

    public int getViewTypeCount() {
        return this.mBaseAdapterkp.getViewTypeCount() + 1;
    }

    public boolean hasStableIds() {
        return this.mBaseAdapterkp.hasStableIds();
    }

    public boolean isEmpty() {
        return this.mBaseAdapterkp.isEmpty();
    }

    public View getView(final int position, View view, final ViewGroup viewGroup) {
        if (isSectionHeaderPosition(position)) {
            if (view == null) {
                view = this.mLayoutInflaterkp.inflate(this.mSectionResourceIdkp, viewGroup, false);
            } else if (view.findViewById(this.mHeaderTextViewResIdkp) == null) {
                view = this.mLayoutInflaterkp.inflate(this.mSectionResourceIdkp, viewGroup, false);
            }
            ((TextView) view.findViewById(this.mHeaderTextViewResIdkp)).setText(this.mSectionskp.get(position).titlekp);
            return view;
        }
        return this.mBaseAdapterkp.getView(sectionedPositionToPosition(position), view, viewGroup);
    }

    public boolean areAllItemsEnabled() {
        // False because header rows are disabled.
        return false;
    }

    public boolean isItemViewTypePinned(int position) {
        return isSectionHeaderPosition(position);
    }

    public static class Section {
        int firstPositionkp;
        int sectionedPositionkp;
        CharSequence titlekp;

        public Section(final int firstPosition, final CharSequence title) {
            this.firstPositionkp = firstPosition;
            this.titlekp = title;
        }

        public CharSequence getTitle() {
            return this.titlekp;
        }
    }
}
