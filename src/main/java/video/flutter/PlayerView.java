/*
 * Embeds an IjkVideoView as a Flutter platform view that plays a live url. It takes commands from
 * the "Player" method channel and reports state over the "com.syvenor/player" event stream.
 * initLivePlayer switches the url and starts two timers: a repeating one-second Timer that sends
 * tcp speed and posts progress to SdkManager, and a 60-second countdown that reports 10000 unless
 * rendering starts first. Player callbacks send playback states and buffering codes to the same
 * sink. dispose and closePlayer stop the view and both timers.
 */
package video.flutter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.core.AppUtils;
import app.core.Logger;
import app.core.TrafficStatsUtil;

import db.SdkManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlayerView
        implements PlatformView, MethodChannel.MethodCallHandler, IMediaPlayer.Listener {

    private final Context context;
    private final IjkVideoView videoView;
    /**
     * Starts true. Tcp speed is sent only while this is false, and it picks volume 0 or 1 whenever
     * a url is applied.
     */
    private boolean muted = true;
    /**
     * Holds the requested url, not the one getLiveUrl returns, and is the key passed to
     * SdkManager's removeLiveChannel and postLiveChannel; it is null after release.
     */
    private String currentUrl;
    /**
     * Set by startCountDown and cleared by cancelCountDown; rendering start cancels it before it
     * can finish.
     */
    private CountDownTimer countDownTimer;
    /**
     * A java.util.Timer, whose task runs on the Timer's own thread rather than the main looper.
     */
    private Timer timer;
    @SuppressLint("StaticFieldLeak")
    private EventChannel.EventSink eventSink;

    @SuppressWarnings("unchecked")
    PlayerView(Context context, int id, BinaryMessenger messenger, Object args) {
        MethodChannel methodChannel = new MethodChannel(messenger, "Player");
        methodChannel.setMethodCallHandler(this);

        EventChannel eventChannel = new EventChannel(messenger, "com.syvenor/player");
        eventChannel.setStreamHandler(
                new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        eventSink = events;
                    }

                    @Override
                    public void onCancel(Object arguments) {
                        eventSink = null;
                    }
                });

        this.context = context;
        videoView = new IjkVideoView(context);
        videoView.setFocusable(false);
        videoView.setFocusableInTouchMode(false);
        videoView.setId(id);

        // args must be a Map. Layout params are set only when both width and height are present,
        // and playback starts muted with the "url" entry.
        Map<String, Object> params = (Map<String, Object>) args;
        Integer width = (Integer) params.get("width");
        Integer height = (Integer) params.get("height");
        if (width != null && height != null) {
            videoView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }

        initLivePlayer((String) params.get("url"), true);
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void release() {
        if (videoView != null) {
            // The channel is removed from SdkManager only when the playback state is above 0.
            int state = videoView.getPlaybackState();
            if (state > 0) {
                SdkManager.getInstance(context).removeLiveChannel(currentUrl);
            }
            videoView.removeListener();
            videoView.stop();
            videoView.release();
            // Clearing currentUrl means a later request for the same url restarts playback instead
            // of only setting the volume.
            currentUrl = null;
        }
    }

    private void initLivePlayer(String url, boolean mute) {
        // Does nothing at all, not even updating muted, while the top activity's name contains
        // PlayActivity or LiveActivity.
        String activity = AppUtils.getTopActivityClassName(context);
        if (activity != null && (activity.contains("PlayActivity") || activity.contains("LiveActivity"))) {
            return;
        }

        muted = mute;

        Logger.debug("initLivePlayer: " + url + ", turboUrl:" + currentUrl);

        if (videoView == null) {
            return;
        }
        if (url == null) {
            return;
        }
        // Requesting the url already playing does not restart playback or the timers. Only the
        // volume is applied.
        if (currentUrl != null && currentUrl.equals(url)) {
            if (muted) {
                videoView.setVolume(0, 0);
            } else {
                videoView.setVolume(1, 1);
            }
            return;
        }

        // The timers are stopped only when a new url is started.
        cancelCountDown();
        cancelTimer();

        // The previous url is deregistered from SdkManager before currentUrl is overwritten.
        if (currentUrl != null) {
            SdkManager.getInstance(context).removeLiveChannel(currentUrl);
        }
        currentUrl = url;

        // The old playback is stopped and released before the new source is set on the same view.
        videoView.stop();
        videoView.release();

        if (eventSink != null) {
            eventSink.success(videoView.getPlaybackState());
        }

        startTimer();

        videoView.setPlayer(1);
        videoView.decode(1);
        videoView.setResizeMode(3);
        videoView.addListener(this);

        // The view plays the url SdkManager's getLiveUrl returns for the requested url, while
        // currentUrl keeps the requested one.
        MediaSource mediaSource = new MediaSource(
                new HashMap<>(), Uri.parse(SdkManager.getInstance(context).getLiveUrl(url)));
        videoView.setMediaSourceLive(mediaSource, 0);

        if (muted) {
            videoView.setVolume(0, 0);
        } else {
            videoView.setVolume(1, 1);
        }

        // The countdown starts only after the new source is set.
        startCountDown();
    }

    /**
     * Replaces any running countdown. onTick does nothing, so the only effect comes when 60000 ms
     * pass without a cancel: 10000 goes to the sink, the same value onError sends.
     */
    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                countDownTimer.cancel();
                if (eventSink != null) {
                    eventSink.success(10000);
                }
            }
        };
        countDownTimer.start();
    }

    private void startTimer() {
        cancelTimer();

        timer = new Timer();
        // The task first runs with no delay, then again every 1000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. The speed is read here, but the send is posted to the
                // main looper, so the sink is called from the main thread like every other send in
                // this class.
                if (videoView != null && !muted) {
                    Map<String, Object> params1 = new HashMap<>();
                    params1.put("tcpSpeed", TrafficStatsUtil.formatBytes(videoView.getTcpSpeed()) + "/s");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        sendToEventSink(params1);
                    });
                }

                // Progress is read and posted to SdkManager on the main looper, where release and
                // url switches also run.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Progress is posted only while a url is set and getPlaybackState returns 3 or
                    // 4, so posting stops once release clears currentUrl.
                    if (videoView != null && currentUrl != null && (videoView.getPlaybackState() == 3 ||
                            videoView.getPlaybackState() == 4)) {
                        Map<String, Object> params2 = new HashMap<>();
                        // The buffered position is narrowed to int, while the current position is
                        // left as returned.
                        params2.put("buffer_time", (int) videoView.getBufferedPosition());
                        params2.put("current_time", videoView.getCurrentPosition());
                        SdkManager.getInstance(context).postLiveChannel(currentUrl, new Gson().toJson(params2));
                    }
                });
            }

            private void sendToEventSink(Map<String, Object> params) {
                if (eventSink != null) {
                    eventSink.success(params);
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall methodCall, @NonNull MethodChannel.Result result) {
        if (videoView == null) {
            return;
        }

        if (methodCall.method.equals("setPlayer")) {
            String url = (String) methodCall.argument("url");
            // A missing or non-boolean "mute" counts as false, which turns the sound on.
            muted = Boolean.TRUE.equals(methodCall.argument("mute"));
            initLivePlayer(url, muted);
        }

        if (methodCall.method.equals("setPlayerMute")) {
            // The volume changes at once and no timer is touched; muted also turns the tcp speed
            // events on or off.
            muted = Boolean.TRUE.equals(methodCall.argument("mute"));
            if (muted) {
                videoView.setVolume(0, 0);
            } else {
                videoView.setVolume(1, 1);
            }
        }

        if (methodCall.method.equals("setPlayerSeekTo")) {
            // "seek_to" must be an Integer; when it is absent, no seek happens.
            Integer seekTo = (Integer) methodCall.argument("seek_to");
            if (seekTo != null) {
                videoView.seekTo(seekTo);
            }
        }

        if (methodCall.method.equals("pausePlayer")) {
            // Pausing stops the progress timer but leaves the countdown running, so 10000 can
            // still arrive while paused.
            videoView.pause();
            cancelTimer();
        }

        if (methodCall.method.equals("resumePlayer")) {
            // startTimer cancels any existing timer itself, so resuming twice leaves only one
            // timer.
            videoView.start();
            startTimer();
        }

        if (methodCall.method.equals("closePlayer")) {
            // Does the same teardown as dispose.
            release();
            cancelTimer();
            cancelCountDown();
        }
    }

    @Override
    public void onFlutterViewAttached(@NonNull View flutterView) {
        PlatformView.super.onFlutterViewAttached(flutterView);
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }

    @Override
    public void onFlutterViewDetached() {
        PlatformView.super.onFlutterViewDetached();
    }

    @Override
    public void dispose() {
        release();
        cancelTimer();
        cancelCountDown();
    }

    @Override
    public View getView() {
        // Returns the same view on every call; PlayerViewFactory relies on this when it reuses a
        // player.
        return videoView;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mediaPlayer, percent);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, long bufferedDurationMilli) {
        IMediaPlayer.Listener.super.onBufferingUpdate(mediaPlayer, bufferedDurationMilli);
    }

    @Override
    public void onCompletion(IMediaPlayer mediaPlayer) {
    }

    @Override
    public boolean onError(IMediaPlayer mediaPlayer, int code, int extra) {
        // Any error sends 10000, the same value a countdown timeout sends.
        if (eventSink != null) {
            eventSink.success(10000);
        }
        return false;
    }

    @Override
    public void onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // Once video renders, the countdown is cancelled so that no 10000 follows, and the
            // current playback state is sent.
            cancelCountDown();
            if (eventSink != null) {
                eventSink.success(videoView.getPlaybackState());
            }
        }
        // The buffering codes are sent as raw ints. Dart therefore gets playback states, these
        // codes, 10000 and tcp speed maps all on one stream.
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START || what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (eventSink != null) {
                eventSink.success(what);
            }
        }
    }

    @Override
    public void onLog(IMediaPlayer mediaPlayer, String message) {
    }

    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        // Sends the playback state once the player reports that it is prepared.
        if (eventSink != null) {
            eventSink.success(videoView.getPlaybackState());
        }
    }

    @Override
    public void onTimedText(IMediaPlayer mediaPlayer, IjkTimedText text) {
        IMediaPlayer.Listener.super.onTimedText(mediaPlayer, text);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height, int sarNum, int sarDen) {
        IMediaPlayer.Listener.super.onVideoSizeChanged(mediaPlayer, width, height, sarNum, sarDen);
    }
}
