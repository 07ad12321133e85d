/*
 * Passes the stored error code to onFailed; invoke is not an operator, so call it by name.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.BaseFileCallback

private class StreamsFailedNotifierCopy<E : Enum<*>>(
    val callback: BaseFileCallback<E, *, *>,
    val errorCode: E
) {
    fun invoke() {
        callback.onFailed(errorCode)
    }
}
