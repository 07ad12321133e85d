/*
 * Serves installed packages and running processes as documents under three roots: user apps,
 * system apps and processes. Every document id is a root id, a colon and a name, and an empty name
 * stands for the root directory itself. rootOf and getPackageForDocId split ids at the first
 * colon. Listings and searches go through queryApps, which filters packages by the system flag or
 * processes by name and registers the "root:" child-documents URI. notifyDocumentsChanged fires
 * that same URI. Opening a document gives the package's APK as read-only, and deleting one either
 * starts the uninstall screen or kills background processes.
 */
package com.tellara.arrangefiles.provider_kp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.DocumentsContract.Document;
import com.tellara.arrangefiles.model.DocumentsContract.Root;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Installed apps (user and system) and running processes. Ids are "user_apps:package",
 * "system_apps:package" and "process:process-name".
 */
public class KpAppsProvider extends KpDocumentsProvider {
    public static final String AUTHORITY = "com.tellara.arrangefiles.apps.documents";

    public static final String ROOT_ID_USER_APPS = "user_apps";
    public static final String ROOT_ID_SYSTEM_APPS = "system_apps";
    public static final String ROOT_ID_PROCESS = "process";

    private static final String APK_MIME = "application/vnd.android.package-archive";

    private static final String[] DEFAULT_ROOT_PROJECTION = new String[]{
            Root.COLUMN_ROOT_ID, Root.COLUMN_FLAGS, Root.COLUMN_ICON, Root.COLUMN_TITLE,
            Root.COLUMN_SUMMARY, Root.COLUMN_DOCUMENT_ID, Root.COLUMN_AVAILABLE_BYTES,
            Root.COLUMN_TOTAL_BYTES, Root.COLUMN_PATH,
    };

    /** The package part of an app document id, as in "com.example" of "user_apps:com.example". */
    public static String getPackageForDocId(String docId) {
        // The id is split at the first colon only. "process:com.x:remote" gives "com.x:remote",
        // "user_apps:" gives "", which marks a root document, and an id with no colon is returned
        // whole.
        final int split = docId.indexOf(':');
        return split >= 0 ? docId.substring(split + 1) : docId;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfo(Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null result becomes an empty list, so callers can loop over it without a null check.
        return processes != null ? processes : new ArrayList<ActivityManager.RunningAppProcessInfo>();
    }

    public static void notifyDocumentsChanged(Context context, String rootId) {
        // The "rootId:" child-documents URI is the one queryApps registers on its cursors, so open
        // listings of that root are notified.
        context.getContentResolver().notifyChange(
                DocumentsContract.buildChildDocumentsUri(AUTHORITY, rootId + ":"), null, false);
    }

    public static void notifyRootsChanged(Context context) {
        context.getContentResolver().notifyChange(DocumentsContract.buildRootsUri(AUTHORITY), null, false);
    }

    @Override
    public Cursor queryRoots(String[] projection) {
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : DEFAULT_ROOT_PROJECTION);
        final File data = Environment.getDataDirectory();
        // Both app roots report the data partition's free and total space, while the process root
        // below reports device memory instead.
        addRoot(result, ROOT_ID_USER_APPS, "User Apps", data.getFreeSpace(), data.getTotalSpace());
        addRoot(result, ROOT_ID_SYSTEM_APPS, "System Apps", data.getFreeSpace(), data.getTotalSpace());
        final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        addRoot(result, ROOT_ID_PROCESS, "Processes", memoryInfo.availMem, memoryInfo.totalMem);
        return result;
    }

    private static void addRoot(MatrixCursor result, String rootId, String title, long available, long total) {
        final MatrixCursor.RowBuilder row = result.newRow();
        row.add(Root.COLUMN_ROOT_ID, rootId);
        // Every root has only the search flag. Its document id is the root id plus a colon with an
        // empty name, which queryDocument treats as the root directory.
        row.add(Root.COLUMN_FLAGS, Root.FLAG_SUPPORTS_SEARCH);
        row.add(Root.COLUMN_TITLE, title);
        row.add(Root.COLUMN_DOCUMENT_ID, rootId + ":");
        row.add(Root.COLUMN_AVAILABLE_BYTES, available);
        row.add(Root.COLUMN_TOTAL_BYTES, total);
    }

