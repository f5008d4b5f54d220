/*
 * Fronts a video-catalog repository with a fixed worker pool so the app can query and update data
 * away from its own thread. After init supplies the context and a DataCallback, each asynchronous
 * request method queues a private deliver method. That method asks the repository for a JSON
 * string and hands it to one named callback method. The blocking request methods instead submit a
 * fetch method and wait on its Future to return the value directly. Language maps are filled from
 * stored settings after database initialisation or on reload, then read by the label and name
 * lookup helpers, and getTagVideoDetails joins the first trending tag's entries with series and
 * video records and flattens them into maps.
 */
package com.syvenor.data.db;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.GroupInfo;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.CmsVideoSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.annimon.stream.Stream;

/**
 * Process-wide singleton: the instance is created once and kept, while init may be called again to
 * swap the callback, pool and repository behind it.
 */
public class VideoDataManager {
    /**
     * volatile so a thread that passes the unlocked null check in getInstance sees a fully
     * constructed object written by another thread.
     */
    private static volatile VideoDataManager instance;

    /**
     * Shared by every request and replaced on each init; asynchronous callbacks therefore arrive
     * on one of its threads, not on the thread that made the request.
     */
    private ExecutorService executor;

    private VideoDataRepository database;

    /**
     * Receives every asynchronous result and every error reported by the request methods; set only
     * in init, so init has to run before any request method is used.
     */
    private callback.DataCallback callback;

