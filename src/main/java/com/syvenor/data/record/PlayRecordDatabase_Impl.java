/*
 * Supplies Room with the concrete play_record database. On a new file it creates the table, and on
 * an existing one it checks the table against the expected columns when it opens. It can also
 * clear the table, and it hands out one RecordDaoImpl per database instance. Room calls
 * createOpenHelper and createInvalidationTracker while the database is built. The delegate's
 * createAllTables, onCreate, onValidateSchema and onOpen then run as SQLite opens the file, and
 * onOpen stores the connection and starts change tracking.
 */
package com.syvenor.data.record;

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

import playrecord.RecordDao;
import playrecord.RecordDaoImpl;

/**
 * Room database implementation for the play_record table at schema version 1, in the shape Room's
 * annotation processor generates (kept by hand: no processor runs in this build).
 */
public final class PlayRecordDatabase_Impl extends PlayRecordDatabase {
    /**
     * Written once, lazily, under the lock in recordDao. It is volatile so that a thread skipping
     * the lock still sees a fully built DAO.
     */
    private volatile RecordDao recordDao;

    @Override
    public RecordDao recordDao() {
        // Double-checked: the unlocked read serves the common case, and the second check inside
        // the lock stops two racing threads from each building a DAO.
        if (recordDao != null) {
            return recordDao;
        } else {
            synchronized (this) {
                if (recordDao == null) {
                    recordDao = new RecordDaoImpl(this);
                }
                return recordDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty and only
        // play_record is watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "play_record");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version the file is opened at, the same as in
        // the @Database annotation.
        final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Boxed Integer fields become nullable INTEGER and Strings nullable TEXT. id is
                // AUTOINCREMENT, so a RecordEntity saved with a null id gets a fresh key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `play_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `series_id` INTEGER, `play_time` INTEGER, `update_date` TEXT, `total_time` INTEGER, `video_pic` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash passed to RoomOpenHelper below,
                // because Room compares the stored value with it on later opens; the two change
                // together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d3c8e1f0a7b42c6e9d1f3a8b6c2e4d7')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room rebuilds the schema destructively. Each builder callback is told
                // after the drop, and createAllTables then builds the table again.
                _db.execSQL("DROP TABLE IF EXISTS `play_record`");
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs only for a new file, after createAllTables, and just forwards to the
                // callbacks added on the builder.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set first so that tracker setup and the callbacks work on this connection.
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
                // Removes any FTS sync triggers Room left on the file after a migration.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // TableInfo.Column takes the name, type, not-null flag, primary-key position,
                // default and origin. id is key position 1 and every other column 0. None is NOT
                // NULL because every entity field is boxed or a String.
                final HashMap<String, TableInfo.Column> _columnsPlayRecord = new HashMap<String, TableInfo.Column>(7);
                _columnsPlayRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRecord.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRecord.put("series_id", new TableInfo.Column("series_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRecord.put("play_time", new TableInfo.Column("play_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRecord.put("update_date", new TableInfo.Column("update_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRecord.put("total_time", new TableInfo.Column("total_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlayRecord.put("video_pic", new TableInfo.Column("video_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlayRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlayRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlayRecord = new TableInfo("play_record", _columnsPlayRecord, _foreignKeysPlayRecord, _indicesPlayRecord);
                // If a column were added to the CREATE statement but not to the map above, the
                // file would show 8 columns against 7 expected. equals would then fail and the
                // open would be rejected with both shapes in the message.
                final TableInfo _existingPlayRecord = TableInfo.read(_db, "play_record");
                if (! _infoPlayRecord.equals(_existingPlayRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "play_record(com.syvenor.data.record.entity.RecordEntity).\n"
                            + " Expected:\n" + _infoPlayRecord + "\n"
                            + " Found:\n" + _existingPlayRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d3c8e1f0a7b42c6e9d1f3a8b6c2e4d7", "a91e4f7c2b6d08e3f5c1a7d9b4e2f608");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelperDelegate)
                .build();
        // The builder's factory opens the file named there, play_record.db, and routes each SQLite
        // open event through the delegate above.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a transaction, so a failure leaves the table as it was.
            _db.execSQL("DELETE FROM `play_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint moves the deletion into the main file before VACUUM shrinks
            // it. The cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so when a caller already holds one the
            // file is left unshrunk.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations are declared, so the spec map goes unused.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // When the database is built, Room checks that each converter class listed for RecordDao
        // was supplied to the builder.
        _typeConvertersMap.put(RecordDao.class, RecordDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
