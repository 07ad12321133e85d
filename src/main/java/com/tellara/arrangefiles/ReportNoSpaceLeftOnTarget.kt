/*
 * Reports failure to the callback with the no-space-left-on-target error code.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

fun reportNoSpaceLeftOnTarget(
    onComplete: FileCallback
) {
    onComplete.onFailed(FileCallback.ErrorCode.NO_SPACE_LEFT_ON_TARGET_PATH)
}
