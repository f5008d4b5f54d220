/*
 * Robolectric tests that drive the series player the way Dart does: they call the "common" method
 * channel handler of a MainActivity directly and build the PlayActivity from the intent that the
 * "play" call starts. start() fills a temporary folder named by the "ets.content" property with
 * two zero-filled videos and some subtitle files, nulls the static instance field of each listed
 * singleton, and runs initSdk and VideoInit. It then inserts series 10, with episodes 11 and 12
 * and their sources and subtitles, into video.db. Channel answers collect in the shared answers
 * list and messages sent to Dart collect in toDart; play() sets controller and player, which the
 * helpers read and tearDown destroys. Background work is awaited by polling with real sleeps while
 * the main looper is idled.
 */
package com.syvenor.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.FileObserver;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.syvenor.MainActivity;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.entity.CmsVideoSource;
import com.syvenor.player.view.SelectActivity;
import com.video_mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.bridge.FlutterBridge;
import app.core.PreferenceStore;
import app.live.SubtitleController;
import fenrolia.FinishFileWatcher;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import playrecord.PlayRecordManager;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/** The VOD player as Dart's "play" opens it, on a catalogue series whose media the SDK proxy serves. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    private MainActivity main;
    private MethodChannel.MethodCallHandler common;
    /**
     * Values passed to success() by every Result that result() creates; start() and records()
     * clear it so a test reads only the answers to its own calls.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Every message the Dart listener receives, cast to MethodCall; the first test expects the
     * first one to carry the event name play_start.
     */
    private final List<MethodCall> toDart = new ArrayList<>();
    /**
     * Set by play(), so it stays null in any test that never plays, which tearDown checks before
     * winding it down.
     */
    private ActivityController<PlayActivity> controller;
    private PlayActivity player;

    @After
    public void tearDown() {
        // Closed, so that what its threads still deliver is dropped, as for a closed screen.
        if (player != null && !player.isDestroyed()) controller.pause().stop().destroy();
        // Cleared so that no later test in the same JVM sees a folder that TemporaryFolder deletes
        // after this test.
        System.clearProperty("ets.content");
    }

    @Before
    public void start() throws Exception {
        // Set before MainActivity and the SDK are built, so they see this test's folder.
        System.setProperty("ets.content", content.getRoot().getPath());
        // 1,250,000 zero bytes each; the tests treat each file as ten seconds long (a saved
        // totalTime of 10000, and an episode ending after idle(10100)), which works out to 125,000
        // bytes per second.
        Files.write(new File(content.getRoot(), "e1.mp4").toPath(), new byte[1250000]);
        Files.write(new File(content.getRoot(), "e2.mp4").toPath(), new byte[1250000]);
        // Two cues: Hello from 0 to 1 s and World from 1 to 5 s, so the first test sees Hello at
        // the start and World after idling 1.5 s.
        Files.write(new File(content.getRoot(), "en.srt").toPath(), "1\n00:00:00,000 --> 00:00:01,000\nHello\n\n2\n00:00:01,000 --> 00:00:05,000\nWorld\n\n".getBytes());
        // One cue, Hola, from 0 to 9 s, so any switch to Spanish within the first nine seconds
        // shows Hola.
        Files.write(new File(content.getRoot(), "es.srt").toPath(), "1\n00:00:00,000 --> 00:00:09,000\nHola\n\n".getBytes());
        // A JSON list with one srt entry that points at en.srt; the second cms_subtitle row for
        // video 11 names this file with type json.
        Files.write(new File(content.getRoot(), "subs.json").toPath(), "[{\"name\":\"show.en.srt\",\"url\":\"turbo://en.srt\",\"type\":\"srt\"}]".getBytes());
        // Nulling each listed class's static instance field makes the next getInstance build a
        // fresh object for this test's application, instead of reusing one that still holds an
        // earlier test's state.
        for (String type : new String[]{"app.bridge.FlutterBridge", "com.syvenor.data.db.VideoDataManager", "db.SdkManager",
                "com.syvenor.data.db.VideoDataRepository", "com.syvenor.data.db.VideoContentRepository", "com.syvenor.data.db.DataSyncManager",
                "playrecord.PlayRecordManager"}) {
            Field instance = Class.forName(type).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // As MyApplication does, so that no record of an earlier test is found.
        PlayRecordManager.getInstance(ApplicationProvider.getApplicationContext()).initDatabase();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = main.getFlutterEngine().getDartExecutor();
        dart.setDartListener((channel, message) -> toDart.add((MethodCall) message));
        // The handler registered for "common", called directly here as the entry point Dart's
        // method calls reach.
        common = (MethodChannel.MethodCallHandler) dart.getMessageHandler("common");
        // A null Result, so any answer initSdk gives is not collected.
        common.onMethodCall(new MethodCall("initSdk", null), null);
        Map<String, Object> init = new HashMap<>();
        // params is a JSON string that gives the app's files directory as path and en as the
        // language.
        init.put("params", "{\"path\":\"" + main.getFilesDir() + "\",\"language\":\"en\"}");
        common.onMethodCall(new MethodCall("VideoInit", init), result());
        // VideoInit may answer after the call returns, so this waits up to 100 × 50 ms = 5 s for
        // the answer; it does not fail if none comes.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) Thread.sleep(50);
        // The inserts below rely on the cms_ tables already being present in video.db once
        // VideoInit has answered.
        SQLiteDatabase database = main.openOrCreateDatabase("video.db", 0, null);
        // Series 10, titled Show, lists video ids 11 and 12 as episodes 1 and 2 of season 1; the
        // player title "Show season 1 - episode 1" is built from these fields.
        database.execSQL("INSERT INTO cms_series (id, title, source_type, backdrop_path, videos, deleted_at) VALUES (10, 'Show', 3, 'b.jpg', '"
                + "[{\"video_id\":11,\"name\":\"One\",\"episode_number\":1,\"season_number\":1},{\"video_id\":12,\"name\":\"Two\",\"episode_number\":2,\"season_number\":1}]', 0)");
        // Video 11 has two sources, HD e1 as default and SD e2, and video 12 has only HD e2; the
        // quality picker's row 1 for video 11 is the SD e2 source.
        database.execSQL("INSERT INTO cms_video_source (video_id, video_source, source_name, is_default, deleted_at) VALUES (11, 'turbo://e1.mp4', 'HD', 1, 0), (11, 'turbo://e2.mp4', 'SD', 0, 0), (12, 'turbo://e2.mp4', 'HD', 1, 0)");
        // Spanish is listed in the catalogue, English in a JSON list the SDK serves.
        database.execSQL("INSERT INTO cms_subtitle (video_id, name, turbo_url, type, deleted_at) VALUES (11, 'show.es.srt', 'turbo://es.srt', 'srt', 0), (11, '', 'turbo://subs.json', 'json', 0)");
        database.close();
        // Drops the VideoInit answer, so answers starts each test empty.
        answers.clear();
    }

    /**
     * Records success values only; errors and notImplemented are ignored, so a failing call shows
     * up as an empty answers list and a waitFor that times out.
     */
    private MethodChannel.Result result() {
        return new MethodChannel.Result() {
            public void success(Object answer) { answers.add(answer); }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        };
    }

    private void play(int seek) {
        play(11, seek);
    }

    private void play(int episode, int seek) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "turbo://e" + (episode - 10) + ".mp4");
        args.put("id", episode);
        args.put("seriesId", 10);
        args.put("seekAtStart", seek);
        common.onMethodCall(new MethodCall("play", args), result());
        Intent started = shadowOf(main).getNextStartedActivity();
        controller = Robolectric.buildActivity(PlayActivity.class, started).setup();
        player = controller.get();
    }

    /**
     * Polls up to 400 × 25 ms = 10 s of real time, idling the main looper each round so that
     * posted work runs, then asserts, which fails the test if the condition never held.
     */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private IjkVideoView video() {
        // The IjkVideoView is the first child of the video_view container, not the container
        // itself.
        return (IjkVideoView) ((ViewGroup) player.findViewById(R.id.video_view)).getChildAt(0);
    }

    /**
     * Each step sleeps 30 ms of real time and advances the looper clock by 100 ms; ms / 100 uses
     * integer division, so idle(1500) is 15 steps and idle(10100) is 101 steps, about 10.1 s of
     * looper time.
     */
    private void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 100; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private String caption() {
        // The caption is the text of the first child of subtitle_view; it is empty when captions
        // are off.
        return ((TextView) ((ViewGroup) player.findViewById(R.id.subtitle_view)).getChildAt(0)).getText().toString();
    }

    private void playing() throws Exception {
        // State 3 is what these tests treat as playing (pausing gives 4), and a title containing
        // "episode" shows the series data has been applied.
        waitFor(() -> video().getPlaybackState() == 3 && text(R.id.play_title).contains("episode"));
    }

    /** Opens the picker the control-bar button starts, clicks one of its rows and closes it. */
    private void pick(int button, int row) {
        player.findViewById(button).performClick();
        // The control-bar button starts SelectActivity for a result, so its intent is taken from
        // the player's shadow.
        Intent picker = shadowOf(player).getNextStartedActivityForResult().intent;
        ActivityController<SelectActivity> select = Robolectric.buildActivity(SelectActivity.class, picker).setup();
        ListView list = select.get().findViewById(R.id.lv_select);
        // The row index is passed as both the position and the id.
        list.performItemClick(list.getChildAt(row), row, row);
        // A row click must finish the picker; its lifecycle is then wound down.
        assertTrue(select.get().isFinishing());
        select.pause().stop().destroy();
    }

    private String records() throws Exception {
        // Gives the record saved on the way out 300 ms to be written before series 10's records
        // are asked for.
        Thread.sleep(300);
        answers.clear();
        Map<String, Object> args = new HashMap<>();
        args.put("params", "{\"id\":10}");
        common.onMethodCall(new MethodCall("getRecordBySeriesId", args), result());
        waitFor(() -> !answers.isEmpty());
        // Only the first answer is returned, as the string the test searches.
        return answers.get(0).toString();
    }

    @Test
    public void playsTheEpisodeWithItsSubtitleInStep() throws Exception {
        play(0);
        playing();
        assertEquals("Show season 1 - episode 1", text(R.id.play_title));
        // The first cue, 0 to 1 s, must show first.
        waitFor(() -> caption().equals("Hello"));
        // 1.5 s of looper time puts playback past 1 s, inside the World cue from 1 to 5 s.
        idle(1500);
        assertEquals("World", caption());
        assertEquals("play_start", ((Map<?, ?>) toDart.get(0).arguments).get("name"));
    }

    @Test
    public void theNextButtonPlaysEpisodeTwoAndBackSavesItsProgress() throws Exception {
        play(0);
        playing();
        // Two seconds into episode 1, so a position under 1000 after Next shows that episode 2
        // starts from its own beginning.
        idle(2000);
        player.findViewById(R.id.play_next).performClick();
        waitFor(() -> text(R.id.play_title).endsWith("episode 2") && video().getPlaybackState() == 3 && video().getCurrentPosition() < 1000);
        // Six seconds into episode 2 before leaving, so there is progress to save.
        idle(6000);
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        String record = records();
        // The saved record names video 12 of series 10, with totalTime 10000 as the ten-second
        // length of e2.mp4.
        assertTrue(record, record.contains("\"videoId\":12,\"seriesId\":10,") && record.contains("\"totalTime\":10000"));
    }

    @Test
    public void theEndPlaysTheNextEpisodeAndTheLastEndClosesThePlayer() throws Exception {
        play(0);
        playing();
        // 10.1 s passes the end of the ten-second episode 1, so the player moves on to video 12
        // without a click.
        idle(10100);
        waitFor(() -> Integer.valueOf(12).equals(getQuiet(player, "videoId")) && video().getPlaybackState() == 3);
        assertTrue(!player.isFinishing());
        // Another 10.1 s ends episode 2, the last one in the series, which finishes the player.
        idle(10100);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theResumePromptCanStartTheVideoOver() throws Exception {
        // A start position of 4000 makes the player ask whether to resume; the negative button
        // starts over, so the position stays under one second.
        play(4000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> video().getPlaybackState() == 3);
        assertTrue(video().getCurrentPosition() < 1000);
    }

    @Test
    public void anEpisodeWithASavedPositionOffersToResumeIt() throws Exception {
        // Stores a position of 6000 ms out of 10000 for video 12 of series 10 before playing.
        FlutterBridge.getInstance(main).saveRecord(12, 10, 6000, 10000, "b.jpg");
        Thread.sleep(300);
        play(0);
        playing();
        // Moving on to episode 2 finds the saved position and raises the resume prompt; the
        // positive button resumes at 6000 ms or later.
        player.findViewById(R.id.play_next).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> Integer.valueOf(12).equals(getQuiet(player, "videoId")) && video().getPlaybackState() == 3);
        assertTrue(video().getCurrentPosition() >= 6000);
    }

    @Test
    public void pickersSwitchTheSourceTheSpeedAndTheEpisode() throws Exception {
        play(0);
        playing();
        idle(2000);
        // Row 1 is video 11's SD source on e2.mp4; playback carries over, so the position is still
        // at least 2000 ms.
        pick(R.id.play_quality, 1);
        waitFor(() -> "turbo://e2.mp4".equals(getQuiet(player, "videoUrl")) && video().getPlaybackState() == 3);
        assertTrue(video().getCurrentPosition() >= 2000);
        // The chosen source is stored as video 11's default, so the row at index 1 (e2) now has
        // is_default 1.
        CmsVideoSource chosen = VideoDataManager.getInstance().requestVideoSources(11).get(1);
        assertEquals("turbo://e2.mp4 1", chosen.getVideoSource() + " " + chosen.getIsDefault());
        // Row 4 of the speed picker sets 1.5x.
        pick(R.id.play_speed, 4);
        assertEquals(1.5f, video().getSpeed(), 0f);
        // the episode picker by remote: the first DOWN takes the list's first row (Robolectric's views
        // start in touch mode, a TV's not), the next episode 2, CENTER picks it
        player.findViewById(R.id.play_series).performClick();
        ActivityController<SelectActivity> select = Robolectric.buildActivity(SelectActivity.class,
                shadowOf(player).getNextStartedActivityForResult().intent).setup();
        // Each key is sent as a DOWN and an UP pair, as a remote sends them.
        for (int code : new int[]{KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
            select.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            select.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        assertTrue(select.get().isFinishing());
        select.pause().stop().destroy();
        waitFor(() -> Integer.valueOf(12).equals(getQuiet(player, "videoId")) && text(R.id.play_title).endsWith("episode 2"));
    }

    @Test
    public void subtitlePickerSwitchesTheLanguageAndTurnsCaptionsOff() throws Exception {
        play(0);
        playing();
        waitFor(() -> caption().equals("Hello"));
        // The row is looked up by title, so the test does not depend on the order of the tracks.
        List<String> titles = ((SubtitleController) get(player, "subtitleController")).getTrackTitles();
        pick(R.id.play_subtitle, titles.indexOf("Spanish"));
        waitFor(() -> caption().equals("Hola"));
        // Row 0 turns captions off: the caption becomes empty and the preference is stored as
        // "Off".
        pick(R.id.play_subtitle, 0);
        assertEquals("", caption());
        assertEquals("Off", PreferenceStore.getInstance(player).getString("flutter.spSubtitleLanguage", null));
    }

    @Test
    public void anUnreadableSourceOffersRetryThenExit() throws Exception {
        // Without e1.mp4, video 11's default source cannot be read, so opening it raises an error
        // dialog.
        Files.delete(new File(content.getRoot(), "e1.mp4").toPath());
        play(0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button retries; the source fails again and a new dialog replaces this one,
        // which the next wait detects by identity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the finish that the negative button posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theFinishFileClosesThePlayer() throws Exception {
        play(0);
        playing();
        // The watcher's singleton and its FileObserver are read by reflection, and a MODIFY event
        // for finish.txt is delivered directly instead of writing a file.
        Field watcher = FinishFileWatcher.class.getDeclaredField("instance");
        watcher.setAccessible(true);
        ((FileObserver) get(watcher.get(null), "observer")).onEvent(FileObserver.MODIFY, "finish.txt");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theCentreButtonPausesAndKeysOrATouchSeek() throws Exception {
        play(0);
        playing();
        // The centre button toggles between paused (4) and playing (3).
        player.findViewById(R.id.play_center_btn).performClick();
        assertEquals(4, video().getPlaybackState());
        player.findViewById(R.id.play_center_btn).performClick();
        assertEquals(3, video().getPlaybackState());
        // After 6 s without input the control bar hides.
        idle(6000);
        assertEquals(View.GONE, player.findViewById(R.id.controller).getVisibility());
        ((View) player.findViewById(R.id.video_view).getParent()).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(View.VISIBLE, player.findViewById(R.id.controller).getVisibility());
        View bar = player.findViewById(R.id.timeBar);
        assertTrue(bar.isFocused());
        // Idling lets layout run, so the bar has a width to touch.
        shadowOf(Looper.getMainLooper()).idle();
        // A touch at half the bar's width of the ten-second clip seeks to 5000 ms, allowing 300 ms
        // either way.
        float x = bar.getWidth() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        assertEquals(5000, video().getCurrentPosition(), 300);
    }

    @Test
    public void leavingThePlayerPausesItAndComingBackPlaysOn() throws Exception {
        play(0);
        playing();
        // Pausing and stopping the screen pauses playback (4); starting and resuming it plays
        // again (3).
        controller.pause().stop();
        assertEquals(4, video().getPlaybackState());
        controller.start().resume();
        assertEquals(3, video().getPlaybackState());
    }

    @Test
    public void aVideoTheBridgePreparedIsPlayedInPlace() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("params", "turbo://e1.mp4");
        // preparePlayData with the same URL has the bridge build a player view ahead of time; the
        // player must reuse that exact instance, which is checked with ==.
        common.onMethodCall(new MethodCall("preparePlayData", args), result());
        IjkVideoView prepared = FlutterBridge.getInstance(main).getPlayerView();
        play(0);
        playing();
        assertTrue(prepared == video());
    }

    /**
     * Turns checked reflection errors into IllegalStateException so that the lookup can be used
     * inside BooleanSupplier lambdas.
     */
    static Object getQuiet(Object o, String name) {
        try {
            return get(o, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object get(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException otherwise.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

}
