package com.tellara.arrangefiles

import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Posts the current copy progress to the callback on the main thread and resets the write speed counter.
 */
internal fun KpRecycleBinActivity.reportCopyProgress(
    bytesMoved: Ref.LongRef,
    srcSize: Long,
    writeSpeed: Ref.IntRef,
    callback: FileCallback
) {
    // Percent is bytes moved over total size, e.g. 512 of 2048 bytes gives 25f.
    val report = FileCallback.Report(
        bytesMoved.element * 100f / srcSize,
        bytesMoved.element,
        writeSpeed.element
    )
    // The report is built before posting, so resetting writeSpeed below cannot change what the UI
    // receives.
    callback.uiScope.launch(Dispatchers.Main) {
        callback.onReport(report)
    }
    writeSpeed.element = 0
}
