/*
 * Defines the URIs, column names, flag bits and provider calls that the app's document providers
 * and screens share. The build methods assemble content URIs whose first path segment is "root" or
 * "document", and getDocumentId reads the id back from that shape. Changes to documents go through
 * ContentResolver.call with a method name and the URIs in a Bundle. Each of these wrappers turns
 * any exception into false or null instead of throwing. Thumbnails are decoded in two passes: one
 * for the image bounds, and one at a reduced sample size.
 */
package com.tellara.arrangefiles.model;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.List;

/**
 * The app's own contract with its document providers (provider_kp): the URI shapes, the column
 * names and flags of roots and documents, and the calls that change documents.
 */
public final class DocumentsContract {

    private DocumentsContract() {
    }

    /**
     * Path segments and query keys used by the URI builders and by the parsers below, so changing
     * one changes both the URIs built and the URIs accepted.
     */
    public static final String PATH_ROOT = "root";
    public static final String PATH_DOCUMENT = "document";
    public static final String PATH_CHILDREN = "children";
    public static final String PATH_SEARCH = "search";
    public static final String PATH_RECENT = "recent";
    public static final String PARAM_QUERY = "query";
    public static final String PARAM_MANAGE = "manage";

    /** Column the loaders add to each row: the authority of the provider it came from. */
    public static final String COLUMN_AUTHORITY = "android:authority";

    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_DISPLAY_NAME = "display_name";
    public static final String EXTRA_TARGET_URI = "target_uri";
    /**
     * Key of the requested thumbnail size in the options passed to openTypedAssetFileDescriptor.
     */
    public static final String EXTRA_THUMBNAIL_SIZE = "android.content.extra.SIZE";

    /**
     * Method names passed to ContentResolver.call, where the provider picks the action by this
     * string.
     */
    public static final String METHOD_DELETE_DOCUMENT = "android:deleteDocument";
    public static final String METHOD_RENAME_DOCUMENT = "android:renameDocument";
    public static final String METHOD_COPY_DOCUMENT = "android:copyDocument";

    /** Columns and flags of one document row. */
    public static final class Document {
        public static final String COLUMN_DOCUMENT_ID = "document_id";
        public static final String COLUMN_MIME_TYPE = "mime_type";
        public static final String COLUMN_DISPLAY_NAME = "_display_name";
        public static final String COLUMN_SUMMARY = "summary";
        public static final String COLUMN_LAST_MODIFIED = "last_modified";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_FLAGS = "flags";
        public static final String COLUMN_SIZE = "_size";
        public static final String COLUMN_PATH = "path";

        /**
         * A MIME type equal to MIME_TYPE_DIR marks the document as a folder for isDirectory and
         * KpUtils.isDir.
         */
        public static final String MIME_TYPE_DIR = "vnd.android.document/directory";
        public static final String MIME_TYPE_HIDDEN = "vnd.android.document/hidden";

        /**
         * Each flag is its own bit, so several combine in one int; for example,
         * FLAG_SUPPORTS_WRITE | FLAG_SUPPORTS_DELETE is 6.
         */
        public static final int FLAG_SUPPORTS_THUMBNAIL = 1;
        public static final int FLAG_SUPPORTS_WRITE = 1 << 1;
        public static final int FLAG_SUPPORTS_DELETE = 1 << 2;
        public static final int FLAG_DIR_SUPPORTS_CREATE = 1 << 3;
        public static final int FLAG_DIR_PREFERS_GRID = 1 << 4;
        public static final int FLAG_DIR_PREFERS_LAST_MODIFIED = 1 << 5;
        public static final int FLAG_SUPPORTS_RENAME = 1 << 6;
        public static final int FLAG_SUPPORTS_COPY = 1 << 7;
        public static final int FLAG_SUPPORTS_MOVE = 1 << 8;
        /**
         * No flags are defined for bits 9 to 15; these last three continue from bit 16.
         */
        public static final int FLAG_DIR_HIDE_GRID_TITLES = 1 << 16;
        public static final int FLAG_SUPPORTS_EDIT = 1 << 17;
        public static final int FLAG_SUPPORTS_BOOKMARK = 1 << 18;
    }

    /** Columns and flags of one root row. */
    public static final class Root {
        public static final String COLUMN_ROOT_ID = "root_id";
        public static final String COLUMN_FLAGS = "flags";
        public static final String COLUMN_ICON = "icon";
        public static final String COLUMN_TITLE = "title";
        public static final String COLUMN_SUMMARY = "summary";
        public static final String COLUMN_DOCUMENT_ID = "document_id";
        public static final String COLUMN_AVAILABLE_BYTES = "available_bytes";
        /**
         * Total size is read from the column named "capacity_bytes".
         */
        public static final String COLUMN_TOTAL_BYTES = "capacity_bytes";
        public static final String COLUMN_MIME_TYPES = "mime_types";
        public static final String COLUMN_PATH = "path";

        public static final int FLAG_LOCAL_ONLY = 1 << 1;
        public static final int FLAG_SUPPORTS_RECENTS = 1 << 2;
        public static final int FLAG_SUPPORTS_SEARCH = 1 << 3;
        /**
         * Same bit value as Document.FLAG_SUPPORTS_EDIT, but tested against a root's flags rather
         * than a document's.
         */
        public static final int FLAG_SUPPORTS_EDIT = 1 << 17;
    }

