/*
 * Dispatches content requests to a small set of document operations. query() splits the URI path
 * into segments and picks roots, search, recents, a single document or a folder's children. call()
 * reads the target document from the extras and runs delete, rename or copy, then posts a change
 * notification. openFile() and openTypedAssetFile() turn URIs into document ids for opening files
 * and thumbnails. Subclasses implement the abstract queries, open and type lookup. The other
 * operations throw UnsupportedOperationException until a subclass overrides them.
 */
package com.tellara.arrangefiles.provider_kp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.tellara.arrangefiles.model.DocumentsContract;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * The base of the app's document providers: reads the URI shapes of the app's DocumentsContract
 * and hands each request to the matching method.
 */
public abstract class KpDocumentsProvider extends ContentProvider {

    /**
     * Subclasses build the root rows; a null projection is passed through as given, so the
     * subclass picks the columns.
     */
    public abstract Cursor queryRoots(String[] projection) throws FileNotFoundException;

    public abstract Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException;

    public abstract Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException;

    /**
     * Search, recents, thumbnails, delete, rename and copy are optional: the defaults throw, and
     * query() and call() reach them only when a URI or method name asks for them.
     */
    public Cursor querySearchDocuments(String rootId, String query, String[] projection) throws FileNotFoundException {
        throw new UnsupportedOperationException("Search not supported");
    }

    public Cursor queryRecentDocuments(String rootId, String[] projection) throws FileNotFoundException {
        throw new UnsupportedOperationException("Recent not supported");
    }

    public abstract ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException;

    public AssetFileDescriptor openDocumentThumbnail(String documentId, Point sizeHint, CancellationSignal signal)
            throws FileNotFoundException {
        throw new UnsupportedOperationException("Thumbnails not supported");
    }

    public void deleteDocument(String documentId) throws FileNotFoundException {
        throw new UnsupportedOperationException("Delete not supported");
    }

    public String renameDocument(String documentId, String displayName) throws FileNotFoundException {
        throw new UnsupportedOperationException("Rename not supported");
    }

    public String copyDocument(Uri sourceDocumentUri, String targetParentDocumentId) throws FileNotFoundException {
        throw new UnsupportedOperationException("Copy not supported");
    }

    public abstract String getDocumentType(String documentId) throws FileNotFoundException;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Segments come decoded, so a document id holding an encoded slash stays one segment.
        final List<String> paths = uri.getPathSegments();
        try {
            // The path "root" with nothing after it lists every root.
            if (paths.size() == 1 && DocumentsContract.PATH_ROOT.equals(paths.get(0))) {
                return queryRoots(projection);
            } else if (paths.size() == 3 && DocumentsContract.PATH_ROOT.equals(paths.get(0))) {
                if (DocumentsContract.PATH_SEARCH.equals(paths.get(2))) {
                    return querySearchDocuments(paths.get(1), DocumentsContract.getSearchDocumentsQuery(uri), projection);
                }
                return queryRecentDocuments(paths.get(1), projection);
            } else if (paths.size() == 2 && DocumentsContract.PATH_DOCUMENT.equals(paths.get(0))) {
                return queryDocument(paths.get(1), projection);
            } else if (paths.size() == 3 && DocumentsContract.PATH_DOCUMENT.equals(paths.get(0))
                    && DocumentsContract.PATH_CHILDREN.equals(paths.get(2))) {
                return queryChildDocuments(paths.get(1), projection, sortOrder);
            }
        } catch (FileNotFoundException e) {
            // A missing document gives a null cursor, but a URI of an unknown shape throws below.
            return null;
        }
        throw new UnsupportedOperationException("Unsupported Uri " + uri);
    }

    @Override
    public String getType(Uri uri) {
        try {
            // Any failure, including a URI with no document id, gives a null type instead of an
            // exception.
            return getDocumentType(DocumentsContract.getDocumentId(uri));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only calls that carry the document URI in EXTRA_URI are handled here; all others go to
        // the platform's default.
        final Uri documentUri = extras != null ? (Uri) extras.getParcelable(DocumentsContract.EXTRA_URI) : null;
        if (documentUri == null) {
            return super.call(method, arg, extras);
        }
        final String documentId = DocumentsContract.getDocumentId(documentUri);
        final Bundle out = new Bundle();
        try {
            if (DocumentsContract.METHOD_DELETE_DOCUMENT.equals(method)) {
                deleteDocument(documentId);
                notifyParentChanged(documentUri);
            } else if (DocumentsContract.METHOD_RENAME_DOCUMENT.equals(method)) {
                // Rename returns the new id, since the id may carry the name; the result carries
                // EXTRA_URI only when an id comes back.
                final String newDocumentId = renameDocument(documentId,
                        extras.getString(DocumentsContract.EXTRA_DISPLAY_NAME));
                if (newDocumentId != null) {
                    out.putParcelable(DocumentsContract.EXTRA_URI,
                            DocumentsContract.buildDocumentUri(documentUri.getAuthority(), newDocumentId));
                }
                notifyParentChanged(documentUri);
            } else if (DocumentsContract.METHOD_COPY_DOCUMENT.equals(method)) {
                // The target is the destination folder. The new URI is built on the target's
                // authority, so a copy from another provider gets this provider's URI.
                final Uri targetUri = extras.getParcelable(DocumentsContract.EXTRA_TARGET_URI);
                final String newDocumentId = copyDocument(documentUri, DocumentsContract.getDocumentId(targetUri));
                if (newDocumentId != null) {
                    out.putParcelable(DocumentsContract.EXTRA_URI,
                            DocumentsContract.buildDocumentUri(targetUri.getAuthority(), newDocumentId));
                }
                // After a copy the destination changed, so the target is notified rather than the
                // source.
                notifyParentChanged(targetUri);
            } else {
                return super.call(method, arg, extras);
            }
        } catch (FileNotFoundException e) {
            // Only FileNotFoundException is wrapped here; runtime exceptions thrown by a subclass
            // reach the caller unchanged.
            throw new IllegalStateException("Failed call " + method, e);
        }
        return out;
    }

    /** Tells observers of every listing of this provider that something changed. */
    protected void notifyParentChanged(Uri documentUri) {
        getContext().getContentResolver().notifyChange(
                new Uri.Builder().scheme(documentUri.getScheme()).authority(documentUri.getAuthority()).build(),
                null, true);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // No cancellation signal is passed, so openDocument must work with a null signal.
        return openDocument(DocumentsContract.getDocumentId(uri), mode, null);
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        // A thumbnail is served only when the options hold a size hint; any other typed open goes
        // to the default.
        if (opts != null && opts.containsKey(DocumentsContract.EXTRA_THUMBNAIL_SIZE)) {
            final Point sizeHint = opts.getParcelable(DocumentsContract.EXTRA_THUMBNAIL_SIZE);
            return openDocumentThumbnail(DocumentsContract.getDocumentId(uri), sizeHint, null);
        }
        return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Row-style edits are refused; changes to documents go through call().
        throw new UnsupportedOperationException("Insert not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }
}
