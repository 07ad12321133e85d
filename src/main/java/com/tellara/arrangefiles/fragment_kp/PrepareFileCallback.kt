/*
 * Forwards to the callback's onPrepare and returns its result unchanged.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

private fun prepareFileCallback(callback: FileCallback) =
    callback.onPrepare()
