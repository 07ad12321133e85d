/*
 * Deletes a bookmark off the main thread, then on the main thread refreshes the roots cache, drops
 * the matching row from the tag list, notifies the adapter, updates the visible UI and dismisses
 * the progress dialog.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import com.lorlerex.dialogs.dismissProgressDialog
import com.tellara.arrangefiles.misc_kp.KpRootsCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint( "NotifyDataSetChanged")
internal suspend fun KpBookmarksActivity.removeBookmarkAndRefresh(position: Int , mBookmarkDocumentUri: Uri) {

    withContext(Dispatchers.IO) {

        removeBookmarkAt(position,mBookmarkDocumentUri)

    }

    withContext(Dispatchers.Main) {

        KpRootsCache.updateRoots(this@removeBookmarkAndRefresh,"com.tellara.arrangefiles.externalstorage.documents")
        try {

            // Skips removal when position is past the end, e.g. position 3 with 3 items; the UI
            // refresh and dialog dismissal still run.
            if (mBookmarkTagListkp.size > position) {
                mBookmarkTagListkp.removeAt(position)
                mBookmarksAdapterkp?.notifyDataSetChanged()
            }

        }
        catch (e:Exception) {}

        hideShowUikp()
        dismissProgressDialog()

    }

}
