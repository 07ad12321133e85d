/*
 * Room DAO over filesTagTable, where a bookmarked file is identified by its documentPath plus
 * documentID. Callers check, insert, retag and remove bookmarks by that pair. They can also list
 * every bookmark, or only those that carry one custom tag number.
 */
package com.tellara.arrangefiles.database.interfaces

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.tellara.arrangefiles.database.models.BookmarkTag

@Dao
interface BookmarkTagDao {

    /**
     * True when at least one row matches both the path and the ID, and false on an empty table.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM filesTagTable WHERE documentPath = :fullUri AND documentID = :documentID)")
    fun isBookmarked(fullUri: String, documentID: String): Boolean

    @Query("DELETE FROM filesTagTable WHERE documentPath = :fullUri AND documentID = :documentID")
    fun deleteBookmarkTags(fullUri: String, documentID: String)

    /**
     * This matches on documentID alone, so it removes rows for that ID under any path.
     */
    @Query("DELETE  FROM filesTagTable WHERE documentID = :documentID")
    fun deleteBookmarkTagsWithDocumentId(documentID: String)

    @Query("DELETE FROM filesTagTable")
    fun clearBookmarkTags()

    @Query("SELECT * FROM filesTagTable WHERE documentPath = :documentPath AND documentID = :documentID")
    fun getTagIdFromDocumentID(documentPath: String, documentID: String): Int

    /**
     * Returns the number of rows changed, which is 0 when no bookmark has that path and ID.
     */
    @Query("UPDATE filesTagTable SET customTag = :new_tag WHERE documentPath = :documentPath AND documentID = :documentID")
    fun updateBookmark(new_tag: Int, documentPath: String, documentID: String): Int

    @Query("SELECT * FROM filesTagTable ORDER BY id DESC")
    fun getAllBookmarks(): MutableList<BookmarkTag>

    /**
     * REPLACE overwrites any row that has the same primary key, while rows with a null id get a
     * new id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(favorites: MutableList<BookmarkTag>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favorite: BookmarkTag)

    /**
     * The tag number matches customTag in customTagTable.
     */
    @Query("SELECT * FROM filesTagTable WHERE customTag = :custom_tag")
    fun getAllBookmarksWithTag(custom_tag: Int): MutableList<BookmarkTag>

}
