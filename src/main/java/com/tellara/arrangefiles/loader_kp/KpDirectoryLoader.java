/*
 * An AsyncTaskLoader that, in the background, reads the view mode and sort order saved for the
 * root and folder from the recents provider, falls back to the folder's flags, then queries the
 * contents with the matching sort clause. The result carries either the cursor or the exception
 * thrown. A CancellationSignal shared under the loader's lock lets cancelLoadInBackground stop a
 * running query, and an observer on the cursor forces a reload on change. deliverResult,
 * onCanceled and onReset close results that are replaced, canceled or dropped.
 */
package com.tellara.arrangefiles.loader_kp;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import androidx.loader.content.AsyncTaskLoader;

import com.tellara.arrangefiles.model.DirectoryResult;
import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.DocumentsContract.Document;
import com.tellara.arrangefiles.model.RootInfo;
import com.tellara.arrangefiles.provider_kp.KpRecentsProvider;

/**
 * Loads one folder's listing (or a search) from its provider, in the sort order asked for, and
 * the view mode and sort order saved for that folder.
 */
public class KpDirectoryLoader extends AsyncTaskLoader<DirectoryResult> {
    /**
     * 0 means no order was chosen; loadInBackground replaces it from saved state or folder flags.
     */
    public static final int SORT_ORDER_UNKNOWN = 0;
    public static final int SORT_ORDER_DISPLAY_NAME = 1;
    public static final int SORT_ORDER_LAST_MODIFIED = 2;
    public static final int SORT_ORDER_SIZE = 3;

    /**
     * DirectoryResult.modekp is set only by a saved mode or the grid flag; otherwise it keeps its
     * default.
     */
    public static final int MODE_LIST = 1;
    public static final int MODE_GRID = 2;

    /**
     * Registered on each loaded cursor; a change it hears marks content changed and reloads while
     * the loader is started.
     */
    private final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();

    protected final int mType;
    protected final RootInfo mRoot;
    protected final DocumentInfo mDoc;
    protected final Uri mUri;
    protected final int mUserSortOrder;

    /**
     * Guarded by this; non-null only while a query runs.
     */
    private CancellationSignal mSignal;
    /**
     * The last delivered result, redelivered on restart and closed when replaced or on reset.
     */
    private DirectoryResult mResult;

    public KpDirectoryLoader(Context context, int type, RootInfo root, DocumentInfo doc, Uri contentUri,
                             int userSortOrder) {
        super(context);
        mType = type;
        mRoot = root;
        mDoc = doc;
        mUri = contentUri;
        mUserSortOrder = userSortOrder;
    }

    /** The provider sort clause of a sort order: folders always come first. */
    public static String getQuerySortOrder(int sortOrder) {
        // Unknown and display name both map to name ascending; e.g. SORT_ORDER_SIZE gives the size
        // column followed by DESC.
        switch (sortOrder) {
            case SORT_ORDER_LAST_MODIFIED:
                return Document.COLUMN_LAST_MODIFIED + " DESC";
            case SORT_ORDER_SIZE:
                return Document.COLUMN_SIZE + " DESC";
            default:
                return Document.COLUMN_DISPLAY_NAME + " ASC";
        }
    }

    @Override
    public final DirectoryResult loadInBackground() {
        // The check and the signal creation share the lock with cancelLoadInBackground, so a
        // cancel either makes this throw or finds the signal to cancel.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mSignal = new CancellationSignal();
        }
        final ContentResolver resolver = getContext().getContentResolver();
        final DirectoryResult result = new DirectoryResult();
        int userMode = 0;
        int userSortOrder = mUserSortOrder;
        // Without both a root and a folder, saved state is not read and mode stays 0.
        if (mRoot != null && mDoc != null) {
            // Any failure reading state is swallowed, leaving mode 0 and the caller's order.
            try (Cursor state = resolver.query(KpRecentsProvider.buildState(mRoot.authoritykp, mRoot.rootIdkp,
                    mDoc.documentIdkp), null, null, null, null)) {
                if (state != null && state.moveToFirst()) {
                    userMode = DocumentInfo.getCursorInt(state, KpRecentsProvider.STATE_MODE);
                    // A sort order passed by the caller wins over the saved one; the saved mode is
                    // taken whenever a state row exists.
                    if (userSortOrder == SORT_ORDER_UNKNOWN) {
                        userSortOrder = DocumentInfo.getCursorInt(state, KpRecentsProvider.STATE_SORT_ORDER);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        final DocumentInfo folder = getFolderForMode();
        // E.g. saved mode 0 with a folder flagged to prefer grid gives MODE_GRID; a saved
        // MODE_LIST wins over the flag.
        if (userMode != 0) {
            result.modekp = userMode;
        } else if (folder != null && (folder.flags & Document.FLAG_DIR_PREFERS_GRID) != 0) {
            result.modekp = MODE_GRID;
        }
        // With no caller or saved order, a folder flagged to prefer last modified gets
        // SORT_ORDER_LAST_MODIFIED, any other gets display name.
        if (userSortOrder == SORT_ORDER_UNKNOWN) {
            userSortOrder = folder != null && (folder.flags & Document.FLAG_DIR_PREFERS_LAST_MODIFIED) != 0
                    ? SORT_ORDER_LAST_MODIFIED : SORT_ORDER_DISPLAY_NAME;
        }
        result.sortOrderkp = userSortOrder;
        try {
            // Passing mSignal lets a cancel abort the query; that and any other exception land in
            // result.exception instead of being thrown.
            final Cursor cursor = queryContents(resolver, getQuerySortOrder(userSortOrder), mSignal);
            if (cursor != null) {
                cursor.registerContentObserver(mObserver);
            }
            result.cursor = cursor;
        } catch (Exception e) {
            result.exception = e;
        } finally {
            synchronized (this) {
                // Cleared in finally so a later cancel never touches a finished query's signal.
                mSignal = null;
            }
        }
        return result;
    }

    /** The folder whose flags pick the view mode and sort order when the user chose none. */
    protected DocumentInfo getFolderForMode() {
        // Subclasses may return another folder for this choice.
        return mDoc;
    }

    /** The rows of the listing. */
    protected Cursor queryContents(ContentResolver resolver, String sortOrder, CancellationSignal signal) {
        return resolver.query(mUri, null, null, null, sortOrder, signal);
    }

    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        synchronized (this) {
            if (mSignal != null) {
                mSignal.cancel();
            }
        }
    }

    @Override
    public void deliverResult(DirectoryResult result) {
        // A reset loader has no consumer, so the new result is closed at once.
        if (isReset()) {
            if (result != null) result.close();
            return;
        }
        final DirectoryResult oldResult = mResult;
        mResult = result;
        if (isStarted()) {
            super.deliverResult(result);
        }
        // The old result is closed only after the new one is delivered, so the consumer never
        // holds a closed cursor; redelivering the same object does not close it.
        if (oldResult != null && oldResult != result) {
            oldResult.close();
        }
    }

    @Override
    protected void onStartLoading() {
        // Redelivers the cached result, then reloads if content changed while stopped or nothing
        // has loaded yet.
        if (mResult != null) {
            deliverResult(mResult);
        }
        if (takeContentChanged() || mResult == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Cancels any running load; its result goes to onCanceled and is closed there.
        cancelLoad();
    }

    @Override
    public void onCanceled(DirectoryResult result) {
        // A canceled load's result has no consumer and is closed.
        if (result != null) result.close();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        // The held result is closed and dropped, so the next start loads afresh.
        if (mResult != null) mResult.close();
        mResult = null;
        getContext().getContentResolver().unregisterContentObserver(mObserver);
    }
}
