/*
 * Exercises MainActivity's Flutter bridge under Robolectric. Each test calls methods by name
 * through DartSide and checks the reply on one of three paths: a direct answer list, an event on a
 * listened stream, or a side effect such as a started intent, a log line or a TV provider row.
 * Before each test the listed singletons are cleared and a fresh activity is built, so values held
 * from an earlier test are dropped first. Replies that come later reach the test only by polling
 * and idling the main looper, which await and proxy do. Messages the native side pushes to Dart
 * are collected in toDart.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvContract.PreviewPrograms;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonParser;
import com.syvenor.FeedbackActivity;
import com.syvenor.MainActivity;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.player.PlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.core.TvChannelManager;
import app.core.TvChannelManagerTest;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

/** Every job of the "common" channel as MainActivity sets it up, answered at once, later, or as an event. */
@RunWith(RobolectricTestRunner.class)
public class MethodChannelTest {
    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    private MainActivity activity;
    private DartExecutor dart;
    /**
     * Every message native code sends towards Dart, in arrival order; a copy-on-write list lets
     * the test thread iterate it in await while another thread appends, without a
     * ConcurrentModificationException.
     */
    private final List<MethodCall> toDart = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws Exception {
        // A new process: the app's singletons start on this test's application.
        System.setProperty("ets.content", content.getRoot().getPath());
        // Each listed class must declare a static field named exactly instance, or
        // getDeclaredField throws and setup fails; each field is set to null before the activity
        // is built.
        for (String type : new String[]{"app.bridge.FlutterBridge", "com.syvenor.data.db.VideoDataManager", "db.SdkManager", "fenrolia.PlayFileWatcher", "fenrolia.FinishFileWatcher",
                "com.syvenor.data.db.VideoDataRepository", "com.syvenor.data.db.VideoContentRepository", "com.syvenor.data.db.DataSyncManager"}) {
            Field instance = Class.forName(type).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        // Recording starts only after setup, so messages sent during MainActivity's own setup are
        // not in toDart; the cast assumes every message is a MethodCall.
        dart.setDartListener((channel, message) -> toDart.add((MethodCall) message));
    }

    @After
    public void tearDown() {
        // Cleared so the next test does not see a finished test's folder; TemporaryFolder deletes
        // the folder itself.
        System.clearProperty("ets.content");
    }

    private List<Object> call(String method, Object... pairs) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) args.put((String) pairs[i], pairs[i + 1]);
        // The returned list stays empty until the method replies and then holds the reply; tests
        // treat a list that stays empty as a method that answers only by event or not at all.
        return DartSide.call(dart, method, args);
    }

    private List<Object> listen(String channel) {
        // Events arrive as maps whose method and data keys name the call and carry its JSON, which
        // event() relies on.
        return DartSide.listen(dart, channel);
    }

    /** Lets the worker threads run and the main looper deliver what they post, for up to 10 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the last poll, so a condition that never holds fails with "no
        // answer" instead of passing silently.
        assertTrue("no answer", done.getAsBoolean());
    }

    private static Map<?, ?> event(List<Object> events, String method) {
        // Returns the first event for that method, or null if none has come yet; every element
        // must be a Map or the cast throws.
        for (Object e : events) if (method.equals(((Map<?, ?>) e).get("method"))) return (Map<?, ?>) e;
        return null;
    }

    private Intent started() {
        // Consumes the next intent the activity started, or gives null if there is none, so each
        // call must be matched to exactly one expected start.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** httpProxy answers on the main looper once its worker thread has the response. */
    private String proxy(String url) {
        // The answer starts with the status and ends with the body after a newline, e.g.
        // "200\n…\nJPEG" for the four-byte poster; an empty string means nothing is served for
        // that url.
        List<Object> answers = call("httpProxy", "method", "GET", "header", "", "url", url, "body", "");
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            // Polls 200 times at 50 ms, 10 s in all; if no answer comes, answers.get(0) throws
            // IndexOutOfBoundsException rather than a named failure.
            LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return (String) answers.get(0);
    }

    private List<Object> initSdk() throws Exception {
        // Listening starts before the call, so an event sent right after it cannot be missed.
        List<Object> events = listen("com.syvenor/method");
        // initSdk gives no direct answer; its result comes only as an event on the method stream.
        assertTrue(call("initSdk").isEmpty());
        await(() -> event(events, "initSdk") != null);
        return events;
    }

    private String init() throws Exception {
        // VideoInit answers later, so the list is polled; the path is the app's files directory
        // and the language is en.
        List<Object> answer = call("VideoInit", "params", "{\"path\":\"" + activity.getFilesDir() + "\",\"language\":\"en\"}");
        await(() -> !answer.isEmpty());
        return (String) answer.get(0);
    }

    @Test
    public void deviceInfoAndDartPreferences() throws Exception {
        // The Android id comes back as 16 characters.
        assertEquals(16, ((String) call("getAndroidId").get(0)).length());
        assertTrue(call("wifi").get(0) instanceof Integer);
        // Speed comes back as a string ending in a per-second unit.
        assertTrue(((String) call("speed").get(0)).endsWith("/s"));
        // A name always gives the same avatar; no name gives the one of "0xtt0".
        assertEquals(call("avatar", "params", "ann"), call("avatar", "params", "ann"));
        assertEquals(call("avatar", "params", "0xtt0"), call("avatar"));
        // Different names give different avatars.
        assertTrue(!call("avatar", "params", "ann").equals(call("avatar", "params", "bob")));

        // Setters give no answer, and each getter returns the stored string unchanged.
        assertTrue(call("setLiveLikeList", "params", "[3,4]").isEmpty());
        call("setLiveHistoryList", "params", "[4]");
        assertEquals(List.of("[3,4]"), call("getLiveLikeList"));
        assertEquals(List.of("[4]"), call("getLiveHistoryList"));

        call("saveLog", "params", "dart says hi");
        // The test waits for the flutter log entry rather than reading the log at once.
        await(() -> !ShadowLog.getLogsForTag("flutter").isEmpty());
        assertEquals("dart says hi", ShadowLog.getLogsForTag("flutter").get(0).msg);
    }

    @Test
    public void settingsScreensFeedbackAndInstallStartTheirIntents() throws Exception {
        // go_wifi starts its intent without answering, while go_bluetooth also answers true.
        assertTrue(call("go_wifi").isEmpty());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started().getAction());
        assertEquals(List.of(true), call("go_bluetooth"));
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started().getAction());
        call("go_files");
        // The file screen is a picker for any type, so only its MIME type is checked.
        assertEquals("*/*", started().getType());
        call("go_sound");
        assertEquals(Settings.ACTION_SOUND_SETTINGS, started().getAction());
        call("openFeedback");
        assertEquals(FeedbackActivity.class.getName(), started().getComponent().getClassName());

        // Two bytes suffice: the installer intent needs the file to exist, and ApkInstallerTest
        // shows that a missing file starts nothing.
        File apk = new File(activity.getFilesDir(), "latest.apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        call("install", "params", apk.getPath());
        assertEquals("application/vnd.android.package-archive", started().getType());
    }

    @Test
    public void sdkProxyServesDownloadsAndDropsADeletedImage() throws Exception {
        // Four bytes of content, so a full download later shows sentBytes 4.
        Files.write(new File(content.getRoot(), "poster.jpg").toPath(), "JPEG".getBytes());
        List<Object> events = initSdk();
        // initSdk reports success as a JSON envelope with code 0000 and data true.
        assertEquals("{\"code\":\"0000\",\"data\":true,\"msg\":\"success\"}", event(events, "initSdk").get("data"));

        // getDownloadUrl answers with JSON whose url field is the address then fetched through
        // httpProxy.
        String json = (String) call("getDownloadUrl", "playId", "img7", "fileUrl", "turbo://poster.jpg").get(0);
        String url = JsonParser.parseString(json).getAsJsonObject().get("url").getAsString();
        String got = proxy(url);
        assertTrue(got, got.startsWith("200\n") && got.endsWith("\nJPEG"));

        // The state url for playId img7 reports how many bytes have been sent for that download.
        String state = db.SdkManager.getInstance(activity).getStateUrl("img7");
        assertTrue(proxy(state).contains("\"sentBytes\":4"));
        // Dart drops an image it no longer shows: the SDK forgets that download.
        call("deleteImage", "params", url);
        // Polled because the download is dropped after the call returns; each poll fetches the
        // state afresh until sentBytes reads 0.
        await(() -> proxy(state).contains("\"sentBytes\":0"));
        // Once the download is forgotten, the source url itself is no longer served and the proxy
        // answers with an empty string.
        assertEquals("", proxy("turbo://poster.jpg"));
    }

    @Test
    public void catalogueCallsAnswerAsTheBridgeRoutesThem() throws Exception {
        // init answers with a message containing "init ok".
        assertTrue(init().contains("init ok"));
        // After answering, the bridge hands the catalogue's video password to the SDK (subtitle decryption).
        await(() -> "video-5".equals(db.SdkManager.getInstance(activity).getPassword()));
        // Rows are written only after init, which the test relies on to have set up video.db.
        SQLiteDatabase database = activity.openOrCreateDatabase("video.db", 0, null);
        database.execSQL("INSERT INTO cms_video (id, title, video_url, video_pic, category_id, classify_id, similar, updated_at, deleted_at, source_type, vote_average, release_date, original_language, region, series_id, certificate, imdb_id)"
                + " VALUES (1, 'Alpha Movie', 'turbo://a.mp4', 'a.jpg', 2, 0, 0, 100, 0, 2, '7.5', '2020-05-01', 'en', 'US', 0, 'PG', 'tt1')");
        database.execSQL("INSERT INTO cms_video_source (video_id, video_source, source_name, is_default, deleted_at) VALUES (1, 'turbo://a.mp4', 'HD', 1, 0)");
        database.execSQL("INSERT INTO cms_live_channel (id, tvg_name, group_id, region, url, deleted_at) VALUES (1, 'One', 1, 'US', 'turbo://1', 0)");
        database.close();
        // One filter serves every method: id 1, imdb id tt1, category 2, region US and a 2000 to
        // 2030 year range all fit the inserted row, which was released in 2020.
        String filter = "{\"id\":1,\"ids\":\"[1]\",\"imdbId\":\"tt1\",\"title\":\"alpha\",\"page\":1,\"pageSize\":10,\"categoryId\":2,\"yearLow\":\"2000\","
                + "\"yearHigh\":\"2030\",\"country\":\"US\",\"orderBy\":\"updated_at\",\"language\":\"all\",\"networkId\":1}";
        List<Object> events = listen("com.syvenor/method");
        // Each method falls in one reply group: asEvents reply only with an event on the method
        // stream, later answer directly once their work is done, and atOnce answer directly too.
        String[] asEvents = {"getRecommendList", "getTrendingNowList", "getNewReleaseList", "getNewAndPopularList", "getKidsPopularList",
                "getSearchList", "getCategoryList", "getRandomVideo", "getRandomChannel", "getChannelsByIds", "getChannels", "getAllGroups",
                "getGenreList", "getSeriesList", "getVideoList", "getSeriesListCount", "getVideoListCount", "getSimilarList", "getVideoDetail",
                "getVideoDetailByImdbId", "videoSearch", "getKidTopicByIds", "getVideoCategoryConfig"};
        String[] later = {"getLimitDeviceCount", "getVideoSource", "getVideoDisplaySubtitles", "getLanguageConfig", "getLanguageCountryConfig",
                "getKidTopicConfig", "getCountryCode", "checkVersionUpdate", "checkVersionAppUpdate"};
        String[] atOnce = {"getSubtitleConfig", "getSubtitleAudioConfig", "getAudioConfig", "getShowLive", "getVideoName", "getTotalNumber"};
        Map<String, List<Object>> answers = new HashMap<>();
        for (String[] group : new String[][]{asEvents, later, atOnce}) {
            for (String method : group) answers.put(method, call(method, "params", filter));
        }
        // Waits for as many events as there are event methods, and for a direct answer from every
        // later method.
        await(() -> events.size() >= asEvents.length && Arrays.stream(later).allMatch(m -> !answers.get(m).isEmpty()));
        // The extra pause and idle give late or repeated replies a chance to arrive, so the exact
        // counts below would catch them.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        for (String method : asEvents) {
            assertTrue(method, answers.get(method).isEmpty());
            assertTrue(method, ((String) event(events, method).get("data")).startsWith("{\"code\":\"0000\""));
        }
        // Every event method has at least one event and there are 23 in all, so each sent exactly
        // one.
        assertEquals(asEvents.length, events.size());
        // Each later method answers exactly once.
        for (String method : later) assertEquals(method, 1, answers.get(method).size());
        for (String method : atOnce) assertTrue(method, ((String) answers.get(method).get(0)).startsWith("{\"code\":\"0000\""));
        assertTrue(((String) event(events, "getVideoDetail").get("data")).contains("Alpha Movie"));
        // Channel rows come back with tvg_name as tvgName.
        assertTrue(((String) event(events, "getChannelsByIds").get("data")).contains("\"tvgName\":\"One\""));
        // getVideoSource carries the url of the inserted default source.
        assertTrue(((String) answers.get("getVideoSource").get(0)).contains("turbo://a.mp4"));

        List<Object> language = call("setLanguage", "params", "{\"language\":\"es\"}");
        // The language the native screens use follows once Dart has its answer.
        await(() -> !language.isEmpty() && "es".equals(AppLocale.language));
        // AppLocale.language is static and outlives the test, so it is set back for the tests that
        // follow.
        AppLocale.language = AppLocale.DEFAULT_LANGUAGE;
    }

    @Test
    public void catalogueAndAppUpdatesReportOnTheirStreams() throws Exception {
        File catalogue = content.newFile("latest.bin");
        Files.copy(new File("src/main/assets/video.db").toPath(), catalogue.toPath(), StandardCopyOption.REPLACE_EXISTING);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(catalogue.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        database.execSQL("INSERT INTO cms_version (version, file, publish, file_size, deleted_at) VALUES ('1.0.1', 'turbo://latest.bin', 1, 0, 0)");
        database.close();
        Files.write(new File(content.getRoot(), "version.json").toPath(), ("{\"db\":{\"version\":\"1.0.1\",\"file\":\"turbo://latest.bin\"},"
                + "\"app\":{\"version\":\"2.0.2\",\"file\":\"turbo://app.apk\",\"force_update\":1}}").getBytes());
        // 4000 zero bytes are enough for the APK download.
        Files.write(new File(content.getRoot(), "app.apk").toPath(), new byte[4000]);
        // Both update streams are listened to before initSdk and init, so no report is lost.
        List<Object> data = listen("com.syvenor/updateDataVersion");
        List<Object> app = listen("com.syvenor/updateAppVersion");
        initSdk();
        init();

        List<Object> update = call("updateDataVersion", "params", "{\"isDiff\":false}");
        // Done once updateDataVersion has answered and the data stream has reported success.
        await(() -> !update.isEmpty() && data.contains("success"));
        // A second init reports curVersion 1.0.1, showing that the downloaded catalogue is in use.
        assertTrue(init().contains("\"curVersion\":\"1.0.1\""));

        // Force update: the downloaded APK's path goes to Dart, then the installer opens.
        List<Object> updateApp = call("updateVersionApp", "params", "{\"forceUpdate\":1}");
        // The last report on the app stream is the path of the downloaded file, ending in
        // latest.apk.
        await(() -> !updateApp.isEmpty() && !app.isEmpty() && app.get(app.size() - 1).toString().endsWith("latest.apk"));
        assertEquals("application/vnd.android.package-archive", started().getType());
    }

    @Test
    public void recordCallsFindAndRemoveASavedRecord() throws Exception {
        List<Object> events = listen("com.syvenor/method");
        // Saves a record for video 77 in series 9 with picture c.jpg directly through the bridge,
        // not from Dart.
        FlutterBridge.getInstance(activity).saveRecord(77, 9, 61000, 120000, "c.jpg");
        call("getRecordByVideoId", "params", "{\"id\":77}");
        await(() -> event(events, "getRecordByVideoId") != null);
        String record = (String) event(events, "getRecordByVideoId").get("data");
        assertTrue(record, record.contains("\"videoPic\":\"c.jpg\""));
        // The lookup by series answers directly rather than as an event, and carries the saved
        // video id.
        List<Object> series = call("getRecordBySeriesId", "params", "{\"id\":9}");
        await(() -> !series.isEmpty());
        assertTrue(series.toString(), series.get(0).toString().contains("\"videoId\":77"));
        // Without params it gives no answer.
        assertTrue(call("getRecordBySeriesId").isEmpty());

        // The record's own id is read from the data object of the first lookup and used for
        // removal.
        int id = JsonParser.parseString(record).getAsJsonObject().getAsJsonObject("data").get("id").getAsInt();
        call("removeRecord", "params", id);
        // Cleared so that the wait below sees only the lookup made after removal.
        events.clear();
        call("getRecordByVideoId", "params", "{\"id\":77}");
        await(() -> event(events, "getRecordByVideoId") != null);
        // After removal the lookup still succeeds, but with an empty data object.
        assertEquals("{\"code\":\"0000\",\"data\":{},\"msg\":\"success\"}", event(events, "getRecordByVideoId").get("data"));
    }

    @Test
    public void playFilesStartDartsPlayAndCloseThePlayer() throws Exception {
        // Starting the watcher gives no answer; Files.write does not create folders, so play/
        // under the files directory must exist by the next line.
        assertTrue(call("autoPlayStartWatching").isEmpty());
        File play = new File(activity.getFilesDir(), "play/play.txt");
        Files.write(play.toPath(), "tt0133093\n".getBytes());
        // Writing play.txt makes the bridge send autoPlay to Dart; the file's trailing newline is
        // not part of the argument, which is exactly tt0133093.
        await(() -> toDart.stream().anyMatch(c -> c.method.equals("autoPlay")));
        assertEquals("tt0133093", toDart.get(toDart.size() - 1).arguments);

        // The player reuses the view Dart had prepared for the same url.
        Files.write(new File(content.getRoot(), "movie.mp4").toPath(), new byte[100000]);
        initSdk();
        FlutterBridge bridge = FlutterBridge.getInstance(activity);
        // preparePlayData gives no answer but keeps the url as the content id and prepares a
        // player view.
        assertTrue(call("preparePlayData", "params", "turbo://movie.mp4").isEmpty());
        assertEquals("turbo://movie.mp4", bridge.getContentId());
        View prepared = bridge.getPlayerView();
        // Even after deletePlayData, the view prepared for this url is the one the player takes,
        // as the parent check below shows.
        assertTrue(call("deletePlayData").isEmpty());
        call("play", "url", "turbo://movie.mp4", "id", 1, "seriesId", 0, "seekAtStart", 0);
        // The play call starts PlayActivity, which is built here from that very intent.
        PlayActivity player = Robolectric.buildActivity(PlayActivity.class, started()).setup().get();
        // A parent shows the prepared view has been attached inside the player.
        assertNotNull(prepared.getParent());
        // finish.txt beside play.txt makes the open player finish.
        Files.write(new File(play.getParentFile(), "finish.txt").toPath(), "1".getBytes());
        await(player::isFinishing);
    }

    @Test
    public void trendingListBecomesTheTvChannelAndRemoveNextPlayClearsAWatchNextRow() throws Exception {
        // Registers the in-memory TV provider under the TvContract authority, so this activity's
        // content resolver queries reach it.
        ProviderInfo info = new ProviderInfo();
        info.authority = TvContract.AUTHORITY;
        info.name = TvChannelManagerTest.FakeTvProvider.class.getName();
        info.packageName = activity.getPackageName();
        shadowOf(activity.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(TvChannelManagerTest.FakeTvProvider.class).create(info);
        init();
        SQLiteDatabase database = activity.openOrCreateDatabase("video.db", 0, null);
        // The test expects the channel to be named Trending, which only the cms_mutil_language row
        // for tag 1 in English supplies.
        database.execSQL("INSERT INTO cms_video (id, title, description, backdrop_path, video_url, video_pic, category_id, classify_id, similar, series_id, updated_at, deleted_at, source_type, vote_average, release_date)"
                + " VALUES (1, 'Alpha Movie', 'A film', 'ab.jpg', 'turbo://a.mp4', 'a.jpg', 2, 0, 0, 0, 100, 0, 2, '7.5', '2020-05-01')");
        database.execSQL("INSERT INTO cms_mutil_language (table_name, filed_name, primary_id, lang, content, deleted_at) VALUES ('cms_tags', 'title', 1, 'en', 'Trending', 0)");
        database.close();
        List<Object> events = listen("com.syvenor/method");
        call("getTrendingNowList");
        // getTrendingNowList publishes the video as a preview program, so the provider is polled
        // until its title shows.
        await(() -> titles(PreviewPrograms.CONTENT_URI).contains("Alpha Movie"));
        assertTrue(((String) event(events, "getTrendingNowList").get("data")).contains("\"tagTitle\":\"Trending\""));
        // The tag title becomes the display name of the only channel.
        assertEquals(List.of("Trending"), titles(TvContract.Channels.CONTENT_URI));

        // The second argument is the id the watch-next row is kept under, which removeNextPlay
        // then takes.
        TvChannelManager.getInstance(activity).saveHistory(new VideoDetailInfo(), 5, 1000, 5000);
        assertEquals(1, titles(TvContract.WatchNextPrograms.CONTENT_URI).size());
        call("removeNextPlay", "params", 5);
        // removeNextPlay with 5 clears the row before the call returns, with no waiting.
        assertTrue(titles(TvContract.WatchNextPrograms.CONTENT_URI).isEmpty());
    }

    private List<String> titles(Uri uri) {
        List<String> titles = new ArrayList<>();
        // Channels are read by display name; any other uri is read by COLUMN_TITLE, which preview
        // and watch-next programs share.
        String column = uri.equals(TvContract.Channels.CONTENT_URI) ? TvContract.Channels.COLUMN_DISPLAY_NAME : PreviewPrograms.COLUMN_TITLE;
        // The fake provider ignores selection and sort, so every row of the table the uri names
        // comes back.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            while (cursor.moveToNext()) titles.add(cursor.getString(0));
        }
        return titles;
    }

    @Test
    public void myListAndErrorsGoToDart() {
        // These bridge methods push to Dart; idling the main looper delivers them, and since
        // recording began after setup they land at indexes 0 to 2 in call order.
        FlutterBridge bridge = FlutterBridge.getInstance(activity);
        bridge.addToMyList(3, "turbo://c.mp4", "c.jpg", "cb.jpg", 2, "Gamma");
        bridge.removeMyList(3);
        bridge.postError("bad srt", "parseSubtitle error");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("addMyList", toDart.get(0).method);
        assertEquals("Gamma", toDart.get(0).argument("title"));
        assertEquals("removeMyList", toDart.get(1).method);
        assertEquals(Integer.valueOf(3), toDart.get(1).argument("id"));
        assertEquals("reportError", toDart.get(2).method);
        assertTrue(toDart.get(2).arguments.toString().contains("bad srt"));
    }
}
