/*
 * Holds one document's fields as a provider reports them, and moves them between cursors, URIs,
 * binary streams and parcels. Fields are filled from a cursor row, either directly or after
 * querying a document URI, or from a stream that write produced. Each of these paths ends by
 * rebuilding derivedUri from the authority and document id. The stream format is a version int
 * followed by the fields in a fixed order, and the parcel methods hand the object to DurableUtils.
 * The is... methods test bits of flags against the constants in DocumentsContract.Document.
 */
package com.tellara.arrangefiles.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.tellara.arrangefiles.model.DocumentsContract.Document;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ProtocolException;

/**
 * One document (file or folder) as a provider describes it.
 */
public class DocumentInfo implements Durable, Parcelable {
    /**
     * Written first by write and checked first by read, and any other value read back throws
     * ProtocolException. Changing the field list or order without a new version would break
     * reading data already written.
     */
    private static final int VERSION_INIT = 1;

    public String authoritykp;
    public String documentIdkp;
    public String mimeType;
    public String displayName;
    /**
     * lastModified and size are -1 when unknown: after reset, and when the cursor column is
     * missing or not a number.
     */
    public long lastModified;
    /**
     * Bits from DocumentsContract.Document's FLAG_ constants, tested by the is...Supported methods
     * below.
     */
    public int flags;
    public String summarykp;
    public long size;
    public int icon;
    public String pathkp;

    /** Derived fields that aren't persisted */
    public Uri derivedUri;

    public DocumentInfo() {
        reset();
    }

    @Override
    public void reset() {
        authoritykp = null;
        documentIdkp = null;
        mimeType = null;
        displayName = null;
        lastModified = -1;
        flags = 0;
        summarykp = null;
        size = -1;
        icon = 0;
        pathkp = null;
        derivedUri = null;
    }

    @Override
    public void read(DataInputStream in) throws IOException {
        // Fields are read in exactly the order write emits them, and each string carries its own
        // null marker from DurableString.
        final int version = in.readInt();
        switch (version) {
            case VERSION_INIT:
                authoritykp = DurableString.read(in);
                documentIdkp = DurableString.read(in);
                mimeType = DurableString.read(in);
                displayName = DurableString.read(in);
                lastModified = in.readLong();
                flags = in.readInt();
                summarykp = DurableString.read(in);
                size = in.readLong();
                icon = in.readInt();
                pathkp = DurableString.read(in);
                // derivedUri isn't stored, so it is rebuilt from the authority and id just read.
                deriveFields();
                break;
            default:
                throw new ProtocolException("Unknown version " + version);
        }
    }

    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeInt(VERSION_INIT);
        DurableString.write(out, authoritykp);
        DurableString.write(out, documentIdkp);
        DurableString.write(out, mimeType);
        DurableString.write(out, displayName);
        out.writeLong(lastModified);
        out.writeInt(flags);
        DurableString.write(out, summarykp);
        out.writeLong(size);
        out.writeInt(icon);
        DurableString.write(out, pathkp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        DurableUtils.writeToParcel(dest, this);
    }

    public static final Creator<DocumentInfo> CREATOR = new Creator<DocumentInfo>() {
        @Override
        public DocumentInfo createFromParcel(Parcel in) {
            final DocumentInfo doc = new DocumentInfo();
            DurableUtils.readFromParcel(in, doc);
            return doc;
        }

        @Override
        public DocumentInfo[] newArray(int size) {
            return new DocumentInfo[size];
        }
    };

    /** A row of a listing cursor whose "android:authority" column names its provider. */
    public static DocumentInfo fromDirectoryCursor(Cursor cursor) {
        // Takes the authority from the row itself, so a listing that merges several providers
        // gives each document its own provider.
        final String authority = getCursorString(cursor, DocumentsContract.COLUMN_AUTHORITY);
        return fromCursor(cursor, authority);
    }

    public static DocumentInfo fromCursor(Cursor cursor, String authority) {
        final DocumentInfo info = new DocumentInfo();
        info.updateFromCursor(cursor, authority);
        return info;
    }

