/*
 * Reports a finished move by passing the resulting DocumentFile to the callback's onCompleted.
 */
package com.tellara.arrangefiles.fragment_kp

import androidx.documentfile.provider.DocumentFile

import com.anggrayudi.storage.callback.FileCallback

fun reportFileMoved(callback: FileCallback, file: DocumentFile) {
    callback.onCompleted(file)
}
