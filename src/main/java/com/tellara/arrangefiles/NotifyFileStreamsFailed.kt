/*
 * Forwards an error code, typed by the callback's own enum, to its onFailed.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.BaseFileCallback

internal fun <ErrorCode : Enum<ErrorCode>> KpRecycleBinActivity.notifyFileStreamsFailed(
    callback: BaseFileCallback<ErrorCode, *, *>,
    errorCode: ErrorCode
) {
    callback.onFailed(errorCode)
}
