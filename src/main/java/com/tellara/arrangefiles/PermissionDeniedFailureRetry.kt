/*
 * Calls onFailed with STORAGE_PERMISSION_DENIED on the given FileCallback each time it runs; the
 * scope argument is not used.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.CoroutineScope

class PermissionDeniedFailureRetry(private val callback: FileCallback) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    }
}
