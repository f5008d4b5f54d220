/*
 * Drives the whole app under Robolectric through offline downloads. Each test starts MainActivity
 * on a fresh application, sends the Dart side's calls through DartSide, and records the download
 * event stream. The setup writes source files into a temporary folder, initialises the SDK, and
 * inserts one movie and one single-episode series straight into video.db. Tests then click
 * download controls on detail screens opened by play_mobile. They poll with runUntil until files,
 * list entries or status events appear; each poll advances the main looper and lets background
 * threads run. Static singletons are reset by reflection both at application start and after each
 * test, so no test sees another's helpers.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.MainActivity;
import com.syvenor.MyApplication;
import com.syvenor.VideoDetailActivity;
import com.video_mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.bridge.DartSide;
import app.core.FileDecryptor;
import db.SdkManager;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;

/**
 * Offline downloads as the app runs them: started from the detail screen or an episode row, paused,
 * resumed, deleted and listed through the "common" channel, progress on com.syvenor/download, and
 * a finished file played offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OfflineDownloadsTest.NewProcess.class)
public class OfflineDownloadsTest {
    /**
     * Length of each served video file: 32 << 20 is 33,554,432 bytes. The pause test expects to
     * catch the download part-way, with fewer than this many bytes saved.
     */
    private static final int SIZE = 32 << 20;

    /** The app of a new process: no singleton of an earlier test survives into its start. */
    public static class NewProcess extends MyApplication {
        @Override
        public void onCreate() {
            // Runs before super.onCreate, so the app's own start builds every helper anew against
            // this application.
            forgetSingletons();
            super.onCreate();
        }
    }

    /**
     * Sets the static field named instance to null on each listed class by reflection. A class or
     * field that can't be found throws IllegalStateException, which stops the application start or
     * the tear-down.
     */
    private static void forgetSingletons() {
        try {
            for (String type : new String[]{"app.bridge.FlutterBridge", "com.syvenor.data.db.VideoDataManager", "db.SdkManager",
                    "com.syvenor.data.db.VideoDataRepository", "com.syvenor.data.db.VideoContentRepository",
                    "com.syvenor.data.db.DataSyncManager", "com.syvenor.data.db.DownloadHelper", "app.download.DownloadHelper",
                    "com.syvenor.download.DownloadDatabase", "store.DownloadStore", "downloader.DownloadManager"}) {
                Field instance = Class.forName(type).getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new folder for each test holds the served files; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    private MainActivity main;
    private DartExecutor dart;
    /**
     * Every event from com.syvenor/download, in arrival order. The copy-on-write list lets the
     * test stream over it while events are still being appended.
     */
    private final List<Map<?, ?>> events = new CopyOnWriteArrayList<>();

    @Before
    public void startTheAppWithACatalogue() throws Exception {
        System.setProperty("ets.content", content.getRoot().getPath());
        // setLength makes a sparse file of SIZE bytes, and its last byte is set to 7, so a
        // complete copy can be told from a truncated one.
        try (RandomAccessFile data = new RandomAccessFile(new File(content.getRoot(), "a.mp4"), "rw")) {
            data.setLength(SIZE);
            data.seek(SIZE - 1);
            data.write(7);
        }
        // The episode's file is a byte-for-byte copy of the movie, so both have length SIZE.
        Files.copy(new File(content.getRoot(), "a.mp4").toPath(), new File(content.getRoot(), "ep.mp4").toPath());
        Files.write(new File(content.getRoot(), "ep.en.srt").toPath(), "1\n00:00:00,000 --> 00:00:01,000\nHi\n".getBytes());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = main.getFlutterEngine().getDartExecutor();
        ((EventChannel.StreamHandler) dart.getMessageHandler("com.syvenor/download")).onListen(null, new EventChannel.EventSink() {
            public void success(Object event) { events.add((Map<?, ?>) event); }
            public void error(String code, String message, Object details) { }
            public void endOfStream() { }
        });
        // initSdk comes first, then VideoInit with the files folder as path. The wait holds until
        // VideoInit has answered and the SDK reports a non-empty password, which the subtitle test
        // uses.
        call("initSdk", null);
        List<Object> init = call("VideoInit", Map.of("params", "{\"path\":\"" + main.getFilesDir() + "\",\"language\":\"en\"}"));
        runUntil(() -> !init.isEmpty() && !SdkManager.getInstance(main).getPassword().isEmpty());
        // Rows go straight into the database VideoInit created. They are movie 1 with source type
        // 2, and series 5 with source type 3 whose one episode is video 11. Each has a default HD
        // source, and the episode also has an srt subtitle.
        SQLiteDatabase database = main.openOrCreateDatabase("video.db", 0, null);
        database.execSQL("INSERT INTO cms_video (id, title, video_url, video_pic, category_id, classify_id, similar, updated_at, deleted_at, source_type, vote_average, release_date, original_language, region, series_id, certificate)"
                + " VALUES (1, 'Alpha Movie', 'turbo://a.mp4', 'a.jpg', 2, 0, 0, 100, 0, 2, '7.5', '2020-05-01', 'en', 'US', 0, 'PG')");
        database.execSQL("INSERT INTO cms_series (id, title, source_type, release_date, runtime, deleted_at, videos) VALUES (5, 'Show', 3, '2021-01-01', '40', 0,"
                + " '[{\"video_id\":11,\"name\":\"Pilot\",\"runtime\":40,\"season_number\":1,\"episode_number\":1}]')");
        database.execSQL("INSERT INTO cms_video_source (video_id, video_source, source_name, is_default, deleted_at) VALUES (1, 'turbo://a.mp4', 'HD', 1, 0), (11, 'turbo://ep.mp4', 'HD', 1, 0)");
        database.execSQL("INSERT INTO cms_subtitle (video_id, name, turbo_url, type, deleted_at) VALUES (11, 'ep.en.srt', 'turbo://ep.en.srt', 'srt', 0)");
        database.close();
    }

    @After
    public void tearDown() {
        System.clearProperty("ets.content");
        // Later tests start on MyApplication itself: they get no helper bound to this test's app.
        forgetSingletons();
    }

    /**
     * Sends a method call on the common channel as Dart would. The returned list stays empty until
     * the answer arrives, which is why the VideoInit caller waits on it.
     */
    private List<Object> call(String method, Object args) {
        return DartSide.call(dart, method, args);
    }

    /**
     * Polls up to 400 rounds. Each round moves the main looper's clock 250 ms and sleeps 25 ms of
     * real time so background threads progress: about 10 s real and 100 s of looper time in all.
     * It fails with an assertion if the condition still doesn't hold.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * True once any received event carries this status. The int is boxed to an Integer, so equals
     * matches only a status delivered as an Integer.
     */
    private boolean sawStatus(int status) {
        return events.stream().anyMatch(event -> event.get("status").equals(status));
    }

    /**
     * The first element of getDownloadList's answer, as text. The list sits in it as an escaped
     * string under data, so an empty list reads "data":"[]".
     */
    private String downloadList() {
        return call("getDownloadList", null).get(0).toString();
    }

    /** "play_mobile" as Dart sends it; the detail screen it starts, once its video has loaded. */
    private VideoDetailActivity openDetail(int id, int sourceType) throws Exception {
        // Sends lastPlayId 0 and isMyList false. The activity that MainActivity asks for is built
        // by hand from the recorded intent, and the title's text is what the wait looks for.
        call("play_mobile", Map.of("id", id, "lastPlayId", 0, "sourceType", sourceType, "isMyList", false));
        Intent started = shadowOf(main).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();
        TextView title = detail.findViewById(R.id.video_title);
        runUntil(() -> title.getText().length() > 0);
        return detail;
    }

    /** The episode row's download button of the series' detail screen, until the episode and its subtitle are saved. */
    private File downloadTheEpisode() throws Exception {
        VideoDetailActivity detail = openDetail(5, 3);
        RecyclerView episodes = detail.findViewById(R.id.episodes_recycler_view);
        runUntil(() -> episodes.getAdapter() != null);
        // Measuring and laying out at 1000 by 1000 px makes the RecyclerView bind its rows;
        // without it, findViewHolderForAdapterPosition returns null.
        episodes.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        episodes.layout(0, 0, 1000, 1000);
        episodes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download).performClick();
        // Waits for an event with status 46 and then for the subtitle's download to be complete,
        // before the screen is finished.
        runUntil(() -> sawStatus(46));
        // The folder this test expects for series Show, season 1, episode 1.
        File dir = new File(main.getFilesDir(), "video/Show/ShowS1E1");
        File subtitle = new File(dir, "ep.en.srt");
        runUntil(() -> DownloadHelper.getInstance(main).isDownloadComplete(subtitle));
        detail.finish();
        return dir;
    }

    @Test
    public void episodeRowDownloadsTheEpisodeWithItsSubtitleAndDeleteRemovesThem() throws Exception {
        File dir = downloadTheEpisode();
        File video = new File(dir, "ShowS1E1.mp4");
        File subtitle = new File(dir, "ep.en.srt");
        // The saved episode matches its source: SIZE bytes, and the subtitle text unchanged.
        assertEquals(SIZE, video.length());
        assertEquals("1\n00:00:00,000 --> 00:00:01,000\nHi\n", new String(Files.readAllBytes(subtitle.toPath())));
        String list = downloadList();
        // The list's entries are escaped inside a string, hence the backslashed quotes around
        // episodeId and status.
        assertTrue(list, list.contains("\\\"episodeId\\\":11") && list.contains("\\\"status\\\":46"));

        // The id in the latest download event names the download to delete; the folder, both files
        // and the list entry must all go.
        call("deleteDownload", Map.of("params", events.get(events.size() - 1).get("id")));
        runUntil(() -> !dir.exists());
        assertFalse(video.exists() || subtitle.exists());
        assertTrue(downloadList().contains("\"data\":\"[]\""));
    }

    @Test
    public void aDownloadedSubtitleIsDecryptedOfflineThoughTheCaptionsFolderIsGone() throws Exception {
        // the object as stored: encrypted with the SDK's password (the cipher is its own inverse)
        File subtitle = new File(content.getRoot(), "ep.en.srt");
        // The transformed bytes go to a new temp file that then replaces the source, so the served
        // subtitle is the stored form.
        File stored = content.newFile();
        new FileDecryptor().decryptFile(subtitle, stored, SdkManager.getInstance(main).getPassword());
        Files.move(stored.toPath(), subtitle.toPath(), StandardCopyOption.REPLACE_EXISTING);
        downloadTheEpisode();
        // Every file in captions is deleted first, because File.delete removes a folder only when
        // it is empty.
        File captions = new File(main.getCacheDir(), "captions");
        for (File file : captions.listFiles()) file.delete();
        assertTrue(captions.delete());

        // Reopens the series; once tv_subtitle_loading is gone, captions must hold ep.en.srt again
        // with the plain text.
        VideoDetailActivity offline = openDetail(5, 3);
        runUntil(() -> offline.findViewById(R.id.tv_subtitle_loading).getVisibility() == View.GONE);
        assertEquals("1\n00:00:00,000 --> 00:00:01,000\nHi\n", new String(Files.readAllBytes(new File(captions, "ep.en.srt").toPath())));
    }

    @Test
    public void pausedDownloadResumesFromItsOffsetAndPlaysOffline() throws Exception {
        // Movie 1, source type 2: ll_download starts it, and pauseDownload and resumeDownload take
        // its id as params.
        VideoDetailActivity detail = openDetail(1, 2);
        detail.findViewById(R.id.ll_download).performClick();
        // Waits for status 44 before pausing, then for 45 and the button text pause after it.
        runUntil(() -> sawStatus(44));
        call("pauseDownload", Map.of("params", 1));
        runUntil(() -> sawStatus(45));
        TextView state = detail.findViewById(R.id.tv_download);
        runUntil(() -> state.getText().toString().equals("pause"));
        File video = new File(main.getFilesDir(), "video/Alpha Movie/Alpha Movie.mp4");
        // After the pause the file holds part of the movie: more than 0 and fewer than 33,554,432
        // bytes.
        assertTrue(video.length() > 0 && video.length() < SIZE);
        // Marks the bytes already saved: a resume that starts again at byte 0 overwrites the mark.
        try (RandomAccessFile file = new RandomAccessFile(video, "rw")) {
            file.write(9);
        }
        call("resumeDownload", Map.of("params", 1));
        // Status 46 and the text done must follow. A full length, with byte 0 still 9 and the last
        // byte 7, shows the resume wrote after the saved bytes.
        runUntil(() -> sawStatus(46));
        runUntil(() -> state.getText().toString().equals("done"));
        assertEquals(SIZE, video.length());
        try (RandomAccessFile file = new RandomAccessFile(video, "r")) {
            assertEquals(9, file.read());
            file.seek(SIZE - 1);
            assertEquals(7, file.read());
        }

        // Offline: the SDK no longer has the movie, the detail screen plays the downloaded file.
        new File(content.getRoot(), "a.mp4").delete();
        detail.finish();
        VideoDetailActivity offline = openDetail(1, 2);
        runUntil(() -> ((tv.danmaku.ijk.media.player.ui.IjkVideoView) offline.findViewById(R.id.video_view)).getDuration() > 0);
        // The expected duration is SIZE * 1000 / 125000 ms in long arithmetic: 33,554,432 * 1000 /
        // 125,000 = 268,435.
        assertEquals(SIZE * 1000L / 125000, ((tv.danmaku.ijk.media.player.ui.IjkVideoView) offline.findViewById(R.id.video_view)).getDuration());
    }

    @Test
    public void aDownloadWhoseHeaderRequestFailsIsStartedAgainOnlyAfterAWait() throws Exception {
        VideoDetailActivity detail = openDetail(1, 2);
        // a proxy that closes every connection unanswered
        try (ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            AtomicInteger heads = new AtomicInteger();
            // Accepts one connection at a time, reads its first request line, counts it if it is a
            // HEAD request, and closes it without a reply. Closing the server socket at the end of
            // the try makes accept throw, which ends the thread.
            new Thread(() -> {
                while (true) {
                    try (Socket socket = closing.accept()) {
                        String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
                        if (line != null && line.startsWith("HEAD")) heads.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            // SdkManager's private port field is overwritten, so its requests reach this socket.
            Field port = SdkManager.class.getDeclaredField("port");
            port.setAccessible(true);
            port.set(SdkManager.getInstance(main), closing.getLocalPort());
            detail.findViewById(R.id.ll_download).performClick();
            // After the first HEAD, one real second may bring at most 2 header requests; another
            // must follow once the main looper's clock has moved on 3 s.
            runUntil(() -> heads.get() > 0);
            Thread.sleep(1000);
            int first = heads.get();
            assertTrue(first + " header requests", first <= 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            runUntil(() -> heads.get() > first);
        }
    }

    @Test
    public void wifiOnlySettingKeepsADownloadFromStartingOffWifi() throws Exception {
        // Stores the flag as Dart's shared_preferences does, with the flutter. prefix, committed
        // synchronously before the screen opens.
        main.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.downloadOnlyWifi", true).commit();
        VideoDetailActivity detail = openDetail(1, 2);
        detail.findViewById(R.id.ll_download).performClick();
        // The click must show the open_wifi toast, leave the download list empty and create no
        // file.
        runUntil(() -> "open_wifi".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(downloadList().contains("\"data\":\"[]\""));
        assertFalse(new File(main.getFilesDir(), "video/Alpha Movie/Alpha Movie.mp4").exists());
    }
}
