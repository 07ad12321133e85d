/*
 * Refreshes the recycle-bin screen: it starts a media scan of external storage, sets the
 * empty-list message, and then shows either the button row or that message depending on whether
 * mRecycleBinListkp has items. If the binding is null, the view updates are skipped.
 */
package com.tellara.arrangefiles

import android.view.View
import com.lorlerex.extensions.scanExternalStorageMedia
import kotlinx.coroutines.CoroutineScope

class UpdateEmptyViewState(private val activity: KpRecycleBinActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scanExternalStorageMedia(activity)
        // The text is set even when the list has items, so the message is ready whenever it is
        // shown.
        activity.mActivityRecyclerviewKpBinding?.tvBookmarksNoFoundkp?.text =
            activity.getString(R.string.strRecyclebinEmpty)
        if (activity.mRecycleBinListkp.size == 0) {
            activity.mActivityRecyclerviewKpBinding?.llBtnskp?.visibility = View.GONE
            activity.mActivityRecyclerviewKpBinding?.tvBookmarksNoFoundkp?.visibility =
                View.VISIBLE
        } else {
            activity.mActivityRecyclerviewKpBinding?.llBtnskp?.visibility = View.VISIBLE
            activity.mActivityRecyclerviewKpBinding?.tvBookmarksNoFoundkp?.visibility = View.GONE
        }
    }
}
