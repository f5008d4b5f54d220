/*
 * Room data-access interface over a local SQLite catalogue of categories, videos, series, tags,
 * subtitles, live channels, versions and config rows. Many queries that return text take a
 * language code. For each row they look up a translation in cms_mutil_language by table name,
 * field name, row id and language, and fall back to the row's own column when no live translation
 * exists. Most queries treat a row as live only when deleted_at is 0. The random-pick queries
 * share filters on release date, rating and audio-list size, and return one row or null. The three
 * raw-query methods run SQL the caller builds.
 */
package com.syvenor.data.db;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.syvenor.data.db.bean.GroupInfo;
import com.syvenor.data.db.bean.VideoTagsInfo;
import com.syvenor.data.db.entity.CmsCategory;
import com.syvenor.data.db.entity.CmsCountry;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.db.entity.CmsLiveGroup;
import com.syvenor.data.db.entity.CmsMutilLanguage;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.data.db.entity.CmsVersion;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.CmsVideoSource;
import com.syvenor.data.db.entity.SysConfig;

import java.util.List;

/**
 * Room generates the implementation of this package-private interface, so only code in
 * com.syvenor.data.db can reach it directly. Every method is a plain synchronous call, and under
 * Room's default settings it must run off the main thread.
 */
@Dao
interface CmsDao {
    /**
     * Each category's title is swapped for the first live translation under table 'cms_category',
     * field 'title' and :lang, or kept as cc.title when none exists. For example, category 5 with
     * no translation row in :lang keeps its base title. Only live categories come back, in
     * ascending id order.
     */
    @Query("SELECT cc.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_category' AND cml.filed_name = 'title' AND cml.primary_id = cc.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cc.title) AS title FROM cms_category cc WHERE cc.deleted_at = 0 order by cc.id asc")
    List<CmsCategory> getCategories(String lang);

    /**
     * Counts live source rows across all videos. deleted_at IS 0 is false for NULL, so a row whose
     * deleted_at is NULL is not counted.
     */
    @Query("SELECT COUNT(*) FROM cms_video_source WHERE deleted_at IS 0")
    int countVideoSources();

    /**
     * Returns the live sources of one video, with no set order. An unknown videoId gives an empty
     * list.
     */
    @Query("SELECT * FROM cms_video_source WHERE video_id = :videoId AND deleted_at IS 0")
    List<CmsVideoSource> getVideoSources(int videoId);

    /**
     * Picks one random video with source_type above 0, and localizes title, description, video_pic
     * and backdrop_path as getCategories does. release_date must be at least releaseDateLimit, and
     * vote_average, read as 0 when NULL and cast to REAL, must be at least voteAverageLimit.
     * audioLimit 0 turns the audio check off. Otherwise audios must be non-NULL, non-empty, not
     * '[]', and hold fewer commas than audioLimit: '["en","fr","de"]' has 2 commas, so it passes
     * at 3 and fails at 2. Returns null when nothing matches.
     */
    @Query("SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.source_type > 0 AND cv.deleted_at IS 0 AND cv.release_date >= :releaseDateLimit AND CAST(COALESCE(cv.vote_average, 0) AS REAL) >= :voteAverageLimit AND (:audioLimit = 0 OR (cv.audios IS NOT NULL AND cv.audios != '' AND cv.audios != '[]' AND (LENGTH(cv.audios) - LENGTH(REPLACE(cv.audios, ',', ''))) < :audioLimit)) ORDER BY RANDOM() LIMIT 1")
    CmsVideo pickRandomSourceVideo(String lang, int releaseDateLimit, int voteAverageLimit, int audioLimit);

    /**
     * Returns the tag links of one video within one category. All filters sit in the INNER JOIN's
     * ON clause, so only live tags that have a live relation row come back. tag_title is the
     * translated tag title or ct.title. tag_id, video_id and category_id come from cms_relations.
     */
    @Query("SELECT COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_tags' AND cml.filed_name = 'title' AND cml.primary_id = ct.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), ct.title) AS tag_title, cr.tag_id, cr.video_id, cr.category_id FROM cms_tags ct INNER JOIN cms_relations cr ON ct.id = cr.tag_id AND cr.video_id = :videoId AND cr.category_id = :categoryId AND cr.deleted_at IS 0 AND ct.deleted_at IS 0 ")
    List<VideoTagsInfo> getVideoTagsByCategory(int videoId, int categoryId, String lang);

