/*
 * Implements the play_record DAO on Room. Three statement adapters, built once in the constructor,
 * hold the insert, delete and update SQL, and four query methods turn cursor rows into
 * RecordEntity objects. Each write runs its adapter inside its own transaction, which is committed
 * only when the adapter returns normally. Each read acquires a pooled query, binds its arguments
 * and reads the cursor, then closes the cursor and releases the query in a finally block. Columns
 * are found by name and tested for NULL before reading, so SQL NULL becomes a null field rather
 * than 0.
 */
package playrecord;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syvenor.data.record.entity.RecordEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecordDaoImpl implements RecordDao {
    /**
     * Shared by all adapters and queries. Every method checks that it is not inside a suspending
     * transaction before it blocks on this database.
     */
    private final RoomDatabase database;

    /**
     * Holds the INSERT SQL and its binding; insert() is its only caller here.
     */
    private final EntityInsertionAdapter<RecordEntity> insertionAdapter;

    /**
     * Deletes by the id column only; no other field of the passed record is consulted.
     */
    private final EntityDeletionOrUpdateAdapter<RecordEntity> deletionAdapter;

    /**
     * Rewrites every column of the row whose id equals the record's id.
     */
    private final EntityDeletionOrUpdateAdapter<RecordEntity> updateAdapter;

    /**
     * Each adapter pairs an SQL string with a bind method, and the bind indices follow the ?
     * placeholders from left to right.
     */
    public RecordDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<RecordEntity>(database) {
            @Override
            public String createQuery() {
                // The column order in this list fixes the bind indices in bind() below, from 1 for
                // id to 7 for video_pic. On a constraint conflict, OR ABORT stops the statement and
                // raises an error instead of overwriting the existing row.
                return "INSERT OR ABORT INTO `play_record` (`id`,`video_id`,`series_id`,`play_time`,`update_date`,`total_time`,`video_pic`) VALUES (?,?,?,?,?,?,?)";
            }

            // Each field is tested for null first because the getters return boxed values. A null
            // is bound as SQL NULL, while passing a null to bindLong would throw on unboxing.
            @Override
            public void bind(SupportSQLiteStatement stmt, RecordEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getVideoId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getVideoId());
                }
                if (value.getSeriesId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSeriesId());
                }
                if (value.getPlayTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPlayTime());
                }
                if (value.getUpdateDate() == null) {
                    stmt.bindNull(5);
                } else {
                    // Update date is bound as text, unlike the numeric fields, which use bindLong.
                    stmt.bindString(5, value.getUpdateDate());
                }
                if (value.getTotalTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getTotalTime());
                }
                if (value.getVideoPic() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoPic());
                }
            }
        };
        // A null id binds NULL, and "id = NULL" is never true in SQL, so such a record deletes
        // nothing.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<RecordEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `play_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
            }
        };
        // The same id is bound twice: at index 1 in SET and at index 8 in WHERE. The key is
        // therefore rewritten to its own value and the row is never moved. A record with a null id
        // matches no row.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecordEntity>(database) {
            @Override
            public String createQuery() {
                // If the new values collide with a unique constraint held by another row, OR
                // REPLACE makes SQLite delete that row and finish this update.
                return "UPDATE OR REPLACE `play_record` SET `id` = ?,`video_id` = ?,`series_id` = ?,`play_time` = ?,`update_date` = ?,`total_time` = ?,`video_pic` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RecordEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getVideoId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getVideoId());
                }
                if (value.getSeriesId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getSeriesId());
                }
                if (value.getPlayTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getPlayTime());
                }
                if (value.getUpdateDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUpdateDate());
                }
                if (value.getTotalTime() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.getTotalTime());
                }
                if (value.getVideoPic() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getVideoPic());
                }
                // WHERE clause key
                if (value.getId() == null) {
                    // Index 8 is the WHERE placeholder. It must carry the record's current id, or
                    // the update would target a different row.
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getId());
                }
            }
        };
    }

    /**
     * Returns an empty list because every column maps straight to Integer or String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The adapter returns the number of deleted rows, which is discarded, so deleting a row that
     * does not exist raises no error.
     */
    @Override
    public void delete(RecordEntity record) {
        // Room's guard against blocking calls made from inside a suspending transaction. It runs
        // before the transaction begins.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // The try/finally makes database.endTransaction() run even when the write throws.
        // database.setTransactionSuccessful() is reached only after the adapter call returns
        // normally. Insert and update follow the same order.
        try {
            deletionAdapter.handle(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Takes the first row only. The query has no ORDER BY, so if several rows share a video id,
     * SQLite decides which one comes back.
     */
    @Override
    public RecordEntity findByVideoId(final int videoId) {
        final String _sql = "SELECT * FROM play_record WHERE video_id = ?";
        // Acquires a pooled query sized for one argument. release() in the finally block returns
        // it to the pool, so it must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bind indices start at 1, matching the single ? in the SQL.
        _statement.bindLong(_argIndex, videoId);
        database.assertNotSuspendingTransaction();
        // Runs the query with no cursor copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are resolved by name, so the column order of SELECT * does not matter. A
            // missing column throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
            final RecordEntity _result;
            // An empty result skips the mapping and returns null.
            if (_cursor.moveToFirst()) {
                final Integer _tmpId;
                // This check is needed because getInt returns 0 for SQL NULL. Without it, an unset
                // play time would read as 0 instead of null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                }
                final Integer _tmpSeriesId;
                if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                }
                final Integer _tmpPlayTime;
                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = _cursor.getInt(_cursorIndexOfPlayTime);
                }
                final String _tmpUpdateDate;
                if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                }
                final Integer _tmpTotalTime;
                if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                }
                final String _tmpVideoPic;
                if (_cursor.isNull(_cursorIndexOfVideoPic)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
                }
                // The seven values are passed in the same order the adapters bind them.
                _result = new RecordEntity(_tmpId, _tmpVideoId, _tmpSeriesId, _tmpPlayTime, _tmpUpdateDate, _tmpTotalTime, _tmpVideoPic);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, even when mapping throws, for
            // example on a missing column.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The insert uses OR ABORT, so a row that breaks a key or unique constraint throws.
     * setTransactionSuccessful is then skipped and the transaction rolls back. PlayRecordManager
     * calls insert only after finding no row for the record's video id.
     */
    @Override
    public void insert(RecordEntity record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The id SQLite assigns to the new row is not returned from this method or written
            // back to the record.
            insertionAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<RecordEntity> getRecent() {
        // LIMIT 20 caps the result at the twenty rows with the greatest update_date; fewer rows
        // give a shorter list.
        final String _sql = "SELECT * FROM play_record ORDER BY update_date DESC LIMIT 20";
        // Sized for zero arguments, so nothing is bound before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
            // Capacity is preset from the row count, so the list does not grow while it fills.
            final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once. No rows
            // give an empty list, never null.
            while (_cursor.moveToNext()) {
                final RecordEntity _item;
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                }
                final Integer _tmpSeriesId;
                if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                }
                final Integer _tmpPlayTime;
                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = _cursor.getInt(_cursorIndexOfPlayTime);
                }
                final String _tmpUpdateDate;
                if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                }
                final Integer _tmpTotalTime;
                if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                }
                final String _tmpVideoPic;
                if (_cursor.isNull(_cursorIndexOfVideoPic)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
                }
                _item = new RecordEntity(_tmpId, _tmpVideoId, _tmpSeriesId, _tmpPlayTime, _tmpUpdateDate, _tmpTotalTime, _tmpVideoPic);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Matches on id alone. When no row has that id, the update changes nothing and raises no
     * error, because the affected-row count is discarded.
     */
    @Override
    public void update(RecordEntity record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            updateAdapter.handle(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<RecordEntity> findBySeriesId(final int seriesId) {
        // Rows come back newest update_date first; rows with equal dates have no defined order
        // among themselves.
        final String _sql = "SELECT * FROM play_record WHERE series_id = ? ORDER BY update_date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The series id is bound as a long at the single placeholder.
        _statement.bindLong(_argIndex, seriesId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indices are looked up again on every call rather than cached between calls.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
            final List<RecordEntity> _result = new ArrayList<RecordEntity>(_cursor.getCount());
            // Every matching row is mapped, so a series with many records is loaded into memory
            // all at once.
            while (_cursor.moveToNext()) {
                final RecordEntity _item;
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                }
                final Integer _tmpSeriesId;
                if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                }
                final Integer _tmpPlayTime;
                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = _cursor.getInt(_cursorIndexOfPlayTime);
                }
                final String _tmpUpdateDate;
                if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                }
                final Integer _tmpTotalTime;
                if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                }
                final String _tmpVideoPic;
                if (_cursor.isNull(_cursorIndexOfVideoPic)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
                }
                _item = new RecordEntity(_tmpId, _tmpVideoId, _tmpSeriesId, _tmpPlayTime, _tmpUpdateDate, _tmpTotalTime, _tmpVideoPic);
                _result.add(_item);
            }
            // Always a list, possibly empty, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up by the id column, the same key the delete and update adapters use. Returns null
     * when no row matches.
     */
    @Override
    public RecordEntity findById(final int id) {
        final String _sql = "SELECT * FROM play_record WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is bound as a long at index 1.
        _statement.bindLong(_argIndex, id);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
            final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
            final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
            final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
            final int _cursorIndexOfVideoPic = CursorUtil.getColumnIndexOrThrow(_cursor, "video_pic");
            final RecordEntity _result;
            // Only the first row is mapped; any further rows in the cursor are ignored.
            if (_cursor.moveToFirst()) {
                final Integer _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final Integer _tmpVideoId;
                if (_cursor.isNull(_cursorIndexOfVideoId)) {
                    _tmpVideoId = null;
                } else {
                    _tmpVideoId = _cursor.getInt(_cursorIndexOfVideoId);
                }
                final Integer _tmpSeriesId;
                if (_cursor.isNull(_cursorIndexOfSeriesId)) {
                    _tmpSeriesId = null;
                } else {
                    _tmpSeriesId = _cursor.getInt(_cursorIndexOfSeriesId);
                }
                final Integer _tmpPlayTime;
                if (_cursor.isNull(_cursorIndexOfPlayTime)) {
                    _tmpPlayTime = null;
                } else {
                    _tmpPlayTime = _cursor.getInt(_cursorIndexOfPlayTime);
                }
                final String _tmpUpdateDate;
                if (_cursor.isNull(_cursorIndexOfUpdateDate)) {
                    _tmpUpdateDate = null;
                } else {
                    _tmpUpdateDate = _cursor.getString(_cursorIndexOfUpdateDate);
                }
                final Integer _tmpTotalTime;
                if (_cursor.isNull(_cursorIndexOfTotalTime)) {
                    _tmpTotalTime = null;
                } else {
                    _tmpTotalTime = _cursor.getInt(_cursorIndexOfTotalTime);
                }
                final String _tmpVideoPic;
                if (_cursor.isNull(_cursorIndexOfVideoPic)) {
                    _tmpVideoPic = null;
                } else {
                    _tmpVideoPic = _cursor.getString(_cursorIndexOfVideoPic);
                }
                _result = new RecordEntity(_tmpId, _tmpVideoId, _tmpSeriesId, _tmpPlayTime, _tmpUpdateDate, _tmpTotalTime, _tmpVideoPic);
            } else {
                // No row with this id: the caller gets null, which deleteById treats as nothing to
                // delete.
                _result = null;
            }
            return _result;
        } finally {
            // Closed and released here on every path, whether the method returned a record or
            // null.
            _cursor.close();
            _statement.release();
        }
    }
}
