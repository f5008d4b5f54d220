/*
 * Receives the results of catalogue requests: each request kind has its own method that gets the
 * response as a String payload. onError reports failures, and it passes the name of the failing
 * method along with the exception, so one handler can tell which request went wrong.
 */
package callback;

/**
 * Answers of VideoDataManager's catalogue jobs; every payload is the JSON envelope of BaseResult.
 */
public interface DataCallback {
    void onError(Exception err, String method);

    void onRecommendList(String payload);

    void onTrendingNowList(String payload);

    void onNewReleaseList(String payload);

    void onVideoInit(String payload);

    void onLanguageConfig(String payload);

    void onKidsPopularList(String payload);

    void onNewAndPopularList(String payload);

    void onSearchList(String payload);

    void onCategoryList(String payload);

    void onRandomVideo(String payload);

    void onRandomChannel(String payload);

    void onAllGroups(String payload);

    void onChannelsByIds(String payload);

    void onChannels(String payload);

    void onGenreList(String payload);

    void onSeriesList(String payload);

    void onVideoList(String payload);

    void onSeriesListCount(String payload);

    void onVideoListCount(String payload);

    void onVideoSource(String payload);

    void onSimilarList(String payload);

    void onVideoDetail(String payload);

    void onVideoDetailByImdbId(String payload);

    void onVideoDisplaySubtitles(String payload);

    void onVideoSearch(String payload);

    void onUpdateDataVersion(String payload);

    void onVersionAppUpdate(String payload);

    void onCheckVersionAppUpdate(String payload);

    void onKidTopicByIds(String payload);

    void onLimitDeviceCount(String payload);

    void onCheckVersionUpdate(String payload);

    void onSetLanguage(String payload);

    void onLanguageCountryConfig(String payload);

    void onKidTopicConfig(String payload);

    void onVideoCategoryConfig(String payload);

    void onCountryCode(String payload);
}
