package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.database.sqlite.SQLiteDatabase;
import com.video_mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/** "play_mobile" opens the detail screen of a catalogue video; its download button saves the movie for offline play. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    private MethodChannel.MethodCallHandler common;
    private VideoDetailActivity detail;

    @After
    public void tearDown() {
        System.clearProperty("ets.content");
    }

    @Before
    public void openTheDetailScreen() throws Exception {
        // A new process: the bridge, the SDK proxy and the catalogue start on this test's application.
        System.setProperty("ets.content", content.getRoot().getPath());
        Files.write(new File(content.getRoot(), "a.mp4").toPath(), new byte[300000]);
        for (String type : new String[]{"app.bridge.FlutterBridge", "com.syvenor.data.db.VideoDataManager", "db.SdkManager",
                "com.syvenor.data.db.VideoDataRepository", "com.syvenor.data.db.VideoContentRepository", "com.syvenor.data.db.DataSyncManager"}) {
            Field instance = Class.forName(type).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();
        common = (MethodChannel.MethodCallHandler) dart.getMessageHandler("common");
        common.onMethodCall(new MethodCall("initSdk", null), null);
        List<Object> answers = new ArrayList<>();
        MethodChannel.Result result = new MethodChannel.Result() {
            public void success(Object answer) { answers.add(answer); }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        };
        Map<String, Object> init = new HashMap<>();
        init.put("params", "{\"path\":\"" + activity.getFilesDir() + "\",\"language\":\"en\"}");
        common.onMethodCall(new MethodCall("VideoInit", init), result);
        for (int i = 0; i < 100 && answers.isEmpty(); i++) Thread.sleep(50);
        SQLiteDatabase database = activity.openOrCreateDatabase("video.db", 0, null);
        database.execSQL("INSERT INTO cms_video (id, title, video_url, video_pic, category_id, classify_id, similar, updated_at, deleted_at, source_type, vote_average, release_date, original_language, region, series_id, certificate)"
                + " VALUES (1, 'Alpha Movie', 'turbo://a.mp4', 'a.jpg', 2, 0, 0, 100, 0, 2, '7.5', '2020-05-01', 'en', 'US', 0, 'PG')");
        database.execSQL("INSERT INTO cms_video_source (video_id, video_source, source_name, is_default, deleted_at) VALUES (1, 'turbo://a.mp4', 'HD', 1, 0)");
        database.close();
        Map<String, Object> open = new HashMap<>();
        open.put("id", 1);
        open.put("lastPlayId", 0);
        open.put("sourceType", 2);
        open.put("isMyList", false);
        common.onMethodCall(new MethodCall("play_mobile", open), result);
        Intent started = shadowOf(activity).getNextStartedActivity();
        detail = Robolectric.buildActivity(VideoDetailActivity.class, started).setup().get();
        TextView title = detail.findViewById(R.id.video_title);
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String downloadList() {
        List<Object> answers = new ArrayList<>();
        common.onMethodCall(new MethodCall("getDownloadList", null), new MethodChannel.Result() {
            public void success(Object answer) { answers.add(answer); }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        });
        return answers.get(0).toString();
    }

    @Test
    public void playMobileOpensTheDetailOfTheVideo() {
        assertEquals("Alpha Movie", ((TextView) detail.findViewById(R.id.video_title)).getText().toString());
    }

    @Test
    public void downloadButtonSavesTheMovieForOfflinePlay() throws Exception {
        detail.findViewById(R.id.ll_download).performClick();
        for (int i = 0; i < 200 && !downloadList().contains("\\\"status\\\":46"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        String list = downloadList();
        assertTrue(list, list.contains("\\\"status\\\":46"));
        String path = list.replaceAll(".*filePath\\\\\":\\\\\"([^\\\\]*)\\\\.*", "$1");
        assertEquals(300000, new File(path).length());
    }
}
