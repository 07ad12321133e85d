/*
 * For the bookmark URI, reads each bookmark row's document id, queries that document from the
 * external storage provider one at a time, sorts the resulting cursors itself and joins them in a
 * MergeCursor. Other URIs go to the parent's single query. The result then follows the parent's
 * loading, caching and closing.
 */
package com.tellara.arrangefiles.loader_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.CancellationSignal;

import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.DocumentsContract.Document;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.provider_kp.KpExplorerProvider;
import com.tellara.arrangefiles.provider_kp.KpExternalStorageProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the bookmark table as the documents the bookmarks point at, in the sort order asked for; any
 * other URI (a search) is listed as it is.
 */
public class KpBookmarkLoader extends KpDirectoryLoader {

    public KpBookmarkLoader(Context context, int type, RootInfo root, DocumentInfo doc, Uri contentUri,
                            int userSortOrder) {
        super(context, type, root, doc, contentUri, userSortOrder);
    }

    @Override
    protected Cursor queryContents(ContentResolver resolver, String sortOrder, CancellationSignal signal) {
        // Compared with equals, so only the exact bookmark URI takes this path.
        if (!KpExplorerProvider.buildBookmark().equals(mUri)) {
            return super.queryContents(resolver, sortOrder, signal);
        }
        final List<Cursor> documents = new ArrayList<>();
        // try-with-resources closes the bookmark cursor; the document cursors stay open because
        // the returned merged cursor reads from them.
        try (Cursor bookmarks = resolver.query(mUri, null, null, null, null, signal)) {
            while (bookmarks != null && bookmarks.moveToNext()) {
                final String docId = DocumentInfo.getCursorString(bookmarks, KpExplorerProvider.BOOKMARK_DOCUMENT_ID);
                // Rows without a document id are skipped, and a document query that returns null
                // is left out too.
                if (docId == null) continue;
                final Cursor document = resolver.query(
                        DocumentsContract.buildDocumentUri(KpExternalStorageProvider.AUTHORITY, docId),
                        null, null, null, null, signal);
                if (document != null) documents.add(document);
            }
            // In the chosen order, as the provider sorts a folder's children: folders first.
            final String[] order = sortOrder.split(" ");
            // Each cursor is moved to its first row before reading; sortOrder comes from
            // getQuerySortOrder, so order[0] is a column and order[1] is ASC or DESC. E.g. with a
            // size order ending in DESC, a 5 MB file precedes a 2 MB one, but any folder precedes
            // both, since the folder check returns before DESC flips the result.
            Collections.sort(documents, (a, b) -> {
                a.moveToFirst();
                b.moveToFirst();
                final boolean folder = Document.MIME_TYPE_DIR.equals(DocumentInfo.getCursorString(a, Document.COLUMN_MIME_TYPE));
                if (folder != Document.MIME_TYPE_DIR.equals(DocumentInfo.getCursorString(b, Document.COLUMN_MIME_TYPE))) {
                    return folder ? -1 : 1;
                }
                // Display names compare without case; any other column is read as a long.
                final int result = Document.COLUMN_DISPLAY_NAME.equals(order[0])
                        ? DocumentInfo.getCursorString(a, order[0]).compareToIgnoreCase(DocumentInfo.getCursorString(b, order[0]))
                        : Long.compare(DocumentInfo.getCursorLong(a, order[0]), DocumentInfo.getCursorLong(b, order[0]));
                return "DESC".equals(order[1]) ? -result : result;
            });
        } catch (RuntimeException e) {
            // On failure the cursors gathered so far are closed before rethrowing, since nothing
            // else holds them.
            for (Cursor document : documents) document.close();
            throw e;
        }
        final MergeCursor merged = new MergeCursor(documents.toArray(new Cursor[0]));
        // Changes notified on the bookmark URI reach this cursor, so the parent's observer reloads
        // the list when bookmarks change.
        merged.setNotificationUri(resolver, mUri);
        return merged;
    }
}
