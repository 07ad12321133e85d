/*
 * Collects recent documents from each root flagged as supporting recents and merges them into one
 * cursor. queryContents queries each such root's recents URI, copies only the rows whose MIME type
 * the display state accepts into an in-memory cursor, and then joins these cursors. A MergeCursor
 * lists one block after another, so rows are ordered within each root's block and never across
 * roots. getFolderForMode supplies a bare folder whose only flag asks for grid display.
 */
package com.tellara.arrangefiles.loader_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.CancellationSignal;

import com.tellara.arrangefiles.KpBaseActivity;
import com.tellara.arrangefiles.misc_kp.KpMimePredicate;
import com.tellara.arrangefiles.misc_kp.KpRootsCache;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract;
import com.tellara.arrangefiles.model.DocumentsContract.Document;
import com.tellara.arrangefiles.model.DocumentsContract.Root;
import com.tellara.arrangefiles.model.RootInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently changed documents of every root that keeps recents, of the types the display
 * state accepts, newest first, shown as a grid.
 */
public class KpRecentLoader extends KpDirectoryLoader {
    private final KpRootsCache mRoots;
    private final KpBaseActivity.Statekp mState;

    public KpRecentLoader(Context context, KpRootsCache roots, KpBaseActivity.Statekp state) {
        // The superclass is bound to the recents root taken from the cache and to last-modified
        // ordering.
        super(context, 0, roots.getRecentsRoot(), null, null, SORT_ORDER_LAST_MODIFIED);
        mRoots = roots;
        mState = state;
    }

    @Override
    protected DocumentInfo getFolderForMode() {
        // The folder carries no id, name or type; it exists only to carry the grid flag.
        final DocumentInfo folder = new DocumentInfo();
        folder.flags = Document.FLAG_DIR_PREFERS_GRID;
        return folder;
    }

    @Override
    protected Cursor queryContents(ContentResolver resolver, String sortOrder, CancellationSignal signal) {
        final List<Cursor> cursors = new ArrayList<>();
        for (RootInfo root : mRoots.getRootsBlocking()) {
            // Roots without the recents flag are never queried.
            if ((root.flags & Root.FLAG_SUPPORTS_RECENTS) == 0) continue;
            // try-with-resources closes the provider cursor as soon as its rows are copied. This
            // is why rows are copied into a MatrixCursor rather than the provider cursor being
            // handed on.
            try (Cursor cursor = resolver.query(DocumentsContract.buildRecentDocumentsUri(root.authoritykp,
                    root.rootIdkp), null, null, null, sortOrder, signal)) {
                // A null cursor adds nothing, and the remaining roots are still queried.
                if (cursor == null) continue;
                final MatrixCursor accepted = new MatrixCursor(cursor.getColumnNames());
                while (cursor.moveToNext()) {
                    final String mimeType = DocumentInfo.getCursorString(cursor, Document.COLUMN_MIME_TYPE);
                    // When the accept list is null, every row passes, including rows whose MIME
                    // type is null. When the list is not null, a row with a null type is dropped.
                    if (!KpMimePredicate.mimeMatches(mState.acceptMimeskp, mimeType)) continue;
                    final Object[] row = new Object[cursor.getColumnCount()];
                    for (int i = 0; i < row.length; i++) {
                        // Integer columns are copied as longs. Every other type, including null
                        // fields, is read through getString.
                        row[i] = cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(i) : cursor.getString(i);
                    }
                    accepted.addRow(row);
                }
                // A root that yields no accepted rows still adds an empty block, which is harmless
                // in the merge.
                cursors.add(accepted);
            }
        }
        // With no qualifying roots, the MergeCursor wraps an empty array and shows no rows.
        return new MergeCursor(cursors.toArray(new Cursor[0]));
    }
}
