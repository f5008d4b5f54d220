package app.live;

import android.os.Handler;
import android.os.Looper;

import com.syvenor.utils.ThreadUtils;

import java.util.TimerTask;

/**
 * Fires on the Timer thread and moves to the main thread before reading player and activity state.
 */
class ProgressReportTask extends TimerTask {
    final PlaybackTimers playbackTimers;
    final String playId;

    ProgressReportTask(PlaybackTimers playbackTimers, String playId) {
        this.playbackTimers = playbackTimers;
        this.playId = playId;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(() -> reportProgress(playId));
    }

    private void reportProgress(String playId) {
        // Local playback sends no report, but onProgressTick is still called on every tick.
        if (playbackTimers.videoUrl.startsWith("/storage") || playbackTimers.videoUrl.startsWith("/data")) {
            playbackTimers.listener.onProgressTick();
            return;
        }

        // Only report while the player is in the playing state (3)
        if (playbackTimers.player.getPlaybackState() != 3) return;
        if (playbackTimers.activity.isFinishing() || playbackTimers.activity.isDestroyed()) return;
        // The network report runs on a worker thread, away from the main thread.
        ThreadUtils.executeBySingle(new ReportProgressJob(this, playId));
    }
}
