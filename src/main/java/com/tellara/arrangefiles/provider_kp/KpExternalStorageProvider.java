/*
 * Serves the device's files as documents through the parent class's dispatch. Storage volumes are
 * found on each roots query and kept in a volume-id-to-folder map. Every id lookup reads that map:
 * ids have the form "volume:relative/path", and the deepest volume that holds a file names it. Ids
 * of the form "images:" or "bookmark:" name virtual folders. Their children come from a recursive
 * type-filtered walk of primary storage or from the bookmark table, and each child gets its real
 * file id. Search, recents, delete, rename and copy all work on the files that these ids resolve
 * to.
 */
package com.tellara.arrangefiles.provider_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.OpenableColumns;

import com.tellara.arrangefiles.misc_kp.KpMimePredicate;
import com.tellara.arrangefiles.misc_kp.KpMimeTypes;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.DocumentsContract.Document;
import com.tellara.arrangefiles.model.DocumentsContract.Root;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Files on the device's storages, its special folders (downloads, Bluetooth, app backups,
 * WhatsApp), the media kinds gathered from storage (images, videos, audio, documents, archives)
 * and the bookmarked folders. Document ids are "volume:relative/path"; an id without a volume
 * is a path on the primary storage.
 */
public class KpExternalStorageProvider extends KpDocumentsProvider {
    public static final String AUTHORITY = "com.tellara.arrangefiles.externalstorage.documents";

    public static final String ROOT_ID_PRIMARY = "primary";
    public static final String ROOT_ID_SECONDARY = "secondary";
    public static final String ROOT_ID_USB = "usb";
    public static final String ROOT_ID_PHONE = "phone";
    public static final String ROOT_ID_ROOTED = "rooted";
    public static final String ROOT_ID_DOWNLOAD = "download";
    public static final String ROOT_ID_BLUETOOTH = "bluetooth";
    public static final String ROOT_ID_APP_BACKUP = "app_backup";
    public static final String ROOT_ID_WHATSAPP = "whatsapp";
    public static final String ROOT_ID_BOOKMARK = "bookmark";
    public static final String ROOT_ID_IMAGES = "images";
    public static final String ROOT_ID_VIDEOS = "videos";
    public static final String ROOT_ID_AUDIO = "audio";
    public static final String ROOT_ID_DOCUMENTS = "documents";
    public static final String ROOT_ID_ARCHIVES = "archives";

    private static final String[] DEFAULT_ROOT_PROJECTION = new String[]{
            Root.COLUMN_ROOT_ID, Root.COLUMN_FLAGS, Root.COLUMN_ICON, Root.COLUMN_TITLE,
            Root.COLUMN_SUMMARY, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_AVAILABLE_BYTES,
            Root.COLUMN_TOTAL_BYTES, Root.COLUMN_MIME_TYPES, Root.COLUMN_PATH,
    };

    /**
     * Used whenever a caller passes a null projection; MatrixCursor drops values for columns that
     * a caller's projection leaves out.
     */
    static final String[] DEFAULT_DOCUMENT_PROJECTION = new String[]{
            Document.COLUMN_DOCUMENT_ID, Document.COLUMN_MIME_TYPE, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_LAST_MODIFIED, Document.COLUMN_FLAGS, Document.COLUMN_SIZE,
            Document.COLUMN_SUMMARY, Document.COLUMN_PATH, Document.COLUMN_ICON,
            DocumentsContract.COLUMN_AUTHORITY,
    };

    private static final String[] MEDIA_ROOTS = {ROOT_ID_IMAGES, ROOT_ID_VIDEOS, ROOT_ID_AUDIO,
            ROOT_ID_DOCUMENTS, ROOT_ID_ARCHIVES};

    /**
     * These lists feed the Documents and Archives roots, both for type filtering and for the MIME
     * column of each root.
     */
    private static final String[] DOCUMENT_MIMES = {"text/*", "application/pdf", "application/msword",
            "application/vnd.ms-excel", "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"};
    private static final String[] ARCHIVE_MIMES = {"application/zip", "application/rar",
            "application/x-7z-compressed", "application/x-tar", "application/gzip", "application/x-gzip"};

