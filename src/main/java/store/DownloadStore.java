/*
 * Keeps one SQLite table of download rows keyed by id behind a process-wide singleton; each public
 * method takes the instance lock, and read maps query columns back into FileInfo objects.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvenor.download.FileInfo;

import java.util.ArrayList;
import java.util.List;

/** The download engine's progress rows, one per target file path. */
public class DownloadStore extends SQLiteOpenHelper {
    private static DownloadStore instance;

    private DownloadStore(Context context) {
        // Database file and schema version 1; the table is created on first open.
        super(context, "download_store.db", null, 1);
    }

    /**
     * Built from the application context so the shared instance holds no Activity.
     */
    public static synchronized DownloadStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here is what read relies on for its positional getters.
        db.execSQL("CREATE TABLE download_info (id TEXT PRIMARY KEY, download_url TEXT, file_path TEXT, size INTEGER, download_location INTEGER, download_status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void update(FileInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("download_url", info.getDownloadUrl());
        values.put("file_path", info.getFilePath());
        values.put("size", info.getSize());
        values.put("download_location", info.getDownloadLocation());
        values.put("download_status", info.getDownloadStatus());
        // replace inserts the row or overwrites the one with the same id.
        getWritableDatabase().replace("download_info", null, values);
    }

    public synchronized void updateStatus(String id, int status) {
        ContentValues values = new ContentValues();
        values.put("download_status", status);
        // Changes only the status; an id with no row updates nothing.
        getWritableDatabase().update("download_info", values, "id = ?", new String[]{id});
    }

    public synchronized FileInfo getFileInfo(String id) {
        List<FileInfo> list = read("id = ?", new String[]{id});
        // id is the primary key, so at most one row matches; null when none.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<FileInfo> getAll() {
        return read(null, null);
    }

    public synchronized void remove(String id) {
        getWritableDatabase().delete("download_info", "id = ?", new String[]{id});
    }

    /** Releases the open database; the rows stay and it opens again on the next use. */
    public synchronized void clear() {
        close();
    }

    private List<FileInfo> read(String where, String[] args) {
        List<FileInfo> list = new ArrayList<>();
        // With null columns the query returns every column in table order, so index 0 is id
        // through 5 for download_status; the try closes the cursor.
        try (Cursor cursor = getReadableDatabase().query("download_info", null, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                FileInfo info = new FileInfo();
                info.setId(cursor.getString(0));
                info.setDownloadUrl(cursor.getString(1));
                info.setFilePath(cursor.getString(2));
                info.setSize(cursor.getLong(3));
                info.setDownloadLocation(cursor.getLong(4));
                info.setDownloadStatus(cursor.getInt(5));
                list.add(info);
            }
        }
        return list;
    }
}
