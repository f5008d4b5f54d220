/*
 * Exercises VideoDataManager's catalogue queries against a small catalogue written into video.db
 * through AppDatabase's schema before each test. Requests answered through DataCallback are
 * counted by a CountDownLatch: expect(n) sets it, the proxy counts it down, and await() waits on
 * it. The proxy also records each answer's last argument by method name. Some requests return
 * their result directly instead. Every expectation about filters, ordering, translations, channels
 * and settings follows from the CATALOGUE rows. resetSingletons is shared with the other data
 * tests.
 */
package com.syvenor.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.test.core.app.ApplicationProvider;

import com.syvenor.data.db.entity.CmsLiveChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import callback.DataCallback;

/** The catalogue jobs through VideoDataManager, on a catalogue built through the app's schema. */
@RunWith(RobolectricTestRunner.class)
public class VideoDataManagerTest {
    /**
     * There are three videos in category 2. Their years are 2020, 2018 and 2021, their regions US,
     * FR and US, and their updated_at values 100, 200 and 300. Tag 7 is linked to video 1, and
     * video 1 has English title and picture rows. Channels 1 and 2 are in group 1. Channel 3 is in
     * group 2, which has no group row.
     */
    static final String[] CATALOGUE = {
        "INSERT INTO cms_video (id, title, video_url, video_pic, category_id, classify_id, similar, updated_at, deleted_at, source_type, vote_average, release_date, original_language, region, series_id, certificate) VALUES"
            + " (1, 'Alpha Movie', 'turbo://a.mp4', 'a.jpg', 2, 0, 0, 100, 0, 2, '7.5', '2020-05-01', 'en', 'US', 0, 'PG'),"
            + " (2, 'Beta Movie', 'turbo://b.mp4', 'b.jpg', 2, 0, 0, 200, 0, 2, '5.5', '2018-01-01', 'fr', 'FR', 0, 'R'),"
            + " (3, 'Gamma Movie', 'turbo://c.mp4', 'c.jpg', 2, 0, 0, 300, 0, 2, '8.2', '2021-03-03', 'en', 'US', 0, 'PG')",
        "INSERT INTO cms_tags (id, title, deleted_at) VALUES (7, 'Action', 0)",
        "INSERT INTO cms_relations (tag_id, video_id, category_id, deleted_at) VALUES (7, 1, 2, 0)",
        "INSERT INTO cms_mutil_language (table_name, filed_name, primary_id, lang, content, deleted_at) VALUES"
            + " ('cms_video', 'title', 1, 'en', 'Alpha Movie', 0), ('cms_video', 'video_pic', 1, 'en', 'a-en.jpg', 0)",
        "INSERT INTO cms_live_group (id, group_name, group_logo, deleted_at) VALUES (1, 'News', 'turbo://news.png', 0)",
        "INSERT INTO cms_live_channel (id, tvg_name, group_id, region, url, deleted_at) VALUES"
            + " (1, 'One', 1, 'US', 'turbo://1', 0), (2, 'Two', 1, 'US', 'turbo://2', 0), (3, 'Three', 2, 'FR', 'turbo://3', 0)",
    };

    /**
     * Concurrent because answers may be written from threads other than the test thread.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Replaced by expect() before each batch of requests. The proxy counts it down once per
     * answer.
     */
    CountDownLatch pending;
    VideoDataManager manager;

    /** Each test starts the app's singletons afresh on this test's application. */
    static void resetSingletons() throws Exception {
        // Each listed class must declare a static field named instance. Otherwise getDeclaredField
        // throws and setup fails.
        for (Class<?> type : new Class<?>[]{VideoDataManager.class, VideoDataRepository.class, VideoContentRepository.class,
                DataSyncManager.class, DownloadHelper.class, db.SdkManager.class, store.DownloadStore.class, downloader.DownloadManager.class}) {
            Field field = type.getDeclaredField("instance");
            // setAccessible allows the write whatever access the field is declared with.
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        Context context = ApplicationProvider.getApplicationContext();
        // Builds video.db through the app's own schema, adds the rows and closes it before the
        // manager opens the file.
        AppDatabase database = AppDatabase.buildDatabase(context, "video.db");
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        for (String sql : CATALOGUE) {
            db.execSQL(sql);
        }
        database.close();
        // Any DataCallback method counts as one answer, whichever one arrives.
        DataCallback callback = (DataCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DataCallback.class},
                (proxy, method, args) -> {
                    answers.put(method.getName(), String.valueOf(args[args.length - 1]));
                    pending.countDown();
                    return null;
                });
        // init() is followed by requestInit, and setUp waits for its onVideoInit answer before any
        // test runs.
        manager = VideoDataManager.getInstance().init(context, callback);
        expect(1).requestInit("{\"path\":\"" + context.getFilesDir() + "\",\"language\":\"en\"}", "mobile", "2.0.1");
        await();
    }

    VideoDataManager expect(int count) {
        // A new latch replaces the old one, so leftover counts from earlier requests are
        // discarded.
        pending = new CountDownLatch(count);
        return manager;
    }

