/*
 * Reports a failed move to the callback, always with the storage-permission-denied error code.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

class MoveFileOnFailedRunner  (private val callback: FileCallback){
    fun run() {
        callback.onFailed(FileCallback.ErrorCode.STORAGE_PERMISSION_DENIED)
    }

}
