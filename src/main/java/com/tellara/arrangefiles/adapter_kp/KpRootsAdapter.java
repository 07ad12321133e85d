/*
 * Builds the ordered navigation list of storage roots and spacers, using the item classes nested
 * in KpRootsFragment. The constructor places each RootInfo into a category by the first check it
 * matches. It then adds items in a fixed order: storage roots, phone storage, Bluetooth,
 * downloads-folder and app-backup roots, the rooted root, bookmarks, then recents and the image,
 * video, audio and downloads roots, and last all remaining roots sorted by RootComparator. Spacers
 * separate the groups. Each item renders itself, and the view-type methods make root and app items
 * clickable while every other item is disabled.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.tellara.arrangefiles.fragment_kp.KpRootsFragment;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.setting_kp.KpSettingsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class KpRootsAdapter extends ArrayAdapter<KpRootsFragment.Item> {
    public KpRootsAdapter(Context context, Collection<RootInfo> rootsCollectionkp, Intent includeAppsss) {
        // Resource 0 is passed because getView is overridden and each item builds its own view, so
        // ArrayAdapter's default layout is never used.
        super(context, 0);
        int primaryColorkp = KpSettingsActivity.getPrimaryColor(context);
        List<RootInfo> roots = new ArrayList<>();
        List<RootInfo> phoneStorageStorage = new ArrayList<>();
        List<RootInfo> thirdStorageStorage = new ArrayList<>();

        // Categories that hold a single root keep only the last matching root in the collection,
        // since each later match overwrites the variable. List categories keep every match in
        // iteration order.
        KpRootsFragment.RootItem recentsRoot = null;
        KpRootsFragment.RootItem thirdpartyRoot = null;
        KpRootsFragment.RootItem imagesRoot = null;
        KpRootsFragment.RootItem videoRoot = null;
        KpRootsFragment.RootItem audioRoot = null;
        KpRootsFragment.RootItem downloadRoot = null;

        List<RootInfo> remoteRoots = new ArrayList<>();
        KpRootsFragment.RootItem phoneRoot = null;
        List<RootInfo> bookmarkRoots = new ArrayList<>();


        KpRootsFragment.RootItem rootItem = null;

        // The else-if order matters because a root matching several checks lands in the first one.
        // For example, a root that is both a downloads folder and a download root goes into
        // remoteRoots, never downloadRoot.
        for (final RootInfo rootkp : rootsCollectionkp) {

            if (rootkp.isRecents()) {
                recentsRoot = new KpRootsFragment.RootItem(rootkp, primaryColorkp);

            } else if (rootkp.isBluetoothFolder() || rootkp.isDownloadsFolder()  ||  rootkp.isAppBackupFolder() ) {
                    remoteRoots.add(rootkp);
            } else if (rootkp.isBookmarkFolder()) {
                bookmarkRoots.add(rootkp);
            } else if (rootkp.isPhoneStorage()) {
                phoneRoot = new KpRootsFragment.RootItem(rootkp, primaryColorkp);
            } else if (rootkp.isStorage()) {
                phoneStorageStorage.add(rootkp);
            } else if (rootkp.isRootedStorage()) {
                rootItem = new KpRootsFragment.RootItem(rootkp, primaryColorkp);
            }else if (rootkp.isDownloads()) {
                downloadRoot = new KpRootsFragment.RootItem(rootkp, primaryColorkp);
            }else if (rootkp.isImages()) {
                imagesRoot = new KpRootsFragment.RootItem(rootkp, primaryColorkp);
            } else if (rootkp.isVideos()) {
                videoRoot = new KpRootsFragment.RootItem(rootkp, primaryColorkp);
            }  else if (rootkp.isAudio()) {
                audioRoot = new KpRootsFragment.RootItem(rootkp, primaryColorkp);
            } else {
                roots.add(rootkp);
            }

        }
        // Only the catch-all group is sorted; every other group keeps the collection's iteration
        // order.
        Collections.sort(roots, new KpRootsFragment.RootComparator());
        for (RootInfo rootkp : phoneStorageStorage) {
            add(new KpRootsFragment.RootItem(rootkp, primaryColorkp));

        }
        if (phoneRoot != null) {
            add(phoneRoot);
        }
        for (RootInfo rootkp : remoteRoots) {
            add(new KpRootsFragment.RootItem(rootkp, primaryColorkp));

        }

        // Spacers before the rooted and bookmark groups are added only when those groups have
        // content. The spacers before the media group and before the remaining roots are added
        // unconditionally, so they appear even when the group after them is empty.
        if (rootItem != null) {
            add(new KpRootsFragment.SpacerItem());
            add(rootItem);

        }
        if (bookmarkRoots.size() > 0) {
            add(new KpRootsFragment.SpacerItem());
            for (RootInfo rootkp : bookmarkRoots) {
                add(new KpRootsFragment.BookmarkItem(rootkp));
            }
        }
        add(new KpRootsFragment.SpacerItem());
        if (recentsRoot != null) {
            add(recentsRoot);
        }

        if (imagesRoot != null) {
            add(imagesRoot);
        }
        if (videoRoot != null) {
            add(videoRoot);
        }
        if (audioRoot != null) {
            add(audioRoot);
        }
        if (downloadRoot != null) {
            add(downloadRoot);
        }

        add(new KpRootsFragment.SpacerItem());
        for (RootInfo rootkp : roots) {
            add(new KpRootsFragment.RootItem(rootkp, primaryColorkp));
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item inflates or reuses its own view. ListView only offers a convertView of the
        // same view type, so root-type rows and other rows never receive each other's views.
        return getItem(position).getView(convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        final KpRootsFragment.Item item = getItem(position);
        // Root and app items share type 0 and every other item, such as a spacer, is type 1,
        // matching the count of 2 returned above.
        return item instanceof KpRootsFragment.RootItem || item instanceof KpRootsFragment.AppItem ? 0 : 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Type 1 items cannot be clicked, which is why areAllItemsEnabled returns false.
        return getItemViewType(position) != 1;
    }
}
