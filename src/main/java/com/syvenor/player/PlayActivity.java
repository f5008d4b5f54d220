/*
 * Full-screen player screen that obtains an IjkVideoView, reusing the one the bridge holds when it
 * belongs to the same URL, then builds the controls, subtitle, audio-track and timer helpers
 * before either offering to resume from a stored position or starting at once. startPlayback asks
 * the SDK manager for a resolved URL and play id and opens it through the bridge; onPrepared, or a
 * player already prepared, leads to startPlaying, which seeks or starts, shows the controls and
 * reports the start once. Player info callbacks drive the buffering overlay and speed timer,
 * progress ticks keep seekPosition current, and seeks, quality picks and episode changes all
 * return to startPlayback or a full reload. Progress is saved on a worker thread on pause, on back
 * and on episode change, and onDestroy stops the timers, reports the stop and releases the player
 * and play session.
 */
package com.syvenor.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.binding.PlayBinding;
import app.bridge.AppLocale;
import app.bridge.FlutterBridge;
import app.core.AppUtils;
import app.core.Logger;
import app.core.PlaybackReporter;
import app.core.TvChannelManager;
import dialog.PlayErrorDialog;
import dialog.ResumeDialog;
import live.AudioTrackController;
import app.live.PlaybackControls;
import app.live.PlaybackTimers;
import app.live.SubtitleController;
import fenrolia.FinishFileWatcher;
import app.player.ui.DebugGestureListener;
import app.player.ui.IndexListener;
import app.player.ui.OverlayListener;
import app.player.ui.PlayControlListener;
import app.player.ui.PlayerMenuListener;
import app.player.ui.PlayerStateListener;
import app.player.ui.SeekBarListener;
import app.player.ui.SelectionListener;
import app.player.ui.ValueSelectListener;

import com.bumptech.glide.Glide;
import com.syvenor.MyApplication;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.DownloadHelper;
import com.syvenor.player.view.PlaySessionActivity;
import com.syvenor.player.view.SelectActivity;
import com.syvenor.utils.ThreadUtils;
import com.video_mobile.R;

import db.SdkManager;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * Activity responsible for media playback, UI control and lifecycle handling.
 * This class manages IjkPlayer initialization, UI overlays (loading, controls),
 * auto-hide logic, episode switching and playback state updates.
 */
public class PlayActivity extends AppCompatActivity implements IMediaPlayer.Listener, SelectionListener, IndexListener, View.OnKeyListener, SeekBarListener, PlayerMenuListener, PlayControlListener, PlayerStateListener, OverlayListener, ValueSelectListener {

    /**
     * Created on the thread that constructs the activity, so its runnables run on the main thread;
     * it carries the delayed retry dialog and the delayed loading overlay, and onDestroy removes
     * all its callbacks so neither fires after teardown.
     */
    private final Handler handler = new Handler();
    private PlayBinding binding;
    private PlaybackControls playerControls;
    private SubtitleController subtitleController;
    private AudioTrackController audioTrackController;
    private PlaybackTimers playbackTimers;
    private IjkVideoView videoView;
    /**
     * Reset by every startPlayback and set by the first onError, so a burst of error callbacks for
     * one attempt opens the retry dialog only once.
     */
    private boolean errorHandled = false;
    /**
     * URL returned by buildPlayParams; it is what the bridge actually opens and what the error
     * dialog retries, while videoUrl stays the input address.
     */
    private String resolvedUrl;
    private SdkManager sdkManager;
    private String videoUrl;
    /**
     * Position in milliseconds, taken from the intent, refreshed by each progress tick and
     * overwritten by seeks, quality changes and episode reloads; 1000 or less counts as no resume
     * point, so 800 skips both the resume dialog and the seek.
     */
    private int seekPosition;
    private int videoId;
    private int seriesId;
    private String playId;
    private DebugGestureListener gestureListener;
    /**
     * Never reset in this class, so only the first start of the activity is reported, even though
     * startPlaying and the rendering-start event both call reportPlayStart and episode reloads
     * reuse the activity.
     */
    private boolean reported = false;
    /**
     * Timestamp renewed by each startPlayback and shared by the start and stop reports so both
     * carry the same session key.
     */
    private String sessionId = "";

