/*
 * Moves one recycle-bin file back to its original path on the IO dispatcher through the activity's
 * move routine. Each outcome, whether a failure callback, a completion callback or a thrown
 * exception, raises the activity's delete counter by one, and the remove-items polling loop
 * compares that counter with the selected count.
 */
package com.tellara.arrangefiles

import androidx.documentfile.provider.DocumentFile
import com.anggrayudi.storage.callback.FileCallback
import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.orhanobut.logger.Logger
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KpRecycleBinRestoreDocumentTask(
    private val documentInfo: RecycleBinModel,
    private val mRecycleBinFilekp: File,
    private val mOriginalPathkp: String,
    private val activity: KpRecycleBinActivity,
    private val isAll: Boolean,
    private val position: Int,
) {
    suspend fun run() {

        withContext(Dispatchers.IO) {
            try {
                Logger.e("tagDelete", "restoreDocument documentInfo.newPath " + documentInfo.newPath)
                Logger.e("tagDelete", "restoreDocument mRecycleBinFile.name " + mRecycleBinFilekp.name)
                Logger.e(
                    "tagDelete",
                    "restoreDocument documentInfo.originalDocumentUri " + documentInfo.originalDocumentUri
                )
                Logger.e("tagDelete", "restoreDocument mOriginalPath $mOriginalPathkp")
                Logger.e("tagDelete", "restoreDocument mRecycleBinFile " + mRecycleBinFilekp.absolutePath)
                // Wraps the bin copy as a file-backed DocumentFile, the source type the move
                // routine takes.
                val sourceFileKp = DocumentFile.fromFile(mRecycleBinFilekp)
                val context = activity.applicationContext
                activity.moveFileToNewPathMain(
                    sourceFileKp,
                    context,
                    mOriginalPathkp,
                    null,
                    object : FileCallback() {
                        // A failed move leaves the list as it was but still counts, so the polling
                        // loop can end.
                        override fun onFailed(errorCode: FileCallback.ErrorCode) {
                            activity.mDeleteCountkp++
                        }

                        override fun onCompleted(result: Any) {
                            // List and counter are changed on the main thread, where the removal
                            // step also runs.
                            CoroutineScope(Dispatchers.Main).launch {
                                // Replaces the slot with this record and flags it long-clicked so
                                // the later removeAll drops it; position must still point at the
                                // same entry.
                                activity.mRecycleBinListkp[position] = documentInfo
                                activity.mRecycleBinListkp[position].longClicked = true
                                activity.mRecycleBinListkp[position].isFavorite = false
                                activity.mDeleteCountkp++
                            }
                        }
                    })
            } catch (exception: Exception) {
                // A failed restore still counts as processed
                withContext(Dispatchers.Main) {
                    activity.mDeleteCountkp++
                }
            }

        }
    }
}
