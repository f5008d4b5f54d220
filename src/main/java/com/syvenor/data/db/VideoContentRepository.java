/*
 * Serves a video catalog from a Room database. It turns JSON filter parameters into raw SQLite
 * list and count queries for movies (category 2) and series (category 3), and builds detail
 * objects and JSON result strings for lookups, random picks and banners. It orders audio and
 * subtitle languages by the current UI language, and reads key/value entries from the system
 * config table. One shared instance holds the database handle, the UI language and lazily filled
 * caches, which reset() clears. setDatabase must run before any method that queries, and
 * setLanguage changes every later localized lookup and query.
 */
package com.syvenor.data.db;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.SeriesBean;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.bean.VideoTagsInfo;
import com.syvenor.data.db.entity.CmsCountry;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.SysConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.sqlite.db.SimpleSQLiteQuery;

import com.annimon.stream.Stream;
import com.annimon.stream.Collectors;

/**
 * Single shared store; obtain it through getInstance rather than constructing it.
 */
public class VideoContentRepository {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile VideoContentRepository instance;
    private final Gson gson = new Gson();
    /**
     * Holds the application context rather than the caller's context, so a short-lived component
     * such as an activity is not kept alive by the singleton.
     */
    private final Context appContext;
    /**
     * Null until setDatabase is called; every query helper dereferences it directly.
     */
    private AppDatabase database;
    /**
     * UI language code, matched by substring in the language-order methods and passed to the DAO
     * for localized rows and posters.
     */
    private String language = "en";
    /**
     * Parsed once from the config_turbo entry on first use; reset() does not clear it.
     */
    private Map<String, String> turboConfig;

    private List<String> kidsPopular;
    private List<CmsCountry> countries;
    private BannerConfig bannerConfig;
    /**
     * -1 marks "not yet read from config"; getBannerLimit replaces it with the parsed value or 0.
     */
    private int bannerLimit;

