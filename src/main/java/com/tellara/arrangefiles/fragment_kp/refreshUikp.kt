/*
 * Requests a media rescan of external storage, sets the empty-state text, and switches views by
 * whether the recycle bin list is empty. It does nothing while the host is finishing or detached,
 * and it swallows any exception.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import android.view.View
import com.lorlerex.extensions.scanExternalStorageMedia
import com.tellara.arrangefiles.R

internal fun KpRecycleBinActivity.refreshUikp() {
    try {
        if (!requireActivity().isFinishing && !isDetached) {
            scanExternalStorageMedia(requireActivity())
            mActivityRecyclerviewKpBinding?.tvBookmarksNoFoundkp?.text = getString(R.string.strRecyclebinEmpty)
            // An empty list hides llBtnskp and shows the empty message, and any entry reverses
            // both. A null binding skips these updates.
            if (mRecycleBinListkp.size == 0) {
                mActivityRecyclerviewKpBinding?.llBtnskp?.visibility = View.GONE
                mActivityRecyclerviewKpBinding?.tvBookmarksNoFoundkp?.visibility = View.VISIBLE
            } else {
                mActivityRecyclerviewKpBinding?.llBtnskp?.visibility = View.VISIBLE
                mActivityRecyclerviewKpBinding?.tvBookmarksNoFoundkp?.visibility = View.GONE
            }
        }
    } catch (e: Exception) {
    }
}
