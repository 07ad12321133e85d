package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Posts the current copy progress to the callback on the main thread and resets the speed counter.
 */
private class CopyProgressReporter(
    private val bytesMoved: Ref.LongRef,
    private val srcSize: Long,
    private val writeSpeed: Ref.IntRef,
    private val callback: FileCallback,
) : Function0<Unit> {
    override fun invoke() {
        // Float division, so 512 of 2048 bytes gives 25.0; a zero srcSize yields NaN or Infinity,
        // not an exception.
        val progress = 100f * bytesMoved.element / srcSize
        // Built before the reset below, so the posted report keeps the speed measured in this
        // interval.
        val report = FileCallback.Report(
            progress,
            bytesMoved.element,
            writeSpeed.element
        )
        callback.uiScope.launch(Dispatchers.Main) {
            callback.onReport(report)
        }
        writeSpeed.element = 0
    }
}
