/*
 * Connects a Flutter engine to native video, download, playback-record and player code through one
 * "common" method channel and four event channels. Calls from Dart arrive in onMethodCall, which
 * stores the Result under the method name and then either answers at once or starts a request on
 * the repository, record manager or SDK. Asynchronous answers come back through the DataCallback,
 * RecordCallback and UpdateCallback methods and take one of two routes. completePending replies to
 * the stored Result, while pushMethodEvent sends a map with "method" and "data" keys over the
 * "com.syvenor/method" stream. setupChannels must run before any of this, because it assigns the
 * channel, repository and record manager that the other paths use.
 */
package app.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvenor.VideoDetailActivity;
import com.syvenor.bean.BaseResult;
import com.syvenor.bean.ProgramBean;
import com.syvenor.data.db.HttpClient;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.record.entity.RecordEntity;
import com.syvenor.download.DownloadFile;
import com.syvenor.player.LiveActivity;
import com.syvenor.player.PlayActivity;
import com.video_mobile.R;

import app.download.DownloadHelper;
import app.core.ApkInstaller;
import app.core.Identicon;
import app.core.Logger;
import app.core.PreferenceStore;
import app.core.AppUtils;
import app.core.TrafficStatsUtil;
import app.core.TvChannelManager;

import db.SdkManager;

import callback.DataCallback;
import callback.UpdateCallback;

import playrecord.PlayRecordManager;
import playrecord.RecordCallback;

import fenrolia.PlayFileWatcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import io.flutter.embedding.engine.FlutterEngine;

import tv.danmaku.ijk.media.player.MediaSource;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

/**
 * One process-wide instance that keeps the Context from the first getInstance call for as long as
 * it exists. The "play" and "play_mobile" branches cast that context to Activity, so it must be
 * one for them to work.
 */
public class FlutterBridge implements DataCallback, MethodChannel.MethodCallHandler, RecordCallback, UpdateCallback {
    @SuppressLint("StaticFieldLeak")
    private static volatile FlutterBridge instance;
    private final Context context;
    private MethodChannel channel;
    private VideoDataManager repository;
    private PlayRecordManager recordManager;
    /**
     * Keyed by method name only, so a second call with the same name replaces the earlier Result,
     * which then gets no reply through this map. Entries are removed only by completePending,
     * clearPlayPending and completeLiveChannel. Names answered directly in onMethodCall or through
     * stream events stay in the map until a later call with the same name overwrites them.
     */
    private final Map<String, MethodChannel.Result> pendingResults = new HashMap<>();
    /**
     * Its sink is set while Dart listens on "com.syvenor/method" and is null otherwise; the other
     * three holders work the same way for their own streams.
     */
    public EventSinkHolder methodSink = new EventSinkHolder();
    private final EventSinkHolder updateSink = new EventSinkHolder();
    private final EventSinkHolder appUpdateSink = new EventSinkHolder();
    private final EventSinkHolder downloadSink = new EventSinkHolder();

    /**
     * Playback state set by preparePlay. contentId is the id that was asked for, playId is the SDK
     * play id that stopPlayer later passes to stopPlay, and playerView is the video view reused
     * between preparations.
     */
    private String contentId;
    private String playId;
    private IjkVideoView playerView;

    private FlutterBridge(Context ctx) {
        context = ctx;
    }