    private VideoContentRepository(Context context) {
        this.appContext = context.getApplicationContext();
        this.kidsPopular = null;
        this.countries = null;
        this.bannerConfig = null;
        this.bannerLimit = -1;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads that both saw null from each creating one.
     */
    public static VideoContentRepository getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoContentRepository.class) {
                if (instance == null) {
                    instance = new VideoContentRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clears the cached kids list, banner config, countries and banner limit, so the next getter
     * call reloads each from the database.
     */
    public void reset() {
        kidsPopular = null;
        bannerConfig = null;
        countries = null;
        bannerLimit = -1;
    }

    public void setLanguage(String lang) {
        this.language = lang;
    }

    /**
     * Parses the JSON filter, turns each field into a SQL bound, and delegates to
     * buildVideoCountQuery when isCount is true or to buildVideoListQuery otherwise. Empty, null
     * or "all" values leave their filter out.
     */
    public SimpleSQLiteQuery buildQueryFromParams(String jsonParams, int categoryId, boolean isCount) {
        ParamStruct param = gson.fromJson(jsonParams, ParamStruct.class);
        
        int page = param.getPage();
        int pageSize = param.getPageSize();
        int ratingId = param.getRatingId();
        String yearLow = param.getYearLow();
        String yearHigh = param.getYearHigh();
        String paramLanguage = param.getLanguage();
        String country = param.getCountry();
        String orderBy = param.getOrderBy();
        int genreId = param.getGenreId();
        int networkId = param.getNetworkId();

        // The categories config is read only when the request needs a "catch the rest" list:
        // networkId 0 (all configured networks) or country "others" (all configured regions).
        VideoFilterConfig filterConfig = null;
        if (networkId == 0 || "others".equalsIgnoreCase(country)) {
            SysConfig filterConfigRaw = QueryExecutor.callSafely(
                this::loadCategoriesConfig, "getSysConfig", appContext);
            if (filterConfigRaw != null && filterConfigRaw.getConfigValue() != null) {
                filterConfig = gson.fromJson(filterConfigRaw.getConfigValue(), VideoFilterConfig.class);
            }
        }

        int minRating = -1;
        int maxRating = 10;
        // ratingId counts down from the top. For example ratingId 3 gives minRating 7 and
        // maxRating 8, so only votes strictly between 7 and 8 match. With ratingId 0, minRating
        // stays -1 and the list query adds no rating clause.
        if (ratingId > 0) {
            minRating = 10 - ratingId;
            maxRating = minRating + 1;
        }

        // The date clause is only added when minDate > 0, so a request that sets yearHigh without
        // yearLow ends up with no date filter at all.
        int minDate = 0;
        int maxDate = 9999;
        if (yearLow != null && !yearLow.isEmpty()) {
            minDate = Integer.parseInt(yearLow);
        }
        if (yearHigh != null && !yearHigh.isEmpty()) {
            maxDate = Integer.parseInt(yearHigh);
        }

        // "others" expands to every configured region value, which buildRegionFilter turns into
        // exclusions because the list has more than one entry. A concrete country becomes a
        // one-item list and therefore an inclusion. A null list means no region filter.
        List<String> regions = null;
        if (country != null && !country.isEmpty()) {
            if (country.equalsIgnoreCase("others")) {
                if (filterConfig != null && filterConfig.getRegion() != null) {
                    Stream<String> regionList = Stream.of(filterConfig.getRegion())
                        .map(VideoFilterConfig.RegionItem::getValue);
                    regions = regionList.toList();
                }
            } else if (!country.equalsIgnoreCase("all")) {
                regions = Collections.singletonList(country);
            }
        }

        // Network filtering only applies to series (category 3): a positive networkId selects that
        // network, while 0 expands to all configured network ids.
        List<Integer> networks = null;
        if (categoryId == 3) {
            if (networkId > 0) {
                networks = Collections.singletonList(networkId);
            } else if (networkId == 0 && filterConfig != null && filterConfig.getNetwork() != null) {
                Stream<Integer> networkList = Stream.of(filterConfig.getNetwork())
                    .map(VideoFilterConfig.NetworkItem::getId);
                networks = networkList.toList();
            }
        }

        // This local name hides the field. It is the audio filter matched against
        // original_language, while this.language, passed separately below, picks localized
        // posters.
        String language = null;
        if (paramLanguage != null && !paramLanguage.isEmpty() && !paramLanguage.equalsIgnoreCase("all")) {
            language = paramLanguage.toLowerCase();
        }

        // Pages are 1-based in the request, so page 3 with pageSize 20 gives offset 40.
        page = page - 1;
        int offset = page * pageSize;

        if (isCount) {
            return this.buildVideoCountQuery(categoryId, genreId, minDate, maxDate, minRating, maxRating, language, regions, networks);
        }

        return this.buildVideoListQuery(categoryId, pageSize, this.language, genreId, offset,
            minDate, maxDate, minRating, maxRating, language, regions, networks, orderBy);
    }

    /**
     * Category 3 loads a series, any other category loads a video, each with its tags. The result
     * is null when the record is missing or its tag query yields null.
     */
    VideoDetailInfo getDetailFromParams(ParamStruct param) {
        int id = param.getId();
        int categoryId = param.getCategoryId();
        if (categoryId == 3) {
            CmsSeries series = QueryExecutor.callSafely(
                () -> this.querySeriesById(id), "getSeriesById", appContext);
            return this.buildSeriesDetail(series, true);
        } else {
            CmsVideo video = QueryExecutor.callSafely(
                () -> this.queryVideoById(id), "getVideoById", appContext);
            return this.buildVideoDetail(video, true);
        }
    }

    /**
     * Returns "title_season_episode" when the requested id is one of the series' episodes, for
     * example "Show_2_5". It returns just the series title when no episode matches, the video
     * title for non-series, and "" when the record cannot be loaded.
     */
    public String getEpisodeTitle(String jsonParams) {
        ParamStruct param = gson.fromJson(jsonParams, ParamStruct.class);
        int id = param.getId();
        int seriesId = param.getSeriesId();
        int categoryId = param.getCategoryId();

        if (categoryId == 3) {
            CmsSeries series = QueryExecutor.callSafely(
                () -> this.querySeriesRecord(seriesId), "getSeriesById", appContext);
            if (series == null) {
                return "";
            }
            if (series.getVideos() != null) {
                // The series stores its episode list as a JSON array in the videos column; the
                // TypeToken keeps the generic element type for Gson.
                Type type = new TypeToken<List<SeriesBean>>() {}.getType();
                List<SeriesBean> episodes = gson.fromJson(series.getVideos(), type);
                for (SeriesBean ep : episodes) {
                    if (ep.getVideoId() == id) {
                        return series.getTitle() + "_" + ep.getSeason_number() + "_" + ep.getEpisode_number();
                    }
                }
            }
            return series.getTitle();
        } else {
            CmsVideo video = QueryExecutor.callSafely(
                () -> this.queryVideoRecord(id), "getVideoById", appContext);
            if (video == null) {
                return "";
            }
            return video.getTitle();
        }
    }

    /**
     * Three-letter audio codes, current UI language first, used by resolveLanguages to order a
     * title's audio tracks. The checks use contains, and the "en" check comes first, so any code
     * containing "en" takes the English order.
     */
    public List<String> getPreferredLanguages() {
        if (language.contains("en")) {
            return Arrays.asList("eng", "por", "spa", "ara");
        } else if (language.contains("es")) {
            return Arrays.asList("spa", "eng", "por", "ara");
        } else if (language.contains("pt")) {
            return Arrays.asList("por", "eng", "spa", "ara");
        } else if (language.contains("ar")) {
            return Arrays.asList("ara", "eng", "por", "spa");
        } else {
            return Arrays.asList("eng", "por", "spa", "ara");
        }
    }

    /**
     * Same ordering as getPreferredLanguages but with two-letter codes, used to sort subtitle
     * languages.
     */
    public List<String> getSubtitleLanguages() {
        if (language.contains("en")) {
            return Arrays.asList("en", "pt", "es", "ar");
        } else if (language.contains("es")) {
            return Arrays.asList("es", "en", "pt", "ar");
        } else if (language.contains("pt")) {
            return Arrays.asList("pt", "en", "es", "ar");
        } else if (language.contains("ar")) {
            return Arrays.asList("ar", "en", "pt", "es");
        } else {
            return Arrays.asList("en", "pt", "es", "ar");
        }
    }

    void setDatabase(AppDatabase db) {
        this.database = db;
    }

    /**
     * Picks a movie or a series with equal odds. Each pick first queries with the configured
     * banner limit, the current year and a span of 7, then retries with all three set to 0 when
     * nothing is found. If both series attempts fail, it falls back to the movie path, so a movie
     * is still tried.
     */
    public String pickRandomContent(List<String> certificates) {
        bannerLimit = this.getBannerLimit();
        // Math.random() is in [0, 1), so values above 0.5 take the movie branch and the rest take
        // the series branch.
        if (Math.random() > 0.5) {
            CmsVideo video = this.getRandomVideo(certificates, bannerLimit, QueryExecutor.currentYear(), 7);
            if (video == null) {
                video = this.getRandomVideo(certificates, 0, 0, 0);
            }
            return this.toVideoResultJson(video, false);
        } else {
            CmsSeries series = this.getRandomSeries(certificates, bannerLimit, QueryExecutor.currentYear(), 7);
            if (series == null) {
                series = this.getRandomSeries(certificates, 0, 0, 0);
                if (series == null) {
                    CmsVideo video = this.getRandomVideo(certificates, bannerLimit, QueryExecutor.currentYear(), 7);
                    if (video == null) {
                        video = this.getRandomVideo(certificates, 0, 0, 0);
                    }
                    return this.toVideoResultJson(video, false);
                }
            }
            return this.toSeriesResultJson(series, false);
        }
    }
    
    /**
     * Returns null for a null video, and also when tags were requested but the tag query yielded
     * null. Callers such as toVideoResultJson turn that null into an error result. Audio codes are
     * mapped to display names through resolveLanguages.
     */
    public VideoDetailInfo buildVideoDetail(CmsVideo video, boolean includeTags) {
        VideoDetailInfo detail = null;
        if (video != null) {
            List<VideoTagsInfo> tags = null;
            if (includeTags) {
                tags = QueryExecutor.callSafely(
                    () -> this.queryVideoTagsInfo(video), "getVideoTagsInfo", appContext);
                if (tags == null) {
                    return null;
                }
            }
            String fullPoster = "";
            List<String> audios = resolveLanguages(video.getAudios());
            detail = new VideoDetailInfo(video, fullPoster, tags, null, audios);
        }
        return detail;
    }

    /**
     * Series counterpart of buildVideoDetail, with the same null rules; tags are looked up under
     * category 3.
     */
    public VideoDetailInfo buildSeriesDetail(CmsSeries series, boolean includeTags) {
        VideoDetailInfo detail = null;
        if (series != null) {
            List<VideoTagsInfo> tags = null;
            if (includeTags) {
                tags = QueryExecutor.callSafely(
                    () -> this.querySeriesTagsInfo(series), "getVideoTagsInfo", appContext);
                if (tags == null) {
                    return null;
                }
            }
            String fullPoster = "";
            List<String> audios = resolveLanguages(series.getAudios());
            detail = new VideoDetailInfo(series, fullPoster, tags, null, audios);
        }
        return detail;
    }

    /**
     * Wraps the detail in BeanFactory's success JSON, or returns its error JSON when the video or
     * its detail is null.
     */
    public String toVideoResultJson(CmsVideo video, boolean includeTags) {
        if (video != null) {
            VideoDetailInfo detail = this.buildVideoDetail(video, includeTags);
            if (detail != null) {
                return BeanFactory.successResult(detail);
            }
        }
        return BeanFactory.errorResult("GetRandomVideo failed: video is empty");
    }

    public String toSeriesResultJson(CmsSeries series, boolean includeTags) {
        if (series != null) {
            VideoDetailInfo detail = this.buildSeriesDetail(series, includeTags);
            if (detail != null) {
                return BeanFactory.successResult(detail);
            }
        }
        return BeanFactory.errorResult("GetRandomVideo failed: series is empty");
    }

    public SimpleSQLiteQuery buildLatestQuery(int categoryId, int pageSize, String token) {
        return buildVideoListQuery(categoryId, pageSize, this.language, 0, 0, 0, 9999,
            -1, 10, null, null, null, token);
    }

    public SimpleSQLiteQuery buildSimilarVideosQuery(int categoryId, int tagId, int pageSize) {
        return buildVideoListQuery(categoryId, pageSize, this.language, tagId, 0, 0, 9999,
            -1, 10, null, null, null, "updated_at");
    }
    
    /**
     * Builds two independent top-N lists, series and movies, each ordered by the token column and
     * limited to limit rows, then stacks them. Each half is wrapped in its own subselect because
     * SQLite only accepts ORDER BY and LIMIT on the final member of a UNION ALL.
     */
    public SimpleSQLiteQuery buildAllVideosQuery(String token, int limit, String language) {
        String query1 = "SELECT cv.id,COALESCE(cml.content, cv.video_pic) AS video_pic," +
                "cv.status,'3' AS source_type, cv.updated_at, cv.vote_average FROM cms_series cv " +
                "LEFT JOIN cms_mutil_language cml ON cml.table_name = 'cms_series' AND cml.filed_name = " +
                "'video_pic' AND cml.primary_id = cv.id AND cml.lang = '" + escapeSql(language) + "' AND cml.deleted_at = 0 WHERE cv.deleted_at IS 0 ";
        query1 = query1 + "ORDER BY cv." + quoteIdentifier(token) + " DESC " + " LIMIT " + limit;
        query1 = "SELECT * from (" + query1 + ") temp_series";

        // NULL status and the literal source_type '2' keep the column list in line with the series
        // half ('3'), which UNION ALL requires. Unlike the series half, this half also requires
        // source_type > 0.
        String query2 = "SELECT cv.id,COALESCE(cml.content, cv.video_pic) AS video_pic," +
                     "NULL as status,'2' AS source_type, cv.updated_at, cv.vote_average FROM cms_video cv " +
                     "LEFT JOIN cms_mutil_language cml ON cml.table_name = 'cms_video' AND cml.filed_name = " +
                     "'video_pic' AND cml.primary_id = cv.id AND cml.lang = '" + escapeSql(language) + "' AND cml.deleted_at = 0 WHERE cv.deleted_at IS 0 AND cv.source_type > 0 ";
        query2 = query2 + "ORDER BY cv." + quoteIdentifier(token) + " DESC LIMIT " + limit;
        query2 = "SELECT * FROM (" + query2 + ") temp_video";

        return new SimpleSQLiteQuery((query1 + " UNION ALL " + query2));
    }

    /**
     * Assembles one SELECT for a page of movies or series. A positive tagId joins through
     * cms_relations. Rating, date, audio, region and network clauses are added only when their
     * inputs are set, and the localized poster falls back to video_pic through COALESCE.
     */
    public SimpleSQLiteQuery buildVideoListQuery(int categoryId, int pageSize, String language, int tagId, int offset, int minDate, int maxDate,
            int minRating, int maxRating, String audio, List<String> regions, List<Integer> networks, String orderBy) {
        String table = categoryId == 3 ? "cms_series" : "cms_video";
        StringBuilder regionsQuery = buildRegionFilter(regions);
        StringBuilder networkQuery = buildNetworkFilter(networks);

        // Each filter fragment from buildRegionFilter or buildNetworkFilter starts with "AND", so
        // substring(3) drops that first keyword before wrapping the rest in parentheses. For
        // example "AND  cv.region LIKE '%US%' " becomes "AND ( cv.region LIKE '%US%' ) ".
        String query = "SELECT cv.id, cv.updated_at, cv.vote_average, " +
                      (table.equals("cms_series") ? " cv.status, " : "") +
                     "cv.source_type, COALESCE(cml.content, cv.video_pic) AS video_pic " +
                     (tagId > 0 ? "FROM cms_relations cr INNER JOIN " + table + " cv ON cr.video_id = " + "cv.id " : "FROM " + table + " cv ") +
                     "LEFT JOIN cms_mutil_language cml ON cml.table_name = '" + table + "' AND cml.filed_name = " +
                     "'video_pic' AND cml.primary_id = cv.id AND cml.lang = '" + escapeSql(language) + "' AND cml.deleted_at = 0 " +
                     "WHERE cv.deleted_at IS 0 " +
                     (tagId > 0 ? "AND cr.tag_id = " + tagId + " AND cr.category_id=" + categoryId + " AND cr.deleted_at IS 0 " : "") +
                     "AND cv.source_type > 0 " +
                     (minRating > 0 ? ("AND CAST(COALESCE(cv.vote_average, 0) AS REAL) > " + minRating +
                     " AND CAST(COALESCE(cv.vote_average, 0) AS REAL) < " + maxRating + " ") : "") +
                     (minDate > 0 ? ("AND cv.release_date BETWEEN " + minDate + " AND " + maxDate + " ") : "") +
                     (audio != null ? ("AND (cv.original_language = '" + escapeSql(audio) + "' OR '" + escapeSql(audio) + "' IS NULL) ") : "") +
                     (regionsQuery.length() > 0 ? ("AND (" + regionsQuery.toString().substring(3) + ") ") : "") +
                    (networkQuery.length() > 0 ? ("AND (" + networkQuery.toString().substring(3) + ") ") : "");

        // The sort column comes from the request, so it passes through quoteIdentifier, and the
        // sort is always descending.
        query += "ORDER BY cv." + quoteIdentifier(orderBy) + " DESC ";
        query += "LIMIT " + pageSize + " OFFSET " + offset + " ";

        return new SimpleSQLiteQuery(query);
    }
    
    /**
     * Mirrors the WHERE clause of buildVideoListQuery with COUNT(*) and no join for posters,
     * ordering or paging, so a count and its page agree on the same filters.
     */
    public SimpleSQLiteQuery buildVideoCountQuery(int categoryId, int tagId, int minDate, int maxDate,
            int minRating, int maxRating, String audio, List<String> regions, List<Integer> networks) {
        String table = categoryId == 3 ? "cms_series" : "cms_video";
        StringBuilder regionsQuery = buildRegionFilter(regions);
        StringBuilder networkQuery = buildNetworkFilter(networks);

        String query = "SELECT COUNT(*) " +
                     (tagId > 0 ? "FROM cms_relations cr INNER JOIN " + table + " cv ON cr.video_id = " + "cv.id WHERE cv.deleted_at IS 0 " : "FROM " + table + " cv WHERE cv.deleted_at IS 0 ") +
                     (tagId > 0 ? "AND cr.tag_id = " + tagId + " AND cr.category_id=" + categoryId + " AND cr.deleted_at IS 0 " : "") +
                     "AND cv.source_type > 0 " +
                     (minRating > 0 ? ("AND CAST(COALESCE(cv.vote_average, 0) AS REAL) > " + minRating +
                     " AND CAST(COALESCE(cv.vote_average, 0) AS REAL) < " + maxRating + " ") : "") +
                     (minDate > 0 ? ("AND cv.release_date BETWEEN " + minDate + " AND " + maxDate + " ") : "") +
                     (audio != null ? ("AND (cv.original_language = '" + escapeSql(audio) + "' OR '" + escapeSql(audio) + "' IS NULL) ") : "") +
                     (regionsQuery.length() > 0 ? ("AND (" + regionsQuery.toString().substring(3) + ") ") : "") +
                    (networkQuery.length() > 0 ? ("AND (" + networkQuery.toString().substring(3) + ") ") : "");

        return new SimpleSQLiteQuery(query);
    }
    
    /**
     * Caches the localized country list. If the load yields null, the field stays null and the
     * next call queries again.
     */
    public List<CmsCountry> getCountries() {
        if (this.countries == null) {
            this.countries = QueryExecutor.callSafely(
                this::loadCountries, "getCountries", appContext);
        }
        return this.countries;
    }

    /**
     * With one region the clause is an inclusion (region LIKE '%X%'). With several, every region
     * becomes a NOT LIKE joined by AND, which keeps rows matching none of them, as the "others"
     * case uses. A null list gives an empty builder, which the query builders treat as no filter.
     */
    public StringBuilder buildRegionFilter(List<String> regions) {
        StringBuilder regionsQuery = new StringBuilder();
        if (regions != null) {
            for (String reg : regions) {
                regionsQuery.append(
                    "AND " +
                    (" cv.region" + (regions.size() > 1 ? " NOT" : "") + " LIKE '%" + escapeSql(reg) + "%' ")
                );
            }
        }
        return regionsQuery;
    }

    /**
     * Same pattern for networks: one id gives "cv.network_id =id", and several give one "!=" per
     * id, so only networks outside the list remain.
     */
    public StringBuilder buildNetworkFilter(List<Integer> networks) {
        StringBuilder networkQuery = new StringBuilder();
        if (networks != null) {
            for (Integer net : networks) {
                networkQuery.append(
                    "AND " +
                    ("cv.network_id " + (networks.size() > 1 ? " !=" : "=") + net + " ")
                );
            }
        }
        return networkQuery;
    }

    /**
     * Collects subtitle language codes in two parts. First comes the JSON array stored in the type
     * field of the first subtitle row that has no name. Then come codes derived from each named
     * row through VideoDataManager's label and code lookups. Each part is de-duplicated and sorted
     * by getSubtitleLanguages.
     */
    public List<String> getVideoSubtitles(int videoId) {
        List<CmsSubtitle> subtitles = QueryExecutor.callSafely(
            () -> this.loadSubtitles(videoId), "getVideoSubtitle", appContext);
        
        List<String> subtileLanguages = this.getSubtitleLanguages();

        // A row with a null or empty name holds a JSON list of language codes in its type field
        // rather than being a single named subtitle.
        Stream<CmsSubtitle> stream = Stream.of(subtitles);
        CmsSubtitle final_subtitle = stream
            .filter(sub -> sub.getName() == null || sub.getName().equalsIgnoreCase(""))
            .findFirst().orElse(null);
        List<String> subtitlesResult = new ArrayList<>();
        if (final_subtitle != null) {
            if (final_subtitle.getType() != null && !final_subtitle.getType().isEmpty()) {
                Type type = new TypeToken<List<String>>() {}.getType();
                List<String> strings = gson.fromJson(final_subtitle.getType(), type);
                Stream<String> languageStream = Stream.of(strings);
                // Codes missing from the preference list are ranked Integer.MAX_VALUE so they sort
                // after all known ones. Integer.compare is used because subtracting from MAX_VALUE
                // would overflow. For UI "es", ["ar", "fr", "es"] sorts to ["es", "ar", "fr"].
                List<String> languages = languageStream.distinct()
                    .sorted((a, b) -> {
                        int aIdx = subtileLanguages.indexOf(a);
                        int bIdx = subtileLanguages.indexOf(b);
                        if (aIdx == -1) aIdx = Integer.MAX_VALUE;
                        if (bIdx == -1) bIdx = Integer.MAX_VALUE;
                        return Integer.compare(aIdx, bIdx);
                    })
                    .collect(Collectors.toList());
                if (languages != null) {
                    subtitlesResult.addAll(languages);
                }
            }
        }
        // A fresh stream is needed because the first one was consumed by findFirst.
        stream = Stream.of(subtitles);
        List<String> languages = stream
            .map(sub -> {
                String langName = VideoDataManager.getInstance().getSubtitleLabel(sub.getName());
                String langCode = VideoDataManager.getInstance().getSubtitleLanguageCode(langName);
                return langCode;
            })
            .filter(langCode -> !(langCode == null || langCode.isEmpty()))
            .distinct()
            .sorted((a, b) -> {
                int aIdx = subtileLanguages.indexOf(a);
                int bIdx = subtileLanguages.indexOf(b);
                if (aIdx == -1) aIdx = Integer.MAX_VALUE;
                if (bIdx == -1) bIdx = Integer.MAX_VALUE;
                return Integer.compare(aIdx, bIdx);
            })
            .collect(Collectors.toList());
        if (languages != null) {
            subtitlesResult.addAll(languages);
        }
        return subtitlesResult;
    }

    /**
     * Lazily loads and caches the kids rating list; reset() forces a reload.
     */
    public List<String> getKidsPopular() {
        if (this.kidsPopular == null) {
            this.kidsPopular = this.loadKidsPopular();
        }
        return this.kidsPopular;
    }

    /**
     * The config value is a JSON map from id to a visibility flag, and the id is matched
     * case-insensitively. The result is true only when the flag is true and at least one live
     * channel exists. A missing config, no matching key or an exception in the check all give
     * false.
     */
    public boolean isLiveVisible(String id) {
        String visibleLiveConfig = this.getConfigValue("visible_live");
        if (visibleLiveConfig != null && !visibleLiveConfig.isEmpty()) {
            Type type = new TypeToken<Map<String, Boolean>>() {}.getType();
            Map<String, Boolean> visibleMap = gson.fromJson(visibleLiveConfig, type);
            for (Map.Entry<String, Boolean> entry : visibleMap.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(id)) {
                    try {
                        return database.getDao().countLiveChannels() > 0 && entry.getValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Passing minDate 0 and minRating -1 keeps the date and rating clauses out, so the counts
     * cover every active movie (2) and series (3). The total and channel counts come straight from
     * the DAO.
     */
    public String getStatsJson() {
        SimpleSQLiteQuery query = this.buildVideoCountQuery(2, 0, 0, 9999, -1, 10, null, null, null);
        int movieCount = database.getDao().executeRawCount(query);
        query = this.buildVideoCountQuery(3, 0, 0, 9999, -1, 10, null, null, null);
        int seriesCount = database.getDao().executeRawCount(query);
        int channelCount = database.getDao().countVideoSources();
        int tvCount = database.getDao().countLiveChannels();
        Map<Object, Object> statsMap = MapBuilder.ofPairs(
            "movie", movieCount,
            "series", seriesCount,
            "total", channelCount,
            "channel", tvCount
        );
        return gson.toJson(statsMap);
    }

    /**
     * Returns the stored value, or "" when the row or its value is missing or the lookup throws,
     * so callers never receive null from it.
     */
    public String getConfigValue(String key) {
        try {
            SysConfig config = QueryExecutor.callSafely(
                () -> this.getSysConfig(key), "getSysConfig: " + key, appContext);
            if (config != null && config.getConfigValue() != null) {
                return config.getConfigValue();
            } else {
                return "";
            }
        } catch (Exception e) {
            this.logError(e, "get config value failed");
        }
        return "";
    }

    /**
     * Parses config_turbo into a map on first use and matches keys case-insensitively by linear
     * scan. If parsing yields null, it returns "" and leaves the cache empty, so the next call
     * tries again.
     */
    public String getTurboConfigValue(String key) {
        if (this.turboConfig == null) {
            String turboConfigJson = this.getConfigValue("config_turbo");
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            this.turboConfig = gson.fromJson(turboConfigJson, type);
            if (this.turboConfig == null) {
                return "";
            }
        }
        for (Map.Entry<String, String> entry : this.turboConfig.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    public void logError(Exception e, String message) {
        AppLogger.debug(message + ": " + e.getMessage());
    }

    /**
     * Gathers up to 24 related titles. First each of the video's tags contributes up to 24 /
     * tagCount entries of the same category; then, if the list is still short, a second pass tops
     * it up with up to 30 movies per tag. The source video and duplicate ids are skipped
     * throughout. Any exception is logged and null is returned, whereas a video with no tags
     * yields an empty list.
     */
    List<VideoJoin> getSimilarVideos(int videoId) {
        try {
            final List<VideoTagsInfo> tags = QueryExecutor.callSafely(
                () -> this.queryVideoTags(videoId), "getVideoTagsInfo", appContext);
            
            if (tags.isEmpty()) return new ArrayList<>();
            
            // The category of the first tag decides whether similar items are series (3) or movies
            // (2) for the whole first pass.
            int categoryId = tags.get(0).getCategoryId();
            List<Integer> tagIds = Stream.of(tags).map(VideoTagsInfo::getTagId).toList();
            List<VideoJoin> resultList = new ArrayList<>();
            
            for (Integer tagId : tagIds) {
                final int catId = categoryId == 3 ? 3 : 2;
                // Both branches compute the same share; with 3 tags each tag asks for 24 / 3 = 8
                // items, and with 5 tags integer division gives 4 each, so the first pass stays at
                // or below 24.
                final int itemCount = categoryId == 3 ? 24 / tagIds.size() : 24 / tagIds.size();
                final SupportSQLiteQuery query1 = this.buildSimilarVideosQuery(catId, tagId, itemCount);
                    
                final List<VideoJoin> similarList = QueryExecutor.callSafely(
                    () -> this.querySimilar(query1), "getSimilarList", appContext);
                if (!similarList.isEmpty()) {
                    for (VideoJoin video : similarList) {
                        // Skips the video the list is built for, then adds only ids not already
                        // collected, so a title shared by several tags appears once.
                        if (video.getVideoId() == videoId) continue;
                        if (!Stream.of(resultList).anyMatch(item -> Objects.equals(video.getVideoId(), item.getVideoId()))) {
                            resultList.add(video);
                        }
                    }
                }
            }
            
            // The top-up pass stops as soon as 24 items are reached, both between tags and inside
            // a tag's list.
            if (resultList.size() < 24) {
                for (Integer tagId : tagIds) {
                    if (resultList.size() >= 24) break;
                        
                    final List<VideoJoin> similarList = QueryExecutor.callSafely(
                        () -> this.querySimilarFallback(tagId), "getSimilarList", appContext);
                    if (similarList.isEmpty()) continue;
                    
                    for (VideoJoin video : similarList) {
                        if (video.getVideoId() == videoId) continue;
                        if (Stream.of(resultList).anyMatch(item -> Objects.equals(video.getVideoId(), item.getVideoId()))) continue;
                        resultList.add(video);
                        if (resultList.size() >= 24) break;
                    }
                }
            }
            return resultList;
        } catch (Exception e) {
            this.logError(e, "get similar list failed");
            return null;
        }
    }

    /**
     * Lazily parsed from the banner_config entry; stays null and is retried on the next call if
     * parsing fails.
     */
    BannerConfig getBannerConfig() {
        if (this.bannerConfig == null) {
            this.bannerConfig = this.loadBannerConfig();
        }
        return this.bannerConfig;
    }

    /**
     * A non-empty certificate list selects the kids banners and anything else selects the home
     * banners; both keep only items whose language is "all" or the current UI language.
     */
    String buildBannerResult(BannerConfig config, List<String> certificates) {
        Stream<BannerConfig.BannerItem> bannerItems;
        if (certificates != null && !certificates.isEmpty()) {
            bannerItems = Stream.of(config.getKid())
                .filter(item -> this.matchesKidsBanner(item));
        } else {
            bannerItems = Stream.of(config.getHome())
                .filter(item -> this.matchesHomeBanner(item));
        }

        List<BannerConfig.BannerItem> itemList = bannerItems.collect(Collectors.toList());
        return this.pickBannerResult(itemList, certificates);
    }

    /**
     * An empty or null banner list, or a null item at the drawn index, falls back to
     * pickRandomContent. Otherwise source type 2 is looked up as a movie and every other type as a
     * series, both by the banner's IMDb id. A non-empty banner image replaces the title's backdrop
     * before it is turned into JSON.
     */
    public String pickBannerResult(List<BannerConfig.BannerItem> items, List<String> certificates) {
        if (items == null || items.isEmpty()) {
            return this.pickRandomContent(certificates);
        } else {
            // Math.random() is below 1, so the product truncated to int is always a valid index
            // from 0 to size - 1.
            int index = (int)(Math.random() * items.size());
            BannerConfig.BannerItem item = items.get(index);
            if (item == null) {
                return this.pickRandomContent(certificates);
            } else if (item.getSourceType().intValue() == 2) {
                final CmsVideo video = QueryExecutor.callSafely(
                    () -> this.queryVideoByImdbId(item), "getVideoByImdbId", appContext);
                    
                if (video != null && item.getVideoPic() != null && !item.getVideoPic().isEmpty()) {
                    video.setBackdropPath(item.getVideoPic());
                }
                
                return this.toVideoResultJson(video, false);
            } else {
                final CmsSeries series = QueryExecutor.callSafely(
                    () -> this.querySeriesByImdbId(item), "getSeriesByImdbId", appContext);
                    
                if (series != null && item.getVideoPic() != null && !item.getVideoPic().isEmpty()) {
                    series.setBackdropPath(item.getVideoPic());
                }
                
                return this.toSeriesResultJson(series, false);
            }
        }
    }

    /**
     * Lower-cases the query and replaces each accented or plain vowel with a bracket class of its
     * variants, so "café" becomes "caf[aáàäâã][eéèëê]" with the a class in place. "*" and "?" are
     * wrapped in brackets so they match literally in GLOB-style patterns. The steps do not
     * interfere, because no inserted class contains a character that a later step replaces.
     */
    public String toSearchPattern(String query) {
        return query.toLowerCase()
            .replaceAll("[aáàäâã]", "[aáàäâã]")
            .replaceAll("[eéèëê]", "[eéèëê]")
            .replaceAll("[iíìî]", "[iíìî]")
            .replaceAll("[oóòöôõ]", "[oóòöôõ]")
            .replaceAll("[uúùüû]", "[uúùüû]")
            .replace("*", "[*]")
            .replace("?", "[?]");
    }

    /**
     * Language "all" matches every UI language; otherwise the banner's language must equal the
     * current one, ignoring case.
     */
    private boolean matchesKidsBanner(BannerConfig.BannerItem banner) {
        return banner.getLanguage().equalsIgnoreCase("all") || banner.getLanguage().equalsIgnoreCase(language);
    }

    private boolean matchesHomeBanner(BannerConfig.BannerItem banner) {
        return banner.getLanguage().equalsIgnoreCase("all") || banner.getLanguage().equalsIgnoreCase(language);
    }

    /**
     * Parses a JSON array of audio codes, drops empty entries and duplicates, and orders them by
     * getPreferredLanguages with unknown codes last. It then maps each code, upper-cased and
     * trimmed, through VideoDataManager.audioLanguages, keeping only codes that have a name. For
     * UI "pt", ["spa", "por", "xyz"] is ordered ["por", "spa", "xyz"] and is mapped via keys POR,
     * SPA and XYZ. A null or empty input gives an empty list.
     */
    public List<String> resolveLanguages(String audiosJson) {
        if (audiosJson != null && !audiosJson.isEmpty()) {
            Type type = new TypeToken<List<String>>() {}.getType();
            List<String> audios = gson.fromJson(audiosJson, type);
            List<String> preferredLanguages = this.getPreferredLanguages();
            List<String> codes = Stream.of(audios)
                .map(code -> code)
                .filter(code -> code != null && !code.isEmpty())
                .distinct()
                .sorted((a, b) -> {
                    int aIdx = preferredLanguages.indexOf(a);
                    int bIdx = preferredLanguages.indexOf(b);
                    if (aIdx == -1) aIdx = Integer.MAX_VALUE;
                    if (bIdx == -1) bIdx = Integer.MAX_VALUE;
                    return Integer.compare(aIdx, bIdx);
                })
                .collect(Collectors.toList());
            if (codes == null) {
                return new ArrayList<>();
            }
            List<String> names = Stream.of(codes)
                .map(code -> VideoDataManager.getInstance().audioLanguages.get(code.toUpperCase().trim()))
                .filter(name -> name != null && !name.isEmpty())
                .distinct()
                .collect(Collectors.toList());
            return names == null ? new ArrayList<>() : names;
        }
        return new ArrayList<>();
    }

    /**
     * Uses the kids_popular config when present, otherwise a built-in list. The default is written
     * with single quotes, which Gson's lenient parsing accepts. The result is also stored in the
     * kidsPopular cache.
     */
    public List<String> loadKidsPopular() {
        String value = this.getConfigValue("kids_popular");
        String json = value == null || value.isEmpty() ? "['G', 'TV-Y', 'TV-Y7', 'TV-G', 'TY-Y']" : value;
        Type type = new TypeToken<List<String>>() {}.getType();
        return this.kidsPopular = gson.fromJson(json, type);
    }

    /**
     * Reads banner_limit once. A missing value comes back as "", which Integer.parseInt rejects,
     * so both missing and malformed values become 0 and stay cached until reset().
     */
    private int getBannerLimit() {
        if (bannerLimit == -1) {
            try {
                bannerLimit = Integer.parseInt(this.getConfigValue("banner_limit"));
            } catch (Exception e) {
                bannerLimit = 0;
            }
        }
        return bannerLimit;
    }

    private BannerConfig loadBannerConfig() {
        try {
            return gson.fromJson(this.getConfigValue("banner_config"), BannerConfig.class);
        } catch (Exception e) {
            this.logError(e, "get config banner failed");
            return null;
        }
    }

    /**
     * A null certificate list queries without rating restrictions; any non-null list, even an
     * empty one, goes to the certificate-filtered query.
     */
    private CmsSeries getRandomSeries(List<String> certificates, int limit, int year, int span) {
        if (certificates == null) {
            return QueryExecutor.callSafely(
                () -> this.queryRandomSeries(limit, year, span), "getRandomSeries", appContext);
        }
        return QueryExecutor.callSafely(
            () -> this.queryRandomSeriesByCertificates(certificates, limit, year, span),
            "getRandomSeriesByCertificates", appContext);
    }

    private CmsVideo getRandomVideo(List<String> certificates, int limit, int year, int span) {
        if (certificates == null) {
            return QueryExecutor.callSafely(
                () -> this.queryRandomVideo(limit, year, span), "getRandomVideo", appContext);
        }
        return QueryExecutor.callSafely(
            () -> this.queryRandomVideoByCertificates(certificates, limit, year, span),
            "getRandomVideoByCertificates", appContext);
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Wraps a column name in double quotes so it is always read as a single SQL identifier
    private static String quoteIdentifier(String name) {
        return name == null ? null : "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * This and the helpers below are thin DAO calls declared to throw Exception so they can be
     * handed to QueryExecutor.callSafely as lambdas or method references; most pass the current UI
     * language for localized rows.
     */
    private SysConfig getSysConfig(String key) throws Exception {
        return database.getDao().getSysConfig(key);
    }

    private List<CmsCountry> loadCountries() throws Exception {
        return database.getDao().getCountries(language);
    }

    private List<CmsSubtitle> loadSubtitles(int videoId) throws Exception {
        return database.getDao().getSubtitlesForVideo(videoId);
    }

    private CmsSeries queryRandomSeries(int limit, int year, int span) throws Exception {
        return database.getDao().pickRandomSeries(language, limit, year, span);
    }

    private CmsSeries queryRandomSeriesByCertificates(List<String> certificates, int limit, int year, int span) throws Exception {
        return database.getDao().pickRandomSeriesByCertificate(language, certificates, limit, year, span);
    }

    private CmsVideo queryRandomVideo(int limit, int year, int span) throws Exception {
        return database.getDao().pickRandomSourceVideo(language, limit, year, span);
    }

    private CmsVideo queryRandomVideoByCertificates(List<String> certificates, int limit, int year, int span) throws Exception {
        return database.getDao().pickRandomVideo(language, certificates, limit, year, span);
    }

    private List<VideoTagsInfo> queryVideoTags(int videoId) throws Exception {
        return database.getDao().getVideoTags(videoId, language);
    }

    private List<VideoJoin> querySimilar(SupportSQLiteQuery query) throws Exception {
        return database.getDao().queryVideoJoins(query);
    }

    /**
     * The fallback always searches movies (category 2) and asks for 30 rows, more than the 24-item
     * cap, to leave room for skipped duplicates.
     */
    private List<VideoJoin> querySimilarFallback(int tagId) throws Exception {
        return database.getDao().queryVideoJoins(this.buildSimilarVideosQuery(2, tagId, 30));
    }

    private CmsSeries querySeriesById(int id) throws Exception {
        return database.getDao().getSeriesById(id, language);
    }

    private CmsVideo queryVideoById(int id) throws Exception {
        return database.getDao().getVideoById(id, language);
    }

    private List<VideoTagsInfo> queryVideoTagsInfo(CmsVideo video) throws Exception {
        return database.getDao().getVideoTagsByCategory(video.getId(), 2, language);
    }

    private List<VideoTagsInfo> querySeriesTagsInfo(CmsSeries series) throws Exception {
        return database.getDao().getVideoTagsByCategory(series.getId(), 3, language);
    }

    private SysConfig loadCategoriesConfig() throws Exception {
        return database.getDao().getSysConfig("categories_config");
    }

    private CmsSeries querySeriesRecord(int id) throws Exception {
        return database.getDao().getSeriesById(id, language);
    }

    private CmsVideo queryVideoRecord(int id) throws Exception {
        return database.getDao().getVideoById(id, language);
    }

    private CmsVideo queryVideoByImdbId(BannerConfig.BannerItem item) throws Exception {
        return database.getDao().getVideoByImdbId(item.getImdbId(), language);
    }

    private CmsSeries querySeriesByImdbId(BannerConfig.BannerItem item) throws Exception {
        return database.getDao().getSeriesByImdbId(item.getImdbId(), language);
    }

}
