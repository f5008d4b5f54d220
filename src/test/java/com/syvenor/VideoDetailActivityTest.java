/*
 * Robolectric tests of the video detail screen that Flutter's "play_mobile" call opens. Setup
 * writes a.mp4 and e.mp4, 5,000,000 bytes each, into a temporary folder named by the "ets.content"
 * property. It then starts MainActivity, records every message sent to Dart, and runs "initSdk"
 * and "VideoInit" through the "common" handler. Finally it seeds video.db with two movies, two
 * series, their sources, a tag and a subtitle. open sends play_mobile, builds the started detail
 * activity and waits for its title, and tests then drive its views, popups, dialogs and touch
 * events. idle advances the main looper while real time also passes.
 */
package com.syvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.bridge.FlutterBridge;
import app.download.OfflineDownloadsTest;
import com.google.android.material.tabs.TabLayout;
import com.syvenor.data.record.entity.RecordEntity;
import com.syvenor.view.VideoGestureFrameLayout;
import com.video_mobile.R;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import playrecord.PlayRecordManager;

/** The detail screen "play_mobile" opens, on a movie and a two-season series. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDetailActivityTest.NewProcess.class)
public class VideoDetailActivityTest {
    /** Nor a play record of an earlier test. */
    public static class NewProcess extends OfflineDownloadsTest.NewProcess {
        /**
         * PlayRecordManager's static instance is reset before super.onCreate runs. A reflection
         * failure becomes an IllegalStateException, so the test application fails at start rather
         * than running on stale state.
         */
        @Override
        public void onCreate() {
            try {
                Field instance = PlayRecordManager.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; its path reaches the app
     * only through the ets.content property.
     */
    @Rule
    public TemporaryFolder content = new TemporaryFolder();
    private MainActivity main;
    /**
     * The handler of the "common" channel, taken from the engine so that tests can call the bridge
     * just as Dart would.
     */
    private MethodChannel.MethodCallHandler common;
    /**
     * Every MethodCall the engine sends to Dart, in order; tests read it by index.
     */
    private final List<MethodCall> toDart = new ArrayList<>();

    @After
    public void tearDown() {
        // System properties are JVM-wide, so the folder path is cleared before the next test sets
        // its own.
        System.clearProperty("ets.content");
    }

    @Before
    public void startTheApp() throws Exception {
        System.setProperty("ets.content", content.getRoot().getPath());
        for (String name : new String[]{"a", "e"}) {
            // a.mp4 and e.mp4 match the file names in the sources seeded below. missing.mp4 is
            // never written, so video 3's source has no file.
            Files.write(new File(content.getRoot(), name + ".mp4").toPath(), new byte[5000000]);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DartExecutor dart = main.getFlutterEngine().getDartExecutor();
        dart.setDartListener((channel, message) -> toDart.add((MethodCall) message));
        common = (MethodChannel.MethodCallHandler) dart.getMessageHandler("common");
        // Passing a null result means initSdk's answer is not used.
        common.onMethodCall(new MethodCall("initSdk", null), null);
        List<Object> answers = new ArrayList<>();
        // VideoInit takes a JSON string with the files directory and the language, and answers
        // through the collecting Result.
        common.onMethodCall(new MethodCall("VideoInit", Map.of("params", "{\"path\":\"" + main.getFilesDir() + "\",\"language\":\"en\"}")), result(answers));
        // Waits up to 100 rounds of 50 ms for VideoInit's answer, so the database writes below
        // happen only after it has answered.
        for (int i = 0; i < 100 && answers.isEmpty(); i++) Thread.sleep(50);
        SQLiteDatabase database = main.openOrCreateDatabase("video.db", 0, null);
        // Video 1 is a bare movie with null details. Video 3 has a description, creators, an
        // actors JSON array and an audio list, and its only source points at the missing file.
        database.execSQL("INSERT INTO cms_video (id, title, video_url, video_pic, category_id, classify_id, similar, updated_at, source_type, release_date, series_id, description, creators, actors, audios) VALUES"
                + " (1, 'Alpha Movie', 'turbo://a.mp4', 'a.jpg', 2, 0, 0, 100, 2, '2020-05-01', 0, null, null, null, null),"
                + " (3, 'Gamma', 'turbo://missing.mp4', 'c.jpg', 2, 0, 0, 300, 2, '2021', 0, 'A heist.', 'Dee', '[{\"actorName\":\"Ann\"},{\"actorName\":\"Bo\"}]', '[\"ENG\"]')");
        database.execSQL("INSERT INTO cms_tags (id, title) VALUES (7, 'Action')");
        database.execSQL("INSERT INTO cms_relations (tag_id, video_id, category_id) VALUES (7, 1, 2), (7, 3, 2)");
        database.execSQL("INSERT INTO cms_subtitle (video_id, name, turbo_url, type) VALUES (3, 'c.en.srt', 'turbo://c.en.srt', 'srt')");
        // Series 10 lists its episodes out of order: 201 in season 2, then 102 and 101 in season
        // 1. The tests expect them sorted as 101, 102, 201. Series 11 has a single episode, 301.
        database.execSQL("INSERT INTO cms_series (id, title, source_type, release_date, videos) VALUES (10, 'Show', 3, '2019', ?), (11, 'Other', 3, '2019', '[{\"video_id\":301}]')",
                new Object[]{"[{\"video_id\":201,\"season_number\":2,\"episode_number\":1},"
                        + "{\"video_id\":102,\"season_number\":1,\"episode_number\":2},"
                        + "{\"video_id\":101,\"season_number\":1,\"episode_number\":1}]"});
        // All four episode sources point at e.mp4 with is_default 0, while the two movie sources
        // are marked default.
        database.execSQL("INSERT INTO cms_video_source (video_id, video_source, is_default) VALUES"
                + " (1, 'turbo://a.mp4', 1), (3, 'turbo://missing.mp4', 1), (101, 'turbo://e.mp4', 0), (102, 'turbo://e.mp4', 0), (201, 'turbo://e.mp4', 0), (301, 'turbo://e.mp4', 0)");
        database.close();
    }

    /**
     * Adds every success value to answers and drops error and notImplemented calls.
     */
    private static MethodChannel.Result result(List<Object> answers) {
        return new MethodChannel.Result() {
            public void success(Object answer) { answers.add(answer); }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        };
    }

    private static void idle(int ms) throws InterruptedException {
        // Runs ms / 50 rounds, and any value below 50 runs none. Each round moves the main looper
        // clock 50 ms and then sleeps 25 ms of real time for other threads. For example,
        // idle(1000) is 20 rounds: 1 s of looper time and about 0.5 s of wall time.
        for (int i = 0; i < ms / 50; i++, Thread.sleep(25)) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Flutter's "play_mobile", until the screen shows its title. */
    private VideoDetailActivity open(int id, int lastPlayId, int sourceType, boolean isMyList) throws Exception {
        common.onMethodCall(new MethodCall("play_mobile", Map.of("id", id, "lastPlayId", lastPlayId, "sourceType", sourceType, "isMyList", isMyList)), result(new ArrayList<>()));
        // The detail screen is built from the intent that the bridge started on MainActivity.
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView title = detail.findViewById(R.id.video_title);
        // Waits up to 100 rounds of idle(50) for video_title to be filled, because the screen
        // fills it only after its data has loaded.
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) idle(50);
        return detail;
    }

    @Test
    public void aMovieWithoutASourceClosesWithAToast() throws Exception {
        SQLiteDatabase database = main.openOrCreateDatabase("video.db", 0, null);
        // Video 4 has no cms_video_source row, so the screen has no source to play.
        database.execSQL("INSERT INTO cms_video (id, title, video_url, video_pic, category_id, classify_id, similar, updated_at, source_type, release_date, series_id)"
                + " VALUES (4, 'Delta', 'turbo://d.mp4', 'd.jpg', 2, 0, 0, 400, 2, '2022', 0)");
        database.close();
        common.onMethodCall(new MethodCall("play_mobile", Map.of("id", 4, "lastPlayId", 0, "sourceType", 2, "isMyList", false)), result(new ArrayList<>()));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Polls until any toast appears, for at most 100 rounds.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) idle(50);
        assertEquals("No video source", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    private static void click(RecyclerView list, int row, int id) {
        // Forces no layout, unlike laidOut, so the row's view holder must already exist.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private RecordEntity record(int videoId) throws InterruptedException {
        List<RecordEntity> records = new ArrayList<>();
        // getRecord runs on a separate thread that is joined before the list is read, so the
        // single entry is present at records.get(0).
        Thread reader = new Thread(() -> records.add(PlayRecordManager.getInstance(main).getRecord(videoId)));
        reader.start();
        reader.join();
        return records.get(0);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A 900 by 900 exact layout creates holders for the visible rows, so
        // findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 900);
        return list;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the named field must be
        // declared there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void seriesStartsAtItsNewestRecordWithTheSeasonInItsEpisodesTab() throws Exception {
        // A record for episode 102 of series 10 at 5000 ms makes it the newest. The screen should
        // open on S1.E2 and seek to at least 5000. The sleep gives the save time to finish.
        FlutterBridge.getInstance(main).saveRecord(102, 10, 5000, 40000, "c.jpg");
        Thread.sleep(300);
        VideoDetailActivity detail = open(10, 0, 3, true);
        assertEquals("S1.E2 \u00b7 Show", text(detail, R.id.title));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_download).getVisibility());
        assertEquals("EPISODES", ((TabLayout) detail.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        assertEquals("season 1", text(detail, R.id.season_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_down).getVisibility());
        RecyclerView rows = detail.findViewById(R.id.episodes_recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 of season 1 is episode 102, the recorded one, so its play marker and progress bar
        // are shown.
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, second.findViewById(R.id.iv_play_now).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.pb_video_progress).getVisibility());
        assertTrue(detail.videoView.getCurrentPosition() >= 5000);

        // The screen was opened with isMyList true, so the first click sends removeMyList and the
        // second sends addMyList.
        detail.findViewById(R.id.ll_my_list).performClick();
        detail.findViewById(R.id.ll_my_list).performClick();
        assertEquals("removeMyList", toDart.get(0).method);
        assertEquals(Map.of("id", 10), toDart.get(0).arguments);
        assertEquals("addMyList", toDart.get(1).method);
        assertEquals(10, ((Map<?, ?>) toDart.get(1).arguments).get("id"));
    }

    @Test
    public void episodeRowsOfAnySeasonSwitchTheVideoAndItsEndPlaysTheNext() throws Exception {
        // lastPlayId 101 starts the series on season 1, episode 1, which is index 0.
        VideoDetailActivity detail = open(10, 101, 3, false);
        idle(1000);
        RecyclerView rows = detail.findViewById(R.id.episodes_recycler_view);
        // Popup position 1 is season 2, which holds only episode 201.
        pickSeason(detail, 1);
        assertEquals("season 2", text(detail, R.id.season_title));
        click(rows, 0, R.id.cv_item_episodes);
        idle(1000);
        // seriesIndex is the position in the sorted episode list: 101 is 0, 102 is 1 and 201 is 2.
        assertEquals(2, field(detail, "seriesIndex"));

        pickSeason(detail, 0);
        click(rows, 1, R.id.cv_item_episodes);
        idle(1000);
        assertEquals(1, field(detail, "seriesIndex"));
        // Seeks to 100 ms before the 40,000 ms length. The end of episode 102 should then start
        // the next one, index 2, and keep playing.
        detail.videoView.seekTo(39900);
        idle(1000);
        assertEquals(2, field(detail, "seriesIndex"));
        assertTrue(detail.videoView.isPlaying());
    }

    private static void pickSeason(VideoDetailActivity detail, int position) {
        // Opens the season popup, clicks the requested row, then idles the looper so the season
        // switch runs.
        detail.findViewById(R.id.season_layout).performClick();
        ((ListView) shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void episodePickerReturnsTheEpisodeToPlay() throws Exception {
        VideoDetailActivity detail = open(10, 101, 3, false);
        detail.findViewById(R.id.ll_play_episode).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        // The picker receives all three episodes of the series, not just the current season.
        assertEquals(3, picker.getParcelableArrayListExtra("list").size());
        EpisodesActivity episodes = Robolectric.buildActivity(EpisodesActivity.class, picker).setup().get();
        // Picking row 1 of the picker should make the detail screen switch to index 1, which is
        // episode 102.
        laidOut(episodes.findViewById(R.id.rv_episodes)).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        assertEquals(1, field(detail, "seriesIndex"));
    }

    @Test
    public void offWifiWithPlayMobileSetTheScreenAsksAndCloses() throws Exception {
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Reports the active network as cellular, so the screen sees no Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), cellular);
        // With flutter.playMobile set and no Wi-Fi, the screen shows the play_mobile_tip dialog
        // and does not start playback, so the state stays 0.
        main.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.playMobile", true).commit();
        VideoDetailActivity detail = open(1, 0, 2, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("play_mobile_tip", shadowOf(dialog).getMessage().toString());
        assertEquals(0, detail.videoView.getPlaybackState());
        // The negative button refuses playing on mobile data, and the screen finishes.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void controlsPauseSkipGoFullScreenLockAndChangeSpeed() throws Exception {
        VideoDetailActivity detail = open(1, 0, 2, false);
        idle(1000);
        detail.binding.controller.findViewById(R.id.play_center_btn).performClick();
        // play_center_btn toggles play and pause; after the first click the state is 4 and the
        // position stays fixed, so the skip can be measured exactly.
        assertEquals(4, detail.videoView.getPlaybackState());
        int paused = detail.videoView.getCurrentPosition();
        detail.binding.controller.findViewById(R.id.next).performClick();
        // next moves the position forward by exactly 15,000 ms.
        assertEquals(paused + 15000, detail.videoView.getCurrentPosition());
        detail.binding.controller.findViewById(R.id.play_center_btn).performClick();
        assertTrue(detail.videoView.isPlaying());

        detail.findViewById(R.id.btn_full_screen).performClick();
        assertEquals(View.VISIBLE, detail.binding.controllerFull.getVisibility());
        // Locking shows frame_locked; unlocking hides it and brings back the full-screen controls.
        detail.findViewById(R.id.ll_play_lock).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.frame_locked).getVisibility());
        detail.findViewById(R.id.btn_locked).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.frame_locked).getVisibility());
        assertEquals(View.VISIBLE, detail.binding.controllerFull.getVisibility());
        detail.findViewById(R.id.btn_close).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tab_layout).getVisibility());
        detail.findViewById(R.id.btn_full_screen).performClick();

        // Opens the speed popup; seek_speed progress 4 should set the speed to 1.5.
        detail.findViewById(R.id.ll_play_speed).performClick();
        PopupWindow popup = shadowOf(detail.getApplication()).getLatestPopupWindow();
        ((SeekBar) popup.getContentView().findViewById(R.id.seek_speed)).setProgress(4);
        idle(100);
        assertEquals(1.5f, detail.videoView.getSpeed(), 0);
        // The first Back only dismisses the speed popup; the second closes the screen.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!popup.isShowing());
        // in full screen, with its controls hidden, Back saves the record and closes
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        idle(300);
        RecordEntity record = record(1);
        // About 1 s of playback plus the 15 s skip gives a saved position of at least 16,000 ms
        // out of 40,000.
        assertTrue(record.getPlayTime() >= 16000);
        assertEquals(40000, (int) record.getTotalTime());
    }

    @Test
    public void horizontalDragSeeksAndVerticalDragsSetBrightnessAndVolume() throws Exception {
        VideoDetailActivity detail = open(1, 0, 2, false);
        idle(1000);
        VideoGestureFrameLayout area = detail.binding.videoContainer;
        // The gesture area is 1000 by 500. A horizontal drag of 500 px, half the width, should
        // seek to about 20,000 ms, half of 40,000. Vertical drags on the left side set brightness
        // and on the right side set volume.
        area.layout(0, 0, 1000, 500);
        drag(area, 100, 250, 500, 0);
        assertEquals(20000, detail.videoView.getCurrentPosition(), 1000);
        drag(area, 100, 400, 0, -125);
        // Dragging 125 px up at x 100 should raise brightness to about 0.875, within 0.2.
        assertEquals(0.5f + 0.375f, detail.getWindow().getAttributes().screenBrightness, 0.2f);
        AudioManager audio = detail.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        drag(area, 900, 400, 0, -250);
        // Volume is set to 0 first, so a 250 px upward drag at x 900 should reach exactly 7.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static void drag(View layout, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Sends down, move, move and up events 20 ms apart. The factor Math.min(i, 2) / 2 is
            // 0, 0.5, 1 and 1, so the pointer goes halfway, then the full offset, and is released
            // there.
            layout.onTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], x + dx * Math.min(i, 2) / 2, y + dy * Math.min(i, 2) / 2, 0));
        }
    }

    @Test
    public void similarTabSwitchesToTheTappedVideoWhoseSourceFailsWithARetryDialog() throws Exception {
        VideoDetailActivity detail = open(1, 0, 2, false);
        idle(1000);
        // Page 1 of the view pager is the similar-videos tab.
        detail.binding.viewPager.setCurrentItem(1, false);
        idle(200);
        // Keeps the first video's timer holder so that the test can check its progress timer is
        // cleared after the switch.
        Object oldTimers = field(detail, "playbackTimers");
        // Row 0 of the similar list is Gamma, video 3, which shares tag 7 with video 1.
        laidOut(detail.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        for (int i = 0; i < 40 && !text(detail, R.id.video_title).equals("Gamma"); i++) idle(50);
        assertEquals("Gamma", text(detail, R.id.video_title));
        assertNull(field(oldTimers, "progressTimer"));
        // Video 3's source file is missing, so a retry dialog appears. Its positive button
        // retries, which fails again and shows a second dialog; that dialog's negative button
        // closes the screen.
        idle(1000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(detail.isFinishing());
        // Leaving video 1 saved its record with at least 1000 ms played.
        assertTrue(record(1).getPlayTime() >= 1000);
    }

    @Test
    public void aSimilarSeriesLooksUpTheSubtitlesOfItsOwnEpisode() throws Exception {
        VideoDetailActivity detail = open(10, 201, 3, false);
        // Switching to series 11 should point the playback panel at its episode 301, not at the
        // series id 11.
        detail.onSwitchVideo(11, 3);
        for (int i = 0; i < 40 && !text(detail, R.id.video_title).equals("Other"); i++) idle(50);
        assertEquals(301, field(detail.getPlaybackPanel(), "videoId"));
    }

    @Test
    public void detailsTabAndTheAudioSubtitlePickerShowAndSelectTheSubtitles() throws Exception {
        VideoDetailActivity detail = open(3, 0, 2, false);
        idle(1500);
        assertEquals("A heist.", text(detail, R.id.tv_description));
        assertEquals("Dee", text(detail, R.id.tv_director_content));
        // Actor names from the actors JSON are joined with three spaces.
        assertEquals("Ann   Bo", text(detail, R.id.tv_star_content));
        // The stored audio code "ENG" is shown as "English".
        assertEquals("English", text(detail, R.id.tv_audio_content));
        assertEquals("English", text(detail, R.id.tv_subtitle_content));
        detail.findViewById(R.id.ll_play_subtitle).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        // The subtitle list offered to the picker starts with "Off", followed by the name of each
        // subtitle.
        assertEquals(List.of("Off", "English"), picker.getSerializableExtra("listSubtitle"));
        // Picking row 0, "Off", should set the panel index to 0 and store "Off" under
        // flutter.spSubtitleLanguage.
        AudioAndSubtitleActivity pick = Robolectric.buildActivity(AudioAndSubtitleActivity.class, picker).setup().get();
        ((ListView) pick.findViewById(R.id.subtitle_list_view)).performItemClick(null, 0, 0);
        idle(100);
        assertEquals(0, detail.getPlaybackPanel().getSelectedIndex());
        assertEquals("Off", main.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.spSubtitleLanguage", null));
    }

    @Test
    public void downloadRingShareFeedbackAndAirplay() throws Exception {
        VideoDetailActivity detail = open(1, 0, 2, false);
        // The update for video 5 leaves the ring at 30. The later update for video 1 hides the
        // ring and shows "done".
        detail.onUpdate(1, 44, 30);
        detail.onUpdate(5, 46, 100);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_download_progress).getVisibility());
        assertEquals(30, field(detail.findViewById(R.id.cpb_download_progress), "progress"));
        assertEquals("downloading", text(detail, R.id.tv_download));
        detail.onUpdate(1, 46, 100);
        assertEquals(View.GONE, detail.findViewById(R.id.layout_download_progress).getVisibility());
        assertEquals("done", text(detail, R.id.tv_download));

        detail.findViewById(R.id.ll_share).performClick();
        // Sharing goes through a chooser, so the send intent is read from its EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(detail.getString(R.string.app_web_url), share.getStringExtra(Intent.EXTRA_TEXT));
        detail.findViewById(R.id.ll_feedback).performClick();
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedbackPopActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen receives the video id as a string, "1", along with the title.
        assertEquals("1", feedback.getStringExtra("id"));
        assertEquals("Alpha Movie", feedback.getStringExtra("title"));
        detail.findViewById(R.id.iv_airplay).performClick();
        assertEquals(AirplayGuideActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