    void await() throws InterruptedException {
        // Fails after 10 seconds if fewer answers than expected have arrived.
        assertTrue("no answer", pending.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void initOpensTheCopiedAsset() {
        String init = answers.get("onVideoInit");
        assertTrue(init, init.contains("\"curVersion\":\"1.0.0\"") && init.contains("init ok"));
    }

    @Test
    public void listsAndCounts() throws Exception {
        // Years 2019 to 2022 and country US keep video 1 (2020, US) and video 3 (2021, US). Video
        // 2 (2018, FR) is dropped.
        String filter = "{\"page\":1,\"pageSize\":10,\"yearLow\":\"2019\",\"yearHigh\":\"2022\",\"country\":\"US\",\"orderBy\":\"updated_at\",\"language\":\"all\",\"networkId\":1}";
        // Three answers are expected: the list, the count and the search list.
        expect(3).requestVideoList(filter);
        manager.requestVideoListCount(filter);
        manager.requestSearchList();
        await();
        String list = answers.get("onVideoList");
        // Ordering by updated_at puts video 3 (300) ahead of video 1 (100).
        assertTrue(list, list.contains("\"videoId\":3") && list.indexOf("\"videoId\":3") < list.indexOf("\"videoId\":1"));
        assertTrue(list, !list.contains("\"videoId\":2"));
        // The count matches the two filtered videos.
        assertEquals("{\"code\":\"0000\",\"data\":2,\"msg\":\"success\"}", answers.get("onVideoListCount"));
        // The search list takes no filter, so it still includes video 2.
        assertTrue(answers.get("onSearchList"), answers.get("onSearchList").contains("\"videoId\":2"));
    }

    @Test
    public void detailWithTagsAndUnknownId() throws Exception {
        // The detail for video 1 gets the tag Action through its cms_relations row.
        expect(1).requestVideoDetail("{\"id\":1,\"categoryId\":2}");
        await();
        String detail = answers.get("onVideoDetail");
        assertTrue(detail, detail.contains("\"title\":\"Alpha Movie\"") && detail.contains("\"tagTitle\":\"Action\""));
        // No video has imdb id tt0, so the answer carries code 1001.
        expect(1).requestVideoDetailByImdbId("{\"imdbId\":\"tt0\"}");
        await();
        assertTrue(answers.get("onVideoDetailByImdbId"), answers.get("onVideoDetailByImdbId").startsWith("{\"code\":\"1001\""));
    }

    @Test
    public void searchFindsTheTranslatedTitle() throws Exception {
        // Upper-case ALPHA still finds Alpha Movie.
        expect(1).requestVideoSearch("{\"title\":\"ALPHA\"}");
        await();
        String found = answers.get("onVideoSearch");
        // The tag title is Movies, not Action. The picture is the English row a-en.jpg rather than
        // a.jpg.
        assertTrue(found, found.contains("\"tagTitle\":\"Movies\"") && found.contains("\"videoPic\":\"a-en.jpg\""));
    }

    @Test
    public void aGroupsChannelsBeforeTheGroupsAreListedAndTheNameOfAnUnknownVideo() {
        // Returned directly, without the latch. Group 1 holds channels 1 and 2.
        List<CmsLiveChannel> channels = manager.requestLiveChannels(1, 0, 0);
        assertEquals(2, channels.size());
        // Video 9 does not exist, so data is an empty string and the code is still 0000.
        assertEquals("{\"code\":\"0000\",\"data\":\"\",\"msg\":\"success\"}", manager.requestVideoName("{\"id\":9,\"categoryId\":2}"));
    }

    @Test
    public void channelsAndGroups() throws Exception {
        // Each request gets its own latch, so the two answers are awaited one after the other.
        expect(1).requestAllGroups();
        await();
        expect(1).requestChannels("{\"id\":1,\"page\":1,\"pageSize\":10}");
        await();
        // Channel Three is in group 2, so the group 1 page leaves it out.
        assertTrue(answers.get("onChannels"), answers.get("onChannels").contains("\"tvgName\":\"Two\"")
                && !answers.get("onChannels").contains("Three"));
        assertTrue(answers.get("onAllGroups"), answers.get("onAllGroups").contains("News"));
        // With the arguments 0, 1 and 2, the only channel returned is Three, the single row in
        // group 2.
        List<CmsLiveChannel> page = manager.requestLiveChannels(0, 1, 2);
        assertEquals(1, page.size());
        assertEquals("Three", page.get(0).getTvgName());
    }

    @Test
    public void settingsAnswers() throws Exception {
        expect(1).requestLanguageConfig();
        await();
        assertTrue(answers.get("onLanguageConfig"), answers.get("onLanguageConfig").contains("English"));
        // Both settings answers are returned directly rather than through the callback.
        assertTrue(manager.requestShowLive().contains("\"data\":true"));
        assertTrue(manager.requestAudioConfig().contains("\"ENG\":\"English\""));
    }
}
