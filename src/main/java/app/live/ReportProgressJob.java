/*
 * Runs off the main thread on ThreadUtils' single executor and reads the player's current,
 * buffered and total positions into a map. It sends them as Gson JSON through
 * SdkManager.reportPlay for playId. onSuccess then tells the listener a tick completed.
 */
package app.live;

import com.google.gson.Gson;
import com.syvenor.utils.ThreadUtils;

import db.SdkManager;

import java.util.HashMap;
import java.util.Map;

class ReportProgressJob extends ThreadUtils.SimpleTask<Void> {
    final ProgressReportTask task;
    final String playId;

    ReportProgressJob(ProgressReportTask task, String playId) {
        this.task = task;
        this.playId = playId;
    }

    @Override
    public Void doInBackground() {
        Map<String, Object> params = new HashMap<>();
        params.put("current_time", task.playbackTimers.player.getCurrentPosition());
        // Only buffer_time is cast to int; the other two values go into the map with the type the
        // player returns.
        params.put("buffer_time", (int) task.playbackTimers.player.getBufferedPosition());
        params.put("total_time", task.playbackTimers.player.getDuration());
        SdkManager.getInstance(task.playbackTimers.activity).reportPlay(playId, new Gson().toJson(params));
        return null;
    }

    @Override
    public void onSuccess(Void result) {
        task.playbackTimers.listener.onProgressTick();
    }
}
