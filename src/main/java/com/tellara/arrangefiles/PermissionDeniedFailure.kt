/*
 * When invoked, reports STORAGE_PERMISSION_DENIED to the wrapped FileCallback and ignores the
 * coroutine scope it is given.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.CoroutineScope

class PermissionDeniedFailure(private val callback: FileCallback): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    }
}