    private static final int MAX_SEARCH_RESULTS = 100;
    private static final int MAX_RECENT_RESULTS = 64;
    /**
     * The 45L literal makes the product long: 45 × 24 × 60 × 60 × 1000 = 3,888,000,000 ms, which
     * would overflow an int.
     */
    private static final long RECENT_WINDOW_MS = 45L * 24 * 60 * 60 * 1000;

    /** A root backed by a folder. */
    private static class PathRoot {
        String rootId;
        String title;
        File path;
        String docId;
        int flags;
        String mimeTypes;
    }

    /** Volume id to its top folder. */
    private volatile Map<String, File> mVolumes = new LinkedHashMap<>();

    /**
     * Rebuilds the map from scratch and keeps its insertion order: primary first, then mounted
     * removable volumes, then the device root "/" as "phone". If the storage service throws, the
     * map still holds primary and phone.
     */
    private void updateVolumes() {
        final Map<String, File> volumes = new LinkedHashMap<>();
        volumes.put(ROOT_ID_PRIMARY, Environment.getExternalStorageDirectory());
        try {
            final StorageManager storageManager = (StorageManager) getContext().getSystemService(Context.STORAGE_SERVICE);
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                // Skips the primary, non-removable, unmounted and folderless volumes; only
                // removable ones get a root of their own.
                if (volume.isPrimary() || !volume.isRemovable() || volume.getDirectory() == null
                        || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                    continue;
                }
                final String description = volume.getDescription(getContext());
                // A volume whose description contains "USB" in any case gets the usb prefix. The
                // key joins prefix and UUID, so UUID "1234-ABCD" gives "secondary1234-ABCD".
                final boolean usb = description != null && description.toUpperCase(Locale.ROOT).contains("USB");
                volumes.put((usb ? ROOT_ID_USB : ROOT_ID_SECONDARY) + volume.getUuid(), volume.getDirectory());
            }
        } catch (Exception ignored) {
        }
        volumes.put(ROOT_ID_PHONE, new File("/"));
        mVolumes = volumes;
    }

    /**
     * Re-reads the volumes on every call, so roots follow cards as they are inserted or removed.
     */
    private List<PathRoot> getPathRoots() {
        updateVolumes();
        final List<PathRoot> roots = new ArrayList<>();
        for (Map.Entry<String, File> volume : mVolumes.entrySet()) {
            final String id = volume.getKey();
            final PathRoot root = new PathRoot();
            root.rootId = id;
            root.path = volume.getValue();
            root.docId = id + ":";
            if (id.equals(ROOT_ID_PRIMARY)) {
                root.title = "Internal Storage";
                // Only primary storage advertises recents, and the device root has no edit flag.
                root.flags = Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_SEARCH | Root.FLAG_SUPPORTS_RECENTS | Root.FLAG_SUPPORTS_EDIT;
            } else if (id.equals(ROOT_ID_PHONE)) {
                root.title = "Device";
                root.flags = Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_SEARCH;
            } else {
                root.title = id.startsWith(ROOT_ID_USB) ? "USB Storage" : "SD Card";
                root.flags = Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_SEARCH | Root.FLAG_SUPPORTS_EDIT;
            }
            roots.add(root);
        }
        final File primary = mVolumes.get(ROOT_ID_PRIMARY);
        // Downloads and AppBackup are passed true, so they are listed even when the folder is
        // missing. The other two appear only when one of their candidate folders exists.
        addFolderRoot(roots, ROOT_ID_DOWNLOAD, "Downloads", true,
                new File(primary, Environment.DIRECTORY_DOWNLOADS));
        addFolderRoot(roots, ROOT_ID_BLUETOOTH, "Bluetooth", false,
                new File(primary, "Bluetooth"), new File(primary, Environment.DIRECTORY_DOWNLOADS + "/Bluetooth"));
        addFolderRoot(roots, ROOT_ID_APP_BACKUP, "AppBackup", true, new File(primary, "AppBackup"));
        addFolderRoot(roots, ROOT_ID_WHATSAPP, "WhatsApp", false,
                new File(primary, "WhatsApp"), new File(primary, "Android/media/com.whatsapp/WhatsApp"));
        return roots;
    }

    /** Adds the first of the folders that exists; the first one anyway when always is set. */
    private void addFolderRoot(List<PathRoot> roots, String rootId, String title, boolean always, File... folders) {
        File path = null;
        for (File folder : folders) {
            if (folder.isDirectory()) {
                path = folder;
                break;
            }
        }
        // With always set and no folder found, the root points at the first candidate, which may
        // not exist yet.
        if (path == null && always) path = folders[0];
        if (path == null) return;
        final PathRoot root = new PathRoot();
        root.rootId = rootId;
        root.title = title;
        root.path = path;
        // The root id is derived from the folder, e.g. "<primary>/Download" gives
        // "primary:Download".
        root.docId = getDocIdForFile(path);
        root.flags = Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_SEARCH | Root.FLAG_SUPPORTS_EDIT;
        roots.add(root);
    }

    private static String mediaTitle(String rootId) {
        switch (rootId) {
            case ROOT_ID_IMAGES: return "Images";
            case ROOT_ID_VIDEOS: return "Videos";
            case ROOT_ID_AUDIO: return "Audio";
            case ROOT_ID_DOCUMENTS: return "Documents";
            default: return "Archives";
        }
    }

    private static String[] mediaMimes(String rootId) {
        switch (rootId) {
            case ROOT_ID_IMAGES: return new String[]{"image/*"};
            case ROOT_ID_VIDEOS: return new String[]{"video/*"};
            case ROOT_ID_AUDIO: return new String[]{"audio/*"};
            case ROOT_ID_DOCUMENTS: return DOCUMENT_MIMES;
            default: return ARCHIVE_MIMES;
        }
    }

    private static boolean isMediaRoot(String rootId) {
        for (String id : MEDIA_ROOTS) {
            if (id.equals(rootId)) return true;
        }
        return false;
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        // RowBuilder.add by name only fills columns that the projection holds, so a short
        // projection is safe.
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_ROOT_PROJECTION);
        for (PathRoot root : getPathRoots()) {
            final MatrixCursor.RowBuilder row = result.newRow();
            row.add(Root.COLUMN_ROOT_ID, root.rootId);
            row.add(Root.COLUMN_FLAGS, root.flags);
            row.add(Root.COLUMN_TITLE, root.title);
            row.add(Root.COLUMN_DOCUMENT_ID, root.docId);
            row.add(Root.COLUMN_PATH, root.path.getAbsolutePath());
            row.add(Root.COLUMN_AVAILABLE_BYTES, root.path.getFreeSpace());
            row.add(Root.COLUMN_TOTAL_BYTES, root.path.getTotalSpace());
        }
        final File primary = mVolumes.get(ROOT_ID_PRIMARY);
        for (String rootId : MEDIA_ROOTS) {
            final MatrixCursor.RowBuilder row = result.newRow();
            row.add(Root.COLUMN_ROOT_ID, rootId);
            row.add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_SEARCH | Root.FLAG_SUPPORTS_EDIT);
            row.add(Root.COLUMN_TITLE, mediaTitle(rootId));
            // Media roots open at their virtual id, such as "images:", and report primary
            // storage's path and space.
            row.add(Root.COLUMN_DOCUMENT_ID, rootId + ":");
            row.add(Root.COLUMN_PATH, primary.getAbsolutePath());
            // The Documents root leaves MIME types null, so no type filter is advertised for it;
            // the others list theirs joined by newlines.
            row.add(Root.COLUMN_MIME_TYPES, ROOT_ID_DOCUMENTS.equals(rootId) ? null : joinMimes(mediaMimes(rootId)));
            row.add(Root.COLUMN_AVAILABLE_BYTES, primary.getFreeSpace());
            row.add(Root.COLUMN_TOTAL_BYTES, primary.getTotalSpace());
        }
        // The bookmark root has no path or space columns.
        final MatrixCursor.RowBuilder row = result.newRow();
        row.add(Root.COLUMN_ROOT_ID, ROOT_ID_BOOKMARK);
        row.add(Root.COLUMN_FLAGS, Root.FLAG_LOCAL_ONLY | Root.FLAG_SUPPORTS_EDIT);
        row.add(Root.COLUMN_TITLE, "Bookmarks");
        row.add(Root.COLUMN_DOCUMENT_ID, ROOT_ID_BOOKMARK + ":");
        return result;
    }

    private static String joinMimes(String[] mimes) {
        final StringBuilder builder = new StringBuilder();
        for (String mime : mimes) {
            if (builder.length() > 0) builder.append('\n');
            builder.append(mime);
        }
        return builder.toString();
    }

    /** The id of a file: its volume (the deepest that holds it) and its path inside it. */
    private String getDocIdForFile(File file) {
        // Fills the map on first use when no roots query has run yet.
        if (mVolumes.isEmpty()) updateVolumes();
        final String path = file.getAbsolutePath();
        String bestId = null;
        String bestPath = null;
        for (Map.Entry<String, File> volume : mVolumes.entrySet()) {
            final String volumePath = volume.getValue().getAbsolutePath();
            // The trailing "/" keeps "/storage/x10" from matching volume "/storage/x1". The device
            // root "/" already ends in "/", so it matches any absolute path.
            if ((path.equals(volumePath) || path.startsWith(volumePath.endsWith("/") ? volumePath : volumePath + "/"))
                    && (bestPath == null || volumePath.length() > bestPath.length())) {
                bestId = volume.getKey();
                bestPath = volumePath;
            }
        }
        // No volume held the path, so it is named relative to "/" under the device root id.
        if (bestId == null) return ROOT_ID_PHONE + ":" + path.substring(1);
        String relative = path.substring(bestPath.length());
        // Drops the separator left when the volume path has no trailing "/"; the volume folder
        // itself gives an empty part, as in "primary:".
        if (relative.startsWith("/")) relative = relative.substring(1);
        return bestId + ":" + relative;
    }

    /**
     * Reverses getDocIdForFile: "primary:DCIM" gives "<primary>/DCIM", and an id with no colon,
     * such as "DCIM", is read as a path on primary storage.
     */
    private File getFileForDocId(String docId) throws FileNotFoundException {
        if (mVolumes.isEmpty()) updateVolumes();
        final int split = docId.indexOf(':');
        final String volumeId = split >= 0 ? docId.substring(0, split) : ROOT_ID_PRIMARY;
        final String relative = split >= 0 ? docId.substring(split + 1) : docId;
        File base = mVolumes.get(volumeId);
        if (base == null) {
            // An unknown volume may be a card mounted since the last scan, so the map is rebuilt
            // once before giving up.
            updateVolumes();
            base = mVolumes.get(volumeId);
        }
        // Virtual ids such as "images:" have no volume and end here; callers check virtualRoot
        // first.
        if (base == null) throw new FileNotFoundException("No root for " + docId);
        final File file = relative.isEmpty() ? base : new File(base, relative);
        return file;
    }

    /** The volume part of a virtual document id, such as "images" of "images:". */
    private static String virtualRoot(String docId) {
        // Only ids that end at their single colon count. "images:" gives "images"; "images:x" and
        // "primary:" give null.
        final int split = docId.indexOf(':');
        if (split < 0 || split != docId.length() - 1) return null;
        final String id = docId.substring(0, split);
        return isMediaRoot(id) || ROOT_ID_BOOKMARK.equals(id) ? id : null;
    }

    static String getTypeForFile(File file) {
        if (file.isDirectory()) return Document.MIME_TYPE_DIR;
        return KpMimeTypes.getMimeTypeForName(file.getName());
    }

    /**
     * Works in two modes. With a docId, the file is resolved from it and must exist. With a null
     * docId, the given file is used and its id is derived, which is how every listing calls it.
     */
    private void includeFile(MatrixCursor result, String docId, File file) throws FileNotFoundException {
        if (docId == null) {
            docId = getDocIdForFile(file);
        } else {
            file = getFileForDocId(docId);
            if (!file.exists()) throw new FileNotFoundException("Missing file for " + docId);
        }
        final String mimeType = getTypeForFile(file);
        int flags = 0;
        // Write permission on the file gives write, delete, rename and move; folders also allow
        // creating children.
        if (file.canWrite()) {
            flags |= Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME
                    | Document.FLAG_SUPPORTS_MOVE;
            if (file.isDirectory()) {
                flags |= Document.FLAG_DIR_SUPPORTS_CREATE;
            }
        }
        if (file.canRead()) {
            flags |= Document.FLAG_SUPPORTS_COPY;
            // Only readable folders can be bookmarked.
            if (file.isDirectory()) flags |= Document.FLAG_SUPPORTS_BOOKMARK;
        }
        if (KpMimePredicate.mimeMatches(KpMimePredicate.VISUAL_MIMESkp, mimeType)) {
            flags |= Document.FLAG_SUPPORTS_THUMBNAIL;
        }
        final MatrixCursor.RowBuilder row = result.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, docId);
        // The device root "/" has an empty name, so its path is shown instead.
        row.add(Document.COLUMN_DISPLAY_NAME, file.getName().isEmpty() ? file.getAbsolutePath() : file.getName());
        // Folders report a null size.
        row.add(Document.COLUMN_SIZE, file.isDirectory() ? null : file.length());
        row.add(Document.COLUMN_MIME_TYPE, mimeType);
        row.add(Document.COLUMN_PATH, file.getAbsolutePath());
        row.add(Document.COLUMN_FLAGS, flags);
        row.add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
        row.add(DocumentsContract.COLUMN_AUTHORITY, AUTHORITY);
    }

    /**
     * Virtual folders get copy only, plus grid layout for images and videos; they carry no path,
     * size or date.
     */
    private void includeVirtual(MatrixCursor result, String rootId) {
        int flags = Document.FLAG_SUPPORTS_COPY;
        if (ROOT_ID_IMAGES.equals(rootId) || ROOT_ID_VIDEOS.equals(rootId)) {
            flags |= Document.FLAG_DIR_PREFERS_GRID | Document.FLAG_DIR_HIDE_GRID_TITLES;
        }
        final MatrixCursor.RowBuilder row = result.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, rootId + ":");
        row.add(Document.COLUMN_DISPLAY_NAME, ROOT_ID_BOOKMARK.equals(rootId) ? "Bookmarks" : mediaTitle(rootId));
        row.add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR);
        row.add(Document.COLUMN_FLAGS, flags);
        row.add(DocumentsContract.COLUMN_AUTHORITY, AUTHORITY);
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        final String virtual = virtualRoot(documentId);
        if (virtual != null) {
            includeVirtual(result, virtual);
        } else {
            includeFile(result, documentId, null);
        }
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException {
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        final String virtual = virtualRoot(parentDocumentId);
        final List<File> files = new ArrayList<>();
        if (ROOT_ID_BOOKMARK.equals(virtual)) {
            files.addAll(getBookmarkedFiles());
        } else if (virtual != null) {
            // A media folder lists every matching file in all of primary storage, with no cap.
            collectMedia(getFileForDocId(ROOT_ID_PRIMARY + ":"), mediaMimes(virtual), null, files, Integer.MAX_VALUE);
        } else {
            final File parent = getFileForDocId(parentDocumentId);
            final File[] children = parent.listFiles();
            // listFiles returns null for unreadable or missing folders, which gives an empty
            // listing instead of an error.
            if (children != null) Collections.addAll(files, children);
        }
        sortFiles(files, sortOrder);
        for (File file : files) {
            // Children get their real file ids, e.g. "primary:DCIM/a.jpg", even under a virtual
            // folder.
            includeFile(result, null, file);
        }
        // Registers for the parent's children URI, which notifications from the bookmark or file
        // operations can reach.
        result.setNotificationUri(getContext().getContentResolver(),
                DocumentsContract.buildChildDocumentsUri(AUTHORITY, parentDocumentId));
        return result;
    }

    /** The folders of the bookmark table that still exist. */
    private List<File> getBookmarkedFiles() {
        final List<File> files = new ArrayList<>();
        // Reads the bookmark table through the content resolver; a null cursor gives an empty
        // list.
        final Cursor cursor = getContext().getContentResolver().query(KpExplorerProvider.buildBookmark(),
                null, null, null, null);
        if (cursor == null) return files;
        try {
            while (cursor.moveToNext()) {
                // The column is looked up by name on each row; a null id is skipped.
                final String docId = cursor.getString(cursor.getColumnIndexOrThrow(KpExplorerProvider.BOOKMARK_DOCUMENT_ID));
                try {
                    if (docId != null) {
                        files.add(getFileForDocId(docId));
                    }
                } catch (FileNotFoundException ignored) {
                }
            }
        } finally {
            cursor.close();
        }
        return files;
    }

    /** Folders first, then by the column named in "column [ASC|DESC]"; by name when none is given. */
    static void sortFiles(List<File> files, String sortOrder) {
        // Only the first two words are read. Document.COLUMN_LAST_MODIFIED + " DESC" sorts newest
        // first, and an unknown column sorts by name.
        String column = Document.COLUMN_DISPLAY_NAME;
        boolean descending = false;
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            final String[] parts = sortOrder.trim().split("\\s+");
            column = parts[0];
            descending = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
        }
        final String sortColumn = column;
        final boolean desc = descending;
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders come first in both directions, because this test runs before the result
                // is negated.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                int result;
                if (Document.COLUMN_LAST_MODIFIED.equals(sortColumn)) {
                    result = Long.compare(a.lastModified(), b.lastModified());
                } else if (Document.COLUMN_SIZE.equals(sortColumn)) {
                    result = Long.compare(a.length(), b.length());
                } else {
                    // Names compare without regard to case; sizes and dates compare as longs.
                    result = a.getName().compareToIgnoreCase(b.getName());
                }
                return desc ? -result : result;
            }
        });
    }

    /**
     * Walks the folder (skipping hidden ones) and gathers files whose type matches the filters and
     * whose name holds the query, when one is given.
     */
    private void collectMedia(File dir, String[] mimes, String query, List<File> out, int max) {
        // A null folder or an unreadable one ends this branch quietly.
        final File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) return;
        for (File child : children) {
            // The output list is shared by the whole walk, so the cap counts across every folder;
            // once full, each pending level returns at its next child.
            if (out.size() >= max) return;
            // Names starting with "." are skipped, so hidden folders are not entered.
            if (child.getName().startsWith(".")) continue;
            if (child.isDirectory()) {
                // Folders are added only in a search without a type filter, and are always entered
                // to look deeper.
                if (query != null && mimes == null && matches(child, query)) out.add(child);
                collectMedia(child, mimes, query, out, max);
            } else if ((mimes == null || KpMimePredicate.mimeMatches(mimes, getTypeForFile(child)))
                    && (query == null || matches(child, query))) {
                out.add(child);
            }
        }
    }

    private static boolean matches(File file, String query) {
        // Matching is a case-insensitive substring test in the default locale: "IMG" matches
        // "img_01.jpg".
        return file.getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase(Locale.getDefault()));
    }

    @Override
    public Cursor querySearchDocuments(String rootId, String query, String[] projection) throws FileNotFoundException {
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        final List<File> files = new ArrayList<>();
        // A null query returns an empty cursor.
        if (query != null) {
            if (isMediaRoot(rootId)) {
                collectMedia(getFileForDocId(ROOT_ID_PRIMARY + ":"), mediaMimes(rootId), query, files, MAX_SEARCH_RESULTS);
            } else if (ROOT_ID_BOOKMARK.equals(rootId)) {
                for (File folder : getBookmarkedFiles()) {
                    // Bookmarked folders share one cap of 100; once it is reached, the later
                    // folders add nothing.
                    collectMedia(folder, null, query, files, MAX_SEARCH_RESULTS);
                }
            } else {
                // The roots are rebuilt to find the folder; an unknown root id gives no results.
                for (PathRoot root : getPathRoots()) {
                    if (root.rootId.equals(rootId)) {
                        collectMedia(root.path, null, query, files, MAX_SEARCH_RESULTS);
                        break;
                    }
                }
            }
        }
        for (File file : files) {
            includeFile(result, null, file);
        }
        return result;
    }

    /** Images, videos and audio on the primary storage changed in the last weeks, newest first. */
    @Override
    public Cursor queryRecentDocuments(String rootId, String[] projection) throws FileNotFoundException {
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_DOCUMENT_PROJECTION);
        final List<File> files = new ArrayList<>();
        // The root id plays no part: recents always scan all of primary storage for images, video
        // and audio.
        collectMedia(getFileForDocId(ROOT_ID_PRIMARY + ":"), new String[]{"image/*", "video/*", "audio/*"}, null, files,
                Integer.MAX_VALUE);
        final long since = System.currentTimeMillis() - RECENT_WINDOW_MS;
        final List<File> recent = new ArrayList<>();
        for (File file : files) {
            // Keeps files changed within the window; with now at 4,000,000,000 ms, files from
            // 112,000,000 ms on are kept.
            if (file.lastModified() >= since) recent.add(file);
        }
        sortFiles(recent, Document.COLUMN_LAST_MODIFIED + " DESC");
        // Sorting before the cap keeps the 64 newest.
        for (int i = 0; i < recent.size() && i < MAX_RECENT_RESULTS; i++) {
            includeFile(result, null, recent.get(i));
        }
        return result;
    }

    @Override
    public String getDocumentType(String documentId) throws FileNotFoundException {
        // Virtual ids never reach the file lookup, which would throw for them.
        if (virtualRoot(documentId) != null) return Document.MIME_TYPE_DIR;
        return getTypeForFile(getFileForDocId(documentId));
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        // parseMode turns strings such as "r" or "rw" into the open flags.
        return ParcelFileDescriptor.open(getFileForDocId(documentId), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal signal)
            throws FileNotFoundException {
        final File file = getFileForDocId(documentId);
        // Only files whose name maps to an image type get a thumbnail; others throw
        // FileNotFoundException.
        if (!getTypeForFile(file).startsWith("image/")) {
            throw new FileNotFoundException("No thumbnail for " + documentId);
        }
        final ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        // The whole image file is returned from offset 0 with an unknown length.
        return new AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        final File file = getFileForDocId(documentId);
        // The contents go first because a folder must be empty to delete. For a plain file
        // listFiles returns null, so only file.delete() matters. The IllegalStateException is not
        // wrapped by call().
        if (!deleteContents(file) || !file.delete()) {
            throw new IllegalStateException("Failed to delete " + file);
        }
    }

    /**
     * Deletes depth-first and keeps going after a failure, returning false if any entry stayed.
     */
    private static boolean deleteContents(File dir) {
        final File[] files = dir.listFiles();
        boolean success = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    success &= deleteContents(file);
                }
                if (!file.delete()) {
                    success = false;
                }
            }
        }
        return success;
    }

    @Override
    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        final File before = getFileForDocId(documentId);
        // The new name stays in the same folder; an existing name is refused instead of replaced.
        final File after = new File(before.getParentFile(), displayName);
        if (after.exists()) {
            throw new IllegalStateException("Already exists " + after);
        }
        if (!before.renameTo(after)) {
            throw new IllegalStateException("Failed to rename to " + after);
        }
        // Returns the new id: "primary:DCIM/a.jpg" renamed to "b.jpg" gives "primary:DCIM/b.jpg".
        return getDocIdForFile(after);
    }

    @Override
    public String copyDocument(Uri sourceDocumentUri, String targetParentDocumentId) throws FileNotFoundException {
        final File parent = getFileForDocId(targetParentDocumentId);
        // A missing destination folder is created.
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IllegalStateException("Failed to make " + parent);
        }
        try {
            // Sources on this authority are copied straight from their files; others are read
            // through their own provider.
            if (AUTHORITY.equals(sourceDocumentUri.getAuthority())) {
                final File source = getFileForDocId(DocumentsContract.getDocumentId(sourceDocumentUri));
                final File target = new File(parent, source.getName());
                final String sourcePath = source.getCanonicalPath();
                final String targetPath = target.getCanonicalPath();
                // Canonical paths stop copying a folder onto itself or into its own subtree.
                // Source "/x/A" into "/x/A/B" gives target "/x/A/B/A", which starts with "/x/A/",
                // so it is refused. The same file into its own folder is refused as equal.
                if (targetPath.equals(sourcePath) || targetPath.startsWith(sourcePath + "/")) {
                    throw new IllegalStateException("Cannot copy " + source + " to " + target);
                }
                copyFile(source, target);
                return getDocIdForFile(target);
            }
            final ContentResolver resolver = getContext().getContentResolver();
            final String[] nameAndPath = getNameAndPath(resolver, sourceDocumentUri);
            final File target = new File(parent, nameAndPath[0]);
            // A reported name must make a direct child of the destination: "a/b", "." and ".." are
            // rejected.
            if (!parent.equals(target.getParentFile()) || ".".equals(nameAndPath[0]) || "..".equals(nameAndPath[0])) {
                throw new IllegalStateException("Invalid name " + nameAndPath[0]);
            }
            // A readable path reported by the source is copied directly when it lies outside this
            // app's data folder; otherwise the bytes are streamed through the resolver.
            if (nameAndPath[1] != null && new File(nameAndPath[1]).canRead()
                    && !new File(nameAndPath[1]).getCanonicalPath().startsWith(
                            new File(getContext().getApplicationInfo().dataDir).getCanonicalPath() + "/")) {
                copyFile(new File(nameAndPath[1]), target);
            } else {
                try (InputStream in = resolver.openInputStream(sourceDocumentUri);
                     OutputStream out = new FileOutputStream(target)) {
                    copyStream(in, out);
                }
            }
            // Copies from other providers also get this provider's id for the new file.
            return getDocIdForFile(target);
        } catch (IOException e) {
            throw new IllegalStateException("Failed to copy " + sourceDocumentUri, e);
        }
    }

    /** The name the copy gets (package files end in ".apk") and the source's file, when it names one. */
    private static String[] getNameAndPath(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        // Only the first row is read; the cursor is closed by try-with-resources.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(Document.COLUMN_DISPLAY_NAME);
                // Providers that lack the document name column can still answer with the openable
                // name column.
                if (index < 0) index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null) {
                    String name = cursor.getString(index);
                    final int mimeIndex = cursor.getColumnIndex(Document.COLUMN_MIME_TYPE);
                    final String mime = mimeIndex >= 0 ? cursor.getString(mimeIndex) : null;
                    // A package file named "app" gets the name "app.apk"; a name that already ends
                    // in ".apk" is kept.
                    if ("application/vnd.android.package-archive".equals(mime) && !name.endsWith(".apk")) {
                        name = name + ".apk";
                    }
                    final int pathIndex = cursor.getColumnIndex(Document.COLUMN_PATH);
                    return new String[]{name, pathIndex >= 0 ? cursor.getString(pathIndex) : null};
                }
            }
        }
        // Reached when there is no row or no name, and call() turns it into IllegalStateException.
        throw new FileNotFoundException("No name for " + uri);
    }

    /**
     * Copies folders recursively, creating each target folder; an unreadable source folder gives
     * an empty copy.
     */
    private static void copyFile(File source, File target) throws IOException {
        if (source.isDirectory()) {
            if (!target.isDirectory() && !target.mkdirs()) throw new IOException("Failed to make " + target);
            final File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyFile(child, new File(target, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new java.io.FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copyStream(in, out);
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1; closing the streams is left to the
     * callers.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        final byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
