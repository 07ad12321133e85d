/*
 * Handles the storage library's callbacks for moving one recycle-bin entry back to its original
 * place, and updates the activity for each outcome. Conflict, completion and failure each
 * increment the activity's shared mDeleteCountkp, but progress reports do not. On completion the
 * old entry is removed and media is rescanned. On failure it first retries with KpFileHelper.move
 * and cleans up only if the bin file is gone.
 */
package com.tellara.arrangefiles

import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.utils_kp.KpFileHelper
import com.orhanobut.logger.Logger
import java.io.File

class KpRecycleBinRestoreCallback(
    private val activity: KpRecycleBinActivity,
    private val documentInfo: RecycleBinModel,
    private val isAll: Boolean,
    private val position: Int,
    private val recycleBinFile: File,
    private val originalPath: String
) : FileCallback() {

    override fun onConflict(destinationFile: DocumentFile, action: FileConflictAction) {
        try {
            Logger.e("tagDelete", "restoreDocument onConflict " + destinationFile.name)
            // The move skips the existing file and calls back no more, so the conflict counts the item.
            activity.mDeleteCountkp++
            action.confirmResolution(ConflictResolution.SKIP)
        } catch (e: Exception) {
        }
    }

    override fun onCompleted(result: Any) {
        // The count is taken before the try, so the item still counts if removeOldFile or
        // reScanMedia throws and the exception is swallowed.
        activity.mDeleteCountkp++
        try {
            Logger.e("tagDelete", "restoreDocument onCompleted 1")
            Log.e("tagDelete", "restoreDocument onCompleted **** " + documentInfo.newPath)
            activity.removeOldFile(documentInfo, isAll, position, recycleBinFile)
            activity.reScanMedia()
        } catch (e: Exception) {
        }
    }

    override fun onReport(report: Report) {
        // Progress only; the item counts when the move ends.
        try {
            Logger.e("tagDelete", "restoreDocument onReport " + report.progress)
        } catch (e: Exception) {
        }
    }

    override fun onFailed(errorCode: ErrorCode) {
        // This is counted before the try, as in onCompleted, so the count moves on even if the
        // fallback move throws.
        activity.mDeleteCountkp++
        try {
            Logger.e("tagDelete", "restoreDocument onFailed " + errorCode.name)
            // The fallback move from the bin file to originalPath runs inside this log call, so
            // its result is only logged and the existence check below decides the outcome.
            Logger.e("tagDelete", "restoreDocument mMove " + KpFileHelper.move(recycleBinFile, File(originalPath), true))
            Logger.e("tagDelete", "restoreDocument documentInfo.newPath " + documentInfo.newPath)
            // The record is removed only once the bin file has left its place.
            if (!recycleBinFile.exists()) {
                activity.removeOldFile(documentInfo, isAll, position, recycleBinFile)
                activity.reScanMedia()
            }
        } catch (e: Exception) {
        }
    }
}
