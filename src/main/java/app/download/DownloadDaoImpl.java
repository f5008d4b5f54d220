/*
 * Reads and writes DownloadFile rows of the download_file table for DownloadDao. The three
 * statement adapters are built once in the constructor, and each write runs one of them inside its
 * own transaction. Insert and update share bindColumns, so both bind the 17 fields in COLUMNS
 * order, and the update adds id again as parameter 18 for its WHERE. Reads go through query, which
 * maps each cursor row by column name with readRow, so a SELECT * must return every name readRow
 * asks for.
 */
package app.download;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvenor.download.DownloadFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps DownloadDao onto the download_file table, in the shape Room's annotation processor
 * generates (kept by hand, like playrecord.RecordDaoImpl). The SQL here must stay in step with
 * DownloadDao's queries and DownloadDatabase_Impl's table.
 */
public final class DownloadDaoImpl implements DownloadDao {
    /**
     * Only the INSERT uses this list, but its order fixes the parameter indexes in bindColumns.
     * Adding a column means changing this list, the 17 placeholders, the UPDATE SET list,
     * bindColumns and readRow together.
     */
    private static final String COLUMNS = "`id`,`video_id`,`episode_id`,`download_id`,`download_url`,`file_path`,`video_name`,`status`,`source_type`,`progress`,`current_bytes`,`total_bytes`,`backdrop_path`,`cover`,`runtime`,`title`,`duration`";

    private final RoomDatabase database;

    private final EntityInsertionAdapter<DownloadFile> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<DownloadFile> deletionAdapter;

    private final EntityDeletionOrUpdateAdapter<DownloadFile> updateAdapter;

    public DownloadDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadFile>(database) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint conflict makes the insert throw. insert below then
                // skips setTransactionSuccessful, so endTransaction rolls the transaction back and
                // the table is unchanged.
                return "INSERT OR ABORT INTO `download_file` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadFile value) {
                bindColumns(stmt, value);
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DownloadFile>(database) {
            @Override
            public String createQuery() {
                // Only id picks the row. A null id is bound as NULL, and because `id` = NULL is
                // never true in SQL, nothing is deleted.
                return "DELETE FROM `download_file` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadFile value) {
                bindInteger(stmt, 1, value.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadFile>(database) {
            @Override
            public String createQuery() {
                // The SET list repeats COLUMNS in the same order, so bindColumns fills parameters
                // 1 to 17, and parameter 18 is the WHERE id.
                return "UPDATE OR ABORT `download_file` SET `id` = ?,`video_id` = ?,`episode_id` = ?,`download_id` = ?,`download_url` = ?,`file_path` = ?,`video_name` = ?,`status` = ?,`source_type` = ?,`progress` = ?,`current_bytes` = ?,`total_bytes` = ?,`backdrop_path` = ?,`cover` = ?,`runtime` = ?,`title` = ?,`duration` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadFile value) {
                bindColumns(stmt, value);
                // The key goes after the 17 SET values, so the row is matched by the entity's own
                // id, and that same id is written back unchanged.
                bindInteger(stmt, 18, value.getId());
            }
        };
    }

    // Binds the 17 columns in the order of COLUMNS, from 1 for id.
    private static void bindColumns(SupportSQLiteStatement stmt, DownloadFile value) {
        bindInteger(stmt, 1, value.getId());
        bindInteger(stmt, 2, value.getVideoId());
        bindInteger(stmt, 3, value.getEpisodeId());
        bindText(stmt, 4, value.getDownloadId());
        bindText(stmt, 5, value.getDownloadUrl());
        bindText(stmt, 6, value.getFilePath());
        bindText(stmt, 7, value.getVideoName());
        stmt.bindLong(8, value.getStatus());
        bindInteger(stmt, 9, value.getSourceType());
        stmt.bindLong(10, value.getProgress());
        stmt.bindLong(11, value.getCurrentBytes());
        stmt.bindLong(12, value.getTotalBytes());
        bindText(stmt, 13, value.getBackdropPath());
        bindText(stmt, 14, value.getCover());
        bindInteger(stmt, 15, value.getRuntime());
        bindText(stmt, 16, value.getTitle());
        bindText(stmt, 17, value.getDuration());
    }

    /**
     * A null Integer becomes SQL NULL rather than 0, so a missing episode_id, for example, reads
     * back as null through readInteger.
     */
    private static void bindInteger(SupportSQLiteStatement stmt, int index, Integer value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindLong(index, value);
        }
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Finds the column by name and throws if the cursor lacks it. SQL NULL maps back to null
     * instead of the 0 that getInt would return.
     */
    private static Integer readInteger(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static String readText(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * The argument order must match DownloadFile's constructor. Columns are looked up by name, so
     * the SELECT's column order does not matter.
     */
    private static DownloadFile readRow(Cursor cursor) {
        return new DownloadFile(readInteger(cursor, "id"), readInteger(cursor, "video_id"), readInteger(cursor, "episode_id"),
                readText(cursor, "download_id"), readText(cursor, "download_url"), readText(cursor, "file_path"),
                readText(cursor, "video_name"), readInteger(cursor, "status"), readInteger(cursor, "source_type"),
                readInteger(cursor, "progress"), readInteger(cursor, "current_bytes"), readInteger(cursor, "total_bytes"),
                readText(cursor, "backdrop_path"), readText(cursor, "cover"), readInteger(cursor, "runtime"),
                readText(cursor, "title"), readText(cursor, "duration"));
    }

    // Maps every row; the cursor is closed and the statement released in finally.
    private List<DownloadFile> query(RoomSQLiteQuery statement) {
        database.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied, and null means there is no cancellation
        // signal.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // getCount presizes the list to the number of rows.
            final List<DownloadFile> result = new ArrayList<DownloadFile>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(readRow(cursor));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * No type converters are needed, because every column is bound and read as an integer or as
     * text.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(DownloadFile file) {
        database.assertNotSuspendingTransaction();
        // Each write is its own transaction. If the adapter throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back, so a failed write leaves the table as it was.
        database.beginTransaction();
        try {
            insertionAdapter.insert(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void update(DownloadFile file) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of changed rows, which is ignored here, so an update that
            // matches no id ends without any signal.
            updateAdapter.handle(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(DownloadFile file) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            deletionAdapter.handle(file);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public DownloadFile findByUrl(String url) {
        // Several rows may share a url. Ordering by id descending with LIMIT 1 returns the one
        // with the highest id: rows 3 and 7 give row 7. One argument slot is reserved for the url.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM download_file WHERE download_url = ? ORDER BY id DESC LIMIT 1", 1);
        statement.bindString(1, url);
        final List<DownloadFile> rows = query(statement);
        // No match gives an empty list, so the result is null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<DownloadFile> getAll() {
        // Zero argument slots are reserved, and rows come back in ascending id order.
        return query(RoomSQLiteQuery.acquire("SELECT * FROM download_file ORDER BY id", 0));
    }
}
