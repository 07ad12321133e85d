/*
 * Keeps the roots reported by the providers in AUTHORITIES, grouped by authority, plus a recents
 * root that is built in memory rather than queried. The constructor queries each provider in turn
 * on the calling thread. Later, updateRoots reloads one provider's list and broadcasts the change
 * only to this app's own receivers. Lookups scan the stored lists for a root whose id starts with
 * a given prefix. Every read or write of the map holds its lock, so a reload on another thread
 * never exposes a half-updated map.
 */
package com.tellara.arrangefiles.misc_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.tellara.arrangefiles.KpDocumentsApplication;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.provider_kp.KpAppsProvider;
import com.tellara.arrangefiles.provider_kp.KpExternalStorageProvider;
import com.tellara.arrangefiles.provider_kp.KpRecentsProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The roots of the app's document providers, read from each provider and kept by authority.
 * {@link #updateRoots} reads one provider again and tells the screens through the
 * {@link #BROADCAST_ACTION} broadcast.
 */
public class KpRootsCache {
    public static final String BROADCAST_ACTION = "android.intent.action.ROOTS_CHANGED";

    /**
     * This order fixes the order of roots in getRootsBlocking, because the map keeps insertion
     * order. A reload of an authority already present keeps its original place.
     */
    private static final String[] AUTHORITIES = {KpExternalStorageProvider.AUTHORITY, KpAppsProvider.AUTHORITY};

    private final Context mContext;
    private final Map<String, List<RootInfo>> mRoots = new LinkedHashMap<>();
    private final RootInfo mRecentsRoot;

    public KpRootsCache(Context context) {
        mContext = context.getApplicationContext();
        mRecentsRoot = new RootInfo();
        mRecentsRoot.authoritykp = KpRecentsProvider.AUTHORITY;
        mRecentsRoot.rootIdkp = KpRecentsProvider.ROOT_ID_RECENT;
        // The recents root's document id is its root id followed by a colon. It is built here
        // because no queried provider returns this root.
        mRecentsRoot.documentIdkp = KpRecentsProvider.ROOT_ID_RECENT + ":";
        mRecentsRoot.title = "Recent";
        // Newline-separated list of the MIME families this root shows.
        mRecentsRoot.mimeTypes = "image/*\nvideo/*\naudio/*";
        for (String authority : AUTHORITIES) {
            loadRoots(authority);
        }
    }

    /** Reads the roots of the provider again and sends the roots-changed broadcast. */
    public static void updateRoots(Context context, String authority) {
        KpDocumentsApplication.getRootsCache(context).loadRoots(authority);
        // setPackage keeps the broadcast inside this app. The reload above finishes before the
        // broadcast is sent, so receivers see the new roots.
        context.sendBroadcast(new Intent(BROADCAST_ACTION).setPackage(context.getPackageName()));
    }

    private void loadRoots(String authority) {
        final List<RootInfo> roots = new ArrayList<>();
        final ContentResolver resolver = mContext.getContentResolver();
        Cursor cursor = null;
        try {
            // Runs synchronously on the caller's thread.
            cursor = resolver.query(DocumentsContract.buildRootsUri(authority), null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                roots.add(RootInfo.fromRootsCursor(authority, cursor));
            }
        } catch (Exception e) {
            KpCrashReportingManager.logException(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        synchronized (mRoots) {
            mRoots.put(authority, roots);
        }
    }

    /** Every root, the recents root first. */
    public Collection<RootInfo> getRootsBlocking() {
        // Builds a new list on each call, so callers may keep or change it without touching the
        // cache.
        final List<RootInfo> all = new ArrayList<>();
        all.add(mRecentsRoot);
        synchronized (mRoots) {
            for (List<RootInfo> roots : mRoots.values()) {
                all.addAll(roots);
            }
        }
        return all;
    }

    private RootInfo getRoot(String authority, String rootIdPrefix) {
        synchronized (mRoots) {
            final List<RootInfo> roots = mRoots.get(authority);
            if (roots == null) return null;
            for (RootInfo root : roots) {
                // Returns the first root, in the provider's row order, whose id starts with the
                // prefix. Roots without an id are skipped, and an authority that was never loaded
                // gives null.
                if (root.rootIdkp != null && root.rootIdkp.startsWith(rootIdPrefix)) {
                    return root;
                }
            }
        }
        return null;
    }

    private RootInfo getStorageRoot(String rootIdPrefix) {
        return getRoot(KpExternalStorageProvider.AUTHORITY, rootIdPrefix);
    }

    public RootInfo getRecentsRoot() {
        return mRecentsRoot;
    }

    /** The primary storage, where browsing starts. */
    public RootInfo getHomeRoot() {
        return getPrimaryRoot();
    }

    public RootInfo getPrimaryRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_PRIMARY);
    }

    public RootInfo getSecondaryRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_SECONDARY);
    }

    public RootInfo getUSBRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_USB);
    }

    public RootInfo getDeviceRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_PHONE);
    }

    public RootInfo getDownloadRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_DOWNLOAD);
    }

    public RootInfo getBluetoothRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_BLUETOOTH);
    }

    public RootInfo getAppBackUpRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_APP_BACKUP);
    }

    public RootInfo getWhatsAppRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_WHATSAPP);
    }

    public RootInfo getBookmarkRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_BOOKMARK);
    }

    public RootInfo getImageRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_IMAGES);
    }

    public RootInfo getVideosRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_VIDEOS);
    }

    public RootInfo getAudioRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_AUDIO);
    }

    public RootInfo getDocumentRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_DOCUMENTS);
    }

    public RootInfo getZipsRoot() {
        return getStorageRoot(KpExternalStorageProvider.ROOT_ID_ARCHIVES);
    }

    public RootInfo getUserApps() {
        return getRoot(KpAppsProvider.AUTHORITY, KpAppsProvider.ROOT_ID_USER_APPS);
    }

    public RootInfo getProcessRoot() {
        return getRoot(KpAppsProvider.AUTHORITY, KpAppsProvider.ROOT_ID_PROCESS);
    }

    /** The home screen's shortcut tiles: the media kinds, downloads and the apps. */
    public ArrayList<RootInfo> getShortcutsInfo() {
        // Roots a provider didn't report are left out, so the list holds anywhere from none to all
        // seven candidates, in this fixed order.
        final ArrayList<RootInfo> shortcuts = new ArrayList<>();
        final RootInfo[] candidates = {getImageRoot(), getVideosRoot(), getAudioRoot(), getDocumentRoot(),
                getZipsRoot(), getDownloadRoot(), getUserApps()};
        for (RootInfo root : candidates) {
            if (root != null) shortcuts.add(root);
        }
        return shortcuts;
    }
}