    public void updateFromCursor(Cursor cursor, String authority) {
        this.authoritykp = authority;
        // Every column is optional: a missing string reads as null, a missing long as -1 and a
        // missing int as 0.
        this.documentIdkp = getCursorString(cursor, Document.COLUMN_DOCUMENT_ID);
        this.mimeType = getCursorString(cursor, Document.COLUMN_MIME_TYPE);
        this.displayName = getCursorString(cursor, Document.COLUMN_DISPLAY_NAME);
        this.lastModified = getCursorLong(cursor, Document.COLUMN_LAST_MODIFIED);
        this.flags = getCursorInt(cursor, Document.COLUMN_FLAGS);
        this.summarykp = getCursorString(cursor, Document.COLUMN_SUMMARY);
        this.size = getCursorLong(cursor, Document.COLUMN_SIZE);
        this.icon = getCursorInt(cursor, Document.COLUMN_ICON);
        this.pathkp = getCursorString(cursor, Document.COLUMN_PATH);
        // Rebuilt last so derivedUri matches the authority and id just set.
        this.deriveFields();
    }

    /** Reads the document the URI names from its provider. */
    public static DocumentInfo fromUri(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        final DocumentInfo info = new DocumentInfo();
        info.updateFromUri(resolver, uri);
        return info;
    }

    public void updateFromUri(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, null, null, null, null);
            // A null or empty result becomes FileNotFoundException. Any other failure is wrapped
            // the same way with the original as its cause, and the cursor is closed on every path.
            if (cursor == null || !cursor.moveToFirst()) {
                throw new FileNotFoundException("Missing details for " + uri);
            }
            updateFromCursor(cursor, uri.getAuthority());
        } catch (FileNotFoundException e) {
            throw e;
        } catch (Throwable t) {
            throw asFileNotFoundException(t);
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public void deriveFields() {
        derivedUri = DocumentsContract.buildDocumentUri(authoritykp, documentIdkp);
    }

    @Override
    public String toString() {
        return "Document{docId=" + documentIdkp + ", name=" + displayName + ", path=" + pathkp + "}";
    }



    public boolean isDirectory() {
        return Document.MIME_TYPE_DIR.equals(mimeType);
    }

    public boolean isGridTitlesHidden() {
        return (flags & Document.FLAG_DIR_HIDE_GRID_TITLES) != 0;
    }

    public boolean isDeleteSupported() {
        return (flags & Document.FLAG_SUPPORTS_DELETE) != 0;
    }

    public boolean isRenameSupported() {
        return (flags & Document.FLAG_SUPPORTS_RENAME) != 0;
    }

    public boolean isWriteSupported() {
        return (flags & Document.FLAG_SUPPORTS_WRITE) != 0;
    }

    public boolean isCopySupported() {
        return (flags & Document.FLAG_SUPPORTS_COPY) != 0;
    }

    public boolean isMoveSupported() {
        return (flags & Document.FLAG_SUPPORTS_MOVE) != 0;
    }

    public boolean isBookmarkSupported() {
        return (flags & Document.FLAG_SUPPORTS_BOOKMARK) != 0;
    }

    /** Images, videos and audio. */
    public boolean isMedia() {
        return mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/")
                || mimeType.startsWith("audio/"));
    }

    public static String getCursorString(Cursor cursor, String columnName) {
        final int index = cursor.getColumnIndex(columnName);
        return (index != -1) ? cursor.getString(index) : null;
    }

    /** Missing or null columns read as -1. */
    public static long getCursorLong(Cursor cursor, String columnName) {
        final int index = cursor.getColumnIndex(columnName);
        if (index == -1) return -1;
        // The value is read as text and parsed, so "1024" gives 1024, and "abc" or null gives -1.
        // A stored -1 can't be told apart from a missing value.
        final String value = cursor.getString(index);
        if (value == null) return -1;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Missing columns read as 0. */
    public static int getCursorInt(Cursor cursor, String columnName) {
        final int index = cursor.getColumnIndex(columnName);
        return (index != -1) ? cursor.getInt(index) : 0;
    }

    public static FileNotFoundException asFileNotFoundException(Throwable t) {
        if (t instanceof FileNotFoundException) {
            return (FileNotFoundException) t;
        }
        final FileNotFoundException fnfe = new FileNotFoundException(t.getMessage());
        // The message is kept, and the original stays reachable as the cause.
        fnfe.initCause(t);
        return fnfe;
    }

    /** Writes a string that may be null. */
    static final class DurableString {
        static void write(DataOutputStream out, String s) throws IOException {
            // A boolean marker comes before the text so that null survives the round trip.
            // writeUTF throws UTFDataFormatException for text whose encoded form exceeds 65535
            // bytes.
            if (s != null) {
                out.writeBoolean(true);
                out.writeUTF(s);
            } else {
                out.writeBoolean(false);
            }
        }

        static String read(DataInputStream in) throws IOException {
            return in.readBoolean() ? in.readUTF() : null;
        }
    }
}
