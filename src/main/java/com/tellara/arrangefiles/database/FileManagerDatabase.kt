/*
 * Defines the Room database for three tables (custom tags, bookmarked files and recycle bin
 * entries) and gives one DAO per table. It keeps one shared instance: getInstance creates it, and
 * destroyInstance closes it and clears the field so the next getInstance builds a new one.
 */
package com.tellara.arrangefiles.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.tellara.arrangefiles.database.interfaces.BookmarkTagDao
import com.tellara.arrangefiles.database.interfaces.CustomTagDao
import com.tellara.arrangefiles.database.interfaces.RecycleBinTagDao
import com.tellara.arrangefiles.database.models.BookmarkTag
import com.tellara.arrangefiles.database.models.CustomTagModel
import com.tellara.arrangefiles.database.models.RecycleBinModel

/**
 * Schema version 1 uses destructive fallback, so raising the version without a migration drops and
 * recreates all three tables, and saved data is lost.
 */
@Database(
    entities = [
        CustomTagModel::class, BookmarkTag::class, RecycleBinModel::class
    ],
    version = 1,
)
abstract class FileManagerDatabase : RoomDatabase() {

    abstract fun CustomTagDao(): CustomTagDao
    abstract fun BookmarkTagDao(): BookmarkTagDao
    abstract fun RecycleBinTagDao(): RecycleBinTagDao

    companion object {
        /**
         * Volatile makes an instance stored by one thread visible to threads that read it outside
         * the lock.
         */
        @Volatile
        private var db: FileManagerDatabase? = null
        fun getInstance(context: Context): FileManagerDatabase {
            var instance = db
            if (instance == null) {
                synchronized(FileManagerDatabase::class) {
                    // This reads the field again under the lock, so two threads that both saw null
                    // do not build two databases.
                    instance = db
                    if (instance == null) {
                        // Uses the application context so the database does not hold on to an
                        // activity.
                        instance = Room.databaseBuilder(
                            context.applicationContext, FileManagerDatabase::class.java, "filemanagerdb.db"
                        ).fallbackToDestructiveMigration().build()
                        db = instance
                    }
                }
            }
            return instance!!
        }
        /**
         * References taken from getInstance before this call still point at the closed database.
         */
        fun destroyInstance() {
            synchronized(FileManagerDatabase::class) {
                val instance = db
                if (instance != null && instance.isOpen) {
                    instance.close()
                }
                db = null
            }
        }
    }
}