    /**
     * Above one second and with the player not in state 4, the resume dialog is shown with this
     * activity as its listener; otherwise playback starts directly. Example: 1500 ms in state 3
     * shows the dialog, 0 ms starts playback.
     */
    private void confirmResume() {
        if (seekPosition > 1000 && videoView.getPlaybackState() != 4) {
            ResumeDialog.show(this, seekPosition, this);
        } else {
            startPlayback();
        }
    }



    /**
     * Initializes all player feature modules.
     */
    private void initPlayerViews() {
        // Order matters here. sdkManager, controls, subtitle helpers and the playback timers
        // must all exist before confirmResume, because startPlayback uses sdkManager and
        // playbackTimers, and onPlayStarted reads subtitleController.tracks.
        initDatabase();
        initControls();
        // Despite the method names, this call creates the SubtitleController and initSubtitle
        // creates the AudioTrackController.
        initPlaybackController();
        initSubtitle();
        initStreamController();
        confirmResume();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        videoView.addListener(this);
        binding.rootLayout.setOnKeyListener(this);
        playerControls.setPlaybackListener(this);
        playerControls.setQualityListener(this);
        gestureListener = new DebugGestureListener(this);
        gestureListener.setListener(this);
        GestureDetector detector = new GestureDetector(this, gestureListener);
        // Returning true consumes the down event, which Android requires for the rest of the
        // gesture to reach this listener, so every touch goes through the GestureDetector.
        binding.rootLayout.setOnTouchListener((view, event) -> {
            detector.onTouchEvent(event);
            return true;
        });
    }

    /**
     * Initializes stream timing controller responsible for playback timing.
     */
    private void initStreamController() {
        // Built last so that the startPlayback triggered by confirmResume can already start its
        // speed timer.
        playbackTimers = new PlaybackTimers(this, videoView, videoUrl);
        playbackTimers.setListener(this);
    }

    /**
     * Initializes playback feature modules.
     */
    private void initControls() {
        playerControls = new PlaybackControls();
        // The playback and quality listeners are attached later, in bindListeners.
        playerControls.setUp(this, binding.controlView, videoView,
                binding.playCenterButton, videoId, seriesId);
    }


    private void initDatabase() {
        // Looked up only once; later reloads reuse the same manager, which releasePlayer also
        // needs to stop an active play id.
        if (sdkManager == null)
            sdkManager = SdkManager.getInstance(this);
    }


    /**
     * Initializes audio track handling bound to the subtitle button.
     */
    private void initSubtitle() {
        audioTrackController = new AudioTrackController(this, videoView, binding.controlView.getBtnSubtitle());
    }

    /**
     * Initializes subtitle helper.
     */
    private void initPlaybackController() {
        subtitleController = new SubtitleController(this,
                binding.subtitleView, binding.subtitleText, videoId);
        subtitleController.setTextSize(23);
    }

    /**
     * Binds video view to UI container in the layout.
     * Uses cached instance if it belongs to the same url.
     */
    private void attachVideoView() {
        IjkVideoView p = FlutterBridge.getInstance(this).getPlayerView();
        // Reuse requires both a view held by the bridge and a content id equal to videoUrl; a null
        // videoUrl never matches, so a new view is made.
        if ((p != null)&&(FlutterBridge.getInstance(this).getContentId().equals(videoUrl))) {
            videoView = p;
        } else {
            FlutterBridge.getInstance(PlayActivity.this).stopPlayerAsync(true);
            videoView = new IjkVideoView(this);
            // Clearing playId makes startPlayback ask buildPlayParams for a new id and start the
            // speed timer unconditionally.
            playId = null;
        }

        // In states -1 and 5 the view is not attached; after one second the retry dialog opens
        // instead, while onCreate still goes on to initPlayerViews.
        if ((videoView.getPlaybackState() == -1) ||
                (videoView.getPlaybackState() == 5)) {
            handler.postDelayed(() -> retryPlayback(), 1000);
            return;
        }
        // A View can have only one parent and addView throws if it already has one, so a reused
        // view is first detached from the bridge's layout.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        binding.videoContainer.addView(videoView);
    }

    private void reloadAtPosition(int pt) {
        // Rebuilds the screen for a new episode on the same videoView: clear subtitles and the
        // series button, drop the player listener so teardown callbacks are not delivered, release
        // the player and play id, store the start position, then rerun initialization and rebind
        // listeners.
        subtitleController.clearSubtitle();
        playerControls.onScreenTap();
        binding.controlView.getBtnSeries().setVisibility(View.GONE);
        playerControls.updateCover();
        if(videoView!=null)videoView.removeListener();
        releasePlayer();
        seekPosition = pt;
        initPlayerViews();
        bindListeners();
    }

