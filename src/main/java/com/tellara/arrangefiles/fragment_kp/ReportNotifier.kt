/*
 * Delivers a prebuilt progress report to the callback on whatever thread invokes it.
 */
package com.tellara.arrangefiles.fragment_kp

import com.anggrayudi.storage.callback.FileCallback

private class ReportNotifier(
    private val callback: FileCallback,
    private val report: FileCallback.Report
) {
    operator fun invoke() {
        callback.onReport(report)
    }
}
