/*
 * Room DAO over recyclebinTagTable, whose entries are keyed for deletion by newPath. The time
 * column is compared in epoch milliseconds: the current time minus 30 days, in seconds from
 * strftime, is multiplied by 1000 to match, and older rows are purged.
 */
package com.tellara.arrangefiles.database.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tellara.arrangefiles.database.models.RecycleBinModel

@Dao
interface RecycleBinTagDao {
    /**
     * REPLACE overwrites rows that have the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(favorites: MutableList<RecycleBinModel>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: RecycleBinModel)

    @Query("SELECT * FROM recyclebinTagTable")
    fun getAllRecycleBinItems(): MutableList<RecycleBinModel>

    //delete filepath
    @Query("DELETE FROM recyclebinTagTable WHERE newPath = :newPath")
    fun deleteFromRecycleBin(newPath: String)

    /**
     * Removes every recycle bin row.
     */
    @Query("DELETE FROM recyclebinTagTable")
    fun clearBookmarkTags()

    //delete row if time is more than 30 days
    @Query("DELETE FROM recyclebinTagTable WHERE time < strftime('%s', datetime('now', '-30 days')) * 1000")
    fun deleteFromRecycleBinFor30Days()
}
