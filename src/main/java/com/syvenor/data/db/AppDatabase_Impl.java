/*
 * Implements the database class on top of the Room runtime: it creates, validates, clears and
 * drops the seventeen content tables, and hands out a single data access object. The open path
 * runs through createOpenHelper: RoomOpenHelper calls back into the delegate defined there. For a
 * fresh file it calls createAllTables and then onCreate. When the version or stored identity
 * differs it may call dropAllTables, and it checks an upgraded schema with onValidateSchema. It
 * calls onOpen every time the file is opened. The same seventeen table names appear in
 * createInvalidationTracker, clearAllTables, createAllTables, dropAllTables and onValidateSchema,
 * so adding or renaming a table means editing all five places in step.
 */
package com.syvenor.data.db;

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

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Lazily created single DAO for this database instance. It is volatile so that a thread
     * reading it outside the lock in getDao sees either null or a fully constructed CmsDaoImpl,
     * never a half-initialised reference.
     */
    private volatile CmsDao mediaDao;

    @Override
    public CmsDao getDao() {
        // Fast path with no locking. Once the DAO exists, each later call returns the same
        // instance without contending for the monitor on this database object.
        if (mediaDao != null) {
            return mediaDao;
        } else {
            // Slow path locks on the database object itself and checks the field again. If two
            // threads both saw null above, only the first to enter creates the DAO; the second
            // finds it set and returns that instance, so exactly one CmsDaoImpl is ever built per
            // database.
            synchronized (this) {
                if(mediaDao == null) {
                    // The DAO receives this database so its queries run through the open helper
                    // and invalidation tracker that this class sets up.
                    mediaDao = new CmsDaoImpl(this);
                }
                return mediaDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are declared, so both maps are empty. The tracker then
        // watches only the real table names passed after them.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every table an observable query may read must be listed here, or writes to it will not
        // notify observers. The seventeen names match the tables created in createAllTables and
        // cleared in clearAllTables.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cms_video","cms_banner","cms_video_source","cms_category","cms_category_tag","cms_relations","cms_classify","cms_version","cms_version_app","cms_mutil_language","cms_subtitle","cms_series","sys_config","cms_tags","cms_live_channel","cms_live_group","cms_country");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread unless main-thread queries were allowed
        // on the builder. Deleting all rows and vacuuming can be slow, so this guard stops it from
        // blocking the UI.
        super.assertNotMainThread();
        // Takes the writable handle up front because it is still needed in the finally block,
        // after the Room transaction has ended, for the checkpoint and VACUUM.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted but the tables, their indices and room_master_table stay, so the
            // schema still validates on the next open. With AUTOINCREMENT, SQLite keeps the
            // highest used id in sqlite_sequence, and DELETE leaves that entry alone, so new rows
            // continue numbering after the old maximum instead of restarting at 1.
            for (String _table : new String[]{"cms_video", "cms_banner", "cms_video_source", "cms_category", "cms_category_tag", "cms_relations", "cms_classify", "cms_version", "cms_version_app", "cms_mutil_language", "cms_subtitle", "cms_series", "sys_config", "cms_tags", "cms_live_channel", "cms_live_group", "cms_country"}) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            // Only marks the transaction for commit when every DELETE has succeeded. If any
            // statement throws, endTransaction in the finally block rolls all of them back, so the
            // tables are never left half cleared.
            super.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing or rolling back. Ending it also lets the
            // invalidation tracker notify observers of the cleared tables.
            super.endTransaction();
            // A full WAL checkpoint copies the committed deletions from the write-ahead log into
            // the main file before VACUUM runs. The cursor is closed at once because only the side
            // effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses to VACUUM inside a transaction. If a caller had an outer transaction
            // open when this method was called, the file is left unshrunk rather than failing the
            // whole call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 5 passed to the delegate is the schema version. RoomOpenHelper compares it with the
        // version stored in the file to decide between creating, migrating or keeping the
        // database, and calls the methods below accordingly.
        final RoomOpenHelper _openHelperDelegate = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column list, NOT NULL flags and DEFAULT clauses must match the expected
                // cms_video columns in onValidateSchema exactly. For example, title is NOT NULL
                // here and built with notNull true there, and deleted_at has DEFAULT 0 here and
                // default "0" there. Any drift makes validation fail after a migration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `video_url` TEXT NOT NULL, `video_pic` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `classify_id` INTEGER NOT NULL, `similar` INTEGER NOT NULL, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0, `source_type` INTEGER DEFAULT 0, `description` TEXT, `vote_average` TEXT, `backdrop_path` TEXT, `genre_ids` TEXT, `release_date` TEXT, `original_language` TEXT, `region` TEXT, `runtime` TEXT, `actors` TEXT, `imdb_id` TEXT, `creators` TEXT, `certificate` TEXT, `series_id` INTEGER NOT NULL, `extra` TEXT, `audios` TEXT)");
                // IF NOT EXISTS keeps each statement harmless if it runs against a file that
                // already holds the table or index. Every index name here must also appear in the
                // expected index set for the table, or validation reports a mismatch.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cv_deleted_source` ON `cms_video` (`source_type`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cv_vote_average` ON `cms_video` (`vote_average`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cv_release_date` ON `cms_video` (`release_date`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cv_region` ON `cms_video` (`region`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cv_updated_at` ON `cms_video` (`updated_at`)");
                // SQLite can use a composite index only from its leftmost columns. A filter on
                // source_type and release_date can use it, but a filter on region alone cannot,
                // which is what the single-column idx_cv_region covers. Reordering these columns
                // changes which queries benefit and must be mirrored in the validation index.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cv_composite` ON `cms_video` (`source_type`, `release_date`, `region`, `updated_at`, `certificate`)");
                // Smallest table: an auto-increment id and a nullable video_id, with no indices.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER)");
                // sort_weight, is_default and deleted_at default to 0 when an insert omits them,
                // so rows written without those columns read back as 0 rather than NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_video_source` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER, `video_source` TEXT, `source_name` TEXT, `source_quality` TEXT, `sort_weight` INTEGER DEFAULT 0, `is_default` INTEGER DEFAULT 0, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                // Single-column index on video_id so lookups of the sources for one video avoid a
                // full table scan.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cvs_video_id` ON `cms_video_source` (`video_id`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `source_type` INTEGER DEFAULT 0, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_category_tag` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tag_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_relations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tag_id` INTEGER NOT NULL, `video_id` INTEGER NOT NULL, `create_by` INTEGER, `category_id` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cr_video_id` ON `cms_relations` (`video_id`)");
                // The composite index begins with tag_id, so it serves filters on tag_id, or
                // tag_id and category_id, optionally plus deleted_at. A filter on category_id
                // alone cannot use it.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cr_tag_category_deleted` ON `cms_relations` (`tag_id`, `category_id`, `deleted_at`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_classify` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `category_id` INTEGER NOT NULL, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                // cms_version and cms_version_app declare the same columns, but file_size and
                // deleted_at appear in the opposite order. Validation compares columns by name, so
                // each table is checked against its own column set regardless of that order.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_version` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `version` TEXT NOT NULL, `file` TEXT NOT NULL, `publish` INTEGER NOT NULL, `md5` TEXT, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0, `file_size` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_version_app` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `version` TEXT NOT NULL, `file` TEXT NOT NULL, `publish` INTEGER NOT NULL, `md5` TEXT, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `file_size` INTEGER NOT NULL, `deleted_at` INTEGER DEFAULT 0)");
                // The column names filed_name and mutil_language are used exactly as spelled.
                // Queries, the invalidation list and validation must all use these same spellings.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_mutil_language` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `table_name` TEXT NOT NULL, `filed_name` TEXT NOT NULL, `primary_id` INTEGER NOT NULL, `lang` TEXT NOT NULL, `content` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_table_name` ON `cms_mutil_language` (`table_name`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_filed_name` ON `cms_mutil_language` (`filed_name`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_primary_id` ON `cms_mutil_language` (`primary_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_lang` ON `cms_mutil_language` (`lang`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_content` ON `cms_mutil_language` (`content`)");
                // Five-column composite index in addition to the single-column ones above. Lookups
                // that give table_name, filed_name, primary_id and lang together can use it from
                // its leftmost column onward.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cml_table_field_primary_lang_deleted` ON `cms_mutil_language` (`table_name`, `filed_name`, `primary_id`, `lang`, `deleted_at`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_subtitle` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `turbo_url` TEXT NOT NULL, `type` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_video_id` ON `cms_subtitle` (`video_id`)");
                // Shares many column names with cms_video, but video_pic is nullable here,
                // series_id is absent, and videos, network_id and status are added. Each table is
                // validated against its own column map.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_series` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `video_pic` TEXT, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0, `source_type` INTEGER DEFAULT 0, `description` TEXT, `vote_average` TEXT, `backdrop_path` TEXT, `release_date` TEXT, `original_language` TEXT, `region` TEXT, `videos` TEXT, `runtime` TEXT, `actors` TEXT, `imdb_id` TEXT, `certificate` TEXT, `creators` TEXT, `extra` TEXT, `network_id` INTEGER, `status` INTEGER, `audios` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_deleted_source` ON `cms_series` (`source_type`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_vote_average` ON `cms_series` (`vote_average`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_release_date` ON `cms_series` (`release_date`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_region` ON `cms_series` (`region`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_network_id` ON `cms_series` (`network_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_updated_at` ON `cms_series` (`updated_at`)");
                // Two composite indices on cms_series start with source_type and then diverge.
                // This one continues with vote_average, the next with release_date, so each serves
                // filters and orderings on a different leading pair.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_composite_temp` ON `cms_series` (`source_type`, `vote_average`, `release_date`, `updated_at`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cs_composite` ON `cms_series` (`source_type`, `release_date`, `region`, `updated_at`, `network_id`, `certificate`)");
                // Unlike the other tables with deleted_at, sys_config declares no DEFAULT for it,
                // so an omitted value is stored as NULL. The expected column in validation
                // likewise has a null default.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sys_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `config_name` TEXT, `config_key` TEXT, `config_value` TEXT, `config_type` TEXT, `is_frontend` TEXT, `remark` TEXT, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_tags` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT NOT NULL, `create_by` INTEGER, `update_by` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_live_channel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tvg_name` TEXT, `tvg_logo` TEXT, `group_id` INTEGER, `group_title` TEXT, `extra` TEXT, `region` TEXT, `url` TEXT, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cms_live_channel_region` ON `cms_live_channel` (`region`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_live_group` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `group_name` TEXT, `group_logo` TEXT, `updated_at` INTEGER, `deleted_at` INTEGER DEFAULT 0)");
                // cms_country carries no timestamp or deleted_at columns. Only alpha2 is indexed,
                // by the statement below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cms_country` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `alpha` TEXT, `alpha2` TEXT, `alpha3` TEXT, `country_code` INTEGER, `country_flag` TEXT)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `idx_cms_country_alpha2` ON `cms_country` (`alpha2`)");
                // Bookkeeping table kept outside the seventeen content tables. It is not cleared
                // by clearAllTables and not dropped by dropAllTables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id. It stores the same
                // identity string that is passed to RoomOpenHelper below, which RoomOpenHelper
                // reads back on later opens to check the file against this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0bbd94472af91bf911558a621040faf5')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when the file must be rebuilt rather than migrated. Dropping a table in
                // SQLite also drops its indices, so no separate DROP INDEX statements are needed
                // before createAllTables runs again.
                _db.execSQL("DROP TABLE IF EXISTS `cms_video`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_banner`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_video_source`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_category`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_category_tag`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_relations`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_classify`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_version`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_version_app`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_mutil_language`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_subtitle`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_series`");
                _db.execSQL("DROP TABLE IF EXISTS `sys_config`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_tags`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_live_channel`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_live_group`");
                _db.execSQL("DROP TABLE IF EXISTS `cms_country`");
                // Callbacks run only after every table is gone, so each callback sees the fully
                // emptied database. The list is walked by index with its size read once.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after RoomOpenHelper has created the tables, so callbacks can insert seed
                // rows into them. Nothing runs when no callbacks were registered.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle before anything else runs, so that the invalidation
                // tracker and the callbacks that follow see it as the current database.
                mDatabase = _db;
                // Sets up change tracking on this connection before user callbacks run, so writes
                // those callbacks make are already observed.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing needs preparing before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // After migrations, removes Room's full-text sync triggers from the file. Room
                // recreates such triggers when a schema needs them, so stale ones from an older
                // version cannot remain active.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Runs after a migration to confirm the migrated file matches this schema. Each
                // table is checked in turn: build the expected columns, foreign keys and indices,
                // read what the file actually holds with TableInfo.read, and compare. The HashMap
                // capacity matches the column count, here 28.
                final HashMap<String, TableInfo.Column> _columnsCmsVideo = new HashMap<String, TableInfo.Column>(28);
                // Column arguments are name, declared type, notNull, primary key position (1 for
                // id, 0 otherwise), default value text and origin. Each must agree with the CREATE
                // TABLE statement: INTEGER PRIMARY KEY AUTOINCREMENT gives type INTEGER, notNull
                // false and position 1.
                _columnsCmsVideo.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("video_pic", new TableInfo.Column("video_pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("classify_id", new TableInfo.Column("classify_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("similar", new TableInfo.Column("similar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default "0" here matches DEFAULT 0 in the CREATE statement. Leaving it null
                // while the table declares DEFAULT 0 would make the comparison fail.
                _columnsCmsVideo.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("vote_average", new TableInfo.Column("vote_average", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("genre_ids", new TableInfo.Column("genre_ids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("original_language", new TableInfo.Column("original_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("runtime", new TableInfo.Column("runtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("actors", new TableInfo.Column("actors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("imdb_id", new TableInfo.Column("imdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("creators", new TableInfo.Column("creators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("certificate", new TableInfo.Column("certificate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideo.put("audios", new TableInfo.Column("audios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No table in this schema declares foreign keys, so each expected foreign key set
                // is empty. A file that gained a foreign key would fail validation.
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsVideo = new HashSet<TableInfo.ForeignKey>(0);
                // Index arguments are name, unique flag, column list and per-column sort order.
                // All indices here are non-unique and ascending, matching the plain CREATE INDEX
                // statements.
                final HashSet<TableInfo.Index> _indicesCmsVideo = new HashSet<TableInfo.Index>(6);
                _indicesCmsVideo.add(new TableInfo.Index("idx_cv_deleted_source", false, Arrays.asList("source_type"), Arrays.asList("ASC")));
                _indicesCmsVideo.add(new TableInfo.Index("idx_cv_vote_average", false, Arrays.asList("vote_average"), Arrays.asList("ASC")));
                _indicesCmsVideo.add(new TableInfo.Index("idx_cv_release_date", false, Arrays.asList("release_date"), Arrays.asList("ASC")));
                _indicesCmsVideo.add(new TableInfo.Index("idx_cv_region", false, Arrays.asList("region"), Arrays.asList("ASC")));
                _indicesCmsVideo.add(new TableInfo.Index("idx_cv_updated_at", false, Arrays.asList("updated_at"), Arrays.asList("ASC")));
                _indicesCmsVideo.add(new TableInfo.Index("idx_cv_composite", false, Arrays.asList("source_type", "release_date", "region", "updated_at", "certificate"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoCmsVideo = new TableInfo("cms_video", _columnsCmsVideo, _foreignKeysCmsVideo, _indicesCmsVideo);
                // Reads columns, foreign keys and indices from the live file, so the comparison
                // reflects what migrations actually produced rather than what was intended.
                final TableInfo _existingCmsVideo = TableInfo.read(_db, "cms_video");
                // On the first mismatch the method returns at once, so tables checked later are
                // not examined. The failure text names the table and its entity class, then prints
                // the expected and found structures so the difference can be read side by side.
                if (! _infoCmsVideo.equals(_existingCmsVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_video(com.syvenor.data.db.entity.CmsVideo).\n"
                            + " Expected:\n" + _infoCmsVideo + "\n"
                            + " Found:\n" + _existingCmsVideo);
                }
                // cms_banner has just two columns and no indices, so both sets below are empty.
                // The file must likewise hold no index on this table to match.
                final HashMap<String, TableInfo.Column> _columnsCmsBanner = new HashMap<String, TableInfo.Column>(2);
                _columnsCmsBanner.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsBanner.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsBanner = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsBanner = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsBanner = new TableInfo("cms_banner", _columnsCmsBanner, _foreignKeysCmsBanner, _indicesCmsBanner);
                final TableInfo _existingCmsBanner = TableInfo.read(_db, "cms_banner");
                if (! _infoCmsBanner.equals(_existingCmsBanner)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_banner(com.syvenor.data.db.entity.CmsBanner).\n"
                            + " Expected:\n" + _infoCmsBanner + "\n"
                            + " Found:\n" + _existingCmsBanner);
                }
                // Expected shape of cms_video_source: twelve columns, three of them defaulting to
                // "0", and the single video_id index.
                final HashMap<String, TableInfo.Column> _columnsCmsVideoSource = new HashMap<String, TableInfo.Column>(12);
                _columnsCmsVideoSource.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("video_source", new TableInfo.Column("video_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("source_name", new TableInfo.Column("source_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("source_quality", new TableInfo.Column("source_quality", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("sort_weight", new TableInfo.Column("sort_weight", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("is_default", new TableInfo.Column("is_default", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVideoSource.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsVideoSource = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsVideoSource = new HashSet<TableInfo.Index>(1);
                _indicesCmsVideoSource.add(new TableInfo.Index("idx_cvs_video_id", false, Arrays.asList("video_id"), Arrays.asList("ASC")));
                final TableInfo _infoCmsVideoSource = new TableInfo("cms_video_source", _columnsCmsVideoSource, _foreignKeysCmsVideoSource, _indicesCmsVideoSource);
                final TableInfo _existingCmsVideoSource = TableInfo.read(_db, "cms_video_source");
                if (! _infoCmsVideoSource.equals(_existingCmsVideoSource)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_video_source(com.syvenor.data.db.entity.CmsVideoSource).\n"
                            + " Expected:\n" + _infoCmsVideoSource + "\n"
                            + " Found:\n" + _existingCmsVideoSource);
                }
                // cms_category and cms_category_tag below each expect eight columns and no
                // indices. Only title, or tag_id and category_id, are marked not null.
                final HashMap<String, TableInfo.Column> _columnsCmsCategory = new HashMap<String, TableInfo.Column>(8);
                _columnsCmsCategory.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategory.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategory.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategory.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategory.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategory.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsCategory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsCategory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsCategory = new TableInfo("cms_category", _columnsCmsCategory, _foreignKeysCmsCategory, _indicesCmsCategory);
                final TableInfo _existingCmsCategory = TableInfo.read(_db, "cms_category");
                if (! _infoCmsCategory.equals(_existingCmsCategory)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_category(com.syvenor.data.db.entity.CmsCategory).\n"
                            + " Expected:\n" + _infoCmsCategory + "\n"
                            + " Found:\n" + _existingCmsCategory);
                }
                final HashMap<String, TableInfo.Column> _columnsCmsCategoryTag = new HashMap<String, TableInfo.Column>(8);
                _columnsCmsCategoryTag.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategoryTag.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategoryTag.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategoryTag.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategoryTag.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategoryTag.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategoryTag.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCategoryTag.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsCategoryTag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsCategoryTag = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsCategoryTag = new TableInfo("cms_category_tag", _columnsCmsCategoryTag, _foreignKeysCmsCategoryTag, _indicesCmsCategoryTag);
                final TableInfo _existingCmsCategoryTag = TableInfo.read(_db, "cms_category_tag");
                if (! _infoCmsCategoryTag.equals(_existingCmsCategoryTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_category_tag(com.syvenor.data.db.entity.CmsCategoryTag).\n"
                            + " Expected:\n" + _infoCmsCategoryTag + "\n"
                            + " Found:\n" + _existingCmsCategoryTag);
                }
                // In cms_relations tag_id and video_id are not null, but category_id is nullable.
                // This matches the CREATE statement, where category_id lacks NOT NULL.
                final HashMap<String, TableInfo.Column> _columnsCmsRelations = new HashMap<String, TableInfo.Column>(9);
                _columnsCmsRelations.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("tag_id", new TableInfo.Column("tag_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsRelations.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsRelations = new HashSet<TableInfo.ForeignKey>(0);
                // Two expected indices. The composite one must list tag_id, category_id and
                // deleted_at in that order, since index equality includes column order.
                final HashSet<TableInfo.Index> _indicesCmsRelations = new HashSet<TableInfo.Index>(2);
                _indicesCmsRelations.add(new TableInfo.Index("idx_cr_video_id", false, Arrays.asList("video_id"), Arrays.asList("ASC")));
                _indicesCmsRelations.add(new TableInfo.Index("idx_cr_tag_category_deleted", false, Arrays.asList("tag_id", "category_id", "deleted_at"), Arrays.asList("ASC", "ASC", "ASC")));
                final TableInfo _infoCmsRelations = new TableInfo("cms_relations", _columnsCmsRelations, _foreignKeysCmsRelations, _indicesCmsRelations);
                final TableInfo _existingCmsRelations = TableInfo.read(_db, "cms_relations");
                if (! _infoCmsRelations.equals(_existingCmsRelations)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_relations(com.syvenor.data.db.entity.CmsRelations).\n"
                            + " Expected:\n" + _infoCmsRelations + "\n"
                            + " Found:\n" + _existingCmsRelations);
                }
                final HashMap<String, TableInfo.Column> _columnsCmsClassify = new HashMap<String, TableInfo.Column>(8);
                _columnsCmsClassify.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsClassify.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsClassify.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsClassify.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsClassify.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsClassify.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsClassify.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsClassify.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsClassify = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsClassify = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsClassify = new TableInfo("cms_classify", _columnsCmsClassify, _foreignKeysCmsClassify, _indicesCmsClassify);
                final TableInfo _existingCmsClassify = TableInfo.read(_db, "cms_classify");
                if (! _infoCmsClassify.equals(_existingCmsClassify)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_classify(com.syvenor.data.db.entity.CmsClassify).\n"
                            + " Expected:\n" + _infoCmsClassify + "\n"
                            + " Found:\n" + _existingCmsClassify);
                }
                // cms_version and cms_version_app expect the same eleven columns. Because the map
                // is keyed by column name, inserting file_size and deleted_at in a different order
                // does not change the expected structure.
                final HashMap<String, TableInfo.Column> _columnsCmsVersion = new HashMap<String, TableInfo.Column>(11);
                _columnsCmsVersion.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("file", new TableInfo.Column("file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("publish", new TableInfo.Column("publish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersion.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsVersion = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsVersion = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsVersion = new TableInfo("cms_version", _columnsCmsVersion, _foreignKeysCmsVersion, _indicesCmsVersion);
                final TableInfo _existingCmsVersion = TableInfo.read(_db, "cms_version");
                if (! _infoCmsVersion.equals(_existingCmsVersion)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_version(com.syvenor.data.db.entity.CmsVersion).\n"
                            + " Expected:\n" + _infoCmsVersion + "\n"
                            + " Found:\n" + _existingCmsVersion);
                }
                final HashMap<String, TableInfo.Column> _columnsCmsVersionApp = new HashMap<String, TableInfo.Column>(11);
                _columnsCmsVersionApp.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("file", new TableInfo.Column("file", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("publish", new TableInfo.Column("publish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("md5", new TableInfo.Column("md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("file_size", new TableInfo.Column("file_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsVersionApp.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsVersionApp = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsVersionApp = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsVersionApp = new TableInfo("cms_version_app", _columnsCmsVersionApp, _foreignKeysCmsVersionApp, _indicesCmsVersionApp);
                final TableInfo _existingCmsVersionApp = TableInfo.read(_db, "cms_version_app");
                if (! _infoCmsVersionApp.equals(_existingCmsVersionApp)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_version_app(com.syvenor.data.db.entity.CmsVersionApp).\n"
                            + " Expected:\n" + _infoCmsVersionApp + "\n"
                            + " Found:\n" + _existingCmsVersionApp);
                }
                // cms_mutil_language expects five not-null text and id columns and six indices,
                // five single-column and one composite.
                final HashMap<String, TableInfo.Column> _columnsCmsMutilLanguage = new HashMap<String, TableInfo.Column>(9);
                _columnsCmsMutilLanguage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("table_name", new TableInfo.Column("table_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("filed_name", new TableInfo.Column("filed_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("primary_id", new TableInfo.Column("primary_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("lang", new TableInfo.Column("lang", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsMutilLanguage.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsMutilLanguage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsMutilLanguage = new HashSet<TableInfo.Index>(6);
                _indicesCmsMutilLanguage.add(new TableInfo.Index("idx_table_name", false, Arrays.asList("table_name"), Arrays.asList("ASC")));
                _indicesCmsMutilLanguage.add(new TableInfo.Index("idx_filed_name", false, Arrays.asList("filed_name"), Arrays.asList("ASC")));
                _indicesCmsMutilLanguage.add(new TableInfo.Index("idx_primary_id", false, Arrays.asList("primary_id"), Arrays.asList("ASC")));
                _indicesCmsMutilLanguage.add(new TableInfo.Index("idx_lang", false, Arrays.asList("lang"), Arrays.asList("ASC")));
                _indicesCmsMutilLanguage.add(new TableInfo.Index("idx_content", false, Arrays.asList("content"), Arrays.asList("ASC")));
                _indicesCmsMutilLanguage.add(new TableInfo.Index("idx_cml_table_field_primary_lang_deleted", false, Arrays.asList("table_name", "filed_name", "primary_id", "lang", "deleted_at"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoCmsMutilLanguage = new TableInfo("cms_mutil_language", _columnsCmsMutilLanguage, _foreignKeysCmsMutilLanguage, _indicesCmsMutilLanguage);
                final TableInfo _existingCmsMutilLanguage = TableInfo.read(_db, "cms_mutil_language");
                if (! _infoCmsMutilLanguage.equals(_existingCmsMutilLanguage)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_mutil_language(com.syvenor.data.db.entity.CmsMutilLanguage).\n"
                            + " Expected:\n" + _infoCmsMutilLanguage + "\n"
                            + " Found:\n" + _existingCmsMutilLanguage);
                }
                // cms_subtitle expects video_id, name, turbo_url and type all not null, and one
                // index on video_id.
                final HashMap<String, TableInfo.Column> _columnsCmsSubtitle = new HashMap<String, TableInfo.Column>(8);
                _columnsCmsSubtitle.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSubtitle.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSubtitle.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSubtitle.put("turbo_url", new TableInfo.Column("turbo_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSubtitle.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSubtitle.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSubtitle.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSubtitle.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsSubtitle = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsSubtitle = new HashSet<TableInfo.Index>(1);
                _indicesCmsSubtitle.add(new TableInfo.Index("idx_video_id", false, Arrays.asList("video_id"), Arrays.asList("ASC")));
                final TableInfo _infoCmsSubtitle = new TableInfo("cms_subtitle", _columnsCmsSubtitle, _foreignKeysCmsSubtitle, _indicesCmsSubtitle);
                final TableInfo _existingCmsSubtitle = TableInfo.read(_db, "cms_subtitle");
                if (! _infoCmsSubtitle.equals(_existingCmsSubtitle)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_subtitle(com.syvenor.data.db.entity.CmsSubtitle).\n"
                            + " Expected:\n" + _infoCmsSubtitle + "\n"
                            + " Found:\n" + _existingCmsSubtitle);
                }
                // Expected cms_series shape: twenty-five columns and eight indices. Both composite
                // indices are compared with their full column order.
                final HashMap<String, TableInfo.Column> _columnsCmsSeries = new HashMap<String, TableInfo.Column>(25);
                _columnsCmsSeries.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("video_pic", new TableInfo.Column("video_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("source_type", new TableInfo.Column("source_type", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("vote_average", new TableInfo.Column("vote_average", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("backdrop_path", new TableInfo.Column("backdrop_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("release_date", new TableInfo.Column("release_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("original_language", new TableInfo.Column("original_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("videos", new TableInfo.Column("videos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("runtime", new TableInfo.Column("runtime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("actors", new TableInfo.Column("actors", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("imdb_id", new TableInfo.Column("imdb_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("certificate", new TableInfo.Column("certificate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("creators", new TableInfo.Column("creators", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("network_id", new TableInfo.Column("network_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsSeries.put("audios", new TableInfo.Column("audios", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsSeries = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsSeries = new HashSet<TableInfo.Index>(8);
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_deleted_source", false, Arrays.asList("source_type"), Arrays.asList("ASC")));
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_vote_average", false, Arrays.asList("vote_average"), Arrays.asList("ASC")));
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_release_date", false, Arrays.asList("release_date"), Arrays.asList("ASC")));
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_region", false, Arrays.asList("region"), Arrays.asList("ASC")));
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_network_id", false, Arrays.asList("network_id"), Arrays.asList("ASC")));
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_updated_at", false, Arrays.asList("updated_at"), Arrays.asList("ASC")));
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_composite_temp", false, Arrays.asList("source_type", "vote_average", "release_date", "updated_at"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                _indicesCmsSeries.add(new TableInfo.Index("idx_cs_composite", false, Arrays.asList("source_type", "release_date", "region", "updated_at", "network_id", "certificate"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoCmsSeries = new TableInfo("cms_series", _columnsCmsSeries, _foreignKeysCmsSeries, _indicesCmsSeries);
                final TableInfo _existingCmsSeries = TableInfo.read(_db, "cms_series");
                if (! _infoCmsSeries.equals(_existingCmsSeries)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_series(com.syvenor.data.db.entity.CmsSeries).\n"
                            + " Expected:\n" + _infoCmsSeries + "\n"
                            + " Found:\n" + _existingCmsSeries);
                }
                // Every sys_config column is nullable apart from the primary key position, and
                // deleted_at has no default, unlike the other tables.
                final HashMap<String, TableInfo.Column> _columnsSysConfig = new HashMap<String, TableInfo.Column>(12);
                _columnsSysConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("config_name", new TableInfo.Column("config_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("config_key", new TableInfo.Column("config_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("config_value", new TableInfo.Column("config_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("config_type", new TableInfo.Column("config_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("is_frontend", new TableInfo.Column("is_frontend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSysConfig.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSysConfig = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSysConfig = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSysConfig = new TableInfo("sys_config", _columnsSysConfig, _foreignKeysSysConfig, _indicesSysConfig);
                final TableInfo _existingSysConfig = TableInfo.read(_db, "sys_config");
                if (! _infoSysConfig.equals(_existingSysConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "sys_config(com.syvenor.data.db.entity.SysConfig).\n"
                            + " Expected:\n" + _infoSysConfig + "\n"
                            + " Found:\n" + _existingSysConfig);
                }
                // cms_tags expects only title to be not null, with no indices.
                final HashMap<String, TableInfo.Column> _columnsCmsTags = new HashMap<String, TableInfo.Column>(7);
                _columnsCmsTags.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsTags.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsTags.put("create_by", new TableInfo.Column("create_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsTags.put("update_by", new TableInfo.Column("update_by", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsTags.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsTags.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsTags.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsTags = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsTags = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsTags = new TableInfo("cms_tags", _columnsCmsTags, _foreignKeysCmsTags, _indicesCmsTags);
                final TableInfo _existingCmsTags = TableInfo.read(_db, "cms_tags");
                if (! _infoCmsTags.equals(_existingCmsTags)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_tags(com.syvenor.data.db.entity.CmsTags).\n"
                            + " Expected:\n" + _infoCmsTags + "\n"
                            + " Found:\n" + _existingCmsTags);
                }
                // cms_live_channel expects ten nullable columns besides id, deleted_at defaulting
                // to "0", and one region index.
                final HashMap<String, TableInfo.Column> _columnsCmsLiveChannel = new HashMap<String, TableInfo.Column>(10);
                _columnsCmsLiveChannel.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("tvg_name", new TableInfo.Column("tvg_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("tvg_logo", new TableInfo.Column("tvg_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("group_title", new TableInfo.Column("group_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveChannel.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsLiveChannel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsLiveChannel = new HashSet<TableInfo.Index>(1);
                _indicesCmsLiveChannel.add(new TableInfo.Index("idx_cms_live_channel_region", false, Arrays.asList("region"), Arrays.asList("ASC")));
                final TableInfo _infoCmsLiveChannel = new TableInfo("cms_live_channel", _columnsCmsLiveChannel, _foreignKeysCmsLiveChannel, _indicesCmsLiveChannel);
                final TableInfo _existingCmsLiveChannel = TableInfo.read(_db, "cms_live_channel");
                if (! _infoCmsLiveChannel.equals(_existingCmsLiveChannel)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_live_channel(com.syvenor.data.db.entity.CmsLiveChannel).\n"
                            + " Expected:\n" + _infoCmsLiveChannel + "\n"
                            + " Found:\n" + _existingCmsLiveChannel);
                }
                // cms_live_group expects five columns and no indices.
                final HashMap<String, TableInfo.Column> _columnsCmsLiveGroup = new HashMap<String, TableInfo.Column>(5);
                _columnsCmsLiveGroup.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveGroup.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveGroup.put("group_logo", new TableInfo.Column("group_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveGroup.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsLiveGroup.put("deleted_at", new TableInfo.Column("deleted_at", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsLiveGroup = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsLiveGroup = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCmsLiveGroup = new TableInfo("cms_live_group", _columnsCmsLiveGroup, _foreignKeysCmsLiveGroup, _indicesCmsLiveGroup);
                final TableInfo _existingCmsLiveGroup = TableInfo.read(_db, "cms_live_group");
                if (! _infoCmsLiveGroup.equals(_existingCmsLiveGroup)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_live_group(com.syvenor.data.db.entity.CmsLiveGroup).\n"
                            + " Expected:\n" + _infoCmsLiveGroup + "\n"
                            + " Found:\n" + _existingCmsLiveGroup);
                }
                // Last table checked. cms_country expects seven columns and the alpha2 index.
                final HashMap<String, TableInfo.Column> _columnsCmsCountry = new HashMap<String, TableInfo.Column>(7);
                _columnsCmsCountry.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCountry.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCountry.put("alpha", new TableInfo.Column("alpha", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCountry.put("alpha2", new TableInfo.Column("alpha2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCountry.put("alpha3", new TableInfo.Column("alpha3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCountry.put("country_code", new TableInfo.Column("country_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCmsCountry.put("country_flag", new TableInfo.Column("country_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCmsCountry = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCmsCountry = new HashSet<TableInfo.Index>(1);
                _indicesCmsCountry.add(new TableInfo.Index("idx_cms_country_alpha2", false, Arrays.asList("alpha2"), Arrays.asList("ASC")));
                final TableInfo _infoCmsCountry = new TableInfo("cms_country", _columnsCmsCountry, _foreignKeysCmsCountry, _indicesCmsCountry);
                final TableInfo _existingCmsCountry = TableInfo.read(_db, "cms_country");
                if (! _infoCmsCountry.equals(_existingCmsCountry)) {
                    return new RoomOpenHelper.ValidationResult(false, "cms_country(com.syvenor.data.db.entity.CmsCountry).\n"
                            + " Expected:\n" + _infoCmsCountry + "\n"
                            + " Found:\n" + _existingCmsCountry);
                }
                // Reached only when all seventeen tables matched, so the migrated database is
                // accepted as is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0bbd94472af91bf911558a621040faf5", "09a4419d7c94e8590bb05c0f04ebcaf6");
        // The configured name selects the database file. The open delegate above is installed as
        // the callback, so the underlying helper's create, upgrade and open events route into the
        // methods defined there.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelperDelegate)
                .build();
        // The factory comes from the Room builder configuration, so the concrete SQLite
        // implementation is chosen outside this class. The returned helper is what getOpenHelper
        // hands back elsewhere, as in clearAllTables.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // Contributes no automatic migrations, so the spec map is not read. Version changes depend
        // on whatever migrations or fallback the builder was given.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns a new empty set on each call because no automatic migration needs a spec class.
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO interface to the converter classes its implementation reports needing. Room
        // checks these against the converters registered on the builder when the database is
        // built.
        _typeConvertersMap.put(CmsDao.class, CmsDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
