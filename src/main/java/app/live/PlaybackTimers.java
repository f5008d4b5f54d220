/*
 * Drives two once-per-second java.util.Timer jobs for one player: a speed job that formats the
 * player's TCP speed and hands it to the listener on the UI thread, and a progress job
 * (ProgressReportTask) that reports playback position. Both jobs read the activity, player,
 * listener and videoUrl fields of this instance on every tick, so setVideoUrl and setListener take
 * effect on a running timer. A start call does nothing while its timer field is non-null. The
 * matching stop call cancels the timer and nulls the field, so a later start builds a fresh Timer.
 */
package app.live;

import android.app.Activity;

import app.core.TrafficStatsUtil;
import app.player.ui.SelectionListener;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class PlaybackTimers {
    final Activity activity;
    final IjkVideoView player;
    SelectionListener listener;
    private Timer progressTimer;
    private Timer speedTimer;
    String videoUrl;

    public PlaybackTimers(Activity activity, IjkVideoView player, String videoUrl) {
        this.activity = activity;
        this.player = player;
        this.videoUrl = videoUrl;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void startSpeedTimer() {
        // Local files have no network speed to show
        if (videoUrl.startsWith("/storage") || videoUrl.startsWith("/data")) return;
        // Makes a repeated start call a no-op, so only one speed task runs at a time.
        if (speedTimer != null) return;

        speedTimer = new Timer();
        speedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread and appends "/s" to the formatted value;
                // runOnUiThread then moves the listener call onto the main thread.
                String speed = TrafficStatsUtil.formatBytes(player.getTcpSpeed()) + "/s";
                activity.runOnUiThread(() -> updateSpeed(speed));
            }

            private void updateSpeed(String speed) {
                listener.onSpeedText(speed);
            }
        }, 0, 1000L);
    }

    public void stopSpeedTimer() {
        // A running speed timer is cancelled whatever the current videoUrl is.
        if (speedTimer == null) return;
        speedTimer.cancel();
        // Nulling the field lets startSpeedTimer create a new Timer, because a cancelled Timer
        // cannot be scheduled again.
        speedTimer = null;
    }

    public void startProgressTimer(String playId) {
        if (progressTimer != null) return;
        progressTimer = new Timer();
        // The task gets this instance instead of copied values, so each tick sees the current
        // videoUrl and listener.
        progressTimer.schedule(new ProgressReportTask(this, playId), 0, 1000L);
    }

    public void stopProgressTimer() {
        if (progressTimer == null) return;
        progressTimer.cancel();
        progressTimer = null;
    }

    public void stopTimers() {
        stopSpeedTimer();
        stopProgressTimer();
    }
}
