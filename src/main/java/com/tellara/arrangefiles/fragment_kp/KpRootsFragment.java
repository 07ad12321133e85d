/*
 * Builds the rows of a roots list. Each Item keeps a layout resource, inflates it only when no
 * recycled view is given, and then lets its subclass bind data into that view. The root-based rows
 * share one binding that reads a RootInfo and tints the icon, and subclasses adjust it.
 * RootComparator supplies a case-insensitive order by title for sorting roots.
 */
package com.tellara.arrangefiles.fragment_kp;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellara.arrangefiles.R;
import com.tellara.arrangefiles.misc_kp.KpIconUtils;
import com.tellara.arrangefiles.model.RootInfo;

import java.util.Comparator;

/**
 * The roots list. Its entries are the items below: a root with its icon, name and free space, a
 * bookmarked folder, an app entry, and the spacers between the groups.
 */
public class KpRootsFragment extends Fragment {

    /** One entry of the roots list; it makes its own row view. */
    public abstract static class Item {
        private final int layoutkp;

        public Item(int layout) {
            layoutkp = layout;
        }

        /**
         * Inflating with attachToRoot false leaves attaching to the list; a recycled convertView
         * is rebound in place, so bindView must reset every field it may change, as RootItem does
         * with the summary's visibility.
         */
        public View getView(View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(layoutkp, parent, false);
            }
            bindView(convertView);
            return convertView;
        }

        public abstract void bindView(View convertView);
    }

    public static class RootItem extends Item {
        public final RootInfo rootkp;
        private final int colorkp;

        public RootItem(RootInfo root, int color) {
            super(R.layout.item_root_kp);
            rootkp = root;
            colorkp = color;
        }

        public RootInfo getRoot() {
            return rootkp;
        }

        @Override
        public void bindView(View convertView) {
            final ImageView icon = convertView.findViewById(android.R.id.icon);
            final TextView title = convertView.findViewById(android.R.id.title);
            final TextView summary = convertView.findViewById(android.R.id.summary);
            icon.setImageDrawable(KpIconUtils.loadPackageIcon(convertView.getContext(), rootkp.authoritykp, rootkp.icon));
            icon.setColorFilter(colorkp);
            title.setText(rootkp.title);
            // Free space shows only when the total is known (above zero) and available is not
            // negative; e.g. total 0 hides the summary even with 5 GB available, and the else
            // branch also hides a summary left over from a recycled row.
            if (rootkp.totalBytes > 0 && rootkp.availableBytes >= 0) {
                summary.setText(Formatter.formatFileSize(convertView.getContext(), rootkp.availableBytes));
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }
        }
    }

    public static class BookmarkItem extends RootItem {
        public BookmarkItem(RootInfo root) {
            // Color 0 is passed, and RootItem still applies it before this class clears the
            // filter, so the icon ends untinted.
            super(root, 0);
        }

        @Override
        public void bindView(View convertView) {
            // Runs RootItem's binding first, then clears the filter it set, so a recycled row
            // tinted for another root loses that tint.
            super.bindView(convertView);
            ((ImageView) convertView.findViewById(android.R.id.icon)).clearColorFilter();
        }
    }

    public static class AppItem extends RootItem {
        public AppItem(RootInfo root, int color) {
            super(root, color);
        }
    }

    public static class SpacerItem extends Item {
        public SpacerItem() {
            super(R.layout.item_root_spacer_kp);
        }

        /**
         * Nothing to bind: the spacer layout is used as inflated.
         */
        @Override
        public void bindView(View convertView) {
        }
    }

    /** Orders roots by their name. */
    public static class RootComparator implements Comparator<RootInfo> {
        @Override
        public int compare(RootInfo lhs, RootInfo rhs) {
            // A null title compares as empty, so it sorts before any named root; e.g. null against
            // "Downloads" gives a negative result.
            String left = lhs.title != null ? lhs.title : "";
            String right = rhs.title != null ? rhs.title : "";
            return left.compareToIgnoreCase(right);
        }
    }
}
