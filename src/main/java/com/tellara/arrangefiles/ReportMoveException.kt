/*
 * Maps the exception to an error code in the activity's scope, then reports the failure.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

fun reportMoveException(
    onComplete: FileCallback,
    activity: KpRecycleBinActivity,
    e: Exception
) {
    onComplete.onFailed(with(activity) { e.toFileCallbackErrorCode() })
}
