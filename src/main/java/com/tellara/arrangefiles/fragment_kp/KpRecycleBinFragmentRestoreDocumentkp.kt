/*
 * Restores one recycle bin entry by moving its stored file back to its original path on the IO
 * dispatcher, with a FileCallback reporting the result. The callbacks, the skipped branch and the
 * outer catch all raise mDeleteCountkp, the count that setDoWhileToRemoveItemskp compares with
 * mSelectedItemskp before it prunes the list. A completed move removes the entry and rescans
 * media. A failed move first tries a KpFileHelper.move fallback.
 */
package com.tellara.arrangefiles.fragment_kp

import com.tellara.arrangefiles.KpRecycleBinActivity
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.utils_kp.KpFileHelper
import com.orhanobut.logger.Logger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Moves the recycle bin file back to its original path; each item counts once, when its move ends.
internal suspend fun KpRecycleBinActivity.restoreDocumentkp(
    documentInfo: RecycleBinModel,
    mRecycleBinFilekp: File,
    mOriginalPathkp: String,
    isAll: Boolean,
    position: Int
) {
    // Each callback below but onReport adds one to mDeleteCountkp; setDoWhileToRemoveItemskp waits
    // until that count reaches mSelectedItemskp.
    withContext(Dispatchers.IO) {
        try {
            Logger.e("tagDelete restoreDocument documentInfo.newPath ${documentInfo.newPath}")
            Logger.e("tagDelete restoreDocument mRecycleBinFile.name ${mRecycleBinFilekp.name}")
            Logger.e("tagDelete restoreDocument documentInfo.originalDocumentUri ${documentInfo.originalDocumentUri}")
            Logger.e("tagDelete restoreDocument mOriginalPath $mOriginalPathkp")
            Logger.e("tagDelete restoreDocument mRecycleBinFile ${mRecycleBinFilekp.absolutePath}")
            // The move needs a live activity, so it is started only while the screen is neither
            // finishing nor detached; otherwise the else branch still counts the item.
            if (!requireActivity().isFinishing && !isDetached) {
                moveFileToNewPathMain(DocumentFile.fromFile(mRecycleBinFilekp), requireActivity(), mOriginalPathkp, null, object : FileCallback() {
                    override fun onConflict(destinationFile: DocumentFile, action: FileCallback.FileConflictAction) {
                        try {
                            Logger.e("tagDelete restoreDocument onConflict ${destinationFile.name}")
                            // The count is raised before SKIP is confirmed, so a skipped conflict
                            // still moves the wait loop toward mSelectedItemskp.
                            mDeleteCountkp++
                            action.confirmResolution(FileCallback.ConflictResolution.SKIP)
                        } catch (_: Exception) {}
                    }
                    override fun onCompleted(result: Any) {
                        // The count is raised outside the try, so an exception in removeOldFile or
                        // reScanMedia still counts this item.
                        mDeleteCountkp++
                        try {
                            Logger.e("tagDelete restoreDocument onCompleted 1")
                            Log.e("tagDelete", "restoreDocument onCompleted **** ${documentInfo.newPath}")
                            removeOldFile(documentInfo, isAll, position, mRecycleBinFilekp)
                            reScanMedia(isAll)
                        } catch (_: Exception) {}
                    }
                    override fun onReport(report: FileCallback.Report) {
                        try {
                            Logger.e("tagDelete restoreDocument onReport ${report.progress}")
                        } catch (_: Exception) {}
                    }
                    override fun onFailed(errorCode: FileCallback.ErrorCode) {
                        // As in onCompleted, the count comes before the fallback, so an exception
                        // from KpFileHelper.move cannot keep the item uncounted.
                        mDeleteCountkp++
                        try {
                            Logger.e("tagDelete restoreDocument onFailed ${errorCode.name}")
                            // The fallback move's result is logged; the entry is removed and media
                            // rescanned only once the recycle bin file has left its place.
                            Logger.e(
                                "tagDelete restoreDocument mMove ${
                                    KpFileHelper.move(
                                        mRecycleBinFilekp,
                                        File(mOriginalPathkp),
                                        true
                                    )
                                }"
                            )
                            Logger.e("tagDelete restoreDocument documentInfo.newPath ${documentInfo.newPath}")
                            // The source file's existence is checked rather than the move's return
                            // value, so whatever the fallback returns, cleanup runs only if the
                            // file is gone.
                            if (!mRecycleBinFilekp.exists()) {
                                removeOldFile(documentInfo, isAll, position, mRecycleBinFilekp)
                                reScanMedia(isAll)
                            }
                        } catch (_: Exception) {}
                    }
                })
            } else {
                withContext(Dispatchers.Main) {
                    // Counting the skipped item lets the count still reach mSelectedItemskp.
                    mDeleteCountkp++
                }
            }
        } catch (_: Exception) {
            withContext(Dispatchers.Main) {
                // An exception thrown before the callback is set up is counted here instead.
                mDeleteCountkp++
            }
        }
    }
}
