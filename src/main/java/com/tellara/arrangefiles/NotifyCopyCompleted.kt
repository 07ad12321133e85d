/*
 * Passes the copied target, typed Any, to the callback's onCompleted.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

internal fun KpRecycleBinActivity.notifyCopyCompleted(callback: FileCallback, targetFile: Any) {
    callback.onCompleted(targetFile)
}
