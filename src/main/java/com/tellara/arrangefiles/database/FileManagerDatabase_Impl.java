/*
 * Room database over the three tag tables. createOpenHelper hands Room's open helper a version-1
 * delegate. On a new file it creates the tables and the room_master_table row holding
 * IDENTITY_HASH; it also forwards create, open and destructive-migration events to the registered
 * callbacks and accepts any existing schema. The invalidation tracker watches the same three
 * tables, so observed DAO queries learn of writes. Each DAO is built lazily, at most once per
 * database. clearAllTables empties all three tables in one transaction, then checkpoints and
 * vacuums the file.
 */
package com.tellara.arrangefiles.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tellara.arrangefiles.database.interfaces.BookmarkTagDao;
import com.tellara.arrangefiles.database.interfaces.BookmarkTagDao_Impl;
import com.tellara.arrangefiles.database.interfaces.CustomTagDao;
import com.tellara.arrangefiles.database.interfaces.CustomTagDao_Impl;
import com.tellara.arrangefiles.database.interfaces.RecycleBinTagDao;
import com.tellara.arrangefiles.database.interfaces.RecycleBinTagDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Written by hand in place of Room's generated implementation (no annotation processor runs). The
 * tables are the ones the DAO _Impl classes read and write: customtag, bookmarktag, recyclebin.
 * Room.databaseBuilder finds this class by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileManagerDatabase_Impl extends FileManagerDatabase {
  /** Fixed schema identity of version 1, stored in room_master_table and checked on open. */
  private static final String IDENTITY_HASH = "5c0f3f5a7b2d4e1a9c8b6d4f2e1a0b9c";

  // Volatile so the unlocked first read in CustomTagDao() sees a fully built DAO; the other two
  // DAO fields work the same way.
  private volatile CustomTagDao _customTagDao;

  private volatile BookmarkTagDao _bookmarkTagDao;

  private volatile RecycleBinTagDao _recycleBinTagDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Version 1 is the schema version RoomOpenHelper compares with the file's. The identity hash
    // is passed at the end of this call as both the identity and the legacy hash.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets a repeat run leave existing tables as they are; AUTOINCREMENT keeps
        // ids from being reused after deletes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `customtag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `custom_tag` INTEGER NOT NULL, `customTagName` TEXT NOT NULL, `custom_tag_color` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `fileCountskp` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `bookmarktag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `root_id` TEXT NOT NULL, `root_authority` TEXT NOT NULL, `documentUri` TEXT NOT NULL, `documentPath` TEXT NOT NULL, `documentID` TEXT NOT NULL, `displayName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `custom_tag` INTEGER NOT NULL, `lastModified` INTEGER NOT NULL, `authority` TEXT NOT NULL, `flags` INTEGER NOT NULL, `size` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `longClicked` INTEGER NOT NULL)");
        // Apart from id, recycleDate is the only column here without NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recyclebin` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `originalDocumentUri` TEXT NOT NULL, `originalDocumentID` TEXT NOT NULL, `displayName` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `newPath` TEXT NOT NULL, `recycleDate` TEXT, `lastModified` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `documentPath` TEXT NOT NULL, `authority` TEXT NOT NULL, `flags` INTEGER NOT NULL, `size` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `longClicked` INTEGER NOT NULL)");
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // One row with the fixed id 42. INSERT OR REPLACE keeps it single, and later opens compare
        // its hash with IDENTITY_HASH.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `customtag`");
        db.execSQL("DROP TABLE IF EXISTS `bookmarktag`");
        db.execSQL("DROP TABLE IF EXISTS `recyclebin`");
        // Callbacks hear onDestructiveMigration only after all three tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The database and the invalidation tracker are set up before the callbacks run, so
        // callbacks get an opened, tracked database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Any FTS sync triggers are dropped before migrations touch the tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Reports the schema valid without reading it, so an existing file opens whatever its
        // columns are.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables. The names passed below must match the CREATE statements
    // for writes to notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "customtag", "bookmarktag", "recyclebin");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All three deletes commit together; if one throws, endTransaction rolls back and none is
      // kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `customtag`");
      _db.execSQL("DELETE FROM `bookmarktag`");
      _db.execSQL("DELETE FROM `recyclebin`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the changes into the main file.
      // VACUUM runs only when no outer transaction is open, since SQLite rejects VACUUM inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes its implementation lists, so Room can check
    // them against the builder's converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CustomTagDao.class, CustomTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BookmarkTagDao.class, BookmarkTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecycleBinTagDao.class, RecycleBinTagDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations or specs exist, so this set and the migration list below are empty.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public CustomTagDao CustomTagDao() {
    if (_customTagDao != null) {
      return _customTagDao;
    } else {
      // Checked again under the lock so two threads racing past the first check still build only
      // one DAO, each bound to this database.
      synchronized(this) {
        if(_customTagDao == null) {
          _customTagDao = new CustomTagDao_Impl(this);
        }
        return _customTagDao;
      }
    }
  }

  @Override
  public BookmarkTagDao BookmarkTagDao() {
    if (_bookmarkTagDao != null) {
      return _bookmarkTagDao;
    } else {
      synchronized(this) {
        if(_bookmarkTagDao == null) {
          _bookmarkTagDao = new BookmarkTagDao_Impl(this);
        }
        return _bookmarkTagDao;
      }
    }
  }

  @Override
  public RecycleBinTagDao RecycleBinTagDao() {
    if (_recycleBinTagDao != null) {
      return _recycleBinTagDao;
    } else {
      synchronized(this) {
        if(_recycleBinTagDao == null) {
          _recycleBinTagDao = new RecycleBinTagDao_Impl(this);
        }
        return _recycleBinTagDao;
      }
    }
  }
}
