package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.BaseFileCallback

/**
 * Bounding E to the callback's error enum means a mismatched error code won't compile.
 */
private class StreamsFailedNotifier<E : Enum<*>>(
    private val callback: BaseFileCallback<E, *, *>,
    private val errorCode: E
) {
    /**
     * Notifies the wrapped callback that an operation failed with the given [errorCode].
     */
    fun invoke() {
        callback.onFailed(errorCode)
    }
}
