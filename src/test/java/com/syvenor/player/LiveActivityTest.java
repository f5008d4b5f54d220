/*
 * Runs LiveActivity and the player_view platform view under Robolectric against a local HTTP
 * server. They are started the way Dart starts them, through a DartExecutor whose outgoing method
 * calls are captured. Setup clears the app singletons, builds MainActivity and answers VideoInit.
 * It then writes one live group and five channels into video.db: Ch1 plain, Ch2 with 480p, 720p
 * and 1080p, Ch3 with 480p and 1080p, Ch4 plain, and Ch5 at /gone. Tests check the paths the
 * server saw, the reportEvent calls sent to Dart, and the views' visibility and text.
 */
package com.syvenor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvenor.MainActivity;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.player.view.SelectActivity;
import com.syvenor.player.view.SelectChannelActivity;
import com.video_mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.bridge.DartSide;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * Live TV as Dart opens it ("startPlayLive") on a catalogue of live channels, and the muted live preview
 * ("player_view"). The streams come from a local server that sends bytes until the player hangs up; a
 * path starting with /gone answers 404.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    private MainActivity main;
    private DartExecutor dart;
    /**
     * Bound to port 0, so the system picks a free port for each test.
     */
    private ServerSocket server;
    private String host;
    /**
     * Request paths in arrival order. It is synchronized because server threads append to it.
     */
    private final List<String> requested = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every method call sent to Dart, in order.
     */
    private final List<MethodCall> toDart = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void start() throws Exception {
        server = new ServerSocket(0);
        host = "http://127.0.0.1:" + server.getLocalPort();
        // The accept loop runs on its own thread and ends when stop() closes the socket.
        new Thread(this::serve).start();
        // The listed singletons must be rebuilt on this test's MainActivity.
        for (String type : new String[]{"app.bridge.FlutterBridge", "com.syvenor.data.db.VideoDataManager", "db.SdkManager",
                "com.syvenor.data.db.VideoDataRepository", "com.syvenor.data.db.VideoContentRepository", "com.syvenor.data.db.DataSyncManager"}) {
            Field instance = Class.forName(type).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = main.getFlutterEngine().getDartExecutor();
        // Every message sent to Dart is recorded as a MethodCall.
        dart.setDartListener((channel, message) -> toDart.add((MethodCall) message));
        // The returned list stays empty until VideoInit answers.
        List<Object> init = call("VideoInit", Map.of("params", "{\"path\":\"" + main.getFilesDir() + "\",\"language\":\"en\"}"));
        waitFor(() -> !init.isEmpty());
        // The rows are added after VideoInit has prepared video.db.
        SQLiteDatabase db = main.openOrCreateDatabase("video.db", 0, null);
        db.execSQL("INSERT INTO cms_live_group (id, group_name, group_logo, deleted_at) VALUES (1, 'News', '', 0)");
        // Ch2's and Ch3's urls are quality maps in JSON. Ch5's path makes the server answer 404.
        String[] urls = {host + "/one", quality("480p", "/two480", "720p", "/two720", "1080p", "/two1080"),
                quality("480p", "/three480", "1080p", "/three1080"), host + "/four", host + "/gone"};
        for (int i = 0; i < urls.length; i++) {
            // Gives ids 1 to 5 and names Ch1 to Ch5, all in group 1.
            db.execSQL("INSERT INTO cms_live_channel (id, tvg_name, tvg_logo, group_id, region, url, deleted_at) VALUES (?, ?, '', 1, '', ?, 0)",
                    new Object[]{i + 1, "Ch" + (i + 1), urls[i]});
        }
        db.close();
    }

    @After
    public void stop() throws Exception {
        // Closing the socket makes accept throw, which ends serve(). Each stream thread then stops
        // once its writes fail.
        server.close();
    }

    private String quality(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], host + pairs[i + 1]);
        return new Gson().toJson(map);
    }

    /** One thread a connection: 404 for /gone, else an endless live stream until the player hangs up. */
    private void serve() {
        while (!server.isClosed()) {
            try {
                // Blocks until a connection arrives. Once the socket is closed it throws, and the
                // loop returns.
                Socket socket = server.accept();
                new Thread(() -> {
                    try (Socket s = socket) {
                        // Only the request line is read. Its second token is the path, so "GET
                        // /one HTTP/1.1" gives "/one".
                        String line = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine();
                        String path = line.split(" ")[1];
                        // The path is recorded before any response is sent, so failed attempts are
                        // counted too.
                        requested.add(path);
                        OutputStream out = s.getOutputStream();
                        if (path.startsWith("/gone")) {
                            // Try-with-resources closes the socket right after the empty 404.
                            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                            return;
                        }
                        out.write("HTTP/1.0 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                        // Sends an 8 KiB chunk every 20 ms, about 400 KiB/s, until a write throws.
                        for (byte[] chunk = new byte[8192]; ; Thread.sleep(20)) out.write(chunk);
                    } catch (Exception e) {
                        // the player hung up
                    }
                }).start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private List<Object> call(String method, Object args) {
        // The returned list receives Dart's answer when it arrives, so callers can poll it.
        return DartSide.call(dart, method, args);
    }

    /** Runs the main looper (its clock stands still) while the player's threads work. */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 250 rounds of 20 ms real sleep. idle() runs only tasks that are already
        // due, so delayed tasks wait for idleFor.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<Map<?, ?>> events(String name) {
        List<Map<?, ?>> found = new ArrayList<>();
        // Iterating a synchronized list needs its lock, because other threads keep appending.
        synchronized (toDart) {
            for (MethodCall c : toDart) {
                // Keeps only reportEvent calls with the given name and returns their parameter
                // maps in order.
                if (c.method.equals("reportEvent") && name.equals(((Map<?, ?>) c.arguments).get("name"))) {
                    found.add((Map<?, ?>) ((Map<?, ?>) c.arguments).get("parameters"));
                }
            }
        }
        return found;
    }

    /**
     * The answer to the latest startPlayLive. It stays empty until the live screen is left.
     */
    private List<Object> answers;

    private ActivityController<LiveActivity> openLive(int id, String url) {
        // The url may be plain or a quality-map JSON.
        String channel = new Gson().toJson(Map.of("id", id, "tvgName", "Ch" + id, "url", url, "groupId", 1));
        answers = call("startPlayLive", Map.of("params", Map.of("channel", channel, "groupId", 1)));
        // startPlayLive starts LiveActivity from MainActivity. The intent is replayed into a fresh
        // controller.
        Intent started = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LiveActivity.class, started).setup();
    }

    private void key(LiveActivity live, int code) {
        // Sends a down and up pair, then idles so any posted work runs.
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        live.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(LiveActivity live) {
        // The tap goes to the first child of the content view at (400, 300), with 50 ms between
        // down and up.
        View root = ((ViewGroup) live.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 400, 300, 0));
        // Advances 400 ms so that delayed tap handling runs before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private String overlayName(LiveActivity live) {
        return ((TextView) live.findViewById(R.id.tv_controller_channel_name)).getText().toString();
    }

    @Test
    public void startPlayLivePlaysZapsAndAnswersWithTheLastChannel() throws Exception {
        ActivityController<LiveActivity> controller = openLive(1, host + "/one");
        LiveActivity live = controller.get();
        // The first frame from /one reports channel 1.
        waitFor(() -> events("live_first_frame").size() == 1);
        assertEquals(1, events("live_first_frame").get(0).get("channel_id"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.custom_controller).getVisibility());
        assertEquals("Ch1", overlayName(live));
        // The history comes back as one comma-joined string.
        assertEquals(List.of("1"), call("getLiveHistoryList", null));

        // The like button keeps the favourites Dart reads.
        live.findViewById(R.id.iv_controller_like).performClick();
        // The first click adds 1, and the second click removes it, leaving an empty string.
        assertEquals(List.of("1"), call("getLiveLikeList", null));
        live.findViewById(R.id.iv_controller_like).performClick();
        assertEquals(List.of(""), call("getLiveLikeList", null));

        // Down, up (from the first channel it wraps to the last), down: history is most recent first, once each.
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        // Down moves to Ch2, which plays its 720p stream.
        waitFor(() -> events("live_first_frame").size() == 2);
        assertEquals("Ch2", overlayName(live));
        // Up returns to Ch1, which gives the third first frame.
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> events("live_first_frame").size() == 3);
        // Up from Ch1 wraps to Ch5. /gone never gives a frame, so the wait is on the name instead.
        key(live, KeyEvent.KEYCODE_DPAD_UP);
        waitFor(() -> overlayName(live).equals("Ch5"));
        // Down from Ch5 wraps back to Ch1.
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> events("live_first_frame").size() == 4);
        assertEquals("Ch1", overlayName(live));
        // Ch1 and Ch2 appear once each, most recent first, and Ch5 is absent.
        assertEquals(List.of("1,2"), call("getLiveHistoryList", null));
        // Ch2 started on 720p without a choice being made.
        assertEquals(List.of("/one", "/two720", "/one", "/gone", "/one"), requested.subList(0, 5));

        // The overlay hides after 5 s; a tap shows it, the next hides it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After 5 seconds of looper time the overlay is hidden.
        assertEquals(View.GONE, live.findViewById(R.id.custom_controller).getVisibility());
        tap(live);
        assertEquals(View.VISIBLE, live.findViewById(R.id.custom_controller).getVisibility());
        tap(live);
        assertEquals(View.GONE, live.findViewById(R.id.custom_controller).getVisibility());

        // Down moves to Ch2 again. startPlayLive still has no answer while the screen is open.
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        waitFor(() -> events("live_first_frame").size() == 5);
        assertTrue(answers.isEmpty());
        // Back hides the overlay first, then leaves.
        key(live, KeyEvent.KEYCODE_BACK);
        // The first Back only hides the overlay.
        assertEquals(View.GONE, live.findViewById(R.id.custom_controller).getVisibility());
        assertTrue(!live.isFinishing());
        key(live, KeyEvent.KEYCODE_BACK);
        assertTrue(live.isFinishing());
        // After destroy, the answer to startPlayLive is the JSON of the last channel, Ch2.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, new Gson().fromJson((String) answers.get(0), CmsLiveChannel.class).getId().intValue());
        // live_finish also names the last channel, 2.
        assertEquals(2, events("live_finish").get(0).get("channel_id"));
    }

    @Test
    public void aLikedChannel12LeavesChannel1UnlikedAndQualitiesOfOtherLabelsStillPlay() throws Exception {
        // A liked list of "12" must not mark channel 1 as liked, so the click adds 1 and gives
        // "12,1".
        call("setLiveLikeList", Map.of("params", "12"));
        // Labels other than 480p, 720p and 1080p still play, starting on either SD or HD.
        LiveActivity live = openLive(1, quality("SD", "/sd", "HD", "/hd")).get();
        waitFor(() -> requested.contains("/sd") || requested.contains("/hd"));
        live.findViewById(R.id.iv_controller_like).performClick();
        assertEquals(List.of("12,1"), call("getLiveLikeList", null));
    }

    @Test
    public void qualityPickerFollowsTheChannel() throws Exception {
        // Ch2 starts on 720p by default.
        LiveActivity live = openLive(2, quality("480p", "/two480", "720p", "/two720", "1080p", "/two1080")).get();
        waitFor(() -> requested.contains("/two720"));
        View qualityButton = live.findViewById(R.id.iv_controller_quality);
        assertEquals(View.VISIBLE, qualityButton.getVisibility());
        qualityButton.performClick();
        Intent picker = shadowOf(live).getNextStartedActivity();
        // The labels arrive as 480p, 720p, 1080p whatever order the JSON keys had, with 720p at
        // index 1.
        assertEquals(List.of("480p", "720p", "1080p"), picker.getStringArrayListExtra("listSubtitle"));
        assertEquals(1, picker.getIntExtra("selectIndexSubtitle", -1));

        // Picking 1080p reloads the channel at that quality, also in a popup opened again before
        // the one closed first is destroyed.
        ActivityController<SelectActivity> closed = Robolectric.buildActivity(SelectActivity.class, picker).setup();
        // Back in the first popup, then a result with code 100 and no data. The popup is reopened
        // before the first one is destroyed.
        closed.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(live).receiveResult(picker, 100, null);
        qualityButton.performClick();
        picker = shadowOf(live).getNextStartedActivity();
        // Destroying the earlier popup must not disturb the one opened after it.
        closed.pause().stop().destroy();
        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, picker).setup().get();
        ListView items = select.findViewById(R.id.lv_select);
        // Position 2 is 1080p.
        items.performItemClick(null, 2, 2);
        shadowOf(live).receiveResult(picker, 100, null);
        waitFor(() -> requested.contains("/two1080"));

        // Ch3 has no 720p: its first quality plays and the picker marks it.
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        // Ch3 has no 720p, so its first label, 480p, plays.
        waitFor(() -> requested.contains("/three480"));
        qualityButton.performClick();
        picker = shadowOf(live).getNextStartedActivity();
        assertEquals(List.of("480p", "1080p"), picker.getStringArrayListExtra("listSubtitle"));
        // The marked index is 0, for 480p.
        assertEquals(0, picker.getIntExtra("selectIndexSubtitle", -1));
        shadowOf(live).receiveResult(picker, 100, null);

        // A plain url has no quality to pick.
        key(live, KeyEvent.KEYCODE_DPAD_DOWN);
        // Ch4's url is plain, so the quality button is gone.
        waitFor(() -> requested.contains("/four"));
        assertEquals(View.GONE, qualityButton.getVisibility());
        // The 1080p picked on Ch2 did not carry over to Ch3.
        assertTrue(!requested.contains("/three1080"));
    }

    @Test
    public void unreadableChannelRetriesThenTheErrorScreenOpensThePicker() throws Exception {
        // Ch5's /gone answers 404 every time.
        LiveActivity live = openLive(5, host + "/gone").get();
        View error = live.findViewById(R.id.error_layout);
        // Each round waits for the next request and checks that the error layout is still hidden,
        // then advances 1 s of looper time. After six attempts it is shown.
        for (int i = 1; i <= 6; i++) {
            int tries = i;
            waitFor(() -> requested.size() == tries);
            // The short sleep gives the failure time to reach the main looper before idle().
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, error.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        // No seventh request is made once the error screen is up.
        assertEquals(6, requested.size());

        // The channel button on the error screen opens SelectChannelActivity with the current
        // channel 5 and group 1.
        live.findViewById(R.id.rl_channel).performClick();
        Intent picker = shadowOf(live).getNextStartedActivity();
        assertEquals(SelectChannelActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(5, picker.getIntExtra("id", 0));
        assertEquals(1, picker.getIntExtra("groupId", 0));

        CmsLiveChannel chosen = new Gson().fromJson("{\"id\":1,\"tvgName\":\"Ch1\",\"url\":\"" + host + "/one\"}", CmsLiveChannel.class);
        // Returning Ch1 hides the error, reports live_finish for 5, and plays /one.
        shadowOf(live).receiveResult(picker, 100, new Intent().putExtra("channel", chosen).putExtra("groupId", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(5, events("live_finish").get(0).get("channel_id"));
        waitFor(() -> events("live_first_frame").size() == 1);
        assertEquals(1, events("live_first_frame").get(0).get("channel_id"));
    }

    @Test
    public void playerViewPlaysMutedAndFollowsItsChannel() throws Exception {
        // The creation arguments are not mobile, the url of Ch1's stream, and a size of 320 by
        // 180.
        Map<String, Object> args = new HashMap<>();
        args.put("isMobile", false);
        args.put("url", host + "/one");
        args.put("width", 320);
        args.put("height", 180);
        PlatformView view = main.getFlutterEngine().getPlatformViewRegistry().getFactory("player_view").create(main, 1, args);
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        ((EventChannel.StreamHandler) dart.getMessageHandler("com.syvenor/player")).onListen(null, new EventChannel.EventSink() {
            public void success(Object event) { events.add(event); }
            public void error(String code, String message, Object details) { }
            public void endOfStream() { }
        });
        // Waits until the integer 3 arrives on the stream.
        waitFor(() -> events.contains(3));
        assertEquals(320, view.getView().getLayoutParams().width);
        // Creating with id 2 returns the same view instance.
        assertSame(view, main.getFlutterEngine().getPlatformViewRegistry().getFactory("player_view").create(main, 2, args));

        // Speed reports only once unmuted; setPlayer switches the stream.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.stream().noneMatch(e -> e instanceof Map));
        MethodChannel.MethodCallHandler player = (MethodChannel.MethodCallHandler) dart.getMessageHandler("Player");
        // After unmuting, map events carrying tcpSpeed arrive.
        player.onMethodCall(new MethodCall("setPlayerMute", Map.of("mute", false)), null);
        waitFor(() -> events.stream().anyMatch(e -> e instanceof Map && ((Map<?, ?>) e).containsKey("tcpSpeed")));
        // Cleared so that the next 3 belongs to the new stream.
        events.clear();
        // setPlayer switches to /four, muted.
        player.onMethodCall(new MethodCall("setPlayer", Map.of("url", host + "/four", "mute", true)), null);
        waitFor(() -> events.contains(3));
        assertTrue(requested.contains("/four"));

        player.onMethodCall(new MethodCall("closePlayer", null), null);
        // After closePlayer the view's playback state is 0.
        assertEquals(0, ((IjkVideoView) view.getView()).getPlaybackState());
    }
}