    public static VideoDataManager getInstance() {
        if (instance == null) {
            synchronized (VideoDataManager.class) {
                // The second check inside the lock stops two threads that both saw null outside it
                // from creating two instances.
                if (instance == null) {
                    instance = new VideoDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any request method, since executor, database and callback stay null until
     * here. Tasks already queued on an old pool read the callback and database fields when they
     * run, so after a second init they use the new ones.
     */
    public VideoDataManager init(Context context, callback.DataCallback callback) {
        this.callback = callback;

        // shutdown stops the old pool accepting work but lets tasks it already queued finish; it
        // does not interrupt them.
        if (executor != null) executor.shutdown();
        // Five threads, so up to five requests run at once and their callbacks may arrive in a
        // different order from the calls.
        executor = Executors.newFixedThreadPool(5);
        database = VideoDataRepository.getInstance(context);

        // Returns the static singleton rather than this; the two are the same object when init is
        // called on getInstance().
        return instance;
    }

    /**
     * Subtitle map: keys are the codes matched against file paths and returned by
     * getSubtitleLanguageCode, values the display names returned by getSubtitleLabel and
     * getSubtitleLanguageName. Concurrent because a pool thread fills it while other threads read
     * it.
     */
    public final Map<String, String> subtitleLanguages = new ConcurrentHashMap<>();

    /**
     * Filled from the subtitle_audio setting by loadLanguageMaps under the same add-only rule as
     * the other two maps.
     */
    public final Map<String, String> subtitleAudios = new ConcurrentHashMap<>();

    /**
     * Audio map from the audio_language setting; getAudioLanguageName matches against its keys and
     * returns its values.
     */
    public final Map<String, String> audioLanguages = new ConcurrentHashMap<>();


    /**
     * Runs on a pool thread. Like each deliver method below, it makes one blocking repository call
     * and passes the string result to one callback method; an exception thrown here is not caught,
     * so it never reaches onError.
     */
    private void deliverChannelsByIds(String idsJson) {
        final String result = database.getChannelsByIdsJson(idsJson);
        callback.onChannelsByIds(result);
    }

    /**
     * The catch sees only failures to hand the task to the pool, such as rejection after the
     * executor was shut down; the result comes later through onChannelsByIds, not as a return
     * value.
     */
    public void requestChannelsByIds(String idsJson) {
        try {
            executor.execute(() -> deliverChannelsByIds(idsJson));
        } catch (Exception e) {
            callback.onError(e, "callGetChannelsByIds");
            e.printStackTrace();
        }
    }

    private void deliverGenre(String languageFilter) {
        String genreList = database.getGenreList(languageFilter);
        callback.onGenreList(genreList);
    }

    public void requestGenre(String languageFilter) {
        try {
            executor.execute(() -> deliverGenre(languageFilter));
        } catch (Exception e) {
            callback.onError(e, "callGetGenre");
            e.printStackTrace();
        }
    }

    private void deliverCategoriesConfig() {
        // The categories_config setting goes through BeanFactory.successResult before delivery, as
        // do country_language, kids_topic and language_config; the other deliverers forward the
        // repository string as returned.
        String categoriesConfig = BeanFactory.successResult(database.getSettings("categories_config"));
        callback.onVideoCategoryConfig(categoriesConfig);
    }

    public void requestVideoCategoryConfig() {
        try {
            executor.execute(() -> deliverCategoriesConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetVideoCategoryConfig");
            e.printStackTrace();
        }
    }

    private void deliverCategory() {
        String categoryList = database.getCategoryList();
        callback.onCategoryList(categoryList);
    }

    public void requestCategory() {
        try {
            executor.execute(() -> deliverCategory());
        } catch (Exception e) {
            callback.onError(e, "callGetCategory");
            e.printStackTrace();
        }
    }

    private void deliverChannels(String languageFilter) {
        String channelList = database.getChannelList(languageFilter);
        callback.onChannels(channelList);
    }

    public void requestChannels(String languageFilter) {
        try {
            executor.execute(() -> deliverChannels(languageFilter));
        } catch (Exception e) {
            callback.onError(e, "callGetChannels");
            e.printStackTrace();
        }
    }

    private void deliverRandomChannel(String languageFilter) {
        String channel = database.getRandomChannel(languageFilter);
        callback.onRandomChannel(channel);
    }

    public void requestRandomChannel(String languageFilter) {
        try {
            executor.execute(() -> deliverRandomChannel(languageFilter));
        } catch (Exception e) {
            callback.onError(e, "callGetRandomChannel");
            e.printStackTrace();
        }
    }

    private void deliverCountryCodeConfig() {
        String countryCode = database.getCountryCodeConfig();
        callback.onCountryCode(countryCode);
    }

    public void requestCountryCodeConfig() {
        try {
            executor.execute(() -> deliverCountryCodeConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetCountryCodeConfig");
            e.printStackTrace();
        }
    }

    private void deliverCountryLanguageConfig() {
        String countryLanguage = BeanFactory.successResult(database.getSettings("country_language"));
        callback.onLanguageCountryConfig(countryLanguage);
    }

    public void requestLanguageCountryConfig() {
        try {
            executor.execute(() -> deliverCountryLanguageConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetLanguageCountryConfig");
            e.printStackTrace();
        }
    }

    private void deliverVideoDetailByImdbId(String imdbId) {
        String videoDetail = database.getVideoDetailByImdbId(imdbId);
        callback.onVideoDetailByImdbId(videoDetail);
    }

    public void requestVideoDetailByImdbId(String imdbId) {
        try {
            executor.execute(() -> deliverVideoDetailByImdbId(imdbId));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoDetailByImdbId");
            e.printStackTrace();
        }
    }

    private void deliverVideoDetail(String videoDetailId) {
        String videoDetail = database.getVideoDetailJson(videoDetailId);
        callback.onVideoDetail(videoDetail);
    }

    public void requestVideoDetail(String videoDetailId) {
        try {
            executor.execute(() -> deliverVideoDetail(videoDetailId));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoDetail");
            e.printStackTrace();
        }
    }

    private void deliverVideoSource(String id) {
        // The source string is read through the repository's getPreferences with the given id.
        String videoSource = database.getPreferences(id);
        callback.onVideoSource(videoSource);
    }

    public void requestVideoSource(String id) {
        try {
            executor.execute(() -> deliverVideoSource(id));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoSource");
            e.printStackTrace();
        }
    }

    private void deliverNewReleaseList() {
        String newRelease = database.getNewRelease();
        callback.onNewReleaseList(newRelease);
    }

    public void requestNewReleaseList() {
        try {
            executor.execute(() -> deliverNewReleaseList());
        } catch (Exception e) {
            callback.onError(e, "callGetTrendingNowList");
            e.printStackTrace();
        }
    }

    private void deliverDataVersionUpdate(String version, callback.UpdateCallback updateVersionCallBack) {
        // The update callback is handed to the repository together with the version; only the
        // final string getDiffData returns goes to onUpdateDataVersion.
        String updateResult = database.getDiffData(version, updateVersionCallBack);
        callback.onUpdateDataVersion(updateResult);
    }

    public void requestUpdateDataVersion(String version, callback.UpdateCallback updateVersionCallBack) {
        try {
            executor.execute(() -> deliverDataVersionUpdate(version, updateVersionCallBack));
        } catch (Exception e) {
            callback.onError(e, "callUpdateDataVersion");
            e.printStackTrace();
        }
    }

    private void deliverTrendingNowList() {
        String trendingNow = database.getTrendingNow();
        callback.onTrendingNowList(trendingNow);
    }

    public void requestTrendingNowList() {
        try {

            executor.execute(() -> deliverTrendingNowList());
        } catch (Exception e) {
            callback.onError(e, "callGetTrendingNowList");
            e.printStackTrace();
        }
    }

    private void deliverSeriesListCount(String jsonParams) {
        String seriesListCount = database.getSeriesListCount(jsonParams);
        callback.onSeriesListCount(seriesListCount);
    }

    public void requestSeriesListCount(String jsonParams) {
        try {

            executor.execute(() -> deliverSeriesListCount(jsonParams));
        } catch (Exception e) {
            callback.onError(e, "callGetSeriesListCount");
            e.printStackTrace();
        }
    }

    private void deliverRecommendList(String videoId) {
        String recommendList = database.getRecommendList(videoId);
        callback.onRecommendList(recommendList);
    }

    public void requestRecommendList(String videoId) {
        try {
            executor.execute(() -> deliverRecommendList(videoId));
        } catch (Exception e) {
            callback.onError(e, "callGetRecommendList");
            e.printStackTrace();
        }
    }

    private void deliverSimilar(String videoId) {
        String similar = database.getSimilarList(videoId);
        callback.onSimilarList(similar);
    }

    public void requestSimilar(String videoId) {
        try {
            executor.execute(() -> deliverSimilar(videoId));
        } catch (Exception e) {
            callback.onError(e, "callGetSimilar");
            e.printStackTrace();
        }
    }

    /**
     * Blocking form of requestSimilar: the same repository query runs on the pool while the caller
     * waits. On failure it reports onError under the same tag and returns BeanFactory.errorResult
     * with the exception message instead of null.
     */
    public String requestSimilarName(String videoId) {
        try {
             Future<String> future =
                    executor.submit(() -> fetchSimilarName(videoId));
            // get rethrows a repository exception wrapped in ExecutionException, and blocks if all
            // five threads are busy, until one frees up.
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "callGetSimilar");
            e.printStackTrace();
            return BeanFactory.errorResult(e.getMessage());
        }
    }

    private String fetchSimilarName(String videoId) throws Exception {
        return database.getSimilarList(videoId);
    }

    private void deliverSearchList() {
        String searchList = database.getSearchList();
        callback.onSearchList(searchList);
    }

    public void requestSearchList() {
        try {
            executor.execute(() -> deliverSearchList());
        } catch (Exception e) {
            callback.onError(e, "callGetSearchList");
            e.printStackTrace();
        }
    }

    private void deliverVideoDisplaySubtitles(String videoId) {
        String videoDisplaySubtitles = database.getDisplaySubtitles(videoId);
        callback.onVideoDisplaySubtitles(videoDisplaySubtitles);
    }

    public void requestVideoDisplaySubtitles(String videoId) {
        try {
            executor.execute(() -> deliverVideoDisplaySubtitles(videoId));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoDisplaySubtitles");
            e.printStackTrace();
        }
    }

    private void deliverLimitDeviceConfig() {
        String limitDevice = database.getLimitDeviceCount();
        callback.onLimitDeviceCount(limitDevice);
    }

    public void requestLimitDeviceConfig() {
        try {
            executor.execute(() -> deliverLimitDeviceConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetLimitDeviceConfig");
            e.printStackTrace();
        }
    }

    private void deliverNewAndPopularList(String languageFilter) {
        String newAndPopularList = database.getNewAndPopularList(languageFilter);
        callback.onNewAndPopularList(newAndPopularList);
    }

    public void requestNewAndPopularList(String languageFilter) {
        try {

            executor.execute(() -> deliverNewAndPopularList(languageFilter));
        } catch (Exception e) {
            callback.onError(e, "callGetNewAndPopularList");
            e.printStackTrace();
        }
    }

    private void deliverKidsPopularList(String languageFilter) {
        String kidsPopularList = database.getKidsPopularList(languageFilter);
        callback.onKidsPopularList(kidsPopularList);
    }

    public void requestKidsPopularList(String languageFilter) {
        try {

            executor.execute(() -> deliverKidsPopularList(languageFilter));
        } catch (Exception e) {
            callback.onError(e, "callGetKidsPopularList");
            e.printStackTrace();
        }
    }

    private void deliverKidsTopicByIds(String ids) {
        String kidsTopics = database.getKidsTopicByIds(ids);
        callback.onKidTopicByIds(kidsTopics);
    }

    public void requestKidsTopicByIds(String ids) {
        try {
            executor.execute(() -> deliverKidsTopicByIds(ids));
        } catch (Exception e) {
            callback.onError(e, "callGetKidsTopicByIds");
            e.printStackTrace();
        }
    }

    private void deliverAllGroups() {
        String allGroups = database.getAllGroupsJson();
        callback.onAllGroups(allGroups);
    }

    public void requestAllGroups() {
        try {
            executor.execute(() -> deliverAllGroups());
        } catch (Exception e) {
            callback.onError(e, "callGetAllGroups");
            e.printStackTrace();
        }
    }

    private void deliverKidsTopicConfig() {
        String kidsTopicConfig = BeanFactory.successResult(database.getSettings("kids_topic"));
        callback.onKidTopicConfig(kidsTopicConfig);
    }

    public void requestKidsTopicConfig() {
        try {
            executor.execute(() -> deliverKidsTopicConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetKidsTopicConfig");
            e.printStackTrace();
        }
    }

    private void deliverVersionCheck() {
        String dataStatus = database.getDataStatus();
        callback.onCheckVersionUpdate(dataStatus);
    }

    public void requestCheckVersionUpdate() {
        try {
            executor.execute(() -> deliverVersionCheck());
        } catch (Exception e) {
            callback.onError(e, "callCheckVersionUpdate");
            e.printStackTrace();
        }
    }

    private void deliverAppVersionCheck(String currentVersion) {
        String updateStatus = database.getUpdateStatus(currentVersion);
        callback.onCheckVersionAppUpdate(updateStatus);
    }

    public void requestCheckAppVersionUpdate(String currentVersion) {
        try {
            executor.execute(() -> deliverAppVersionCheck(currentVersion));
        } catch (Exception e) {
            callback.onError(e, "callCheckVersionAppUpdate");
            e.printStackTrace();
        }
    }

    private void deliverInitData(String jsonParams, String productId, String appVersion) {
        // initDatabase returns before loadLanguageMaps starts in the same task, so the maps are
        // read through getSettings only after initialisation has finished.
        String initData = database.initDatabase(jsonParams, productId, appVersion);
        // The maps are loaded on this thread before onInit, so lookups such as getSubtitleLabel
        // see the new languages.
        loadLanguageMaps();
        callback.onVideoInit(initData);
    }

    public void requestInit(String jsonParams, String productId, String appVersion) {
        try {
            executor.execute(() -> deliverInitData(jsonParams, productId, appVersion));
        } catch (Exception e) {
            callback.onError(e, "callInit");
            e.printStackTrace();
        }
    }

    private void deliverVideoList(String videoId) {
        String videoList = database.getVideoList(videoId);
        callback.onVideoList(videoList);
    }

    public void requestVideoList(String videoId) {
        try {
            executor.execute(() -> deliverVideoList(videoId));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoList");
            e.printStackTrace();
        }
    }

    private void deliverVideoListCount(String genre) {
       String listCount= database.getVideoListCount(genre);
       callback.onVideoListCount(listCount);
    }

    public void requestVideoListCount(String genre) {
        try {
            executor.execute(() -> deliverVideoListCount(genre));
        } catch (Exception e) {
            callback.onError(e, "callGetVideoListCount");
            e.printStackTrace();
        }
    }

    private void deliverLanguageConfig() {
        String languageConfig = BeanFactory.successResult(database.getSettings("language_config"));
        callback.onLanguageConfig(languageConfig);
    }

    public void requestLanguageConfig() {
        try {
            executor.execute(() -> deliverLanguageConfig());
        } catch (Exception e) {
            callback.onError(e, "callGetLanguageConfig");
            e.printStackTrace();
        }
    }

    private void deliverVersionAppUpdate(String currentVersion, callback.UpdateCallback updateVersionCallBack) {
        // As with getDiffData, the update callback goes to the repository and only the final
        // returned string reaches onVersionAppUpdate.
        String updateResult = database.fetchDataPackage(currentVersion, updateVersionCallBack);
        callback.onVersionAppUpdate(updateResult);
    }

    public void requestUpdateVersionApp(String currentVersion, callback.UpdateCallback updateVersionCallBack) {
        try {
            executor.execute(() -> deliverVersionAppUpdate(currentVersion, updateVersionCallBack));
        } catch (Exception e) {
            callback.onError(e, "callUpdateVersionApp");
            e.printStackTrace();
        }
    }

    private void deliverRandomVideo(String genre) {
        String randomVideo = database.getRandomVideo(genre);
        callback.onRandomVideo(randomVideo);
    }

    public void requestRandomVideo(String genre) {
        try {
            executor.execute(() -> deliverRandomVideo(genre));
        } catch (Exception e) {
            callback.onError(e, "callGetRandomVideo");
            e.printStackTrace();
        }
    }

    private void deliverSeriesList(String languageFilter) {
        String seriesList = database.getSeriesList(languageFilter);
        callback.onSeriesList(seriesList);
    }

    public void requestSeriesList(String languageFilter) {
        try {
            executor.execute(() -> deliverSeriesList(languageFilter));
        } catch (Exception e) {
            callback.onError(e, "callGetSeriesList");
            e.printStackTrace();
        }
    }

    /**
     * Blocks the caller until the repository's app config is read on the pool; returns null after
     * reporting onError if the read fails or the wait is interrupted.
     */
    public String requestShowLive() {
        try {
            Future<String> future =
                    executor.submit(() -> fetchShowLive());
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "callGetShowLive");
            e.printStackTrace();
            return null;
        }
    }

    private String fetchShowLive() throws Exception {
        return database.getAppConfig();
    }

    private String fetchTotalNumbers() throws Exception {
        return database.getSystemConfig();
    }


    /**
     * Returns the repository's system config string, read on the pool while the caller waits; null
     * after onError on failure.
     */
    public String requestTotalNumbers() {
        try {
            Future<String> future =
                    executor.submit(() -> fetchTotalNumbers());
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "callGetTotalNumbers");
            e.printStackTrace();
            return null;
        }
    }

    private String getVideoPassword() throws Exception {
        // Returned as the raw setting, without the successResult wrapping the deliver methods use.
        return database.getSettings("video_pwd");
    }

    public String requestVideoPassword() {
        try {
            Future<String> future =
                    executor.submit(() -> getVideoPassword());
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "callGetVideoPassword");
            e.printStackTrace();
            return null;
        }
    }

    private void deliverVideoSearch(String prefix) {
        final String searchVideos = database.searchVideos(prefix);
        callback.onVideoSearch(searchVideos);
    }

    public void requestVideoSearch(String prefix) {
        try {
            executor.execute(() -> deliverVideoSearch(prefix));
        } catch (Exception e) {
            callback.onError(e, "callVideoSearch");
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw audio_language setting, the same string loadLanguageMaps parses into
     * audioLanguages.
     */
    public String requestAudioConfig() {
        try {
            final Future<String> future =
                    executor.submit(this::fetchAudioConfig);

            return future.get();

        } catch (Exception e) {
            callback.onError(e, "callGetAudioConfig");
            e.printStackTrace();

            return null;
        }
    }

    private String fetchAudioConfig() throws Exception {
        return database.getSettings("audio_language");
    }

    public String requestSubtitleAudioConfig() {
        try {
            final Future<String> future =
                    executor.submit(this::fetchSubtitleAudioConfig);

            return future.get();

        } catch (Exception e) {
            callback.onError(e, "callGetSubtitleAudioConfig");
            e.printStackTrace();

            return null;
        }
    }

    private String fetchSubtitleAudioConfig() throws Exception {
        return database.getSettings("subtitle_audio");
    }

    /**
     * Returns the raw subtitle_language setting, without consulting the parsed subtitleLanguages
     * map.
     */
    public String requestSubtitleConfig() {
        try {
            final Future<String> future =
                    executor.submit(this::fetchSubtitleConfig);

            return future.get();

        } catch (Exception e) {
            callback.onError(e, "callGetSubtitleConfig");
            e.printStackTrace();

            return null;
        }
    }

    private String fetchSubtitleConfig() throws Exception {
        return database.getSettings("subtitle_language");
    }

    /**
     * Queues deliverLanguage; the reply arrives through onSetLanguage. The language maps are not
     * reloaded by this call.
     */
    public void setLanguage(String payload) {
        try {
            executor.execute(() -> deliverLanguage(payload));
        } catch (Exception e) {
            callback.onError(e, "setLanguage");
            e.printStackTrace();
        }
    }

    /**
     * Uses the same repository query as requestLiveChannels, with page and pageSize both 0.
     */
    public List<CmsLiveChannel> requestLiveChannelsByGroup(int groupId) {
        try {
            Future<List<CmsLiveChannel>> future =
                    executor.submit(() -> fetchLiveGroupList(groupId));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getLiveGroupList");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns a raw List, so the caller's Future<List<CmsLiveChannel>> relies on an unchecked
     * conversion and element types are not checked at compile time.
     */
    private List fetchLiveGroupList(int group) throws Exception {
        return database.findChannels(group, 0, 0);
    }

    /**
     * Blocks until the repository returns the channels for the group; page and pageSize are passed
     * through unchanged.
     */
    public List<CmsLiveChannel> requestLiveChannels(int group, int page, int pageSize) {
        try {
            Future<List<CmsLiveChannel>> future =
                    executor.submit(() -> fetchLiveChannels(group, page, pageSize));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getLiveGroupList");
            e.printStackTrace();
            return null;
        }
    }

    private List fetchLiveChannels(int group, int page, int pageSize) throws Exception {
        return database.findChannels(group, page, pageSize);
    }

    public List<CmsLiveChannel> requestLiveChannelsByIds(List<Integer> list) {
        try {
            Future<List<CmsLiveChannel>> future =
                    executor.submit(() -> fetchLiveChannelsByIds(list));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getLiveGroupList");
            e.printStackTrace();
            return null;
        }
    }

    private List fetchLiveChannelsByIds(List list) throws Exception {
        return database.getChannelsByIdList(list);
    }

    /**
     * Blocks until the repository's group list is read; null after onError on failure.
     */
    public List<GroupInfo> requestGroupList() {
        try {
            Future<List<GroupInfo>> future =
                    executor.submit(() -> fetchAllGroups());
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getLiveGroupList");
            e.printStackTrace();
            return null;
        }
    }

    private List fetchAllGroups() throws Exception {
        return database.getGroupInfos();
    }

    public List<CmsVideoSource> requestVideoSources(int videoId) {
        try {
            Future<List<CmsVideoSource>> future =
                    executor.submit(() -> fetchVideoSources(videoId));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getVideoSource");
            e.printStackTrace();
            return null;
        }
    }

    private List fetchVideoSources(int videoId) throws Exception {
        return database.getVideoSources(videoId);
    }

    public List<CmsSubtitle> requestVideoSubtitles(int videoId) {
        try {
            Future<List<CmsSubtitle>> future =
                    executor.submit(() -> fetchVideoSubtitles(videoId));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getVideoSubtitle");
            e.printStackTrace();
            return null;
        }
    }

    private List fetchVideoSubtitles(int videoId) throws Exception {
        return database.getVideoSubtitles(videoId);
    }

    /**
     * Also used by getTagVideoDetails; returns null after onError when the lookup fails.
     */
    public List<CmsVideo> requestVideoById(List<Integer> ids) {
        try {
            Future<List<CmsVideo>> future =
                    executor.submit(() -> fetchVideoById(ids));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getVideoById");
            e.printStackTrace();
            return null;
        }
    }

    private List fetchVideoById(List ids) throws Exception {
        return database.getVideosByIds(ids);
    }

    public List<CmsSeries> requestSeriesById(List<Integer> ids) {
        try {
            Future<List<CmsSeries>> future =
                    executor.submit(() -> fetchSeriesById(ids));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getSeriesById");
            e.printStackTrace();
            return null;
        }
    }

    private List fetchSeriesById(List ids) throws Exception {
        return database.getSeriesByIds(ids);
    }

    private static boolean isVideoJoin(VideoJoin vj) {
        // Entries with source type 2 are resolved through requestVideoById in getTagVideoDetails.
        return vj.getSourceType() == 2;
    }

    private static boolean isSeriesJoin(VideoJoin vj) {
        // Entries with source type 3 are resolved through requestSeriesById; entries of any other
        // type are left out by getTagVideoDetails.
        return vj.getSourceType() == 3;
    }

    public void updateVideoSource(CmsVideoSource video, CmsVideoSource source) {
        // Fire-and-forget: the save runs on the pool with no callback, and with no try block a
        // rejected task throws to the caller instead of reaching onError.
        executor.execute(() -> saveVideoSource(video, source));
    }

    private void saveVideoSource(CmsVideoSource video, CmsVideoSource source) {
        database.updateDefaultSource(video, source);
    }

    /**
     * The JSON is parsed on the caller's thread before submitting, so malformed JSON and
     * repository failures both end in onError under getVideoDetailInfo and a null return.
     */
    public VideoDetailInfo requestVideoDetailInfo(String jsonPayload) {
        try {
            final ParamStruct params =
                    new Gson().fromJson(jsonPayload, ParamStruct.class);
            final Future<VideoDetailInfo> future =
                    executor.submit(() -> fetchVideoDetailInfo(params));
            return future.get();
        } catch (Exception e) {
            callback.onError(e, "getVideoDetailInfo");
            e.printStackTrace();
            return null;
        }
    }

    // Fills the language maps from the stored settings; keys already present (case-insensitive) are kept.
    private void loadLanguageMaps() {
        // Any exception, such as malformed JSON or a setting that parses to null, is swallowed
        // here, so sections after the failing one (subtitle, then audio, then subtitle-audio) are
        // left as they were.
        try {
            final Gson gson = new Gson();

            final String subInfo =
                    database.getSettings("subtitle_language");

            if (subInfo != null && !subInfo.isEmpty()) {
                final Map<String, String> subMap =
                        gson.fromJson(subInfo, new SubtitleLanguageToken().getType());

                for (final Map.Entry<String, String> subtitle : subMap.entrySet()) {
                    // The presence check uses the lower-cased key but the insert uses the key as
                    // given. Example: stored {"EN":"English"} checks "en", finds nothing and adds
                    // "EN"; a later load of {"EN":"Anglais"} misses "en" again, but putIfAbsent
                    // keeps "English". Existing entries are never replaced or removed.
                    if (!subtitleLanguages.containsKey(subtitle.getKey().toLowerCase())) {
                        subtitleLanguages.putIfAbsent(subtitle.getKey(), subtitle.getValue());
                    }
                }
            }

            final String audioInfo =
                    database.getSettings("audio_language");

            if (audioInfo != null && !audioInfo.isEmpty()) {
                final Map<String, String> audioMap =
                        gson.fromJson(audioInfo, new AudioLanguageToken().getType());

                for (final Map.Entry<String, String> audio : audioMap.entrySet()) {
                    if (!audioLanguages.containsKey(audio.getKey().toLowerCase())) {
                        audioLanguages.putIfAbsent(audio.getKey(), audio.getValue());
                    }
                }
            }

            final String subAudioInfo =
                    database.getSettings("subtitle_audio");

            if (subAudioInfo != null && !subAudioInfo.isEmpty()) {
                final Map<String, String> subAudioMap =
                        gson.fromJson(subAudioInfo, new SubtitleAudioToken().getType());
                for (final Map.Entry<String, String> subAudio : subAudioMap.entrySet()) {
                    if (!subtitleAudios.containsKey(subAudio.getKey().toLowerCase())) {
                        subtitleAudios.putIfAbsent(subAudio.getKey(), subAudio.getValue());
                    }
                }
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * This only queues the load. Callers return before the maps are
     * filled.
     */
    public void reloadLanguageMaps() {
        // Runs on the pool and can overlap a load started by deliverInitData; since both only add
        // absent keys, the first value written for a key stays.
        executor.execute(this::loadLanguageMaps);
    }

    private void deliverLanguage(String lang) {
        // Runs on the pool for setLanguage; the repository's result goes to onSetLanguage
        // unchanged.
        final String result = database.setLanguage(lang);
        callback.onSetLanguage(result);
    }

    /**
     * Reverse lookup from label to code: returns the key of the first entry whose name appears
     * inside the label, ignoring case. Example: with en→English, "English (CC)" gives "en".
     * Iteration order of ConcurrentHashMap is unspecified, so when two names appear either key may
     * come back; null for a null or empty label or no match.
     */
    public String getSubtitleLanguageCode(String label) {
        if (label == null || label.isEmpty()) {
            return null;
        }
        for (final Map.Entry<String, String> kv : subtitleLanguages.entrySet()) {
            if (label.toLowerCase().contains(kv.getValue().toLowerCase())) {
                return kv.getKey();
            }
        }
        return null;
    }

    /**
     * path must be non-null. The first entry whose key appears in one of four forms wins, and (CC)
     * is appended with no space for closed-caption files. Example: with en→English, "movie.en.srt"
     * gives "English" and "movie_en_cc.srt" gives "English(CC)"; null when no key matches.
     */
    public String getSubtitleLabel(String path) {
        String label = null;
        String suffix = "";
        if (path.contains("_cc.") || path.contains(".closedcaptions")) {
            suffix = "(CC)";
        }

        for (final Map.Entry<String, String> kv : subtitleLanguages.entrySet()) {
            // The second test lower-cases the path but not the key and needs no trailing dot, so
            // ".en" also matches a path containing ".eng"; the fourth test lower-cases both sides
            // to catch bracketed codes such as "movie[EN].srt".
            if (
                    path.contains("." + kv.getKey() + ".") ||
                            path.toLowerCase().contains("." + kv.getKey()) ||
                            path.contains("_" + kv.getKey()) ||
                            path.toLowerCase().contains("[" + kv.getKey().toLowerCase())
            ) {
                label = kv.getValue() + suffix;
                break;
            }
        }
        return label;
    }

    /**
     * Returns "" when nothing matches; lang must be non-null. A key matches when it contains the
     * whole lower-cased tag or the part before the first hyphen. Example: "pt-br" is not inside
     * key "pt", but the prefix "pt" is, giving that entry's name. The prefix is not lower-cased,
     * so for "PT-BR" only the first test can match a lower-case key.
     */
    public String getSubtitleLanguageName(String lang) {
        String result = "";

        for (final Map.Entry<String, String> kv : subtitleLanguages.entrySet()) {
            if (
                    kv.getKey().toLowerCase().contains(lang.toLowerCase()) ||
                            kv.getKey().toLowerCase().contains(lang.split("-")[0])
            ) {
                result = kv.getValue();
                break;
            }
        }
        return result;
    }

    /**
     * Falls back to the tag itself, so a non-null tag always yields a non-null string. Matching is
     * by substring: with key "eng", the tag "en" matches and returns that entry's name.
     */
    public String getAudioLanguageName(String lang) {
        String result = lang;

        for (final Map.Entry<String, String> kv : audioLanguages.entrySet()) {
            if (kv.getKey().toLowerCase().contains(lang.toLowerCase())) {
                result = kv.getValue();
                break;
            }
        }
        return result;
    }

    /**
     * Reads the repository's language field on a pool thread while the caller waits; null after
     * onError on failure.
     */
    public String requestCurrentLanguage() {
        try {
            final Future<String> future =
                    executor.submit(this::fetchCurrentLanguage);

            return future.get();

        } catch (Exception e) {
            callback.onError(e, "getCurrentLanguage");
            e.printStackTrace();

            return null;
        }
    }

    private String fetchCurrentLanguage() throws Exception {
        return database.language;
    }

    private String fetchVideoName(String appName) throws Exception {
        return database.getVideoSourceJson(appName);
    }

    /**
     * Returns the repository's video-source JSON for the given app name, read on the pool while
     * the caller waits.
     */
    public String requestVideoName(String appName) {
        try {

            final Future<String> future =
                    executor.submit(() -> fetchVideoName(appName));

            return future.get();

        } catch (Exception e) {
            callback.onError(e, "callGetVideoName");
            e.printStackTrace();

            return null;
        }
    }

    private VideoDetailInfo fetchVideoDetailInfo(ParamStruct params) throws Exception {
        return database.getVideoDetail(params);
    }

    /**
     * Only the first tag in the trending cache is used; returns null when the cache is empty.
     * Series are looked up before videos, so every series map precedes every video map in the
     * result, and each lookup blocks the calling thread on the pool.
     */
    public List<Map<String, Object>> getTagVideoDetails() {

        if (database.getTrendingCache().isEmpty()) return null;
        TagVideo tagVideo = database.getTrendingCache().get(0);
        List<VideoJoin> videoList = tagVideo.getVideoList();

        List<VideoDetailInfo> video = new ArrayList<>();

        // Stream is the Lightweight-Stream-API backport, offering the java.util.stream style of
        // filter, map and toList.
        List<Integer> seriesIds = Stream.of(videoList).filter(VideoDataManager::isSeriesJoin).map(VideoJoin::getVideoId).toList();
         if (!seriesIds.isEmpty()) {
            try {
                // When the lookup fails it returns null after reporting onError; the loop then
                // throws and the empty catch leaves series out of the result.
                List<CmsSeries> series = requestSeriesById(seriesIds);
                for (CmsSeries s : series) {
                    VideoDetailInfo videoDetailInfo = new VideoDetailInfo(s);
                    video.add(videoDetailInfo);
                }
            } catch (Exception ignored) {
            }
        }

        List<Integer> videoIds = Stream.of(videoList).filter(VideoDataManager::isVideoJoin).map(VideoJoin::getVideoId).toList();
         if (!videoIds.isEmpty()) {
            try {
                // Same handling for plain videos: a failed lookup leaves them out while any series
                // already added stay.
                List<CmsVideo> videos = requestVideoById(videoIds);
                for (CmsVideo s : videos) {
                    VideoDetailInfo videoDetailInfo = new VideoDetailInfo(s);
                    video.add(videoDetailInfo);
                }
            } catch (Exception ignored) {
            }
        }

        return toVideoMaps(video);
    }

    /**
     * Title of the same first trending tag that getTagVideoDetails expands, or "" when the cache
     * is empty.
     */
    public String getFirstTrendingTagTitle() {
        if (database.getTrendingCache().isEmpty()) return "";

        TagVideo tagVideo = database.getTrendingCache().get(0);
        return tagVideo.getTagTitle();
    }

    /**
     * Flattens each detail into a map with six fixed keys, keeping the order of the input list.
     */
    private List<Map<String, Object>> toVideoMaps(List<VideoDetailInfo> items) {
        List<Map<String, Object>> itemMaps = new ArrayList<>();
        for (VideoDetailInfo item : items) {
            // ConcurrentHashMap rejects null values, so a null from any getter below makes put
            // throw NullPointerException, which propagates out of toVideoMaps and
            // getTagVideoDetails.
            Map<String, Object> map = new ConcurrentHashMap<>();
            map.put("videoId", item.getId());
            map.put("sourceType", item.getSourceType());
            map.put("title", item.getTitle());
            map.put("description", item.getDescription());
            map.put("videoPic", item.getVideoPic());
            map.put("backdropPath", item.getBackdropPath());
            itemMaps.add(map);
        }

        return itemMaps;
    }

    /**
     * Subclassing TypeToken keeps Map<String, String> past erasure, so getType() gives Gson the
     * full generic type; the three tokens describe the same type, one per setting parsed in
     * loadLanguageMaps.
     */
    private static class AudioLanguageToken extends TypeToken<Map<String, String>> {
    }

    private static class SubtitleLanguageToken extends TypeToken<Map<String, String>> {
    }

    private static class SubtitleAudioToken extends TypeToken<Map<String, String>> {
    }
}
