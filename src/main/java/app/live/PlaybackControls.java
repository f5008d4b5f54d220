/*
 * Drives the on-screen playback control bar for a video view. It wires focus, click and drag
 * listeners on the seek view's buttons, toggles play and pause, and keeps an auto-hide timer that
 * hides the bar five seconds after the last interaction. setUp must run first, because it stores
 * the views, creates the quality selector and binds the listeners. It then loads the video details
 * and, for series content, the episodes of the current season in background tasks, merging saved
 * play records into them. seriesList and seriesIndex are shared by the next-episode, episode-list
 * and title code, and playEpisode reports each switch to the listener set through
 * setPlaybackListener.
 */
package app.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.data.db.bean.SeriesBean;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsVideoSource;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.record.entity.RecordEntity;
import com.syvenor.player.view.CustomSeekView;
import com.syvenor.player.view.SelectActivity;
import com.syvenor.utils.ThreadUtils;
import com.video_mobile.R;

import androidx.core.content.ContextCompat;

import app.bridge.AppLocale;
import app.core.AppUtils;
import app.player.ui.PlayerMenuListener;
import app.player.ui.ProgressEvents;
import app.player.ui.TrackDragListener;
import app.player.ui.ValueSelectListener;
import playrecord.PlayRecordManager;

import java.lang.reflect.Type;
import java.util.List;

