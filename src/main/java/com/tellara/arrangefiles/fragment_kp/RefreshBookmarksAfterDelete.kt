/*
 * Finishes a deletion on the main thread by refreshing external storage roots, dropping
 * long-clicked entries from the list and notifying the adapter, then restoring the UI and the
 * options menu.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpBookmarksActivity
import com.lorlerex.dialogs.dismissProgressDialog
import com.tellara.arrangefiles.misc_kp.KpRootsCache

fun KpBookmarksActivity.refreshBookmarksAfterDelete() {
    KpRootsCache.updateRoots(
        this,
        "com.tellara.arrangefiles.externalstorage.documents",
    )
    try {
        // An explicit iterator lets entries be removed while walking the list.
        val iter = mBookmarkTagListkp.iterator()
        while (iter.hasNext()) {
            val tag = iter.next()
            if (tag.longClicked == true) {
                iter.remove()
            }
        }
        mBookmarksAdapterkp?.notifyDataSetChanged()
    } catch (e: Exception) {
    }
    hideShowUikp()
    dismissProgressDialog()
    resetOptionsMenukp()
}
