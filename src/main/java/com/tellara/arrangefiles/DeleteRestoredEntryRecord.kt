/*
 * Removes the recycle-bin database record whose newPath matches the given entry.
 */
package com.tellara.arrangefiles

import com.tellara.arrangefiles.database.models.RecycleBinModel
import com.tellara.arrangefiles.utils_kp.recycleBinDao

fun deleteRestoredEntryRecord(activity: KpRecycleBinActivity, documentInfo: RecycleBinModel){
    activity.recycleBinDao.deleteFromRecycleBin(documentInfo.newPath)
}