    /**
     * Applies the same date, rating and audio filters and the same random single pick as
     * pickRandomSourceVideo, but to cms_series. It limits certificate to the given list and does
     * not check source_type. A live translation under field 'video' replaces the videos column
     * when present. Returns null when nothing matches.
     */
    @Query("SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = :lang LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = :lang WHERE cs.certificate IN (:certificates) AND cs.deleted_at IS 0 AND cs.release_date >= :releaseDateLimit AND CAST(COALESCE(cs.vote_average, 0) AS REAL) >= :voteAverageLimit AND (:audioLimit = 0 OR (cs.audios IS NOT NULL AND cs.audios != '' AND cs.audios != '[]' AND (LENGTH(cs.audios) - LENGTH(REPLACE(cs.audios, ',', ''))) < :audioLimit)) ORDER BY RANDOM() LIMIT 1")
    CmsSeries pickRandomSeriesByCertificate(String lang, List<String> certificates, int releaseDateLimit, int voteAverageLimit, int audioLimit);

    /**
     * Fetches one raw translation row by table, field, row id and language, skipping deleted rows.
     * Returns null when no such row exists.
     */
    @Query("SELECT * FROM cms_mutil_language WHERE table_name = :tableName AND filed_name = :fieldName AND primary_id = :primaryId AND lang = :lang AND deleted_at IS 0 LIMIT 1 ")
    CmsMutilLanguage getMutilLanguage(String tableName, String fieldName, String primaryId, int lang);

    /**
     * Room finds the row by the CmsVideoSource primary key and overwrites its columns with the
     * object's values. If no row has that key, nothing changes.
     */
    @Update(entity = CmsVideoSource.class)
    void updateVideoSource(CmsVideoSource cmsVideoSource);

    /**
     * Stacks live series rows and live video rows with UNION ALL. Both halves require source_type
     * above 0 and a certificate in the list, and each half is ordered by release_date inside its
     * own subquery. video_pic is localized for :lang, and video rows carry NULL for status. UNION
     * ALL lines columns up by position, so both halves must keep the same six columns in the same
     * order.
     */
    @Query("SELECT * FROM (SELECT cv.id, cv.updated_at, cv.vote_average, cv.status, cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_series cv WHERE cv.deleted_at IS 0 AND cv.source_type > 0 AND cv.certificate IN (:certificate) ORDER BY cv.release_date) temp_series UNION ALL SELECT * FROM (SELECT cv.id, cv.updated_at, cv.vote_average, null AS status, cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_video cv WHERE cv.deleted_at IS 0 AND cv.source_type > 0 AND cv.certificate IN (:certificate) ORDER BY cv.release_date) temp_video")
    List<VideoJoin> getVideoJoinByCertificates(String lang, List<String> certificate);

    /**
     * Searches titles with GLOB, which is case-sensitive and uses * and ? as wildcards. Because
     * content is lowered first, the pattern must be lowercase: '*night*' matches 'Night Train',
     * but '*Night*' never matches. Each inner query takes at most :limit matching title rows in
     * :lang. The outer query then returns those ids' video_pic rows in the same language, tagged
     * '3' for series and '2' for videos. UNION drops duplicate rows.
     */
    @Query("SELECT primary_id AS id, content AS video_pic, '3' as source_type FROM cms_mutil_language WHERE primary_id in (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_series' AND filed_name='title' AND (LOWER(content) GLOB :word) AND lang=:lang LIMIT :limit) and table_name='cms_series' AND filed_name='video_pic' AND lang=:lang UNION SELECT primary_id AS id, content AS video_pic, '2' as source_type FROM cms_mutil_language WHERE primary_id in (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_video' AND filed_name='title' AND (LOWER(content) GLOB :word) AND lang=:lang LIMIT :limit) and table_name='cms_video' AND  filed_name='video_pic' AND lang=:lang")
    List<SearchResult> searchPosters(String word, String lang, int limit);

    /**
     * Runs the same search over every language except :lang, and the poster also comes from a
     * language other than :lang. :limit caps the inner title rows, not distinct ids: with limit 5,
     * one series whose title matches in 3 languages uses 3 of the 5 slots. UNION ALL keeps every
     * poster row, so a series with posters in two other languages returns two rows.
     */
    @Query("SELECT primary_id AS id, content AS video_pic, '3' AS source_type FROM cms_mutil_language WHERE primary_id IN (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_series' AND filed_name='title' AND (LOWER(content) GLOB :word) AND lang!=:lang LIMIT :limit) AND table_name='cms_series' AND filed_name='video_pic' AND lang!=:lang UNION ALL SELECT primary_id AS id, content AS video_pic, '2' AS source_type FROM cms_mutil_language WHERE primary_id IN (SELECT primary_id FROM cms_mutil_language WHERE table_name='cms_video' AND filed_name='title' AND (LOWER(content) GLOB :word) AND lang!=:lang LIMIT :limit) AND table_name='cms_video' AND  filed_name='video_pic' AND lang!=:lang")
    List<SearchResult> searchPostersAll(String word, String lang, int limit);

