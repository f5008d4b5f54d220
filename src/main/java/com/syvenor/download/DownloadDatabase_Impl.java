/*
 * Supplies Room with the concrete download_file database. It creates the 17-column table on a new
 * file and compares an existing file's table with the expected shape on open. It also empties the
 * table on request and lazily hands out a single DownloadDaoImpl. Room runs createOpenHelper and
 * createInvalidationTracker while building the database, then the delegate's hooks fire as SQLite
 * opens the file. onOpen records the live connection before change tracking and the builder
 * callbacks start.
 */
package com.syvenor.download;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.download.DownloadDao;
import app.download.DownloadDaoImpl;

/**
 * Room database implementation for the download_file table at schema version 1, in the shape
 * Room's annotation processor generates (kept by hand: no processor runs in this build).
 */
public final class DownloadDatabase_Impl extends DownloadDatabase {
    /**
     * Volatile so that the DAO built under the lock in downloadDao is fully visible to threads
     * that read it without locking.
     */
    private volatile DownloadDao downloadDao;

    @Override
    public DownloadDao downloadDao() {
        // Fast path without the lock. The null check repeated inside the lock keeps a second
        // thread from replacing a DAO another thread has just built.
        if (downloadDao != null) {
            return downloadDao;
        } else {
            synchronized (this) {
                if (downloadDao == null) {
                    downloadDao = new DownloadDaoImpl(this);
                }
                return downloadDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so only download_file is watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "download_file");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1, matching the @Database annotation on DownloadDatabase.
        final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // status, progress, current_bytes and total_bytes are NOT NULL because
                // DownloadFile holds them as int. Every other column is nullable, and id is
                // AUTOINCREMENT, so a row saved with a null id gets a new key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `episode_id` INTEGER, `download_id` TEXT, `download_url` TEXT, `file_path` TEXT, `video_name` TEXT, `status` INTEGER NOT NULL, `source_type` INTEGER, `progress` INTEGER NOT NULL, `current_bytes` INTEGER NOT NULL, `total_bytes` INTEGER NOT NULL, `backdrop_path` TEXT, `cover` TEXT, `runtime` INTEGER, `title` TEXT, `duration` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This stored identity hash must equal the first hash given to RoomOpenHelper
                // below, because Room compares the two whenever the file is opened again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c47e0b9a2d5f18e3b6a4c9d07f2e1b58')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room drops the schema for a destructive rebuild. Builder callbacks
                // hear of it afterwards, and createAllTables then recreates the table.
                _db.execSQL("DROP TABLE IF EXISTS `download_file`");
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Called only for a newly created file, after the table exists; it forwards to the
                // builder callbacks.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before tracker setup and the callbacks, so both run
                // against this open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers left after a migration.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The not-null flags must track the entity. Here 4 of the 17 columns are true, one
                // for each primitive int field. id alone has primary-key position 1.
                final HashMap<String, TableInfo.Column> _columnsDownloadFile = new HashMap<String, TableInfo.Column>(17);
                _columnsDownloadFile.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("episode_id", new TableInfo.Column("episode_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("download_id", new TableInfo.Column("download_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("download_url", new TableInfo.Column("download_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("video_name", new TableInfo.Column("video_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // true because status is an int in DownloadFile. If that field became Integer,
                // both this flag and NOT NULL in the CREATE statement would have to change, or
                // validation would fail.
                _columnsDownloadFile.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("current_bytes", new TableInfo.Column("current_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("total_bytes", new TableInfo.Column("total_bytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("runtime", new TableInfo.Column("runtime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDownloadFile.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadFile = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDownloadFile = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDownloadFile = new TableInfo("download_file", _columnsDownloadFile, _foreignKeysDownloadFile, _indicesDownloadFile);
                // Reads the table's real shape from the file. Any difference in columns, types,
                // not-null flags, keys, foreign keys or indices makes equals fail, and
                // RoomOpenHelper rejects the open with the expected and found shapes.
                final TableInfo _existingDownloadFile = TableInfo.read(_db, "download_file");
                if (! _infoDownloadFile.equals(_existingDownloadFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_file(com.syvenor.download.DownloadFile).\n"
                            + " Expected:\n" + _infoDownloadFile + "\n"
                            + " Found:\n" + _existingDownloadFile);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c47e0b9a2d5f18e3b6a4c9d07f2e1b58", "3f8d2a6c1e9b47d0a5c3e8f1b7d2946a");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelperDelegate)
                .build();
        // The factory from the configuration opens download_file.db and passes each open, create
        // and upgrade event to the delegate above.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Blocking work, so it throws on the main thread unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deleting inside a transaction means a failure partway leaves every row in place.
            _db.execSQL("DELETE FROM `download_file`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpointing the WAL first lets VACUUM reclaim the space freed by the delete.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so the list is empty and the spec map is not read.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room checks, when the database is built, that each converter DownloadDaoImpl reports was
        // given to the builder.
        _typeConvertersMap.put(DownloadDao.class, DownloadDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
