/*
 * Same as notifyFileStreamsFailed: passes the callback's enum error code straight to onFailed.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.BaseFileCallback

internal fun <ErrorCode : Enum<ErrorCode>> KpRecycleBinActivity.notifyFileStreamsFailedCopy(
    callback: BaseFileCallback<ErrorCode, *, *>,
    errorCode: ErrorCode
) {
    callback.onFailed(errorCode)
}
