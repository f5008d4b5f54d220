/*
 * Checks the play-record manager through its asynchronous save, load and delete calls, with the
 * test itself acting as the RecordCallback. Each load answer is stored in a field, and await runs
 * the main looper until that field is set. The singleton is set to null before the class runs and
 * after each test, with its Room database closed first. save dates every record on the same day,
 * so the time string alone orders them.
 */
package playrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.room.RoomDatabase;
import androidx.test.core.app.ApplicationProvider;

import com.syvenor.data.record.entity.RecordEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Drives the records as FlutterBridge does: saveAsync, the load calls answered on RecordCallback,
 * deleteByIdAsync. The database is the one MyApplication.onCreate starts for each test.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRecordManagerTest implements RecordCallback {
    private PlayRecordManager manager;
    /**
     * JUnit creates a new test instance for each test, so these answer fields start out null every
     * time.
     */
    private RecordEntity record;
    private List<RecordEntity> series;
    private List<RecordEntity> recent;

    // The singleton outlives a test's application: drop it, so each MyApplication makes its own.
    @BeforeClass
    public static void forgetManager() throws Exception {
        Field instance = PlayRecordManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // The manager's private database is read by reflection and closed before forgetManager
        // drops the instance.
        Field database = PlayRecordManager.class.getDeclaredField("database");
        database.setAccessible(true);
        ((RoomDatabase) database.get(manager)).close();
        forgetManager();
    }

    @Before
    public void setUp() {
        manager = PlayRecordManager.getInstance(ApplicationProvider.getApplicationContext());
        manager.setCallback(this);
    }

    @Override
    public void onRecordFetched(RecordEntity record) {
        this.record = record;
    }

    @Override
    public void onSeriesFetched(List<RecordEntity> records) {
        series = records;
    }

    @Override
    public void onRecentFetched(List<RecordEntity> records) {
        recent = records;
    }

    private void save(int videoId, int seriesId, int playTime, String date) {
        // The arguments are video id, series id, play time, update date, total time 5400 and a
        // picture name. The date is a fixed day followed by the given
        // hours:minutes:seconds:milliseconds.
        manager.saveAsync(RecordEntity.make(videoId, seriesId, playTime, "2026-01-01 " + date, 5400, "pic" + videoId));
    }

    /** The load calls answer on the main looper once the worker has run the query. */
    private static void await(BooleanSupplier answered) {
        // This waits at most 200 rounds of 10 ms, about two seconds. It asserts nothing itself, so
        // a missing answer shows up as a failure on the unset field in the caller.
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private List<Integer> recentVideoIds() {
        // The field is reset first so that await waits for this call's answer and not for a list
        // left by an earlier call.
        recent = null;
        manager.loadRecentAsync();
        await(() -> recent != null);
        List<Integer> ids = new ArrayList<>();
        for (RecordEntity r : recent) {
            ids.add(r.getVideoId());
        }
        return ids;
    }

    @Test
    public void savingAgainUpdatesTheVideosOneRecord() {
        // Both saves are for video 7. The second should replace the play time and date while
        // keeping a single row.
        save(7, 3, 100, "10:00:00:000");
        save(7, 3, 250, "10:05:00:000");

        manager.loadRecordAsync(7);
        await(() -> record != null);
        // The recent list is used to count rows, and it must hold only the one row for video 7.
        assertEquals(1, recentVideoIds().size());
        assertEquals(Integer.valueOf(250), record.getPlayTime());
        assertEquals("2026-01-01 10:05:00:000", record.getUpdateDate());
        assertEquals(Integer.valueOf(3), record.getSeriesId());
        assertEquals(Integer.valueOf(5400), record.getTotalTime());
    }

    @Test
    public void recentListIsNewestFirstAndAtMostTwenty() {
        // Videos 1 to 21 are saved at 10:01 through 10:21, and video 5 is saved again at 11:00.
        // Newest first, this gives 5, 21, 20, …, 6, 4, 3, 2, 1. The limit of twenty drops video 1,
        // so position 19 holds video 2.
        for (int video = 1; video <= 21; video++) {
            save(video, 0, 10, String.format("10:%02d:00:000", video));
        }
        save(5, 0, 20, "11:00:00:000");

        List<Integer> ids = recentVideoIds();
        assertEquals(20, ids.size());
        assertEquals(Integer.valueOf(5), ids.get(0));
        assertEquals(Integer.valueOf(21), ids.get(1));
        assertEquals(Integer.valueOf(2), ids.get(19));
    }

    @Test
    public void unknownVideoGivesAnEmptyRecord() {
        // A record for video 7 exists, so the empty answer for video 8 is not caused by an empty
        // table.
        save(7, 3, 100, "10:00:00:000");

        manager.loadRecordAsync(8);
        await(() -> record != null);
        // The answer is a record whose fields are all null, not null itself.
        assertNull(record.getId());
        assertNull(record.getVideoId());
        assertNull(record.getPlayTime());
    }

    @Test
    public void seriesRecordsAreThoseOfTheSeriesNewestFirst() {
        // Series 3 holds videos 11 and 13, and 13 is the newer of the two.
        save(11, 3, 100, "10:00:00:000");
        save(12, 4, 100, "10:01:00:000");
        save(13, 3, 100, "10:02:00:000");

        manager.loadSeriesAsync(3);
        await(() -> series != null);
        assertEquals(2, series.size());
        assertEquals(Integer.valueOf(13), series.get(0).getVideoId());
        assertEquals(Integer.valueOf(11), series.get(1).getVideoId());
    }

    @Test
    public void removeTakesTheRowId() {
        save(7, 3, 100, "10:00:00:000");
        save(8, 3, 100, "10:01:00:000");
        manager.loadRecordAsync(7);
        await(() -> record != null);

        // The first delete uses an id 100 past the real row and removes nothing. The second
        // removes video 7, leaving only video 8.
        manager.deleteByIdAsync(record.getId() + 100);
        manager.deleteByIdAsync(record.getId());
        assertEquals(List.of(8), recentVideoIds());
    }
}