    public static Uri buildRootsUri(String authority) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority).appendPath(PATH_ROOT).build();
    }

    public static Uri buildRootUri(String authority, String rootId) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority).appendPath(PATH_ROOT).appendPath(rootId).build();
    }

    public static Uri buildRecentDocumentsUri(String authority, String rootId) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .appendPath(PATH_ROOT).appendPath(rootId).appendPath(PATH_RECENT).build();
    }

    public static Uri buildDocumentUri(String authority, String documentId) {
        // appendPath encodes the id, so an id containing "/" or ":" stays one path segment.
        // getPathSegments decodes it again for getDocumentId.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority).appendPath(PATH_DOCUMENT).appendPath(documentId).build();
    }

    public static Uri buildChildDocumentsUri(String authority, String parentDocumentId) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .appendPath(PATH_DOCUMENT).appendPath(parentDocumentId).appendPath(PATH_CHILDREN)
                .build();
    }

    public static Uri buildSearchDocumentsUri(String authority, String rootId, String query) {
        // The search text goes in the "query" parameter, encoded by the builder, and
        // getSearchDocumentsQuery reads it back decoded.
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                .appendPath(PATH_ROOT).appendPath(rootId).appendPath(PATH_SEARCH)
                .appendQueryParameter(PARAM_QUERY, query).build();
    }

    /** Marks a listing URI as asked for by the manage (browse) mode. */
    public static Uri setManageMode(Uri uri) {
        // Appends to whatever query the URI already has, so calling it twice adds the parameter
        // twice.
        return uri.buildUpon().appendQueryParameter(PARAM_MANAGE, "true").build();
    }


    /** The document id in a document, children or tree URI. */
    public static String getDocumentId(Uri documentUri) {
        final List<String> paths = documentUri.getPathSegments();
        if (paths.size() >= 2 && PATH_DOCUMENT.equals(paths.get(0))) {
            return paths.get(1);
        }
        throw new IllegalArgumentException("Invalid URI: " + documentUri);
    }


    public static String getSearchDocumentsQuery(Uri searchDocumentsUri) {
        return searchDocumentsUri.getQueryParameter(PARAM_QUERY);
    }

    /** Deletes the document; true when the provider deleted it. */
    public static boolean deleteDocument(ContentResolver resolver, Uri documentUri) {
        final Bundle in = new Bundle();
        in.putParcelable(EXTRA_URI, documentUri);
        try {
            // The call's result isn't examined: any return counts as deleted, and only an
            // exception gives false.
            resolver.call(documentUri, METHOD_DELETE_DOCUMENT, null, in);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Renames the document; returns its new URI, or null when the provider could not. */
    public static Uri renameDocument(ContentResolver resolver, Uri documentUri, String displayName) {
        final Bundle in = new Bundle();
        in.putParcelable(EXTRA_URI, documentUri);
        in.putString(EXTRA_DISPLAY_NAME, displayName);
        try {
            final Bundle out = resolver.call(documentUri, METHOD_RENAME_DOCUMENT, null, in);
            // The new URI comes back under EXTRA_URI in the result. A null result or a missing key
            // gives null.
            return out != null ? (Uri) out.getParcelable(EXTRA_URI) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies the document into the target folder; returns the copy's URI, or null. */
    public static Uri copyDocument(ContentResolver resolver, Uri sourceDocumentUri, Uri targetParentDocumentUri) {
        final Bundle in = new Bundle();
        in.putParcelable(EXTRA_URI, sourceDocumentUri);
        in.putParcelable(EXTRA_TARGET_URI, targetParentDocumentUri);
        try {
            // Sent to the target folder's URI, so the target's provider performs the copy.
            final Bundle out = resolver.call(targetParentDocumentUri, METHOD_COPY_DOCUMENT, null, in);
            return out != null ? (Uri) out.getParcelable(EXTRA_URI) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A bitmap of about the given size for the document, decoded from what the provider serves
     * for "image/*".
     */
    public static Bitmap getDocumentThumbnail(ContentResolver resolver, Uri documentUri, Point size,
                                              CancellationSignal signal) throws IOException {
        final Bundle opts = new Bundle();
        opts.putParcelable(EXTRA_THUMBNAIL_SIZE, size);
        AssetFileDescriptor afd = null;
        try {
            afd = resolver.openTypedAssetFileDescriptor(documentUri, "image/*", opts, signal);
            if (afd == null) return null;
            final FileDescriptor fd = afd.getFileDescriptor();
            final BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, bounds);
            final BitmapFactory.Options decode = new BitmapFactory.Options();
            int sample = 1;
            // Doubles the sample size while halving the image again would still leave both sides
            // at least the requested size. Trace for a 4000x3000 image and a 500x500 request: 2
            // gives 2000x1500 and 4 gives 1000x750, but 8 would give a height of 375. So 4 is
            // used, and the result is about 1000x750.
            while (bounds.outWidth / (sample * 2) >= size.x && bounds.outHeight / (sample * 2) >= size.y) {
                sample *= 2;
            }
            decode.inSampleSize = sample;
            // The bounds pass has already read from this descriptor, so a fresh one is opened for
            // the real decode. The finally block closes whichever descriptor is open last.
            afd.close();
            afd = resolver.openTypedAssetFileDescriptor(documentUri, "image/*", opts, signal);
            return afd != null ? BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor(), null, decode) : null;
        } finally {
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