    /**
     * Loads series by id with the same localized columns as pickRandomSeriesByCertificate. Ids
     * that are unknown or deleted are simply absent. The query sets no order, so callers cannot
     * rely on rows following the order of ids.
     */
    @Query("SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = :lang LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = :lang WHERE cs.id IN (:ids) AND cs.deleted_at IS 0 ")
    List<CmsSeries> getSeriesByIds(List<Integer> ids, String lang);

    /**
     * Loads a single series by id with localized fields. There is no deleted_at condition here, so
     * a soft-deleted series is still returned. Returns null only when the id is unknown.
     */
    @Query("SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = :lang LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = :lang WHERE cs.id = :id")
    CmsSeries getSeriesById(int id, String lang);

    /**
     * Loads live videos by id with the same localized columns as pickRandomSourceVideo. Unknown or
     * deleted ids are skipped, and no ordering is applied.
     */
    @Query("SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.id IN (:ids) AND cv.deleted_at IS 0 ")
    List<CmsVideo> getVideosByIds(List<Integer> ids, String lang);

    /**
     * imdb_id is matched with LIKE, so the argument works as a pattern: % and _ are wildcards and
     * ASCII letters compare case-insensitively, while an id with neither character matches only
     * itself. If several rows match, Room maps the first. There is no deleted_at condition.
     */
    @Query("SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = :lang LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = :lang WHERE cs.imdb_id LIKE :imdbId")
    CmsSeries getSeriesByImdbId(String imdbId, String lang);

    /**
     * Loads a single video by id with localized title, description, video_pic and backdrop_path.
     * There is no deleted_at condition, and the result is null only when the id is unknown.
     */
    @Query("SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.id = :id")
    CmsVideo getVideoById(int id, String lang);

    /**
     * Applies the same source_type, date, rating and audio filters as pickRandomSourceVideo, and
     * also requires a certificate from the given list. ORDER BY RANDOM() LIMIT 1 yields one row
     * per call, or null when the filters leave nothing.
     */
    @Query("SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.certificate IN (:certificates) AND cv.source_type > 0 AND cv.deleted_at IS 0 AND cv.release_date >= :releaseDateLimit AND CAST(COALESCE(cv.vote_average, 0) AS REAL) >= :voteAverageLimit AND (:audioLimit = 0 OR (cv.audios IS NOT NULL AND cv.audios != '' AND cv.audios != '[]' AND (LENGTH(cv.audios) - LENGTH(REPLACE(cv.audios, ',', ''))) < :audioLimit)) ORDER BY RANDOM() LIMIT 1")
    CmsVideo pickRandomVideo(String lang, List<String> certificates, int releaseDateLimit, int voteAverageLimit, int audioLimit);

    /**
     * Reads the live config row for a key. Returns null when none exists; if several share the
     * key, Room maps the first.
     */
    @Query("SELECT * FROM sys_config WHERE config_key = :configKey AND deleted_at IS 0")
    SysConfig getSysConfig(String configKey);

    /**
     * Selects items whose audios contain the substring 'ara' anywhere, so a list holding "ara" or
     * "arabic" qualifies. Each half is capped at :limit separately, so limit 10 can return up to
     * 20 rows. Only the video half requires source_type above 0. Video rows carry NULL status, and
     * posters are localized for :lang.
     */
    @Query("SELECT * from (SELECT cv.id, cv.updated_at, cv.vote_average, cv.status, cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_series cv WHERE cv.deleted_at IS 0 AND cv.audios LIKE '%ara%'ORDER BY cv.release_date LIMIT :limit) temp_series UNION ALL SELECT * from (SELECT cv.id, cv.updated_at, cv.vote_average, null AS status,  cv.source_type, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic FROM cms_video cv WHERE cv.deleted_at IS 0 AND cv.source_type > 0 AND cv.audios LIKE '%ara%'ORDER BY cv.release_date LIMIT :limit) temp_video")
    List<VideoJoin> getArabicVideoSeriesJoin(String lang, int limit);

