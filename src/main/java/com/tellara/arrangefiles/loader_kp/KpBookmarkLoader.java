package com.tellara.arrangefiles.loader_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.CancellationSignal;

import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.provider_kp.KpExplorerProvider;
import com.tellara.arrangefiles.provider_kp.KpExternalStorageProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bookmark table as the documents the bookmarks point at; any other URI (a search) is
 * listed as it is.
 */
public class KpBookmarkLoader extends KpDirectoryLoader {

    public KpBookmarkLoader(Context context, int type, RootInfo root, DocumentInfo doc, Uri contentUri,
                            int userSortOrder) {
        super(context, type, root, doc, contentUri, userSortOrder);
    }

    @Override
    protected Cursor queryContents(ContentResolver resolver, String sortOrder, CancellationSignal signal) {
        if (!KpExplorerProvider.buildBookmark().equals(mUri)) {
            return super.queryContents(resolver, sortOrder, signal);
        }
        final List<Cursor> documents = new ArrayList<>();
        try (Cursor bookmarks = resolver.query(mUri, null, null, null, null, signal)) {
            while (bookmarks != null && bookmarks.moveToNext()) {
                final String docId = DocumentInfo.getCursorString(bookmarks, KpExplorerProvider.BOOKMARK_DOCUMENT_ID);
                if (docId == null) continue;
                final Cursor document = resolver.query(
                        DocumentsContract.buildDocumentUri(KpExternalStorageProvider.AUTHORITY, docId),
                        null, null, null, null, signal);
                if (document != null) documents.add(document);
            }
        } catch (RuntimeException e) {
            for (Cursor document : documents) document.close();
            throw e;
        }
        final MergeCursor merged = new MergeCursor(documents.toArray(new Cursor[0]));
        merged.setNotificationUri(resolver, mUri);
        return merged;
    }
}
