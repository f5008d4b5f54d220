/*
 * Plays one live channel full screen and restarts playback itself when the player fails.
 * loadChannel resets the per-channel state (start time, five retries, first-frame flag) and hands
 * the channel to the LivePlayerController. startPlayback then rebuilds the player, asks SdkManager
 * for the stream url, replaces the PlaybackMonitor and rewires the listeners. Player callbacks
 * drive the screen: buffering events show or hide the loading overlay, errors spend retries at
 * one-second delays until the error panel appears, and the first rendered frame restores the retry
 * budget and is reported once. Keys and taps switch channels or open the list, and onStop cancels
 * pending posts and releases the player.
 */
package com.syvenor.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.bridge.AppLocale;
import app.bridge.FlutterBridge;
import app.binding.LivePlayBinding;
import app.core.AppUtils;
import app.core.PlaybackReporter;
import app.live.LivePlayerController;
import app.live.PlaybackMonitor;
import app.player.ui.ChannelSelectListener;
import app.player.ui.DebugGestureListener;
import app.player.ui.OverlayListener;
import app.player.ui.SelectionListener;

import com.bumptech.glide.Glide;
import com.syvenor.MyApplication;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.db.DownloadHelper;
import com.video_mobile.R;

import db.SdkManager;

import java.util.HashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class LiveActivity extends AppCompatActivity implements SelectionListener, IMediaPlayer.Listener, View.OnKeyListener, OverlayListener, ChannelSelectListener {

    private LivePlayBinding binding;
    private IjkVideoView videoView;
    /**
     * Channel now playing; loadChannel replaces it, and the reports and the previous/next lookups
     * read it.
     */
    private CmsLiveChannel channel;
    private final LivePlayerController channelController = new LivePlayerController();
    private DebugGestureListener gestureHandler;
    private PlaybackMonitor playbackMonitor;

    /**
     * Set by each loadChannel and passed as the start of both the first-frame report and the
     * finish report.
     */
    private String startTime = "";
    /**
     * Automatic restarts left after errors. loadChannel and the first rendered frame set it to 5,
     * onError counts it down, and onCompletion restarts only while it is still 5.
     */
    private int retryCount;
    /**
     * Keeps the first-frame report to one per loadChannel, even when retries bring more
     * rendering-start events.
     */
    private boolean reportedPlaying = false;
    /**
     * No-arg Handler bound to the looper of the thread that builds the activity; delayed restarts,
     * the error panel and the loading overlay are posted here, and onStop clears them all.
     */
    private final Handler handler = new Handler();
    /**
     * The channel url the SDK was last asked to stream; removed once a different url replaces it.
     */
    private String liveUrl;
    /**
     * Posted 500 ms after buffering starts and removed when buffering ends, so a shorter stall
     * never shows the overlay; when it runs it also restarts the monitor.
     */
    private final Runnable showLoading = new Runnable() {
        @Override
        public void run() {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            playbackMonitor.start();
        }
    };

    /**
     * Needs playbackMonitor and videoView set, so it runs only at the end of startPlayback and
     * after it in onResume. Each call makes a new gesture listener; the touch listener returns
     * true, so the layout consumes every touch and taps reach this activity only through
     * gestureHandler.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void attachListeners() {
        playbackMonitor.setListener(this);
        videoView.addListener(this);
        channelController.setListener(this);
        binding.playerLayout.setOnKeyListener(this);
        gestureHandler = new DebugGestureListener(this);
        gestureHandler.setListener(this);
        GestureDetector gestureDetector = new GestureDetector(this, gestureHandler);
        binding.playerLayout.setOnTouchListener((v, e) -> {
            gestureDetector.onTouchEvent(e);
            return true;
        });
    }

    /**
     * Rebuilds the player for the controller's current url; it serves a first load, a channel
     * switch and an error retry alike.
     */
    private void startPlayback() {
        binding.playerLayout.requestFocus();
        binding.playerLayout.setFocusable(true);
        binding.playerLayout.setFocusableInTouchMode(true);
        binding.loadingLayout.setVisibility(View.VISIBLE);

        // The old player is stopped and released before the player type, decoder, volume and
        // resize mode are set for the new source.
        videoView.stop();
        videoView.release();
        videoView.setPlayer(1);
        videoView.decode(1);
        videoView.setVolume(1.0F, 1.0F);

        videoView.setResizeMode(3);
        String playUrl = channelController.getPlayUrl();
        // Switching from channel A to B finds liveUrl equal to A's url, so A is removed from the
        // SDK before B is requested; a retry of the same url keeps it registered.
        if (liveUrl != null && !liveUrl.equals(playUrl)) {
            SdkManager.getInstance(this).removeLiveChannel(liveUrl);
        }
        liveUrl = playUrl;
        // The SDK turns the channel url into the url the player opens; the monitor gets that one,
        // plus the channel url through setPlayUrl.
        String text_url = SdkManager.getInstance(this).getLiveUrl(playUrl);
        videoView.setMediaSourceLive(new MediaSource(new HashMap<>(), Uri.parse(text_url)), 0);

        // Null on the first call; after that the old monitor is released before a new one takes
        // its place.
        if (playbackMonitor != null) {
            playbackMonitor.release();
        }
        playbackMonitor = new PlaybackMonitor(this, binding.videoView, text_url);
        playbackMonitor.start();
        playbackMonitor.setPlayUrl(playUrl);

        // Runs last because the listeners are set on the monitor just created.
        attachListeners();
    }

    /**
     * The intent must carry a "channel" extra, since the channel's name is read at once; a missing
     * "groupId" becomes 0.
     */
    private void loadChannel(Intent intent) {
        binding.errorLayout.setVisibility(View.GONE);
        startTime = AppUtils.getCurrentDateTime();
        // Each new channel starts with the full budget of five error retries.
        retryCount = 5;
        reportedPlaying = false;

        channel = intent.getParcelableExtra("channel");
        Glide.with(this).asGif().load(R.mipmap.loading).into(binding.loadingImage);
        int groupId = intent.getIntExtra("groupId", 0);
        channelController.init(this, binding.channelListLayout, binding.videoView, channel, groupId);
        channelController.setChannelInfo(channel.getTvgName(), channel.getTvgLogo());

        channelController.showChannelList();

        // On the first call videoView is still null and is taken from the binding; on later calls
        // the running player is stopped and released here.
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        } else {
            videoView = binding.videoView;
        }

        // Posted so the direction is applied after the layout is attached.
        binding.playerLayout.post(() -> applyLayoutDirection());

        startPlayback();
    }

    private void applyLayoutDirection() {
        // A substring match, so any language value containing "ar" switches to right-to-left.
        if (AppLocale.language.contains("ar")) {
            binding.playerLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    private void updateBackFocusColor(View v, boolean hasFocus) {
        binding.backText.setTextColor(ContextCompat.getColor(this, hasFocus ? R.color.color_write : R.color.black_9));
    }

    private void updateChannelFocusColor(View v, boolean hasFocus) {
        binding.channelText.setTextColor(ContextCompat.getColor(this, hasFocus ? R.color.color_write : R.color.black_9));
    }

    /**
     * Acts only on key-down. LEFT and RIGHT both move focus to the channel button, since the error
     * panel has just two buttons. CENTER and BACK close the activity, and any other key returns
     * false for default handling.
     */
    private boolean onBackButtonKey(View v, int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.backButton.clearFocus();
            finish();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.backButton.clearFocus();
            binding.channelButton.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.backButton.clearFocus();
            binding.channelButton.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.backButton.clearFocus();
            finish();
            return true;
        }
        return false;
    }

    /**
     * Mirror of onBackButtonKey: CENTER opens the channel selector instead of finishing, and both
     * arrows send focus back to the back button.
     */
    private boolean onChannelButtonKey(View v, int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && e.getAction() == KeyEvent.ACTION_DOWN) {
            channelController.openChannelSelector();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.channelButton.clearFocus();
            binding.backButton.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.channelButton.clearFocus();
            binding.backButton.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
            binding.channelButton.clearFocus();
            finish();
            return true;
        }
        return false;
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onChannelClicked(View v) {
        channelController.openChannelSelector();
    }

    /**
     * Needs playbackMonitor set. The stream is removed from the SDK only when the view reports a
     * playback state above 1, and the listener is removed before the player stops.
     */
    private void releasePlayback() {
        playbackMonitor.release();
        if (videoView != null && videoView.getPlaybackState() > 1) {
            SdkManager.getInstance(this).removeLiveChannel(channelController.getPlayUrl());
        }
        if (videoView != null) videoView.removeListener();
        if (videoView != null) {
            videoView.stop();
            videoView.release();
        }
    }

    /**
     * Undoes attachListeners so player callbacks and the layout's key and touch handlers stop
     * acting while the error panel holds focus.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void detachListeners() {
        playbackMonitor.setListener(null);
        videoView.removeListener();
        channelController.setListener(null);
        binding.playerLayout.setOnKeyListener(null);
        binding.playerLayout.setOnTouchListener(null);
    }

    /**
     * Reached only from onError once retries are used up: the loading overlay gives way to the
     * error panel with localized texts, and the two buttons are wired for focus colour, keys and
     * clicks.
     */
    private void showErrorState() {
        channelController.hideChannelList();
        detachListeners();
        binding.loadingLayout.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
        binding.errorTitleText.setText(AppLocale.getString("channel_error_1"));
        binding.errorMessageText.setText(AppLocale.getString("channel_error_2"));
        binding.backText.setText(AppLocale.getString("back"));
        binding.channelText.setText(AppLocale.getString("channel"));
        binding.backButton.setOnFocusChangeListener((v, hasFocus) -> updateBackFocusColor(v, hasFocus));
        binding.channelButton.setOnFocusChangeListener((v, hasFocus) -> updateChannelFocusColor(v, hasFocus));
        binding.backButton.setOnKeyListener((v, keyCode, e) -> onBackButtonKey(v, keyCode, e));
        binding.channelButton.setOnKeyListener((v, keyCode, e) -> onChannelButtonKey(v, keyCode, e));
        binding.backButton.setOnClickListener(this::onBackClicked);
        binding.channelButton.setOnClickListener(this::onChannelClicked);
        // Focus starts on the channel button so the D-pad can reach both buttons at once.
        binding.channelButton.requestFocus();
    }

    @Override
    public void onChannelSelected(CmsLiveChannel channel) {
        // Wrapped in an Intent to reuse the loadChannel path; no groupId is put, so the controller
        // gets 0.
        loadChannel(new Intent().putExtra("channel", channel));
    }

    @Override
    public void onNodesInfoSelected() {
    }

    @Override
    public void onProgressTick() {
    }

    @Override
    public void onSpeedText(String s) {
        binding.infoText.setText(s);
    }

    @Override
    public void onDoubleTapped() {
    }

    @Override
    public void onSingleTapped() {
        channelController.showChannelInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when requestCode and resultCode are both 100. With data it reports the
        // finished channel before loading the returned one; without data the controller is told
        // the selection was cancelled.
        if (requestCode == 100 && resultCode == 100) {
            if (data != null) {
                PlaybackReporter.reportLiveFinish(this, videoView.getPlaybackState(), channel.getId(), channel.getTvgName(), AppUtils.formatFileSize(videoView.getTotalByte()), startTime);
                loadChannel(data);
            } else {
                channelController.onChannelSelectCanceled();
            }
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, i);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, long l) {
        IMediaPlayer.Listener.super.onBufferingUpdate(iMediaPlayer, l);
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // Restarts only when no error retry has been spent since the last load or first frame;
        // after one error the count is 4 and a completion does nothing.
        if (retryCount == 5) {
            startPlayback();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        binding = LivePlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadChannel(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Assumes startPlayback ran, since gestureHandler and videoView are set there. Downloads
        // resume, the Flutter side is told the channel is done, and a finish report gives the
        // state and formatted byte total.
        gestureHandler.cancelTimer();
        DownloadHelper.getInstance(MyApplication.getAppContext()).resumeDownloads();
        FlutterBridge.getInstance(this).completeLiveChannel(channel);
        PlaybackReporter.reportLiveFinish(this, videoView.getPlaybackState(), channel.getId(), channel.getTvgName(), AppUtils.formatFileSize(videoView.getTotalByte()), startTime);
        super.onDestroy();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Five restarts one second apart, counting 5 down to 0, then a sixth error with 0 left
        // shows the error panel after one more second.
        if (retryCount > 0) {
            retryCount--;
            handler.postDelayed(() -> startPlayback(), 1000L);
        } else {
            handler.postDelayed(() -> showErrorState(), 1000L);
        }
        return false;
    }

    @Override
    public void onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        // The start of buffering only schedules the overlay; the end (or an info code 10008)
        // cancels that post, hides the overlay and stops the monitor.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            handler.postDelayed(showLoading, 500L);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == 10008) {
            handler.removeCallbacks(showLoading);
            binding.loadingLayout.setVisibility(View.GONE);
            playbackMonitor.stop();
        } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // A rendered frame proves the stream works, so the retry budget goes back to 5 and any
            // error panel is hidden.
            retryCount = 5;
            binding.errorLayout.setVisibility(View.GONE);
            if (!reportedPlaying) {
                reportedPlaying = true;
                String endTime = AppUtils.getCurrentDateTime();
                PlaybackReporter.reportLiveFirstFrame(this, channel.getId(), channel.getTvgName(), startTime, endTime);
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent e) {
        // LEFT and RIGHT are consumed on both down and up, but only key-down opens the list.
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (keyCode == KeyEvent.KEYCODE_MENU && e.getAction() == KeyEvent.ACTION_DOWN) {
                channelController.openChannelSelector();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && e.getAction() == KeyEvent.ACTION_DOWN) {
                CmsLiveChannel tempChannel = channelController.getPreviousChannel(channel);
                // A null neighbour leaves the current channel playing, yet the key is still
                // consumed.
                if (tempChannel != null) {
                    loadChannel(new Intent().putExtra("channel", tempChannel));
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && e.getAction() == KeyEvent.ACTION_DOWN) {
                CmsLiveChannel tempChannel = channelController.getNextChannel(channel);
                if (tempChannel != null) {
                    loadChannel(new Intent().putExtra("channel", tempChannel));
                }
                return true;
            } else if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && e.getAction() == KeyEvent.ACTION_DOWN) {
                if (binding.channelListLayout.getVisibility() != View.VISIBLE) {
                    channelController.showChannelList();
                }
                return true;
            } else if (keyCode != KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN && binding.channelListLayout.getVisibility() != View.VISIBLE) {
                channelController.showChannelInfo();
                return true;
            } else {
                return false;
            }
        } else {
            if (e.getAction() == KeyEvent.ACTION_DOWN) {
                channelController.showChannelList();
            }
            return true;
        }
    }

    // Set once a BACK press has been handled, so further BACK presses are consumed.
    private boolean exiting = false;

    /**
     * With the channel list open, BACK only hides it; otherwise the activity finishes and exiting
     * stays set. Other keys go to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (exiting) {
                // Already exiting; swallow further BACK-down events.
                return true;
            }
            exiting = true;

            if (binding.channelListLayout.getVisibility() == View.VISIBLE) {
                channelController.hideChannelList();
                // Only the overlay was closed; the next BACK-down may exit.
                exiting = false;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLog(IMediaPlayer iMediaPlayer, String s) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The overlay is hidden and the controller notified as soon as the source is ready, before
        // any frame is rendered.
        binding.loadingLayout.setVisibility(View.GONE);
        channelController.onPrepared();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is rebuilt only when the view reports state 0; otherwise the current player is
        // kept.
        if (videoView != null && videoView.getPlaybackState() == 0) {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            startPlayback();
            attachListeners();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending posts are cleared before the release, so a delayed restart or error panel cannot
        // run against a released player.
        handler.removeCallbacksAndMessages(null);
        releasePlayback();
    }

    @Override
    public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
        IMediaPlayer.Listener.super.onTimedText(iMediaPlayer, ijkTimedText);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
    }
}