    /**
     * Finds a video by imdb_id with the same LIKE rules as getSeriesByImdbId and no deleted_at
     * condition. The localized columns are built as in getVideoById.
     */
    @Query("SELECT cv.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'title' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'description' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'video_pic' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_video' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cv.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cv.backdrop_path) AS backdrop_path FROM cms_video cv WHERE cv.imdb_id LIKE :imdbId")
    CmsVideo getVideoByImdbId(String imdbId, String lang);

    /**
     * Treats the live version row with the highest id as the latest, whatever its other columns
     * hold. Returns null when no live row exists.
     */
    @Query("SELECT * FROM cms_version WHERE deleted_at IS 0 ORDER BY id DESC LIMIT 1")
    CmsVersion getLatestVersion();

    /**
     * Returns the live subtitles of one video, skipping any whose name contains 'forced' in any
     * ASCII letter case, such as 'Forced', because LIKE ignores ASCII case. Results are sorted by
     * name.
     */
    @Query("SELECT * FROM cms_subtitle WHERE video_id = :videoId AND deleted_at IS 0 AND name NOT LIKE '%forced%' ORDER BY name ASC")
    List<CmsSubtitle> getSubtitlesForVideo(int videoId);

    /**
     * Country names are translated under field key 'title', but the fallback and the alias are the
     * name column. No deleted_at condition is applied, so every country row is returned.
     */
    @Query("SELECT cc.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_country' AND cml.filed_name = 'title' AND cml.primary_id = cc.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cc.name) AS name FROM cms_country cc")
    List<CmsCountry> getCountries(String lang);

    /**
     * Returns every live channel in ascending id order.
     */
    @Query("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 ORDER BY id ASC")
    List<CmsLiveChannel> getAllLiveChannels();

    /**
     * Returns one page of live channels in id order. offset counts skipped rows, so page n (from
     * 0) of size s uses limit s and offset n*s; for example, page 2 of size 20 starts at offset
     * 40.
     */
    @Query("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 ORDER BY id ASC LIMIT :limit OFFSET :offset")
    List<CmsLiveChannel> getChannelsPaged(int limit, int offset);

    /**
     * Returns the live channels whose ids are in the list. Unknown or deleted ids are simply
     * absent.
     */
    @Query("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.id IN (:ids)")
    List<CmsLiveChannel> getChannelsByIds(List<Integer> ids);

    /**
     * Returns one page of the live channels in one group, with limit and offset used as in
     * getChannelsPaged.
     */
    @Query("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.group_id = :groupId LIMIT :limit OFFSET :offset")
    List<CmsLiveChannel> getChannelsByGroupPaged(int groupId, int limit, int offset);

    /**
     * Returns one page of the live channels whose region equals the argument, with limit and
     * offset used as in getChannelsPaged.
     */
    @Query("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.region = :region LIMIT :limit OFFSET :offset")
    List<CmsLiveChannel> getChannelsByRegionPaged(String region, int limit, int offset);

    /**
     * Returns all live channels of one region without paging.
     */
    @Query("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.region = :region")
    List<CmsLiveChannel> getAllChannelsByRegion(String region);

    /**
     * Returns all live channels of one group without paging.
     */
    @Query("SELECT clc.* FROM cms_live_channel clc WHERE deleted_at = 0 AND clc.group_id = :groupId")
    List<CmsLiveChannel> getChannelsByGroup(int groupId);

    /**
     * Returns null when the id is unknown or the channel is deleted.
     */
    @Query("SELECT * FROM cms_live_channel WHERE id = :channelId AND deleted_at = 0")
    CmsLiveChannel getLiveChannelById(int channelId);

    /**
     * The argument is compared with the region column. Without an ORDER BY, which matching row
     * comes first is left to SQLite.
     */
    @Query("SELECT * FROM cms_live_channel WHERE deleted_at = 0 AND region = :lang LIMIT 1")
    CmsLiveChannel getFirstChannelByRegion(String lang);

    /**
     * Groups channels by region, not by group_id, and maps each region and its count into
     * GroupInfo.total, largest region first.
     */
    @Query("SELECT region, count(id) as total from cms_live_channel GROUP BY region ORDER BY count(id) DESC")
    List<GroupInfo> getChannelGroupCounts();

    /**
     * Counts every live channel. This pairs with getChannelsPaged to work out the number of pages;
     * for example, 45 channels at 20 per page need 3 pages.
     */
    @Query("SELECT count(*) FROM cms_live_channel WHERE deleted_at = 0")
    int countLiveChannels();

    /**
     * Counts the live channels in one group. This pairs with getChannelsByGroupPaged in the same
     * way.
     */
    @Query("SELECT count(*) FROM cms_live_channel WHERE group_id = :groupId AND deleted_at = 0")
    int countChannelsInGroup(int groupId);