    /**
     * Shows the retry dialog for the current stream.
     */
    private void retryPlayback() {
        PlayErrorDialog.show(this, resolvedUrl, this);
    }

    /**
     * Persists playback progress.
     */
    private void saveProgress(int vid) {
        // Cases: no video detail saves nothing; a position of 0 or less that differs from the
        // duration saves nothing; a position equal to the duration removes the history entry;
        // anything else is saved. Example: duration 600000 with position 600000 removes, 120000
        // saves, and 0 with duration 0 also removes.
        int currentPosition = videoView.getCurrentPosition();
        if (playerControls.getVideoDetail() == null) return;
        if ((currentPosition <= 0) || (currentPosition == videoView.getDuration())) {
            if (currentPosition != videoView.getDuration()) {
                return;
            }
            else
            TvChannelManager.getInstance(this).removeHistory(vid);
            return;
        }
        VideoDetailInfo info = playerControls.getVideoDetail();
        // For source type 2 the record is stored with content id 0; otherwise the detail id is
        // used.
        FlutterBridge.getInstance(this).saveRecord(vid,info.getSourceType() == 2?0:info.getId(), currentPosition, videoView.getDuration(), playerControls.getCoverUrl());
        TvChannelManager.getInstance(this).saveHistory(info, vid, videoView.getCurrentPosition(), videoView.getDuration());
    }