    /**
     * Returns the part before the first colon, so "process:com.x:remote" gives "process".
     */
    private static String rootOf(String docId) {
        final int split = docId.indexOf(':');
        return split >= 0 ? docId.substring(0, split) : docId;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : KpExternalStorageProvider.DEFAULT_DOCUMENT_PROJECTION);
        final String rootId = rootOf(documentId);
        final String name = getPackageForDocId(documentId);
        // An empty name means the root itself, listed as a directory named after its root id.
        if (name.isEmpty()) {
            final MatrixCursor.RowBuilder row = result.newRow();
            row.add(Document.COLUMN_DOCUMENT_ID, documentId);
            row.add(Document.COLUMN_DISPLAY_NAME, rootId);
            row.add(Document.COLUMN_MIME_TYPE, Document.MIME_TYPE_DIR);
            row.add(DocumentsContract.COLUMN_AUTHORITY, AUTHORITY);
        } else if (ROOT_ID_PROCESS.equals(rootId)) {
            // Processes are matched by exact name. If none matches, the cursor is returned empty
            // instead of throwing.
            for (ActivityManager.RunningAppProcessInfo process : getRunningAppProcessInfo(getContext())) {
                if (name.equals(process.processName)) includeProcess(result, process);
            }
        } else {
            try {
                // A package id that the package manager does not know ends in
                // FileNotFoundException.
                includePackage(result, rootId, getContext().getPackageManager().getPackageInfo(name, 0));
            } catch (PackageManager.NameNotFoundException e) {
                throw new FileNotFoundException("No package " + name);
            }
        }
        return result;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
        // Only the root part of the parent id matters, and sortOrder is ignored.
        return queryApps(rootOf(parentDocumentId), null, projection);
    }

    @Override
    public Cursor querySearchDocuments(String rootId, String query, String[] projection) {
        return queryApps(rootId, query, projection);
    }

    private Cursor queryApps(String rootId, String query, String[] projection) {
        final MatrixCursor result = new MatrixCursor(projection != null ? projection : KpExternalStorageProvider.DEFAULT_DOCUMENT_PROJECTION);
        final PackageManager pm = getContext().getPackageManager();
        if (ROOT_ID_PROCESS.equals(rootId)) {
            for (ActivityManager.RunningAppProcessInfo process : getRunningAppProcessInfo(getContext())) {
                // The search is a case-insensitive substring match on the process name. Processes
                // keep the order the system returns them in.
                if (query == null || process.processName.toLowerCase().contains(query.toLowerCase())) {
                    includeProcess(result, process);
                }
            }
        } else {
            final boolean system = ROOT_ID_SYSTEM_APPS.equals(rootId);
            // The installed list is copied into a new list before being sorted by label, ignoring
            // case.
            final List<PackageInfo> packages = new ArrayList<>(pm.getInstalledPackages(0));
            Collections.sort(packages, (a, b) -> label(pm, a).compareToIgnoreCase(label(pm, b)));
            for (PackageInfo info : packages) {
                // Packages with no application info are skipped, since both the system-flag test
                // and includePackage need it.
                if (info.applicationInfo == null) continue;
                final boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                // The system apps root keeps packages with FLAG_SYSTEM, and every other root id
                // keeps the rest.
                if (isSystem != system) continue;
                if (query != null && !label(pm, info).toLowerCase().contains(query.toLowerCase())) continue;
                includePackage(result, rootId, info);
            }
        }
        // This notification URI is the one notifyDocumentsChanged fires, which lets open listings
        // refresh after a change.
        result.setNotificationUri(getContext().getContentResolver(),
                DocumentsContract.buildChildDocumentsUri(AUTHORITY, rootId + ":"));
        return result;
    }

    private static String label(PackageManager pm, PackageInfo info) {
        final CharSequence label = info.applicationInfo != null ? info.applicationInfo.loadLabel(pm) : null;
        // If there is no loaded label, the package name is used.
        return label != null ? label.toString() : info.packageName;
    }

    private void includePackage(MatrixCursor result, String rootId, PackageInfo info) {
        final PackageManager pm = getContext().getPackageManager();
        final String path = info.applicationInfo != null ? info.applicationInfo.sourceDir : null;
        final File apk = path != null ? new File(path) : null;
        // Thumbnails are always offered. Copy is offered only when the APK file can be read, and
        // delete only in the user apps root.
        int flags = Document.FLAG_SUPPORTS_THUMBNAIL;
        if (apk != null && apk.canRead()) flags |= Document.FLAG_SUPPORTS_COPY;
        if (ROOT_ID_USER_APPS.equals(rootId)) flags |= Document.FLAG_SUPPORTS_DELETE;
        final MatrixCursor.RowBuilder row = result.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, rootId + ":" + info.packageName);
        row.add(Document.COLUMN_DISPLAY_NAME, label(pm, info));
        row.add(Document.COLUMN_SUMMARY, info.packageName);
        row.add(Document.COLUMN_MIME_TYPE, APK_MIME);
        // With no source path the size is null, and the path column is also null.
        row.add(Document.COLUMN_SIZE, apk != null ? apk.length() : null);
        row.add(Document.COLUMN_PATH, path);
        row.add(Document.COLUMN_LAST_MODIFIED, info.lastUpdateTime);
        row.add(Document.COLUMN_FLAGS, flags);
        row.add(DocumentsContract.COLUMN_AUTHORITY, AUTHORITY);
    }

    private void includeProcess(MatrixCursor result, ActivityManager.RunningAppProcessInfo process) {
        final MatrixCursor.RowBuilder row = result.newRow();
        row.add(Document.COLUMN_DOCUMENT_ID, ROOT_ID_PROCESS + ":" + process.processName);
        row.add(Document.COLUMN_DISPLAY_NAME, process.processName);
        row.add(Document.COLUMN_SUMMARY, process.processName);
        row.add(Document.COLUMN_MIME_TYPE, APK_MIME);
        // Process rows carry only the delete flag, with no size, path or date.
        row.add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_DELETE);
        row.add(DocumentsContract.COLUMN_AUTHORITY, AUTHORITY);
    }

    @Override
    public String getDocumentType(String documentId) {
        // Any id with an empty name part is a directory, and every other id is reported as an APK.
        return getPackageForDocId(documentId).isEmpty() ? Document.MIME_TYPE_DIR : APK_MIME;
    }

    /** The app's package file. */
    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException {
        try {
            final ApplicationInfo info = getContext().getPackageManager()
                    .getApplicationInfo(getPackageForDocId(documentId), 0);
            // The file always opens read-only, whatever mode is requested. The name part is looked
            // up as a package, and a failed lookup becomes FileNotFoundException.
            return ParcelFileDescriptor.open(new File(info.sourceDir), ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FileNotFoundException("No package for " + documentId);
        }
    }

    /** Stops a process; an app goes to the system's uninstall screen. */
    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException {
        // Any id outside the process root opens the system uninstall screen for its name part.
        // FLAG_ACTIVITY_NEW_TASK is needed because a provider's context is not an activity.
        if (!ROOT_ID_PROCESS.equals(rootOf(documentId))) {
            getContext().startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageForDocId(documentId))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        final ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // The name part of the process id is passed where a package name is expected.
        activityManager.killBackgroundProcesses(getPackageForDocId(documentId));
    }

    @Override
    protected void notifyParentChanged(Uri documentUri) {
        // The notification goes to the listing of the root that the changed document belongs to,
        // found from the root part of its id.
        notifyDocumentsChanged(getContext(), rootOf(DocumentsContract.getDocumentId(documentUri)));
    }
}
