package com.tellara.arrangefiles

import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.utils_kp.recycleBinDao

/**
 * Deletes the recycle bin entry stored under the document's new path.
 */
fun KpRecycleBinActivity.deleteRecycleBinEntry(documentInfo: RecycleBinModel) {
    // Only newPath is used for the match; the model's other fields play no part.
    this.recycleBinDao.deleteFromRecycleBin(documentInfo.newPath)
}
