/*
 * Forwards a single onPrepare notification to the stored file callback when run.
 */
package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback

class MoveFileOnPrepareRunner (private val callback: FileCallback){

    fun run() {
        callback.onPrepare()
    }

}