    /**
     * Loads live tags by id, with titles translated for :lang or falling back to ct.title, in
     * ascending id order.
     */
    @Query("SELECT ct.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_tags' AND cml.filed_name = 'title' AND cml.primary_id = ct.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), ct.title) AS title FROM cms_tags ct WHERE ct.id IN (:tagIds) AND ct.deleted_at IS 0 ORDER BY ct.id ASC")
    List<CmsTags> getTagsByIds(List<Integer> tagIds, String lang);

    /**
     * Loads the live live-channel groups in id order. group_name is translated under field key
     * 'group_name'.
     */
    @Query("SELECT clg.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_live_group' AND cml.filed_name = 'group_name' AND cml.primary_id = clg.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), clg.group_name) AS group_name  FROM cms_live_group clg WHERE deleted_at = 0 ORDER BY id ASC")
    List<CmsLiveGroup> getLiveGroups(String lang);

    /**
     * Returns only tag ids, in ascending order, for live links of one category. The ids can be
     * passed to getTagsByIds to get their localized titles.
     */
    @Query("SELECT cct.tag_id FROM cms_category_tag cct WHERE category_id = :categoryId AND deleted_at = 0 order by tag_id asc")
    List<Integer> getTagIdsByCategory(int categoryId);

    /**
     * Runs SQL the caller builds and returns a single int taken from the result's first column.
     * Room cannot check raw SQL at compile time, so table and column errors appear only at run
     * time.
     */
    @RawQuery
    int executeRawUpdate(SupportSQLiteQuery query);

    /**
     * Runs the caller's SQL, for example a SELECT COUNT(*), and returns the first column of the
     * first row as an int.
     */
    @RawQuery
    int executeRawCount(SupportSQLiteQuery query);

    /**
     * The caller's SQL should select the same columns as getVideoJoinByCertificates: id,
     * updated_at, vote_average, status, source_type and video_pic. Rows then map onto VideoJoin
     * the same way.
     */
    @RawQuery
    List<VideoJoin> queryVideoJoins(SupportSQLiteQuery query);

    /**
     * Applies the same date, rating and audio filters as pickRandomSeriesByCertificate, with no
     * certificate or source_type condition, and picks one random live series or null.
     */
    @Query("SELECT cs.*, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'title' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.title) AS title, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'description' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.description) AS description, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video_pic' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.video_pic) AS video_pic, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'backdrop_path' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.backdrop_path) AS backdrop_path, COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_series' AND cml.filed_name = 'video' AND cml.primary_id = cs.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), cs.videos) AS videos FROM cms_series cs LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'title' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlTitle ON cmlTitle.primary_id = cs.id AND cmlTitle.lang = :lang LEFT JOIN (SELECT * FROM cms_mutil_language WHERE table_name = 'cms_series' AND filed_name = 'description' AND deleted_at = 0 ORDER BY id ASC LIMIT 1) cmlDesc ON cmlDesc.primary_id = cs.id AND cmlDesc.lang = :lang WHERE cs.deleted_at IS 0 AND cs.release_date >= :releaseDateLimit AND CAST(COALESCE(cs.vote_average, 0) AS REAL) >= :voteAverageLimit AND (:audioLimit = 0 OR (cs.audios IS NOT NULL AND cs.audios != '' AND cs.audios != '[]' AND (LENGTH(cs.audios) - LENGTH(REPLACE(cs.audios, ',', ''))) < :audioLimit)) ORDER BY RANDOM() LIMIT 1")
    CmsSeries pickRandomSeries(String lang, int releaseDateLimit, int voteAverageLimit, int audioLimit);

    /**
     * Returns the tag links of one video across all categories. A tag linked to the video in two
     * categories has two relation rows, so it appears twice, with different category_id values.
     */
    @Query("SELECT COALESCE((SELECT cml.content FROM cms_mutil_language cml WHERE cml.table_name = 'cms_tags' AND cml.filed_name = 'title' AND cml.primary_id = ct.id AND cml.lang = :lang AND cml.deleted_at = 0 LIMIT 1), ct.title) AS tag_title, cr.tag_id, cr.video_id, cr.category_id FROM cms_tags ct INNER JOIN cms_relations cr ON ct.id = cr.tag_id AND cr.video_id = :videoId AND cr.deleted_at IS 0 AND ct.deleted_at IS 0 ")
    List<VideoTagsInfo> getVideoTags(int videoId, String lang);

}
