/*
 * Refreshes the recycle bin screen by calling hideShowUikp and then a full notifyDataSetChanged on
 * the adapter. It does nothing once the host activity is finishing or the screen is detached.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.orhanobut.logger.Logger

fun refreshRecycleBinList(kpRecycleBinFragment: KpRecycleBinActivity) {

    if (!kpRecycleBinFragment.requireActivity().isFinishing
        &&
        !kpRecycleBinFragment.isDetached
    ) {
        kpRecycleBinFragment.apply {
            hideShowUikp()
            // A null adapter skips the notify, but hideShowUikp still runs.
            kpRecycleBinFragment.mRecycleBinAdapterkp?.notifyDataSetChanged()
            Logger.e(
                "tagBookmarks Dispatchers.Main mBookmarkTagList ${kpRecycleBinFragment.mRecycleBinListkp?.size}"
            )
        }
    }
}
