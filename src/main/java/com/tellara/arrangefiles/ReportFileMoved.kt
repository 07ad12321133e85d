/*
 * Reports a finished move to the callback's onCompleted, passing the moved DocumentFile as the
 * result.
 */
package com.tellara.arrangefiles

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback

fun reportFileMoved(
    onComplete: FileCallback,
    file: DocumentFile
) {
    onComplete.onCompleted(file)
}
