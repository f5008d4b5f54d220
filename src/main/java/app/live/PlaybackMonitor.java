/*
 * Runs two one-second timers for a video view. One sends the player's TCP download speed as text
 * to a SelectionListener; the other posts the current and buffered position for a channel through
 * SdkManager and then signals a progress tick. Paths beginning with /storage or /data count as
 * local: they get no speed timer and no progress report. start and setPlayUrl each create their
 * timer only once until stop or stopProgressTimer clears it, and release clears both.
 */
package app.live;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.core.TrafficStatsUtil;
import app.player.ui.SelectionListener;

import db.SdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlaybackMonitor {
    private final Activity activity;
    private final IjkVideoView player;
    private String mediaPath;
    /**
     * Each Timer runs on its own background thread; null means it is not running.
     */
    private Timer speedTimer;
    private Timer progressTimer;

    private SelectionListener callback;

    public PlaybackMonitor(Activity activity,IjkVideoView videoView,String mediaPath) {
        this.activity = activity;
        this.player = videoView;
        this.mediaPath = mediaPath;
    }

    public void release() {
        stop();
        stopProgressTimer();
    }

    /**
     * Paths starting with /storage or /data count as local files, and start never
     * creates a timer for them.
     */
    public void stop() {
        // Local files never start the speed timer
        if (mediaPath.startsWith("/storage") ||mediaPath.startsWith("/data")) return;
        if (speedTimer == null) return;
        speedTimer.cancel();
        speedTimer = null;
    }

    public void stopProgressTimer() {
        if (progressTimer == null) return;
        progressTimer.cancel();
        progressTimer = null;
    }

    public void start() {
        if (mediaPath.startsWith("/storage") ||mediaPath.startsWith("/data")) return;
        // A repeated call while the timer runs is ignored, so two timers never report at once.
        if (speedTimer != null) return;
        speedTimer = new Timer();
        speedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The activity and callback are checked on the timer thread before the speed is
                // read, and the formatted text, such as the byte count plus "/s", is delivered on
                // the main thread.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    if (callback == null) return;
                    String speedText = TrafficStatsUtil.formatBytes(player.getTcpSpeed()) + "/s";
                    activity.runOnUiThread(() -> this.notifySpeed(speedText));
                }
            }

            private void notifySpeed(String speedText) {
                PlaybackMonitor.this.callback.onSpeedText(speedText);
            }
        }, 0, 1000);
    }

    public void setListener(SelectionListener listener){
        this.callback = listener;
    }

    public void setPlayUrl(String channelId) {
        // Starts the per-second progress report for channelId; a later call with another channel
        // is ignored until stopProgressTimer runs.
        if (progressTimer != null) return;
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Posts to the main looper so that the player and activity are read on the main
                // thread rather than the timer thread.
                new Handler(Looper.getMainLooper()).post(() -> this.reportProgress(channelId));
            }
            private void reportProgress(String channelId) {
                // Local playback sends no progress report and only signals onProgressTick on each tick.
                if (mediaPath.startsWith("/storage") || mediaPath.startsWith("/data")) {
                    if (callback != null)
                        callback.onProgressTick();
                    return;
                }
                // Only playback state 3 sends a report and a tick; every other state skips both
                // for that second.
                if (player.getPlaybackState() != 3) return;
                if (activity.isFinishing() || activity.isDestroyed()) return;
                // Sent as JSON with current_time from the current position and buffer_time from
                // the buffered position cast to int.
                Map<String, Object> params = new HashMap<>();
                params.put("current_time", player.getCurrentPosition());
                params.put("buffer_time", (int) player.getBufferedPosition());
                SdkManager sdkManager = SdkManager.getInstance(activity);
                sdkManager.postLiveChannel(channelId, new Gson().toJson(params));
                if (callback != null)
                    callback.onProgressTick();
            }
        }, 0, 1000);
    }
}