import com.annimon.stream.Stream;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlaybackControls {

    /**
     * Used for drawables, runOnUiThread posts and as the context for launching selection screens.
     */
    private Activity activity;

    private IjkVideoView videoView;
    /**
     * Posts and cancels hideRunnable; the no-argument constructor binds it to the looper of the
     * thread that creates this object.
     */
    private final Handler handler = new Handler();
    /**
     * The last state passed to updatePlayIcon; updateButtonIcon reads it to choose the pause or
     * the play icon.
     */
    private boolean playing = false;
    /**
     * True while the play button has focus, so updatePlayIcon keeps the black icon variant when
     * the playback state changes under focus.
     */
    private boolean darkIcons = false;
    /**
     * Position in seriesList of the episode now playing, or -1 until setUp resolves it;
     * playEpisode also uses it to ignore a request for the current episode.
     */
    private int seriesIndex = -1;
    /**
     * Episodes of the current season sorted by episode number; null for non-series content or
     * before loading finishes.
     */
    private List<SeriesBean> seriesList;
    private final List<String> speedOptions = AppUtils.getSpeedOptions();
    /**
     * Selected index into speedOptions, starting at the third entry and replaced by applySpeed.
     */
    private int speedIndex = 2;
    private SourceSelector qualitySelector;
    private ImageView centerIcon;
    private VideoDetailInfo videoDetail;
    private String coverUrl;
    private PlayerMenuListener listener;
    private CustomSeekView seekView;
    /**
     * A single instance so that removeCallbacks can find and cancel the pending hide.
     */
    private final Runnable hideRunnable = this::hideControls;

    /**
     * Dereferences seekView and centerIcon, so it is valid only after setUp has assigned them.
     */
    private void bindListeners() {
        // Consume D-pad up presses on the time bar
        seekView.getTimeBar().setOnKeyListener((v, keyCode, event) -> isUpKey(v, keyCode, event));

        // The time bar only restarts the hide countdown on focus, while the buttons also swap
        // their icons.
        seekView.getTimeBar().setOnFocusChangeListener(this::onFocusChanged);
        seekView.getBtnPlay().setOnFocusChangeListener(this::updateButtonIcon);
        seekView.getBtnNext().setOnFocusChangeListener(this::updateButtonIcon);
        seekView.getBtnQuality().setOnFocusChangeListener(this::updateButtonIcon);
        seekView.getBtnSeries().setOnFocusChangeListener(this::updateButtonIcon);
        seekView.getBtnSpeed().setOnFocusChangeListener(this::updateButtonIcon);
        seekView.getBtnSubtitle().setOnFocusChangeListener(this::updateButtonIcon);

        seekView.getBtnPlay().setOnClickListener(this::onPlayClick);
        centerIcon.setOnClickListener(this::onCenterClick);
        seekView.getBtnSubtitle().setOnClickListener(this::onSubtitleClick);
        seekView.getBtnNext().setOnClickListener(this::onNextClick);
        seekView.getBtnSeries().setOnClickListener(this::onSeriesClick);
        seekView.getBtnQuality().setOnClickListener(this::onQualityClick);
        seekView.getBtnSpeed().setOnClickListener(this::onSpeedClick);

        // Dragging cancels the auto-hide so the bar stays visible while scrubbing, and releasing
        // starts a fresh five-second countdown.
        seekView.setSeekListener(new TrackDragListener() {
            @Override
            public void onDragStart(ProgressEvents seekBar, long progress) {
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onDragging(ProgressEvents seekBar, long progress) {
            }

            @Override
            public void onDragEnd(ProgressEvents seekBar, long progress, boolean restart) {
                scheduleHide();
            }
        });
    }

    /**
     * Returns true only for the ACTION_DOWN of D-pad up, which consumes that press; the up release
     * and every other key fall through to default handling.
     */
    private static boolean isUpKey(View v, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    private void onPlayClick(View v) {
        togglePlayPause();
    }

    private void onCenterClick(View v) {
        togglePlayPause();
    }

    private void onSubtitleClick(View v) {
        listener.onSubtitleButtonClick(v);
    }

    private void onNextClick(View v) {
        playNextEpisode();
    }

    private void onSeriesClick(View v) {
        showSeriesList();
    }

    private void onQualityClick(View v) {
        showQualityMenu();
    }

    private void onSpeedClick(View v) {
        showSpeedMenu();
    }

    /**
     * Maps the view id to a black icon when focused and a white one when not; for the play button,
     * playing picks pause or play. Example: the play button gains focus during playback, giving
     * btn_pause_black and darkIcons true.
     */
    @SuppressLint("NonConstantResourceId")
    private void updateButtonIcon(View v, boolean hasFocus) {
        int d = 0;
        int bg = 0;
        switch (v.getId()) {
            case R.id.play_control:
                bg = 1;
                d = hasFocus ? (playing ? R.mipmap.btn_pause_black : R.mipmap.btn_play_black) : (playing ? R.mipmap.btn_pause_white : R.mipmap.btn_play_white);
                break;
            case R.id.play_next:
                d = hasFocus? R.mipmap.btn_next_black : R.mipmap.btn_next_white;
                break;
            case R.id.play_quality:
                d = hasFocus? R.mipmap.btn_quality_black : R.mipmap.btn_quality_white;
                break;
            case R.id.play_series:
                d = hasFocus? R.mipmap.btn_series_black : R.mipmap.btn_series_white;
                break;
            case R.id.play_speed:
                d = hasFocus? R.mipmap.btn_speed_black : R.mipmap.btn_speed_white;
                break;
            case R.id.play_subtitle:
                d = hasFocus? R.mipmap.btn_subtitle_black : R.mipmap.btn_subtitle_white;
                break;
        }

        // Gaining focus counts as interaction and restarts the countdown; losing focus leaves any
        // pending hide as it is.
        if (hasFocus) {
            scheduleHide();
        }

        // Ids outside the switch leave d at 0, so no drawable is set. bg is set only for the play
        // button, so darkIcons follows that button's focus alone.
        if (d != 0) {
            if (bg != 0) {
                darkIcons = hasFocus;
            }
            ((ImageView) v).setImageDrawable(ContextCompat.getDrawable(activity, d));
        }
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            scheduleHide();
        }
    }

    /**
     * hasNoSeries is tested before isLastEpisode because the latter is also true for a missing
     * list. Example: with 10 episodes, index 9 shows the last-video toast and index 3 calls
     * playEpisode(4).
     */
    private void playNextEpisode() {
        cancelHide();

        if (hasNoSeries()) {
            activity.runOnUiThread(PlaybackControls::showNoSourceOnNext);
        } else if (isLastEpisode()) {
            activity.runOnUiThread(PlaybackControls::showLastVideoToast);
        } else {
            playEpisode(seriesIndex + 1);
        }
    }

    private static void showNoSourceOnNext() {
        Toast.makeText(MyApplication.getAppContext(), "No video source", Toast.LENGTH_SHORT).show();
    }

    private static void showLastVideoToast() {
        Toast.makeText(MyApplication.getAppContext(), "This is the last video", Toast.LENGTH_SHORT).show();
    }

    private void showQualityMenu() {
        // Cancels the hide so the bar is not hidden while the quality dialog is open.
        cancelHide();
        qualitySelector.showQualityDialog();
    }

    private void showSeriesList() {
        if (hasNoSeries()) {
            activity.runOnUiThread(PlaybackControls::showNoSourceOnSeries);
        } else {
            cancelHide();
            String title = AppLocale.getString("series");
            // Passes playEpisode as the callback, so a choice from the list goes through the same
            // checks as Next.
            SelectActivity.launchSeries(activity, title, seriesList, seriesIndex, this::playEpisode);
        }
    }

    private static void showNoSourceOnSeries() {
        Toast.makeText(MyApplication.getAppContext(), "No video source", Toast.LENGTH_SHORT).show();
    }

    private void showSpeedMenu() {
        cancelHide();
        String title = AppLocale.getString("play_speed");
        // The selected row's index comes back to applySpeed.
        SelectActivity.launchSubtitle(
                activity,
                title,
                speedOptions,
                speedIndex,
                this::applySpeed
        );
    }

    /**
     * Strips "x" and "(Normal)" from the chosen label and parses the rest as a float. For example,
     * "1.5x" gives speed 1.5.
     */
    private void applySpeed(int i) {
        speedIndex = i;
        float f = Float.parseFloat(speedOptions.get(i).replace("x", "").replace("(Normal)", ""));
        videoView.setSpeed(f);
    }

    /**
     * Restarts the hide countdown even when nothing changes. It returns silently for the current
     * index or an empty list, shows a toast for an out-of-range index, and otherwise looks up
     * sources on a single background thread.
     */
    public void playEpisode(int index) {
        scheduleHide();
        if (index == seriesIndex) return;
        if (seriesList == null || seriesList.isEmpty()) return;
        if (index < 0 || index >= seriesList.size()) {
            activity.runOnUiThread(PlaybackControls::showNoSourceToast);
            return;
        }
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // The lookup runs off the main thread, and every toast from here is posted back
                // with runOnUiThread.
                List<CmsVideoSource> sources = VideoDataManager.getInstance().requestVideoSources(seriesList.get(index).getVideoId());
                if (sources == null || sources.isEmpty()) {
                    activity.runOnUiThread(PlaybackControls::showNoSourceMessage);
                } else {
                    // Read from the video still playing, so the listener gets the outgoing
                    // episode's position and duration together with the new episode's saved
                    // position from getCurrentDuration.
                    final int currentPosition = videoView.getCurrentPosition();
                    final int duration = videoView.getDuration();
                    // Updated only once sources exist, so a failed lookup leaves the current
                    // episode index unchanged.
                    seriesIndex = index;
                    int id = seriesList.get(index).getVideoId();
                    // Prefers the first source flagged as default and otherwise takes the first in
                    // the list; sources is known to be non-empty here.
                    CmsVideoSource defaultPlaying = Stream.of(sources)
                            .filter(PlaybackControls::isDefaultSource)
                            .findFirst()
                            .orElseGet(() -> firstSource(sources));
                    // Runs after seriesIndex changes so that the title shows the new episode.
                    updateTitle();
                    if (defaultPlaying != null) {
                        final String videoSource = defaultPlaying.getVideoSource();
                        listener.onEpisodeChanged(id, videoSource, currentPosition, duration, seriesList.get(index).getCurrentDuration());
                    }
                }
                return null;
            }
        });
    }

    private static void showNoSourceToast() {
        Toast.makeText(MyApplication.getAppContext(), "No video source", Toast.LENGTH_SHORT).show();
    }

    private static void showNoSourceMessage() {
        Toast.makeText(MyApplication.getAppContext(), "No video source", Toast.LENGTH_SHORT).show();
    }

    private static boolean isDefaultSource(CmsVideoSource source){
        return source.getIsDefault() == 1;
    }

    private static CmsVideoSource firstSource(List<CmsVideoSource> source) {
        return source.get(0);
    }

    public void focusPlayButton() {
        seekView.getBtnPlay().requestFocus();
    }

    /**
     * Returns an empty string before the details load or when the request returned null.
     */
    public String getImdbId() {
        if (videoDetail == null) return "";
        return videoDetail.getImdb_id();
    }

    public VideoDetailInfo getVideoDetail() {
        return videoDetail;
    }

    public int getCurrentIndex() {
        return seriesIndex;
    }

    public List<SeriesBean> getSeriesList() {
        return seriesList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Removes the pending hide as well, so a later callback does not run again on already hidden
     * controls.
     */
    public void hideControls() {
        handler.removeCallbacks(hideRunnable);
        seekView.hide();
    }

    /**
     * Assignments come before bindListeners and the quality selector is created here, so
     * setQualityListener must be called after setUp. A positive id selects the detail request and
     * is the key for series play records.
     */
    public void setUp(Activity activity,CustomSeekView seekView, IjkVideoView videoView, ImageView centerIcon, int videoId, int id) {
        this.seekView = seekView;
        this.activity = activity;
        this.seekView.setVideoView(videoView);
        this.videoView = videoView;
        this.centerIcon = centerIcon;
        qualitySelector = new SourceSelector(activity,seekView.getBtnQuality());
        qualitySelector.loadSources(videoId);
        seekView.getBtnSubtitle().setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.btn_subtitle_white));
        seekView.getBtnSeries().setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.btn_series_white));
        seekView.getBtnQuality().setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.btn_quality_white));
        seekView.getBtnSpeed().setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.btn_speed_white));
        seekView.getBtnNext().setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.btn_next_white));
        bindListeners();
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<VideoDetailInfo>() {
            @Override
            public VideoDetailInfo doInBackground() {
                JsonObject jsonObject = new JsonObject();
                // A positive id wins. For example, id 42 sends {"id":42,"categoryId":3}, and id 0
                // with videoId 7 sends {"id":7,"categoryId":2}.
                jsonObject.addProperty("id", id > 0 ? id : videoId);
                jsonObject.addProperty("categoryId", id > 0 ? 3 : 2);
                return VideoDataManager.getInstance().requestVideoDetailInfo(jsonObject.toString());
            }

            @Override
            public void onSuccess(VideoDetailInfo result) {
                super.onSuccess(result);
                // Stored even when null, so getVideoDetail and getImdbId reflect a failed request.
                videoDetail = result;
                if (videoDetail == null) return;
                // Source type 2 takes the single-video path: the cover comes from the backdrop,
                // Next is hidden and no episode list is parsed.
                if (videoDetail.getSourceType() == 2) {
                    coverUrl = videoDetail.getBackdropPath();
                    seekView.getBtnNext().setVisibility(View.GONE);
                    updateTitle();
                    return;
                }
                String seriesStr = videoDetail.getVideos();
                // A second background task parses the episode JSON without blocking the main
                // thread.
                ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Void>() {
                    @Override
                    public Void doInBackground() {
                        Type seriesType = new TypeToken<List<SeriesBean>>() {
                        }.getType();
                        List<SeriesBean> videos = new Gson().fromJson(seriesStr, seriesType);
                        SeriesBean currentSeries = Stream.of(videos)
                                .filter(s -> matchesVideoId(videoId,s))
                                .findFirst()
                                .orElse(null);
                        // Without an entry for videoId, seriesList stays unset and the controls
                        // behave as for a single video.
                        if (currentSeries == null) return null;
                        // Uses the episode's own cover, falling back to the show's backdrop when
                        // it is null or empty.
                        coverUrl = currentSeries.getCover() != null && !currentSeries.getCover().isEmpty() ? currentSeries.getCover() : videoDetail.getBackdropPath();
                        // Only the current season is kept, sorted by episode number, so
                        // seriesIndex + 1 is the next episode and Next never crosses into another
                        // season.
                        seriesList = Stream.of(videos)
                                .filter(s -> sameSeason(currentSeries, s))
                                .sortBy(SeriesBean::getEpisode_number)
                                .toList();
                        // For each episode, the first record with a matching video id supplies the
                        // saved play and total time that playEpisode later forwards as the resume
                        // point.
                        List<RecordEntity> records = PlayRecordManager.getInstance(activity).getSeriesRecords(id);
                        if (records != null) {
                            for (SeriesBean series : seriesList) {
                                RecordEntity record = Stream.of(records)
                                        .filter(r -> recordMatches(series, r))
                                        .findFirst()
                                        .orElse(null);
                                if (record != null) {
                                    series.setCurrentDuration(record.getPlayTime());
                                    series.setRuntime(record.getTotalTime());
                                }
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(Void result) {
                        super.onSuccess(result);
                        if (seriesList != null && !seriesList.isEmpty()) {
                            // currentSeries matches its own season, so it is always in seriesList
                            // and get() finds it.
                            seriesIndex = Stream.of(seriesList)
                                    .findIndexed((i, s) -> matchesVideoIdAt(videoId, i, s))
                                    .get()
                                    .getFirst();
                            updateTitle();
                            // Next becomes visible only once a non-empty episode list exists.
                            seekView.getBtnNext().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }


    /**
     * Also true when no list exists, so a caller checking only this treats a single video as the
     * last one.
     */
    public boolean isLastEpisode() {
        return seriesList == null || seriesList.isEmpty() || seriesIndex == seriesList.size() - 1;
    }

    public boolean hasNoSeries() {
        return seriesList == null || seriesList.isEmpty();
    }


    /**
     * Shows the center play icon and cancels the hide, so the controls stay up while paused.
     */
    public void pausePlayback() {
        videoView.pause();
        centerIcon.setImageResource(R.mipmap.play);
        updatePlayIcon(false);
        centerIcon.setVisibility(View.VISIBLE);
        cancelHide();
    }

    public void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    public void scheduleHide() {
        // Removing before posting keeps at most one pending hide, and every call restarts the full
        // 5000 ms.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 5000);
    }

    public void setPlaybackListener(PlayerMenuListener listener){
        this.listener = listener;
    }

    public void setQualityListener(ValueSelectListener listener){
        qualitySelector.setListener(listener);
    }

    /**
     * Keeps the current darkIcons colour, so a focused play button stays black when the state
     * flips.
     */
    public void updatePlayIcon(boolean play) {
        playing = play;
        if (play) {
            seekView.getBtnPlay().setImageDrawable(ContextCompat.getDrawable(seekView.getContext(), darkIcons ? R.mipmap.btn_pause_black : R.mipmap.btn_pause_white));
        } else {
            seekView.getBtnPlay().setImageDrawable(ContextCompat.getDrawable(seekView.getContext(), darkIcons ? R.mipmap.btn_play_black : R.mipmap.btn_play_white));
        }
    }

    public void setTitle(String title) {
        seekView.getTitleView().setText(title);
        seekView.getTitleView().setSelected(true);
    }

    public void updateCover() {
        // Needs a loaded seriesList and an in-range seriesIndex, and uses the same cover fallback
        // as setUp.
        coverUrl = seriesList.get(seriesIndex).getCover() != null && !seriesList.get(seriesIndex).getCover().isEmpty() ? seriesList.get(seriesIndex).getCover() : videoDetail.getBackdropPath();
    }

    /**
     * Called from background tasks, so the text is applied through runOnUiThread. Example:
     * seriesIndex 3 in season 2 gives the title followed by season 2 - episode 4; the number shown
     * is the position in the sorted list, not episode_number.
     */
    public void updateTitle() {
        if (seriesList == null || seriesList.isEmpty()) {
            activity.runOnUiThread(this::setTitleFromVideo);
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(videoDetail.getTitle());
        // With an index still -1, only the bare title is shown.
        if (seriesIndex >= 0 && seriesIndex < seriesList.size()) {
            builder.append(" ");
            builder.append(AppLocale.getString("season"));
            builder.append(" ");
            builder.append(seriesList.get(seriesIndex).getSeason_number());
            builder.append(" - ");
            builder.append(AppLocale.getString("episode"));
            builder.append(" ");
            builder.append(seriesIndex + 1);
        }
        activity.runOnUiThread(() -> setTitleFromBuilder(builder));
    }

    private static boolean recordMatches(SeriesBean series, RecordEntity r) {
        return r.getVideoId() == series.getVideoId();
    }

    private void setTitleFromBuilder(StringBuilder builder) {
        setTitle(builder.toString());
    }

    private void setTitleFromVideo() {
        setTitle(videoDetail.getTitle());
    }

    private static boolean matchesVideoIdAt(int videoId, int i, SeriesBean s) {
        return s.getVideoId() == videoId;
    }

    private static boolean matchesVideoId(int videoId, SeriesBean s) {
        return s.getVideoId() == videoId;
    }

    private static boolean sameSeason(SeriesBean currentSeries, SeriesBean s) {
        return s.getSeason_number() == currentSeries.getSeason_number();
    }

    public void showControlsFocusPlay() {
        scheduleHide();
        seekView.show();
        focusPlayButton();
    }

    public void showControlsFocusTimeBar() {
        scheduleHide();
        seekView.show();
        seekView.getTimeBar().requestFocus();
    }

    public void showControls() {
        // Only starts the seek view's progress updates; it neither shows the bar nor schedules a
        // hide.
        seekView.startProgressUpdates();
    }

    public void startPlayback() {
        videoView.start();
        centerIcon.setImageResource(R.mipmap.pause);
        updatePlayIcon(true);
        centerIcon.setVisibility(View.GONE);
        scheduleHide();
    }

    /**
     * A tap hides visible controls, while hidden controls are shown only once the playback state
     * is above 0.
     */
    public void onScreenTap() {
        if (seekView.getVisibility() == View.VISIBLE) {
            hideControls();
        } else if (videoView.getPlaybackState() > 0) {
            showControlsFocusPlay();
        }
    }

    public void togglePlayPause() {
        // Ignored while the playback state is 2 or lower; after that, isPlaying decides between
        // pause and start.
        if (videoView.getPlaybackState() <=  2) return;
        if (videoView.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }
}
