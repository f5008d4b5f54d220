/*
 * Turns playback milestones into analytics events: each method builds a map of string keys and
 * posts it under an event name (play_start, play_stop, live_first_frame, live_finish) through the
 * FlutterBridge instance for the context. VOD reports share the keys from videoParams, while live
 * reports carry channel id and name instead. Durations are computed by AppUtils from two date-time
 * strings; the start is the session id for VOD and the given start time for live.
 */
package app.core;

import android.content.Context;

import com.syvenor.data.db.bean.SeriesBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge.FlutterBridge;

/**
 * Playback analytics: each report is a "reportEvent" to Dart through FlutterBridge.postEvent.
 * Times are AppUtils.getCurrentDateTime() strings; sessionId is the start time of the attempt.
 */
public class PlaybackReporter {

    public static void reportStart(Context context, int videoId, String imdbId, String sessionId, String time,
                                   int currentIndex, String size, List<SeriesBean> seriesList) {
        Map<String, Object> params = videoParams(videoId, imdbId, currentIndex, seriesList, size, sessionId);
        // The wait runs from sessionId, the attempt's start, to time, when playback began, and is
        // posted both as formatted text and as whole seconds.
        params.put("wait_time", AppUtils.formatTimeDifference(sessionId, time));
        params.put("wait_seconds", AppUtils.secondsBetween(sessionId, time));
        FlutterBridge.getInstance(context).postEvent("play_start", params);
    }

    public static void reportStop(Context context, int state, int videoId, String imdbId, int currentIndex,
                                  List<SeriesBean> seriesList, String size, String sessionId) {
        Map<String, Object> params = videoParams(videoId, imdbId, currentIndex, seriesList, size, sessionId);
        params.put("state", AppUtils.getStateName(state));
        // play_seconds measures from the session start to now, so it includes the wait before
        // playback started.
        params.put("play_seconds", AppUtils.secondsBetween(sessionId, AppUtils.getCurrentDateTime()));
        FlutterBridge.getInstance(context).postEvent("play_stop", params);
    }

    public static void reportLiveFirstFrame(Context context, Integer channelId, String tvgName, String startTime, String endTime) {
        Map<String, Object> params = new HashMap<>();
        // channelId is an Integer and may be null; HashMap stores it and the event carries a null
        // value.
        params.put("channel_id", channelId);
        params.put("channel_name", tvgName);
        params.put("wait_time", AppUtils.formatTimeDifference(startTime, endTime));
        params.put("wait_seconds", AppUtils.secondsBetween(startTime, endTime));
        FlutterBridge.getInstance(context).postEvent("live_first_frame", params);
    }

    public static void reportLiveFinish(Context context, int state, Integer channelId, String tvgName, String size, String startTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("channel_name", tvgName);
        params.put("state", AppUtils.getStateName(state));
        params.put("size", size);
        // Live play time runs from startTime to the current date-time, so startTime must be in the
        // AppUtils.getCurrentDateTime format.
        params.put("play_seconds", AppUtils.secondsBetween(startTime, AppUtils.getCurrentDateTime()));
        FlutterBridge.getInstance(context).postEvent("live_finish", params);
    }

    /** The video's keys; season and episode only when the index points into the series list. */
    private static Map<String, Object> videoParams(int videoId, String imdbId, int currentIndex,
                                                   List<SeriesBean> seriesList, String size, String sessionId) {
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("imdb_id", imdbId);
        params.put("session_id", sessionId);
        params.put("size", size);
        // Season and episode are added only for an index inside the list: with three episodes,
        // indexes 0 to 2 add them, while -1, 3 or a null list leave both keys out.
        if (seriesList != null && currentIndex >= 0 && currentIndex < seriesList.size()) {
            SeriesBean episode = seriesList.get(currentIndex);
            params.put("season", episode.getSeason_number());
            params.put("episode", episode.getEpisode_number());
        }
        return params;
    }
}
