/*
 * Room DAO over customTagTable, which holds user-defined tags that are numbered by customTag and
 * named and coloured per row. Bookmarks refer to these numbers.
 */
package com.tellara.arrangefiles.database.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tellara.arrangefiles.database.models.CustomTagModel

@Dao
interface CustomTagDao {

    /**
     * ABORT makes the insert fail with an exception on a primary key conflict, instead of
     * replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(favorites: MutableList<CustomTagModel>)

    /**
     * Gives the next unused tag number. An empty table gives 0 + 1 = 1, and a largest tag of 4
     * gives 5.
     */
    @Query("SELECT IFNULL(MAX(customTag), '0') + 1 FROM customTagTable")
    fun getMaxCustomTag(): Int

    /**
     * Null when no row has that tag number.
     */
    @Query("SELECT customTagName FROM customTagTable WHERE customTag = :custom_tag")
    fun getCustomTagName(custom_tag: Int): String?

    @Query("SELECT * FROM customTagTable")
    fun getAllCustomTags(): MutableList<CustomTagModel>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: CustomTagModel)

    /**
     * Returns how many rows were deleted.
     */
    @Query("DELETE FROM customTagTable WHERE customTag = :custom_tag")
    fun deleteCustomTag(custom_tag: Int): Int

    /**
     * Returns a row count, not a boolean, so 0 means there are no tags.
     */
    @Query("SELECT COUNT(*) FROM customTagTable")
    fun hasAnyTag(): Int
}