    /**
     * The unsynchronized check skips the lock once the instance exists, and the second check
     * inside the lock stops two racing threads from each creating one. ctx matters only to the
     * call that creates the instance; later arguments are ignored.
     */
    public static FlutterBridge getInstance(Context ctx) {
        if (instance == null) {
            synchronized (FlutterBridge.class) {
                if (instance == null) {
                    instance = new FlutterBridge(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * The repository and record manager are created with this object as their callback before any
     * channel is registered, so a Dart call that arrives right after registration finds them
     * assigned.
     */
    public void setupChannels(@NonNull FlutterEngine flutterEngine) {
        repository = VideoDataManager.getInstance().init(context, this);
        recordManager = PlayRecordManager.getInstance(context);
        recordManager.setCallback(this);

        final BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();

        channel = new MethodChannel(messenger, "common");
        channel.setMethodCallHandler(this);

        // Each stream's sink is stored in its matching holder by the handler that
        // registerEventChannel installs.
        registerEventChannel(messenger, "com.syvenor/method", methodSink);
        registerEventChannel(messenger, "com.syvenor/updateDataVersion", updateSink);
        registerEventChannel(messenger, "com.syvenor/updateAppVersion", appUpdateSink);
        registerEventChannel(messenger, "com.syvenor/download", downloadSink);
    }

    /**
     * MethodChannel.invokeMethod must run on the platform (main) thread, so callers on any thread
     * hand the send to the main looper.
     */
    public void postEvent(String name, Map<String, Object> params) {
        new Handler(Looper.getMainLooper()).post(() -> sendEvent(name, params));
    }

    /**
     * Reaches Dart's "reportError" handler with the error text and the failing method name wrapped
     * by BaseResult.successError.
     */
    public void postError(String error, String method) {
        new Handler(Looper.getMainLooper()).post(() -> sendError(error, method));
    }

    private void sendError(String error, String method) {
        channel.invokeMethod("reportError", BaseResult.successError(error, method));
    }

    /**
     * Sends directly from the calling thread and drops the update when nobody listens on
     * "com.syvenor/download". Example: id 7 at progress 50 becomes a map with id 7, progress 50,
     * and the status and byte counts exactly as passed.
     */
    public void reportDownloadProgress(int id, int downloadProgress, int
            downloadStatus, int downloadedBytes, int totalBytes) {

        if (downloadSink.sink != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            map.put("progress", downloadProgress);
            map.put("status", downloadStatus);
            map.put("currentBytes", downloadedBytes);
            map.put("totalBytes", totalBytes);
            downloadSink.sink.success(map);
        }
    }

    /**
     * Wraps the event as a map with "name" and "parameters" so that Dart receives it through its
     * "reportEvent" handler.
     */
    private void sendEvent(String name, Map params) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("parameters", params);

        channel.invokeMethod("reportEvent", map);
    }

    private void sendProgram(Map id) {
        channel.invokeMethod("setProgram", id);
    }

    /**
     * Runs on the worker thread started by reportPlayStopAsync and looks only at the top task.
     * When PlayActivity is in front, the report is skipped. When it is not, a map of videoId and
     * sourceType goes to Dart's "setProgram" on the main thread. A null ActivityManager returns
     * without sending, while an empty task list or a null top activity still sends.
     */
    private void reportPlayStop(int videoId, int sourceType) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return;

        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo top = tasks.get(0);
            ComponentName cn = top.topActivity;
            if (cn != null) {
                String className = cn.getClassName();
                Logger.info("topActivity: " + className);
                if (className.equals("com.syvenor.player.PlayActivity")) {
                    Logger.info("program play stop: Player is running");
                    return;
                }
            }
        }

        Map<String, Object> t = new HashMap<>();
        t.put("videoId", videoId);
        t.put("sourceType", sourceType);

        new Handler(Looper.getMainLooper()).post(() -> sendProgram(t));
    }


    /**
     * Uses a new thread so the activity-manager query does not block the caller.
     */
    public void reportPlayStopAsync(int videoId, int sourceType) {
        new Thread(() -> reportPlayStop(videoId, sourceType)).start();
    }

    private void sendMethodEvent(Map map) {
        methodSink.sink.success(map);
    }

    /**
     * Each block compares call.method with one distinct name, so at most one block runs for a
     * given call. A name that matches none leaves the Result stored but unanswered. A Result is
     * answered here, later by a callback through completePending, or not at all when the data is
     * pushed as a method event instead.
     */
    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // Kept so asynchronous data callbacks can answer this call later.
        pendingResults.put(call.method, result);

        if (call.method.equals("getFlavorName")) {
            result.success(AppUtils.getFlavorName());
        }

        if (call.method.equals("install")) {
            String path = call.argument("params");
            ApkInstaller.install(context, path);
        }

        if (call.method.equals("translate")) {
            AppLocale.translations = call.argument("params");
        }

        // SDK initialization runs on a new thread, and its outcome reaches Dart as an "initSdk"
        // method event rather than through this Result.
        if (call.method.equals("initSdk")) {
            Runnable r = () -> postInitStatus();
            new Thread(r).start();
        }

        // Releases the com.syvenor.data.db DownloadHelper before playback and stores the
        // "paramsIp" argument under "sp_ip". It then starts PlayActivity with the playId left by
        // the last preparePlay, which may be null. clearPlayPending later answers this Result with
        // an empty string.
        if (call.method.equals("play")) {

            com.syvenor.data.db.DownloadHelper.getInstance(context).release();

            String ip = call.argument("paramsIp");
            PreferenceStore.getInstance(context).putString("sp_ip", ip);

            String url = call.argument("url");
            Integer id = call.argument("id");

            Integer seriesId = call.argument("seriesId");
            Integer localStart = call.argument("seekAtStart");
            Activity host = (Activity) context;
            PlayActivity.launchPlayActivity(host, url, id, seriesId, localStart, playId);
        }

        // Finds VideoDetailActivity.launch(Activity, Integer, Integer, Integer, Boolean) by
        // reflection and invokes it on a new instance. The arguments from Dart must fit those
        // boxed types, and any failure to look up, access or invoke it is only printed.
        if (call.method.equals("play_mobile")) {
            try {
                Class<?> detailClass = Class.forName("com.syvenor.VideoDetailActivity");
                Object instance = VideoDetailActivity.class.newInstance();
                Method launchMethod = detailClass.getMethod(
                        "launch", Activity.class, Integer.class, Integer.class, Integer.class, Boolean.class);
                launchMethod.invoke(instance, context, call.argument("id"), call.argument("lastPlayId"), call.argument("sourceType"), call.argument("isMyList"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (call.method.equals("openFeedback")) {
            try {
                Intent intent = new Intent(context, Class.forName("com.syvenor.FeedbackActivity"));
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Both extras are cast to String, so Dart must send id and title as strings or null.
        if (call.method.equals("openFeedbackPop")) {
            try {
                Intent intent = new Intent(context, Class.forName("com.syvenor.FeedbackPopActivity"));
                intent.putExtra("id", (String) call.argument("id"));
                intent.putExtra("title", (String) call.argument("title"));
                context.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (call.method.equals("speed")) {
            result.success(TrafficStatsUtil.getNetworkSpeed());
        }

        // The "params" argument is read as an Integer id and removed from the watch-next row; no
        // reply is given.
        if (call.method.equals("removeNextPlay")) {
            Integer id = call.argument("params");
            TvChannelManager.getInstance(context).removeWatchNext(id);
        }

        if (call.method.equals("getAndroidId")) {
            result.success(AppUtils.getAndroidId());
        }

        if (call.method.equals("getMacAddress")) {
            result.success(AppUtils.getWlanMacAddress());
        }

        if (call.method.equals("saveLog")) {
            String log = call.argument("params");
            Logger.logAsync("flutter", log);
        }

        if (call.method.equals("wifi")) {
            int level = AppUtils.getWifiSignalLevel(context);
            result.success(level);
        }

        // The seed is the absolute hash of the name, so the same name produces the same Base64
        // image every time. A missing name falls back to a fixed string.
        if (call.method.equals("avatar")) {
            String name = call.argument("params");
            if (name == null) name = "0xtt0";
            int seed = Math.abs(name.hashCode());
            result.success(Identicon.generateBase64(seed));
        }

        if (call.method.equals("go_wifi")) {
            AppUtils.openWifiSettings(context);
        }

        if (call.method.equals("go_bluetooth")) {
            boolean ok = AppUtils.openBluetoothSettings(context);
            result.success(ok);
        }


        if (call.method.equals("go_files")) {
            AppUtils.openFilePicker(context);
        }

        if (call.method.equals("go_sound")) {
            AppUtils.openSoundSettings(context);
        }


        // onVideoInit answers this later through completePending; "mobile" and "2.0.1" are passed
        // as fixed values.
        if (call.method.equals("VideoInit")) {
            String region = call.argument("params");
            repository.requestInit(region, "mobile", "2.0.1");
        }

        if (call.method.equals("setLanguage")) {
            String lang = call.argument("params");
            repository.setLanguage(lang);
        }

        // Cancels every request of the HTTP client, not only downloads started from Dart, and
        // gives no reply.
        if (call.method.equals("cancelDownload")) {
            HttpClient.cancelAll();
        }

        // From here on, most repository requests return nothing. The matching callback decides
        // whether the data answers the stored Result or goes out as a "com.syvenor/method" event.
        if (call.method.equals("getRecommendList")) {
            String id = call.argument("params");
            repository.requestRecommendList(id);
        }

        if (call.method.equals("getTrendingNowList")) {
            repository.requestTrendingNowList();
        }

        if (call.method.equals("getNewReleaseList")) {
            repository.requestNewReleaseList();
        }

        if (call.method.equals("getLimitDeviceCount")) {
            repository.requestLimitDeviceConfig();
        }

        // Answered at once: the SDK builds the URL from playId and fileUrl, and Dart receives a
        // JSON object string with the single key "url".
        if (call.method.equals("getDownloadUrl")) {
            String id = call.argument("playId");
            String number = call.argument("fileUrl");

            String url = SdkManager.getInstance(context).getDownloadUrl(id, number);

            Map<String, Object> v = new HashMap<>();
            v.put("url", url);
            result.success(new Gson().toJson(v));
        }

        if (call.method.equals("getNewAndPopularList")) {
            String id = call.argument("params");
            repository.requestNewAndPopularList(id);
        }

        if (call.method.equals("getKidsPopularList")) {
            String id = call.argument("params");
            repository.requestKidsPopularList(id);
        }

        if (call.method.equals("getSearchList")) {
            repository.requestSearchList();
        }

        if (call.method.equals("getCategoryList")) {
            repository.requestCategory();
        }

        if (call.method.equals("getRandomVideo")) {
            String id = call.argument("params");
            repository.requestRandomVideo(id);
        }

        if (call.method.equals("getRandomChannel")) {
            String id = call.argument("params");
            repository.requestRandomChannel(id);
        }

        if (call.method.equals("getChannelsByIds")) {
            String id = call.argument("params");
            repository.requestChannelsByIds(id);
        }

        if (call.method.equals("getChannels")) {
            String id = call.argument("params");
            repository.requestChannels(id);
        }

        if (call.method.equals("getAllGroups")) {
            repository.requestAllGroups();
        }

        if (call.method.equals("getGenreList")) {
            String id = call.argument("params");
            repository.requestGenre(id);
        }

        if (call.method.equals("getSeriesList")) {
            String id = call.argument("params");
            repository.requestSeriesList(id);
        }

        if (call.method.equals("getVideoList")) {
            String id = call.argument("params");
            repository.requestVideoList(id);
        }

        if (call.method.equals("getSeriesListCount")) {
            String id = call.argument("params");
            repository.requestSeriesListCount(id);
        }

        if (call.method.equals("getVideoListCount")) {
            String id = call.argument("params");
            repository.requestVideoListCount(id);
        }

        if (call.method.equals("getVideoSource")) {
            String id = call.argument("params");
            repository.requestVideoSource(id);
        }

        if (call.method.equals("getSimilarList")) {
            String id = call.argument("params");
            repository.requestSimilar(id);
        }

        if (call.method.equals("getVideoDetail")) {
            String id = call.argument("params");
            repository.requestVideoDetail(id);
        }

        if (call.method.equals("getVideoDetailByImdbId")) {
            String id = call.argument("params");
            repository.requestVideoDetailByImdbId(id);
        }

        if (call.method.equals("getVideoDisplaySubtitles")) {
            String id = call.argument("params");
            repository.requestVideoDisplaySubtitles(id);
        }

        if (call.method.equals("videoSearch")) {
            String id = call.argument("params");
            repository.requestVideoSearch(id);
        }

        // Passes this object as the UpdateCallback, so its update callbacks can post to the
        // data-version stream, while onUpdateDataVersion answers the stored Result.
        if (call.method.equals("updateDataVersion")) {
            String id = call.argument("params");
            repository.requestUpdateDataVersion(id, this);
        }

        if (call.method.equals("checkVersionUpdate")) {
            repository.requestCheckVersionUpdate();
        }

        // Same pattern as the data update: the app-update stream gets the update callbacks, and
        // onVersionAppUpdate answers the stored Result.
        if (call.method.equals("updateVersionApp")) {
            String id = call.argument("params");
            repository.requestUpdateVersionApp(id, this);
        }

        if (call.method.equals("checkVersionAppUpdate")) {
            String id = call.argument("params");
            repository.requestCheckAppVersionUpdate(id);
        }

        if (call.method.equals("getKidTopicByIds")) {
            String id = call.argument("params");
            repository.requestKidsTopicByIds(id);
        }

        if (call.method.equals("getLanguageConfig")) {
            repository.requestLanguageConfig();
        }

        // These three config lookups and getShowLive are read from the repository synchronously
        // and answered at once; the config results are wrapped by BaseResult.successResult.
        if (call.method.equals("getSubtitleConfig")) {
            String map = repository.requestSubtitleConfig();
            result.success(BaseResult.successResult(map));
        }

        if (call.method.equals("getSubtitleAudioConfig")) {
            String map = repository.requestSubtitleAudioConfig();
            result.success(BaseResult.successResult(map));
        }

        if (call.method.equals("getAudioConfig")) {
            String map = repository.requestAudioConfig();
            result.success(BaseResult.successResult(map));
        }

        if (call.method.equals("getShowLive")) {
            String isShow = repository.requestShowLive();
            result.success(isShow);
        }

        if (call.method.equals("getLanguageCountryConfig")) {
            repository.requestLanguageCountryConfig();
        }

        if (call.method.equals("getKidTopicConfig")) {
            repository.requestKidsTopicConfig();
        }

        if (call.method.equals("getVideoCategoryConfig")) {
            repository.requestVideoCategoryConfig();
        }

        if (call.method.equals("getCountryCode")) {
            repository.requestCountryCodeConfig();
        }


        // Prepares the shared player with direct set to false and launches no activity; the Result
        // is not answered here.
        if (call.method.equals("preparePlayData")) {
            String id = call.argument("params");
            preparePlay(id, false);
        }

        // Accepted, but nothing is done for it.
        if (call.method.equals("deletePlayData")) {
        }

        // A null list is answered as successResult of an empty string, not as an empty JSON array.
        if (call.method.equals("getDownloadList")) {

            List<DownloadFile> downloadList = DownloadHelper.getInstance(context)
                    .queryDownloadFiles(false);

            if (downloadList != null) {
                String json = new Gson().toJson(downloadList);
                result.success(BaseResult.successResult(json));
            } else {
                result.success(BaseResult.successResult(""));
            }
        }

        // Pause, resume and delete each take an Integer id and give no reply; deletion goes
        // through postRemoveDownload.
        if (call.method.equals("pauseDownload")) {
            Integer id = call.argument("params");
            DownloadHelper.getInstance(context).pauseDownload(id);
        }

        if (call.method.equals("resumeDownload")) {
            Integer id = call.argument("params");
            DownloadHelper.getInstance(context).resumeDownload(id);
        }

        if (call.method.equals("deleteDownload")) {
            Integer id = call.argument("params");
            DownloadHelper.getInstance(context).postRemoveDownload(id);
        }

        if (call.method.equals("autoPlayStartWatching")) {
            PlayFileWatcher.getInstance(context).start();
        }

        // Both names start the same recent-records load, and onRecentFetched sends the one list
        // under both method names.
        if (call.method.equals("getAllRecord")) {
            recordManager.loadRecentAsync();
        }

        if (call.method.equals("getAllRecordForChannel")) {
            recordManager.loadRecentAsync();
        }

        if (call.method.equals("getVideoName")) {
            String name = call.argument("params");
            String detail = repository.requestVideoName(name);
            result.success(detail);
        }

        if (call.method.equals("getTotalNumber")) {
            String id = repository.requestTotalNumbers();
            result.success(id);
        }

        // params is a JSON object string such as {"id": 42}, which loads record 42. A null params
        // returns before parsing and leaves the Result stored. Text that is not an object, or an
        // object with no "id", throws out of onMethodCall.
        if (call.method.equals("getRecordByVideoId")) {
            String params = call.argument("params");
            if (params == null) return;

            JsonObject jsonObject = JsonParser.parseString(params).getAsJsonObject();
            int id = jsonObject.get("id").getAsInt();

            recordManager.loadRecordAsync(id);
        }

        // Parsed the same way as the single record. The series list answers the stored Result
        // through onSeriesFetched, while a single record goes out as an event.
        if (call.method.equals("getRecordBySeriesId")) {
            String params = call.argument("params");
            if (params == null) return;

            JsonObject jsonObject = JsonParser.parseString(params).getAsJsonObject();
            int id = jsonObject.get("id").getAsInt();

            recordManager.loadSeriesAsync(id);
        }

        if (call.method.equals("removeRecord")) {
            Integer id = call.argument("params");
            recordManager.deleteByIdAsync(id);
        }

        // params is a map whose "channel" is a JSON string parsed into CmsLiveChannel and whose
        // "groupId" is an Integer. A missing map, a missing channel or an unparsable result
        // returns early. completeLiveChannel answers the stored Result later.
        if (call.method.equals("startPlayLive")) {
            Map<String, Object> args = call.argument("params");
            if (args == null) return;
            String channel = (String) args.get("channel");
            Integer groupId = (Integer) args.get("groupId");
            if (channel == null) return;

            Gson gson = new Gson();
            CmsLiveChannel cmsLiveChannel = gson.fromJson(channel, CmsLiveChannel.class);
            if (cmsLiveChannel == null) return;

            com.syvenor.data.db.DownloadHelper.getInstance(context).release();
            Intent intent = new Intent(context, LiveActivity.class);
            intent.putExtra("channel", cmsLiveChannel);
            intent.putExtra("groupId", groupId);
            context.startActivity(intent);
        }

        // The like and history lists are kept as opaque strings under fixed preference keys, and
        // an unset key returns an empty string.
        if (call.method.equals("getLiveLikeList")) {
            String content = PreferenceStore.getInstance(context).getString("sp_live_like_list", "");
            result.success(content);
        }

        if (call.method.equals("setLiveLikeList")) {
            String params = call.argument("params");
            PreferenceStore.getInstance(context).putString("sp_live_like_list", params);
        }

        if (call.method.equals("getLiveHistoryList")) {
            String content = PreferenceStore.getInstance(context).getString("sp_live_history_list", "");
            result.success(content);
        }

        if (call.method.equals("setLiveHistoryList")) {
            String params = call.argument("params");
            PreferenceStore.getInstance(context).putString("sp_live_history_list", params);
        }

        if (call.method.equals("getAppWebUrl")) {
            result.success(context.getString(R.string.app_web_url));
        }

        if (call.method.equals("getTelegramUrl")) {
            result.success(context.getString(R.string.telegram_url));
        }

        if (call.method.equals("getDiscordUrl")) {
            result.success(context.getString(R.string.discord_url));
        }

        if (call.method.equals("getTermOfUseUrl")) {
            result.success(context.getString(R.string.term_of_use));
        }

        if (call.method.equals("getPrivacyPolicyUrl")) {
            result.success(context.getString(R.string.privacy_policy));
        }

        if (call.method.equals("getSimplyAppName")) {
            result.success(context.getString(R.string.simply_app_name));
        }

        if (call.method.equals("getMailAddress")) {
            result.success(context.getString(R.string.mail_address));
        }

        if (call.method.equals("httpProxy")) {
            String method = call.argument("method");
            String header = call.argument("header");
            String url = call.argument("url");
            String body = call.argument("body");

            // The last argument is 30 * 1000 = 30000. The call runs on a worker thread and the raw
            // content is answered on the main thread.
            new Thread(() -> {
                String content = SdkManager.getInstance(context).proxyHttp(method, header, url, body, 30 * 1000);
                new Handler(Looper.getMainLooper()).post(() -> result.success(content));
            }).start();
        }

        // Only URLs containing "turbo" are handled, and the file name is the last path segment
        // before any query. Example: "cdn/turbo/p/abc.jpg?w=300" becomes "cdn/turbo/p/abc.jpg",
        // whose last segment "abc.jpg" is passed to cancelDownload.
        if (call.method.equals("deleteImage")) {
            String url = call.argument("params");
            if (url != null && url.contains("turbo")) {
                List<String> paths = Arrays.asList(url.split("\\?")[0].split("/"));
                String path = paths.get(paths.size() - 1);
                SdkManager.getInstance(context).cancelDownload(path);
            }
        }
    }


    /**
     * The sink is valid only between onListen and onCancel, so senders test the holder for null
     * because Dart may not be listening.
     */
    private void registerEventChannel(BinaryMessenger messenger, String method, EventSinkHolder sinkHolder) {
        new EventChannel(messenger, method).setStreamHandler(new EventChannel.StreamHandler() {
                    @Override
                    public void onListen(Object arguments, EventChannel.EventSink events) {
                        sinkHolder.sink = events;
                    }

                    @Override
                    public void onCancel(Object arguments) {
                        sinkHolder.sink = null;
                    }
                }
        );
    }

    /**
     * Receives repository errors without acting on them, and no stored Result is answered.
     */
    @Override
    public void onError(Exception err, String method) {

    }

    /**
     * Replies to the Result stored under key and then removes it, so a repeated callback finds
     * nothing and does nothing. If success throws, for instance because the Result was already
     * answered, the message is reported to Dart through postError with key as the method.
     */
    private void completePending(String key, String payload) {
        try {
            MethodChannel.Result cb = pendingResults.get(key);
            if (cb != null) {
                cb.success(payload);
                pendingResults.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlutterBridge.getInstance(context).postError(e.getMessage(), key);
        }
    }

    /**
     * Posts a map of the method name and its data to the "com.syvenor/method" stream on the main
     * thread while Dart is listening. Otherwise the data is dropped and the stored Result stays as
     * it was.
     */
    private void pushMethodEvent(String method, String data) {
        try {
            if (methodSink.sink != null) {
                new Handler(Looper.getMainLooper()).post(() -> sendMethodEvent(new HashMap() {{
                    put("method", method);
                    put("data", data);
                }}));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FlutterBridge.getInstance(context).postError(e.getMessage(), method);
        }
    }

    @Override
    public void onRecommendList(String payload) {
        pushMethodEvent("getRecommendList", payload);
    }

    /**
     * Besides forwarding the list, each trending result starts a background rebuild of the TV
     * channel programs.
     */
    @Override
    public void onTrendingNowList(String payload) {
        pushMethodEvent("getTrendingNowList", payload);
        startProgramSync();
    }

    /**
     * A new thread is needed because syncProgramList reads the repository and writes channels,
     * which should stay off the callback's thread.
     */
    private void startProgramSync() {
        new Thread(this::syncProgramList).start();
    }

    @Override
    public void onNewReleaseList(String payload) {
        pushMethodEvent("getNewReleaseList", payload);
    }

    /**
     * Answers VideoInit first, then copies the current language into AppLocale and passes the
     * repository's video password to the SDK.
     */
    @Override
    public void onVideoInit(String payload) {
        completePending("VideoInit", payload);
        AppLocale.language = repository.requestCurrentLanguage();
        String res = repository.requestVideoPassword();
        SdkManager.getInstance(context).setPassword(res);
    }


    @Override
    public void onLanguageConfig(String payload) {
        completePending("getLanguageConfig", payload);
    }

    @Override
    public void onKidsPopularList(String payload) {
        pushMethodEvent("getKidsPopularList", payload);
    }

    @Override
    public void onNewAndPopularList(String payload) {
        pushMethodEvent("getNewAndPopularList", payload);
    }

    @Override
    public void onSearchList(String payload) {
        pushMethodEvent("getSearchList", payload);
    }

    @Override
    public void onCategoryList(String payload) {
        pushMethodEvent("getCategoryList", payload);
    }

    @Override
    public void onRandomVideo(String payload) {
        pushMethodEvent("getRandomVideo", payload);
    }

    @Override
    public void onRandomChannel(String payload) {
        pushMethodEvent("getRandomChannel", payload);
    }

    @Override
    public void onAllGroups(String payload) {
        pushMethodEvent("getAllGroups", payload);
    }

    @Override
    public void onChannelsByIds(String payload) {
        pushMethodEvent("getChannelsByIds", payload);
    }

    @Override
    public void onChannels(String payload) {
        pushMethodEvent("getChannels", payload);
    }

    @Override
    public void onGenreList(String payload) {
        pushMethodEvent("getGenreList", payload);
    }

    @Override
    public void onSeriesList(String payload) {
        pushMethodEvent("getSeriesList", payload);
    }

    @Override
    public void onVideoList(String payload) {
        pushMethodEvent("getVideoList", payload);
    }

    @Override
    public void onSeriesListCount(String payload) {
        pushMethodEvent("getSeriesListCount", payload);
    }

    @Override
    public void onVideoListCount(String payload) {
        pushMethodEvent("getVideoListCount", payload);
    }

    @Override
    public void onVideoSource(String payload) {
        completePending("getVideoSource", payload);
    }

    @Override
    public void onSimilarList(String payload) {
        pushMethodEvent("getSimilarList", payload);
    }

    @Override
    public void onVideoDetail(String payload) {
        pushMethodEvent("getVideoDetail", payload);
    }

    @Override
    public void onVideoDetailByImdbId(String payload) {
        pushMethodEvent("getVideoDetailByImdbId", payload);
    }

    @Override
    public void onVideoDisplaySubtitles(String payload) {
        completePending("getVideoDisplaySubtitles", payload);
    }

    @Override
    public void onVideoSearch(String payload) {
        pushMethodEvent("videoSearch", payload);
    }

    @Override
    public void onUpdateDataVersion(String payload) {
        completePending("updateDataVersion", payload);
    }

    @Override
    public void onVersionAppUpdate(String payload) {
        completePending("updateVersionApp", payload);
    }

    @Override
    public void onCheckVersionAppUpdate(String payload) {
        completePending("checkVersionAppUpdate", payload);
    }

    @Override
    public void onKidTopicByIds(String payload) {
        pushMethodEvent("getKidTopicByIds", payload);
    }

    /**
     * The two error senders below deliver the failure text as a stream error with code "10001" and
     * no details.
     */
    private void sendAppUpdate(Object data) {
        appUpdateSink.sink.success(data);
    }

    private void sendDataUpdate(Object data) {
        updateSink.sink.success(data);
    }

    private void sendUpdateEvent(String data) {
        updateSink.sink.error("10001", data, null);
    }

    private void sendAppUpdateEvent(String data) {
        appUpdateSink.sink.error("10001", data, null);
    }

    private void sendInitResult(boolean success) {
        pushMethodEvent("initSdk", BaseResult.successResult(success));
    }

    @Override
    public void onLimitDeviceCount(String payload) {
        completePending("getLimitDeviceCount", payload);
    }

    /**
     * Data-version and app-update payloads are posted to their own streams on the main thread, and
     * only when a listener is attached at callback time.
     */
    @Override
    public void onDataVersion(Object data) {
        if (updateSink.sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sendDataUpdate(data));
        }
    }

    @Override
    public void onCheckVersionUpdate(String payload) {
        completePending("checkVersionUpdate", payload);
    }

    @Override
    public void onAppUpdateData(Object data) {
        if (appUpdateSink.sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sendAppUpdate(data));
        }
    }

    /**
     * One failure is reported on both update streams, to each one that has a listener.
     */
    @Override
    public void onUpdateFailed(String content) {
        if (updateSink.sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sendUpdateEvent(content));
        }

        if (appUpdateSink.sink != null) {
            new Handler(Looper.getMainLooper()).post(() -> sendAppUpdateEvent(content));
        }
    }

    /**
     * Runs on the thread started by "initSdk". The SDK is initialized with the Android id, and the
     * boolean outcome is sent as an "initSdk" method event on the main thread.
     */
    private void postInitStatus() {
        boolean ok = SdkManager.getInstance(context).init(AppUtils.getAndroidId(), false);
        new Handler(Looper.getMainLooper()).post(() -> sendInitResult(ok));
    }

    @Override
    public void onInstall(String path) {
        ApkInstaller.install(context, path);
    }

    /**
     * One load answers both names Dart may have used.
     */
    @Override
    public void onRecentFetched(List<RecordEntity> list) {
        pushMethodEvent("getAllRecord", BaseResult.successList(list));
        pushMethodEvent("getAllRecordForChannel", BaseResult.successList(list));
    }

    /**
     * Series records answer the stored Result, while single and recent records are pushed as
     * events.
     */
    @Override
    public void onSeriesFetched(List<RecordEntity> list) {
        completePending("getRecordBySeriesId", BaseResult.successList(list));
    }

    @Override
    public void onRecordFetched(RecordEntity record) {
        pushMethodEvent("getRecordByVideoId", BaseResult.successResult(record));
    }

    /**
     * Answers setLanguage first, then refreshes AppLocale.language through the repository
     * singleton.
     */
    @Override
    public void onSetLanguage(String payload) {
        completePending("setLanguage", payload);
        AppLocale.language = VideoDataManager.getInstance().requestCurrentLanguage();
    }

    @Override
    public void onLanguageCountryConfig(String payload) {
        completePending("getLanguageCountryConfig", payload);
    }

    @Override
    public void onKidTopicConfig(String payload) {
        completePending("getKidTopicConfig", payload);
    }

    @Override
    public void onVideoCategoryConfig(String payload) {
        pushMethodEvent("getVideoCategoryConfig", payload);
    }

    @Override
    public void onCountryCode(String payload) {
        completePending("getCountryCode", payload);
    }

    private void sendAutoPlay(String id) {
        channel.invokeMethod("autoPlay", id);
    }

    /**
     * Acts only when MainActivity is on top or the top activity is unknown. An id starting with
     * "tt", such as "tt0001", is sent to Dart's "autoPlay" on the main thread. Anything else,
     * including null, starts the play-file watcher instead.
     */
    public void tryAutoPlay(String id) {

        String topPage = AppUtils.getTopActivityClassName(context);
        if (topPage != null) {
            if (!topPage.equals("com.syvenor.MainActivity")) {
                Logger.info("auto play stop: Player is running");
                return;
            }
        }

        if (id != null) {
            if (id.startsWith("tt")) {
                Logger.info("autoPlay: " + id);
                new Handler(Looper.getMainLooper()).post(() -> sendAutoPlay(id));
                return;
            }
        }

        Logger.info("id is null or not start with tt");

        PlayFileWatcher.getInstance(context).start();
    }

    /**
     * Runs on the worker thread from startProgramSync. Each detail map must hold Integer videoId
     * and sourceType and String title, description, videoPic and backdropPath. A value of another
     * type throws ClassCastException, and any exception ends the sync before channels are written
     * or published.
     */
    private void syncProgramList() {
        List<Map<String, Object>> list;
        List<ProgramBean> programs = new ArrayList<>();
        try {
            list = repository.getTagVideoDetails();

            for (Map<String, Object> p : list) {
                ProgramBean bean = new ProgramBean(
                        (Integer) p.get("videoId"),
                        (Integer) p.get("sourceType"),
                        (String) p.get("title"),
                        (String) p.get("description"),
                        (String) p.get("videoPic"),
                        (String) p.get("backdropPath")
                );

                programs.add(bean);
            }

            // Only the "zoku" flavor writes channels as JSON; every other value publishes
            // them.
            String flavor = AppUtils.getFlavorName();
            if (flavor.equals("zoku")) {
                TvChannelManager.getInstance(context).writeChannelsJson(
                        programs,
                        repository.getFirstTrendingTagTitle()

                );
            } else {

                TvChannelManager.getInstance(context).publishChannel(
                        programs,
                        repository.getFirstTrendingTagTitle()
                );
            }

        } catch (Exception e) {
        }
    }

    /**
     * Answers a waiting "play" call with an empty string and removes it; does nothing when no
     * "play" call is stored.
     */
    public void clearPlayPending() {
        MethodChannel.Result callback = pendingResults.get("play");
        if (callback != null) {
            callback.success("");
            pendingResults.remove("play");
        }
    }

    /**
     * Asks Dart to add the item through "addMyList" by calling invokeMethod directly, so the
     * caller must already be on the main thread.
     */
    public void addToMyList(int id, String videoUrl, String videoPic, String backdropPath, int sourceType, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("videoUrl", videoUrl);
        map.put("videoPic", videoPic);
        map.put("backdropPath", backdropPath);
        map.put("sourceType", sourceType);
        map.put("title", title);

        channel.invokeMethod("addMyList", map);
    }

    /**
     * Same main-thread rule as addToMyList; only the id is sent.
     */
    public void removeMyList(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        channel.invokeMethod("removeMyList", map);
    }

    /**
     * Stops, releases and forgets the shared view when one exists. The SDK stop runs only when
     * hasStop is true and a play id is held. playId is cleared before stopPlay, so a second call
     * does not stop the same id again.
     */
    private void stopPlayer(boolean hasStop) {
        if (playerView != null) {
            playerView.stop();
            playerView.release();
            playerView = null;
        }

        if (playId != null && hasStop) {
            String stoppingId = playId;
            playId = null;
            SdkManager.getInstance(context).stopPlay(stoppingId);
        }
    }

    /**
     * The SDK stop runs on a new thread, so the caller does not wait for it.
     */
    public void stopPlayerAsync(boolean hasStop) {
        stopPlayer(hasStop);
    }

    /**
     * The record's timestamp is taken when saving, and the write runs asynchronously in the record
     * manager.
     */
    public void saveRecord(int videoId, int seriesId, int playTime, int totalTime, String videoPic) {
        RecordEntity entity = RecordEntity.make(videoId, seriesId, playTime, AppUtils.getCurrentDateTime(), totalTime, videoPic);
        recordManager.saveAsync(entity);
    }

    /**
     * Reuses the current view or creates one, then asks the SDK for play parameters with a null
     * first argument. The returned "url" is opened, and "play_id" replaces any earlier play id.
     */
    public void preparePlay(String id, boolean direct) {
        if (playerView == null) {
            playerView = new IjkVideoView(context);
        }

        this.contentId = id;
        Map<String, String> data = SdkManager.getInstance(context).buildPlayParams(null, id);
        String url = data.get("url");
        this.playId = data.get("play_id");

        openMediaSource(playerView, url, direct);
    }

    /**
     * These getters expose the state left by preparePlay. contentId is null until preparePlay
     * first runs, and the view is null before that and again after stopPlayer releases it.
     */
    public IjkVideoView getPlayerView() {
        return playerView;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Releases the view before configuring it, so the same view can be reopened with a new source.
     * listenerOnly selects setMediaSourceStart instead of setMediaSource; both receive an empty
     * map and 0 as the second argument.
     */
    public void openMediaSource(IjkVideoView player, String uri, boolean listenerOnly) {
        if (player == null) return;
        player.release();
        player.setPlayer(1);
        player.decode(1);
        if (listenerOnly) {
            player.setMediaSourceStart(new MediaSource(new HashMap<>(), Uri.parse(uri)), 0);
        } else
            player.setMediaSource(new MediaSource(new HashMap<>(), Uri.parse(uri)), 0);
    }

    /**
     * Answers a waiting "startPlayLive" call with the channel serialized by Gson and removes the
     * entry; with no waiting call it returns without doing anything.
     */
    public void completeLiveChannel(CmsLiveChannel channel) {
        if (pendingResults.get("startPlayLive") == null) {
            return;
        }

        pendingResults.get("startPlayLive").success(new Gson().toJson(channel));
        pendingResults.remove("startPlayLive");
    }
}
