/*
 * Holds one root of a document provider: which provider it belongs to, its root id, flags, display
 * text, sizes and path. fromRootsCursor fills it from a provider's roots row. write and read carry
 * it as a version number followed by the fields in a fixed order, and the Parcelable methods pass
 * those same bytes through DurableUtils. The is* checks classify the root by comparing its
 * authority and testing whether its root id starts with a given prefix. Equality and hashing use
 * only the authority and the root id.
 */
package com.tellara.arrangefiles.model;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.fragment_kp.KpNewBookmarkFragment;
import com.tellara.arrangefiles.model.DocumentsContract.Root;
import com.tellara.arrangefiles.provider_kp.KpAppsProvider;
import com.tellara.arrangefiles.provider_kp.KpExternalStorageProvider;
import com.tellara.arrangefiles.provider_kp.KpRecentsProvider;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.util.Objects;

/**
 * One root a provider offers: a storage, a special folder, a media kind, the apps, ...
 */
public class RootInfo implements Durable, Parcelable {
    /**
     * write always emits this tag first, and read rejects any other tag. Changing the field layout
     * means adding a new tag and a matching case in read.
     */
    private static final int VERSION_INIT = 1;

    public String authoritykp;
    public String rootIdkp;
    public int flags;
    public int icon;
    public String title;
    public String summary;
    public String documentIdkp;
    public long availableBytes;
    public long totalBytes;
    public String mimeTypes;
    public String path;

    /**
     * The constructor resets so that both byte counts start at -1 rather than 0.
     */
    public RootInfo() {
        reset();
    }

    @Override
    public void reset() {
        authoritykp = null;
        rootIdkp = null;
        flags = 0;
        icon = 0;
        title = null;
        summary = null;
        documentIdkp = null;
        // -1 stands for an unknown size, which keeps it apart from a real count of 0 bytes.
        availableBytes = -1;
        totalBytes = -1;
        mimeTypes = null;
        path = null;
    }

