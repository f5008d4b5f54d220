/*
 * Keeps one manager per process that saves, reads and deletes playback records through a Room DAO.
 * saveAsync, deleteByIdAsync and the three load methods queue their work on one background thread,
 * so those tasks run one at a time in the order they were submitted. Each load posts its result to
 * the main thread through the callback it captured when it was called. initDatabase must run
 * before any read or write, because the DAO and database fields start out null.
 */
package playrecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syvenor.data.record.PlayRecordDatabase;
import com.syvenor.data.record.entity.RecordEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayRecordManager {
    /**
     * There is only one worker thread, so a saveAsync queued before a loadRecordAsync for the same
     * video has finished before that load reads the row.
     */
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecordCallback callback;

    private RecordDao dao;
    private PlayRecordDatabase database;
    /**
     * Only the application context is kept, so the static instance does not hold the Activity or
     * Service that first called getInstance.
     */
    private final Context appContext;

    @SuppressLint("StaticFieldLeak")
    private static volatile PlayRecordManager instance;

    /**
     * Double-checked locking on the volatile field creates the instance only once. The context
     * argument is used by that first call and ignored on every later call.
     */
    public static PlayRecordManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayRecordManager.class) {
                if (instance == null) {
                    instance = new PlayRecordManager(context);
                }
            }
        }
        return instance;
    }

    private PlayRecordManager(Context context) {
        appContext = context.getApplicationContext();
        executor = Executors.newSingleThreadExecutor(); // 管理线程，后台发起请求
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }


    /**
     * Calling this again builds a new database object and replaces both fields. Queued tasks read
     * the dao field when they run, not when they were queued.
     */
    public void initDatabase() {
        database = PlayRecordDatabase.build(appContext);
        dao = database.recordDao();
    }

    /**
     * Matches on video id, not on the primary key. For an existing row only play time and update
     * date are copied from the argument, so its series id, total time and picture stay unchanged.
     * Example: a stored row with play time 100 and an incoming record with play time 250 for the
     * same video leave one row holding 250.
     */
    private void upsertRecord(RecordEntity record) {
        RecordEntity existing = dao.findByVideoId(record.getVideoId());
        if (existing == null) {
            dao.insert(record);
        } else {
            existing.setPlayTime(record.getPlayTime());
            existing.setUpdateDate(record.getUpdateDate());
            dao.update(existing);
        }
    }

    public void saveAsync(RecordEntity record) {
        executor.execute(() -> upsertRecord(record));
    }

    /**
     * Runs on the calling thread. The DAO takes an int, so a null seriesId throws while unboxing;
     * getRecord behaves the same for a null videoId.
     */
    public List<RecordEntity> getSeriesRecords(Integer seriesId) {
        return dao.findBySeriesId(seriesId);
    }

    public RecordEntity getRecord(Integer videoId) {
        return dao.findByVideoId(videoId);
    }

    private void deleteRecord(RecordEntity record) {
        dao.delete(record);
    }

    /**
     * Looks up the row by its id column, not by video id. When no row has that id, nothing is
     * deleted.
     */
    private void deleteById(Integer id) {
        RecordEntity record = dao.findById(id);
        if (record == null) return;

        database.runInTransaction(() -> deleteRecord(record));
    }

    public void deleteByIdAsync(Integer id) {
        executor.execute(() -> deleteById(id));
    }

    // Falls back to an empty record when nothing is stored or the query fails
    private RecordEntity fetchById(int videoId) throws Exception {
        try {
            RecordEntity record = dao.findByVideoId(videoId);
            if (record != null) {
                return record;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing row and a failed query both produce this record, built with all seven
        // constructor arguments null.
        return new RecordEntity(null, null, null, null, null, null, null);
    }

    public void loadRecordAsync(int id) {
        // Captured before queuing, so a later setCallback does not redirect a load that is already
        // waiting.
        final RecordCallback cb = callback;
        executor.execute(() -> {
            try {
                // The query runs on the worker thread and the callback is posted to the main
                // thread. With no callback set, the query still runs and its result is dropped.
                RecordEntity record = fetchById(id);
                if (cb != null) mainHandler.post(() -> cb.onRecordFetched(record));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    private List fetchBySeries(int seriesId) throws Exception {
        try {
            List<RecordEntity> result = dao.findBySeriesId(seriesId);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void loadSeriesAsync(int seriesId) {
        final RecordCallback cb = callback;
        executor.execute(() -> {
            try {
                List result = fetchBySeries(seriesId);
                if (cb != null) mainHandler.post(() -> cb.onSeriesFetched(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private List fetchRecent() throws Exception {
        try {
            List<RecordEntity> result = dao.getRecent();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void loadRecentAsync() {
        final RecordCallback cb = callback;
        executor.execute(() -> {
            try {
                List result = fetchRecent();
                if (cb != null) mainHandler.post(() -> cb.onRecentFetched(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