    private void setRtlLayout() {
        // A substring test, so any language string containing those two letters switches the root
        // layout to right-to-left; it is posted to the root view so it runs after the layout is
        // attached.
        if (AppLocale.language.contains("ar"))
            binding.rootLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    public static void launchPlayActivity(Activity activity, String url, Integer videoId, Integer seriesId, Integer seekAtStart, String playId) {
        // A null URL launches nothing; Integer extras are stored as Serializable, and a null one
        // reads back as 0 through getIntExtra.
        if (url != null) {
            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("id", videoId);
            intent.putExtra("seriesId", seriesId);
            intent.putExtra("play_id", playId);
            intent.putExtra("seekAtStart", seekAtStart);
            activity.startActivityForResult(intent, 100);
        }
    }

    private void onPlayStarted() {
        // Also runs on every later start through startPlaying; stopping the progress timer before
        // restarting it keeps each call to a single running timer bound to the current playId.
        binding.loading.setVisibility(View.GONE);
        playerControls.showControls();
        playerControls.updatePlayIcon(true);
        binding.playCenterButton.setImageResource(R.mipmap.pause);
        binding.subtitleView.setVisibility(View.VISIBLE);
        // Hands the subtitle controller's track list to the audio controller, so
        // subtitleController must already be built.
        audioTrackController.setTracks(subtitleController.tracks);
        playbackTimers.stopSpeedTimer();
        playbackTimers.stopProgressTimer();
        playbackTimers.startProgressTimer(playId);
    }

    @SuppressLint({"UnspecifiedRegisterReceiverFlag", "WrongConstant", "InlinedApi"})
    private void registerFinishReceiver() {
        // From API 26 the receiver is registered as not exported, so only this app's broadcasts
        // reach it; older versions use the plain overload. onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(finishReceiver, new IntentFilter("com.syvenor.player.auto.ACTION_FINISH"),
                    RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("com.syvenor.player.auto.ACTION_FINISH"));
        }
    }

    /**
     * Finishes the activity on the finish broadcast.
     */
    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.syvenor.player.auto.ACTION_FINISH".equals(intent.getAction())) {
                // finish() leads into onDestroy, which performs the full teardown.
                finish();
            }
        }
    };



    private void releasePlayer() {
        // Stops and releases the view, then ends the SDK play session if one is open; clearing
        // playId marks that none is active, so the next startPlayback requests a new one.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
        if (playId != null) sdkManager.stopPlay(playId);
        playId = null;
    }


    /**
     * Reports the playback state when playback ends.
     */
    private void reportPlayback() {
        // Reads state and total bytes from the view, so it must run before releasePlayer in both
        // onDestroy and the episode-change path.
        PlaybackReporter.reportStop(this, videoView.getPlaybackState(), videoId, playerControls.getImdbId(), playerControls.getCurrentIndex(), playerControls.getSeriesList(), AppUtils.formatFileSize(videoView.getTotalByte()), sessionId);
    }

    private void reportPlayStart() {
        if (reported) return;
        String time = AppUtils.getCurrentDateTime();
        PlaybackReporter.reportStart(this, videoId, playerControls.getImdbId(), sessionId, time, playerControls.getCurrentIndex(), AppUtils.formatFileSize(videoView.getTotalByte()), playerControls.getSeriesList());
        reported = true;
    }


    /**
     * Performs progress saving asynchronously.
     */
    private void saveProgressAsync(int vid) {
        // Each call starts a new thread; the id is passed in so a caller can save progress under
        // an id it has since overwritten.
        new Thread(() -> saveProgress(vid)).start();
    }

    private void resumePlayback(boolean isOffline) {
        // With a resume point above 1000 ms the player seeks there and then starts; with none and
        // isOffline true (a player already prepared) it restarts from the current position clamped
        // to 0 and returns; otherwise it simply starts. Example: 1500 gives seekTo(1500) then
        // start().
        if (seekPosition > 1000)
            videoView.seekTo(seekPosition);
        else if (isOffline) {
            videoView.start(Math.max(videoView.getCurrentPosition(), 0));
            return;
        }
        videoView.start();
    }


        /**
         * Starts playback or resume.
         */
    private void startPlaying(boolean isOffline){
        Logger.log("startPlay: seek to: " +seekPosition);
        resumePlayback(isOffline);
        onPlayStarted();
        reportPlayStart();
    }

    // Shows the loading overlay when buffering lasts.
    private final Runnable showLoadingRunnable= new Runnable() {
        // Runs only if buffering lasted 500 ms, because BUFFERING_END removes it first; the speed
        // timer it starts is stopped on buffering end and in onPlayStarted.
        public void run() {
            binding.loading.setVisibility(View.VISIBLE);
            binding.playCenterButton.setVisibility(View.GONE);
            binding.subtitleView.setVisibility(View.GONE);
            playbackTimers.startSpeedTimer();
        }
    };

    private void readIntentExtras() {
        // Ids and start position default to 0, while url and play_id may be null; this must run
        // before attachVideoView, which compares videoUrl.
        binding.playCenterButton.setImageResource(R.mipmap.play);
        playId = getIntent().getStringExtra("play_id");
        videoUrl = getIntent().getStringExtra("url");
        seekPosition = getIntent().getIntExtra("seekAtStart", 0);
        videoId = getIntent().getIntExtra("id", 0);
        seriesId = getIntent().getIntExtra("seriesId", 0);
        Glide.with(this).asGif().load(R.mipmap.loading).into(binding.loadingImage);
    }

    private void initialize() {
        // Order: RTL layout is posted, the finish receiver and file watcher start, intent extras
        // are read, and only then is the video view chosen, since it depends on videoUrl.
        binding.rootLayout.post(this::setRtlLayout);
        registerFinishReceiver();
        FinishFileWatcher.getInstance(this).start();
        readIntentExtras();
        attachVideoView();
    }

    @Override
    public void onSubtitlePicked(int pos) {
        subtitleController.selectTrack(pos);
        // Re-arms the auto-hide that onSubtitleButtonClick cancelled before opening the picker.
        playerControls.scheduleHide();
    }

    @Override
    public void onSeekStart() {
        // A zero position makes resumePlayback skip the seek, so playback starts from the
        // beginning.
        seekPosition = 0;
        startPlayback();
    }

    private void startPlayback() {
        // Each attempt clears the error flag, shows loading, focuses the root view so its key
        // listener gets D-pad events, and opens a new report session.
        errorHandled = false;
        binding.loading.setVisibility(View.VISIBLE);
        binding.rootLayout.requestFocus();
        binding.rootLayout.setFocusable(true);
        binding.rootLayout.setFocusableInTouchMode(true);
        sessionId = AppUtils.getCurrentDateTime();
        Map<String, String> result = sdkManager.buildPlayParams(playId, videoUrl);
        resolvedUrl = result.get("url");
        // An existing play id starts the speed timer only while the player is below state 2;
        // without one, the timer always starts and the id from the returned map is kept.
        if (playId != null) {
            if (videoView.getPlaybackState() < 2) {
                playbackTimers.startSpeedTimer();}
        } else {
            playbackTimers.startSpeedTimer();
            playId = result.get("play_id");
        }

        FlutterBridge.getInstance(this).openMediaSource(videoView, resolvedUrl, false);
        // A player already in state 2 or above is started here; otherwise playback waits for
        // onPrepared.
        if (videoView.getPlaybackState() >= 2)
            startPlaying(true);
    }

    @Override
    public void onValueSelected(String value) {
        videoUrl = value;
        // Changing the source ends the current SDK session and clears playId so startPlayback
        // requests a new one, while the saved current position lets the new stream resume there if
        // above 1000 ms.
        if (playId != null) sdkManager.stopPlay(playId);
        playId = null;
        seekPosition = videoView.getCurrentPosition();
        startPlayback();
    }

    @Override
    public void onSubtitleButtonClick(View v) {
        // Keeps the controls from hiding while the picker is open; picks or result code 100 re-arm
        // the hide.
        playerControls.cancelHide();
        SelectActivity.launchAudioSubtitle(this, AppLocale.getString("audio"), AppLocale.getString("subtitles"), audioTrackController.getAudioTitles(), subtitleController.getTrackTitles(), audioTrackController.getSelectedAudioIndex(), subtitleController.getSelectedIndex(), this);
    }

    @Override
    public void onNodesInfoSelected() {
        Intent intent = new Intent(this, PlaySessionActivity.class);
        // The play id may be null here if no session has been opened yet.
        intent.putExtra("play_id", playId);
        startActivity(intent);
    }

    @Override
    public void onEpisodeChanged(int newVideoId, String url, int currentPosition, int duration, int startPosition) {
        // The outgoing id is captured in vid before videoId is overwritten, so progress goes to
        // the episode that was playing; timers stop before the reload so no tick reads the
        // released player, and the reload itself runs on the main thread.
        int vid = videoId;
        videoId = newVideoId;
        videoUrl = url;
        reportPlayback();
        saveProgressAsync(vid);
        playbackTimers.stopTimers();
        ThreadUtils.runOnMainThread(() -> reloadAtPosition(startPosition));

    }

    @Override
    public void onSpeedText(String speedStr) {
        binding.speedText.setText(speedStr);
        Logger.logAsync("VideoCloud", "NetWorkSpeed: " + speedStr);
    }

    @Override
    public void onAudioPicked(int d) {
        audioTrackController.selectAudioTrack(d, true);
        playerControls.scheduleHide();
    }

    @Override
    public void onSeek(int position) {
        // The new target goes through startPlayback, where resumePlayback seeks only past 1000 ms;
        // a target of 900 starts from the current position instead.
        seekPosition = position;
        startPlayback();
    }

    @Override
    public void onStopRequested() {
        finish();
    }

    @Override
    public void onSingleTapped() {
        playerControls.onScreenTap();
    }

    @Override
    public void onProgressTick() {
        // Only positive positions are kept, so a stopped or unstarted player reporting 0 does not
        // erase the resume point.
        if ((videoView != null) && videoView.getCurrentPosition() > 0) {
            seekPosition = videoView.getCurrentPosition();
            subtitleController.syncSeek(videoView.getCurrentPosition());
        }
    }

    @Override
    public void onIndexChanged(int index) {
        playerControls.playEpisode(index);
    }

    @Override
    public void onPlay() {
        startPlayback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 for request 100 re-arms auto-hide.
        if (requestCode == 100 && resultCode == 100) playerControls.scheduleHide();
    }

    /**
     * IMediaPlayer.Listener implementation
     **/
    @Override
    public void onBufferingUpdate(IMediaPlayer p, int cache) {
        IMediaPlayer.Listener.super.onBufferingUpdate(p, cache);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer p, long cache) {
        IMediaPlayer.Listener.super.onBufferingUpdate(p, cache);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // After the last episode the activity closes; otherwise the next index goes through the
        // same path as a manual episode pick.
        if (playerControls.isLastEpisode()) finish();
        else onIndexChanged(playerControls.getCurrentIndex() + 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        binding = PlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initialize picks the video view, initPlayerViews needs that view, and bindListeners
        // needs the controls built by initPlayerViews.
        initialize();
        initPlayerViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        DownloadHelper.getInstance(MyApplication.getAppContext()).resumeDownloads();
        FlutterBridge.getInstance(this).clearPlayPending();
        // Timers, gesture timer and handler callbacks stop first so no delayed work touches the
        // player during release.
        unregisterReceiver(finishReceiver);
        gestureListener.cancelTimer();
        handler.removeCallbacksAndMessages(null);
        playbackTimers.stopTimers();
        subtitleController.clearSubtitle();
        FinishFileWatcher.getInstance(this).stop();
        // The stop report runs before the release because it reads the view; the try block lets
        // super.onDestroy run even if teardown throws.
        try {
            reportPlayback();
            if(videoView!=null)videoView.removeListener();

            if (binding.videoContainer.isAttachedToWindow() && binding.videoContainer.getChildCount() > 0) {
                binding.videoContainer.removeAllViews();
            }
            releasePlayer();
        } catch (Exception ex) {ex.printStackTrace();}
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        // Returns true in both branches; the flag limits the dialog to one per playback attempt.
        if (errorHandled) return true;
        errorHandled = true;
        Logger.log("onError: " + framework_err + " extra: " + impl_err + " url: " + resolvedUrl);
        PlayErrorDialog.show(this, resolvedUrl, this);
        return true;
    }

    @Override
    public void onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START){
                // Delaying the overlay by 500 ms hides short stalls; the end branch cancels it.
                handler.postDelayed(showLoadingRunnable, 500);
        }
        else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END||what == 10008){
                handler.removeCallbacks(showLoadingRunnable);
                binding.loading.setVisibility(View.GONE);
                playbackTimers.stopSpeedTimer();
                binding.subtitleView.setVisibility(View.VISIBLE);
            }
        else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                Logger.logAsync("IJKMEDIA", "MEDIA_INFO_VIDEO_RENDERING_START");
                binding.subtitleView.setVisibility(View.VISIBLE);
                binding.controlView.getBtnSeries().setVisibility((!playerControls.hasNoSeries() ? View.VISIBLE : View.GONE));
                // No effect after the first report because of the reported flag.
                reportPlayStart();
            }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Centre or Enter shows the controls with play focused on key down and consumes
                // it; the key-up returns false.
                if(event.getAction()==KeyEvent.ACTION_DOWN){
                if (binding.controlView.getVisibility() != View.VISIBLE) {
                    playerControls.showControlsFocusPlay();
                }
                return true;}
                return false;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Left and Right are always consumed; with a duration of 0 or less they do
                // nothing, otherwise key down focuses the time bar.
                if (videoView.getDuration() <= 0) {
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    playerControls.showControlsFocusTimeBar();
                }
                return true;
            default:
                // Any other key down except Back reveals hidden controls and is consumed; Back
                // falls through to onKeyDown.
                if (keyCode != KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && binding.controlView.getVisibility() != View.VISIBLE) {
                    playerControls.onScreenTap();
                    return true;
                }
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back hides visible controls; a Back with controls hidden saves progress and
        // closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.controlView.getVisibility() == View.VISIBLE) {
                playerControls.hideControls();
                return true;
            } else {
                saveProgressAsync(videoId);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLog(IMediaPlayer mp, String msg) {
        if(msg==null)return;
        // Null messages are ignored; the marker text and newlines are removed so each message is
        // logged as one line.
        String json = msg.trim().replace("kang", "").replace("\n", "");
        Logger.logAsync("ijkPlayer", json);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is saved on every pause, including the one before onDestroy.
        saveProgressAsync(videoId);
    }

    @Override
    public void onPrepared(IMediaPlayer p) {
        Logger.log("onPrepared");
        startPlaying(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only in state 4 does returning restart from the current position clamped to 0, set the
        // pause icon, hide the centre button and re-arm auto-hide.
        if (videoView.getPlaybackState() == 4) {
            videoView.start(Math.max(videoView.getCurrentPosition(), 0));
            binding.playCenterButton.setImageResource(R.mipmap.pause);
            playerControls.updatePlayIcon(true);
            binding.playCenterButton.setVisibility(View.GONE);
            playerControls.scheduleHide();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The controls pause playback whenever the screen is no longer visible.
        playerControls.pausePlayback();
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mp, text);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
    }


    @Override
    public void onDoubleTapped() {
        // A double tap toggles play and pause through the controls.
        playerControls.togglePlayPause();
    }

}