    @Override
    public void read(DataInputStream in) throws IOException {
        // An unrecognised version ends in ProtocolException, which is an IOException, so
        // DurableUtils.readFromArray resets this object and rethrows.
        final int version = in.readInt();
        switch (version) {
            case VERSION_INIT:
                // The reads must follow the exact order and types of write. Reading one field out
                // of place shifts every later field.
                authoritykp = DocumentInfo.DurableString.read(in);
                rootIdkp = DocumentInfo.DurableString.read(in);
                flags = in.readInt();
                icon = in.readInt();
                title = DocumentInfo.DurableString.read(in);
                summary = DocumentInfo.DurableString.read(in);
                documentIdkp = DocumentInfo.DurableString.read(in);
                availableBytes = in.readLong();
                totalBytes = in.readLong();
                mimeTypes = DocumentInfo.DurableString.read(in);
                path = DocumentInfo.DurableString.read(in);
                break;
            default:
                throw new ProtocolException("Unknown version " + version);
        }
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        // Each field is written in the order read expects: ints and longs directly, strings
        // through DurableString.
        out.writeInt(VERSION_INIT);
        DocumentInfo.DurableString.write(out, authoritykp);
        DocumentInfo.DurableString.write(out, rootIdkp);
        out.writeInt(flags);
        out.writeInt(icon);
        DocumentInfo.DurableString.write(out, title);
        DocumentInfo.DurableString.write(out, summary);
        DocumentInfo.DurableString.write(out, documentIdkp);
        out.writeLong(availableBytes);
        out.writeLong(totalBytes);
        DocumentInfo.DurableString.write(out, mimeTypes);
        DocumentInfo.DurableString.write(out, path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel flags argument is not used, and inside this method it hides the field of the
        // same name. The whole object goes into the parcel as one byte array.
        DurableUtils.writeToParcel(dest, this);
    }

    public static final Creator<RootInfo> CREATOR = new Creator<RootInfo>() {
        @Override
        public RootInfo createFromParcel(Parcel in) {
            final RootInfo root = new RootInfo();
            // Bad parcel data throws BadParcelableException from here instead of returning a
            // half-filled root.
            DurableUtils.readFromParcel(in, root);
            return root;
        }

        @Override
        public RootInfo[] newArray(int size) {
            return new RootInfo[size];
        }
    };

    /** A row of a provider's roots listing. */
    public static RootInfo fromRootsCursor(String authority, Cursor cursor) {
        final RootInfo root = new RootInfo();
        // The authority comes from the caller because it is not read from the row.
        root.authoritykp = authority;
        root.rootIdkp = DocumentInfo.getCursorString(cursor, Root.COLUMN_ROOT_ID);
        root.flags = DocumentInfo.getCursorInt(cursor, Root.COLUMN_FLAGS);
        root.icon = DocumentInfo.getCursorInt(cursor, Root.COLUMN_ICON);
        root.title = DocumentInfo.getCursorString(cursor, Root.COLUMN_TITLE);
        root.summary = DocumentInfo.getCursorString(cursor, Root.COLUMN_SUMMARY);
        root.documentIdkp = DocumentInfo.getCursorString(cursor, Root.COLUMN_DOCUMENT_ID);
        root.availableBytes = DocumentInfo.getCursorLong(cursor, Root.COLUMN_AVAILABLE_BYTES);
        root.totalBytes = DocumentInfo.getCursorLong(cursor, Root.COLUMN_TOTAL_BYTES);
        root.mimeTypes = DocumentInfo.getCursorString(cursor, Root.COLUMN_MIME_TYPES);
        root.path = DocumentInfo.getCursorString(cursor, Root.COLUMN_PATH);
        return root;
    }

    /**
     * Shows the root in the documents screen: the recents root as the recent-documents listing,
     * any other root through the activity; with no root, the home root.
     */
    public static void openRoot(KpBaseActivity activity, RootInfo root, RootInfo homeRoot) {
        // The root is used when it is non-null and homeRoot otherwise. If both are null, nothing
        // happens.
        final RootInfo picked = root != null ? root : homeRoot;
        if (picked == null) return;
        if (picked.isRecents()) {
            KpNewBookmarkFragment.showRecentsOpen(activity.getSupportFragmentManager(),
                    KpNewBookmarkFragment.ANIM_SIDEkp, picked);
        } else {
            activity.onRootPicked(picked, true);
        }
    }

    public Uri getUri() {
        return DocumentsContract.buildRootUri(authoritykp, rootIdkp);
    }

    public boolean isEditSupported() {
        // This is a bit test: any root whose flags include the edit bit counts as editable.
        return (flags & Root.FLAG_SUPPORTS_EDIT) != 0;
    }

    private boolean isExternalStorage() {
        return KpExternalStorageProvider.AUTHORITY.equals(authoritykp);
    }

    private boolean hasRootId(String prefix) {
        // The test is a prefix match, not equality, so any root id that begins with the prefix
        // matches. A null root id never matches.
        return rootIdkp != null && rootIdkp.startsWith(prefix);
    }

    public boolean isRecents() {
        return KpRecentsProvider.AUTHORITY.equals(authoritykp) && hasRootId(KpRecentsProvider.ROOT_ID_RECENT);
    }

    private boolean isPrimary() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_PRIMARY);
    }

    public boolean isPhoneStorage() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_PHONE);
    }

    public boolean isSecondaryStorage() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_SECONDARY);
    }

    public boolean isUsbStorage() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_USB);
    }

    /** The primary storage and every card or USB drive. */
    public boolean isStorage() {
        // Phone storage and rooted storage are not counted here, even though they share the
        // external storage authority.
        return isPrimary() || isSecondaryStorage() || isUsbStorage();
    }

    public boolean isRootedStorage() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_ROOTED);
    }

    public boolean isNetworkStorage() {
        return NETWORK_AUTHORITY.equals(authoritykp);
    }

    /** Roots of a network provider; this app has none of its own. */
    public static final String NETWORK_AUTHORITY = "com.tellara.arrangefiles.networkstorage.documents";

    public boolean isDownloadsFolder() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_DOWNLOAD);
    }

    public boolean isBluetoothFolder() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_BLUETOOTH);
    }

    public boolean isAppBackupFolder() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_APP_BACKUP);
    }

    public boolean isBookmarkFolder() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_BOOKMARK);
    }

    public boolean isImages() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_IMAGES);
    }

    public boolean isVideos() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_VIDEOS);
    }

    public boolean isAudio() {
        return isExternalStorage() && hasRootId(KpExternalStorageProvider.ROOT_ID_AUDIO);
    }

    /** A root of the system's downloads provider; the roots cache holds none. */
    public boolean isDownloads() {
        return "com.android.providers.downloads.documents".equals(authoritykp);
    }

    public boolean isApp() {
        return KpAppsProvider.AUTHORITY.equals(authoritykp);
    }

    public boolean isAppPackage() {
        // Both the user apps and system apps roots match, but the process root does not.
        return isApp() && (hasRootId(KpAppsProvider.ROOT_ID_USER_APPS) || hasRootId(KpAppsProvider.ROOT_ID_SYSTEM_APPS));
    }

    public boolean isUserApp() {
        return isApp() && hasRootId(KpAppsProvider.ROOT_ID_USER_APPS);
    }

    public boolean isAppProcess() {
        return isApp() && hasRootId(KpAppsProvider.ROOT_ID_PROCESS);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also returns false for null, so no separate null check is needed.
        if (!(o instanceof RootInfo)) return false;
        final RootInfo root = (RootInfo) o;
        // Title, flags and sizes are ignored, so two roots with the same authority and id are
        // equal even if their free space differs. hashCode uses the same two fields, which keeps
        // hash-based collections consistent with this method.
        return Objects.equals(authoritykp, root.authoritykp) && Objects.equals(rootIdkp, root.rootIdkp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(authoritykp, rootIdkp);
    }

    @Override
    public String toString() {
        return "Root{authority=" + authoritykp + ", rootId=" + rootIdkp + ", title=" + title + "}";
    }
}
