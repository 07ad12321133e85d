/*
 * Fails the move callback with an error code that toFileCallbackErrorCode derives from the caught
 * exception.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import com.anggrayudi.storage.callback.FileCallback

fun KpRecycleBinActivity.reportMoveException(callback: FileCallback, e: Exception) {
    callback.onFailed(e.toFileCallbackErrorCode())
}
