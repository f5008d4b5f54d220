/*
 * Serves one process-wide catalogue of videos, series and live channels from the AppDatabase and
 * answers most calls as JSON strings made by BeanFactory, with a few returning plain lists.
 * initDatabase must run first: it picks the downloaded latest.bin or the installed video.db, opens
 * it, and hands the same instance to DataSyncManager and VideoContentRepository. Before that,
 * database is null for every query helper, and the sync-backed methods answer an empty success.
 * Public methods parse a ParamStruct from JSON and run private DAO helpers through
 * QueryExecutor.callSafely. They then shape, sort, page or cache the rows. Home rows, the group
 * list and the kids list are cached for the current language, and setLanguage drops them all
 * together.
 */
package com.syvenor.data.db;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syvenor.data.db.bean.BeanFactory;
import com.syvenor.data.db.bean.ExportVersionInfo;
import com.syvenor.data.db.bean.GroupInfo;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsCountry;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.db.entity.CmsLiveGroup;
import com.syvenor.data.db.entity.CmsMutilLanguage;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.CmsVideoSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import callback.UpdateCallback;
import db.SdkManager;
import com.annimon.stream.Stream;
import androidx.sqlite.db.SimpleSQLiteQuery;

/**
 * 视频数据仓库类，提供视频数据的单例访问入口
 * 采用单例模式：VideoDataRepository，确保全局唯一的数据库实例
 */
class VideoDataRepository {
    // 单例模式：使用volatile确保多线程安全，双重检查锁定优化性能
    private static volatile VideoDataRepository instance;
    /**
     * Application context taken in the constructor; it is what the database builders, the sync
     * manager, SdkManager and every callSafely call receive.
     */
    private final Context appContext;// 应用上下文，避免内存泄漏
    /**
     * Replaced on every initDatabase call and on the one-time rebuild; the sync manager and
     * videoHelper are handed each new instance so all three read the same database.
     */
    private AppDatabase database;  // 数据库实例
    /**
     * Directory from the init params with a trailing separator; ConfigLoader reads version info
     * from it together with the access key.
     */
    private String dbDirectory;     // 数据库文件存储目录
    /**
     * Created on the first initDatabase call only, so the directory, access key and product id
     * given to later init calls are never passed to it; the status and update methods treat null
     * as nothing to update.
     */
    private DataSyncManager syncManager; // 同步管理器实例
    private final Gson gson = new Gson(); // Gson实例，用于JSON解析
    /**
     * Language code passed into DAO queries and multi-language title lookups; it starts as en and
     * is overwritten from the params by setLanguage, which initDatabase also calls.
     */
    public String language = "en";    // 当前语言设置
    /**
     * Set once the first failed init has wiped and rebuilt the database and never reset, so any
     * later init failure in the same process returns an error instead of rebuilding again.
     */
    private boolean databaseRecreated = false; //数据库文件是否已重新创建
    /**
     *各种类型视频缓存（提高访问效率，避免重复查询）
     */
    private List<TagVideo> newReleaseCache;     // 最新发布视频
    /**
     * Each cache is filled on first request and kept until setLanguage nulls all seven, so cached
     * rows always belong to the language active when they were built; arabicCache is only built on
     * page 1 of the recommend list while language is ar.
     */
    private List<TagVideo> arabicCache;         // 阿拉伯语内容
    private List<TagVideo> trendingCache;       // 热门趋势
    private List<TagVideo> topTvCache;          // 热门电视剧
    private List<TagVideo> topMovieCache;       // 热门电影
    /**
     * Holds the kids list already sorted newest first; addKidsPopularTag refills it when it is
     * null or empty, so an empty query result is queried again on every call.
     */
    private List<VideoJoin> kidsPopularCache;   // 儿童热门内容
    /**
     * Full group list in display order with the all group first; getChannelList and findChannels
     * resolve client group ids against it.
     */
    private List<GroupInfo> groupCache;         // 频道分组
    /**
     * 辅助对象实例
     */
    public final VideoContentRepository videoHelper; // 视频辅助类
    /**
     * Stored by initDatabase and passed to update checks, ConfigLoader and the live-visibility
     * check; it is null until the first init.
     */
    private String accessKey;                   // 访问密钥

    /**
     * 私有构造函数，防止外部直接实例化
     */
    private VideoDataRepository(Context context) {
        // Only the application context is kept, while VideoContentRepository is given the caller's
        // context as passed in.
        appContext = context.getApplicationContext();
        videoHelper = VideoContentRepository.getInstance(context);
    }

    /** 获取单例实例（双重检查锁定）*/
    public static VideoDataRepository getInstance(Context context) {
        // The context is only used when the instance is first made; every later caller gets the
        // same object whatever context it passes.
        if (instance == null) {// 第一次检查：避免不必要的同步
            synchronized (VideoDataRepository.class) {// 同步块：确保多线程安全
                if (instance == null) {// 第二次检查：确保在同步块内实例只创建一次
                    instance = new VideoDataRepository(context);
                }
            }
        }
        return instance;
    }

    /** 初始化数据库 */
    public String initDatabase(String params, final String accessKey
            , final String productID) {
        // The params JSON supplies the path here; setLanguage parses the same string again for the
        // language and clears every cache before the new database is opened.
        ParamStruct cache = gson.fromJson(params, ParamStruct.class);
        String directory = cache.getPath() + File.separator;//获取指定路径并拼接文件分隔符
        setLanguage(params); // 设置语言参数
        this.accessKey = accessKey;
        // 数据库文件参数配置
        File targetFile = new File(directory, "latest.bin");
        // A downloaded latest.bin in the directory takes priority over the installed video.db; the
        // picked file is the one opened, or deleted, below.
        File dbFile = targetFile.exists() ?
                targetFile : appContext.getDatabasePath("video.db");
        Map<String, Object> result = new HashMap<>();
        this.dbDirectory = directory;
        // 延迟初始化数据同步管理器
        if (syncManager == null) {//判断同步管理器状态
            // Only the first init creates the sync manager with these arguments; it gets its
            // database through setDatabase after the open succeeds.
            syncManager = DataSyncManager.getInstance(appContext,
                    directory, "video.db", "latest.bin",
                    accessKey, productID);
        }
        try {
            AppDatabase appDatabase;
            // accessKey验证逻辑
            if (QueryExecutor.isKnownErrorCode(accessKey)) {//检测accessKey是否有误
                if (dbFile.exists()) {
                    dbFile.delete(); // 清理无效数据库
                }
                appDatabase = AppDatabase.buildDatabase(appContext, "video.db");
                this.database = appDatabase;
            } else {
                if (dbFile.exists()) {
                    // Opens video.db from the picked file; when that was latest.bin, the file is
                    // deleted further down only after the version read succeeds.
                    appDatabase = AppDatabase.buildDatabaseFromFile(appContext, "video.db", dbFile);
                    this.database = appDatabase;
                } else {
                    appDatabase = AppDatabase.buildDatabase(appContext, "video.db");
                    this.database = appDatabase;
                }
            }
            // 初始化依赖组件
            syncManager.setDatabase(this.database);
            videoHelper.setDatabase(this.database);
            // If getLatestVersion returns null, getVersion throws on it, which also sends control
            // to the catch block and its rebuild.
            String exportVersionInfo = this.database.getDao().getLatestVersion().getVersion();
            result.put("update", false);
            result.put("curVersion", exportVersionInfo);
            result.put("newVersion", "");
            result.put("msg", "init ok");
            // 清理临时文件
            File tempFile = new File(directory, "latest.bin");
            if (tempFile.exists()) {
                tempFile.delete();
            }

            return BeanFactory.successResult(result);
        } catch (Exception ex) {
            // failure starts as the first exception and is replaced only if the rebuild itself
            // throws, so the error message names the most recent failure.
            Throwable failure = ex;
            AppLogger.debug("init database failed:" + ex.getMessage());
            try {
                // 首次异常的清理与重建
                if (!databaseRecreated) {
                    appContext.deleteDatabase("video.db"); // 彻底清理
                    databaseRecreated  = true; // 标记已处理
                    // 删除临时文件
                    boolean deleted = dbFile.delete();
                    if (!deleted) {
                        AppLogger.debug("delete db file failed");
                    }
                    // 重建数据库
                    AppDatabase appDatabase = AppDatabase.buildDatabase(appContext, "video.db");
                    this.database = appDatabase;
                    syncManager.setDatabase(appDatabase);
                    videoHelper.setDatabase(this.database);
                    // 获取版本信息（可能失败）
                    String version = "";
                    try {
                        version = QueryExecutor.callSafely(this::getDatabaseVersion, "getVersion", appContext);
                    } catch (Exception ignore) {
                        // 版本获取失败时使用空字符串
                    }
                    // 返回初始化成功结果
                    Map<String, Object> result2 = new HashMap<>();
                    result2.put("update", false);
                    result2.put("curVersion", version);
                    result2.put("newVersion", "");
                    result2.put("msg", "init ok");
                    // 清理临时文件
                    File tempFile = new File(directory, "latest.bin");
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    return BeanFactory.successResult(result2);
                }
            } catch (Exception e) {
                // 二次异常：记录但不再重试
                failure = e;
                AppLogger.debug("init database failed:" + e.getMessage());
            }
            // 返回错误结果
            return BeanFactory.errorResult("init database failed:" + failure.getMessage());
        }
    }

    /**
     * 获取更新状态
     * @param params JSON 字符串参数，用于传递更新检查所需的配置或标识
     * @return 包含更新状态信息的 JSON 字符串
     */
    public String getUpdateStatus(String params) {
        // 检查同步管理器是否已初始化
        if (syncManager == null) {
            // Without init there is no sync manager to ask, so both status calls answer update
            // false as a success rather than an error.
            Map<String, Object> result = new HashMap<>();
            result.put("update", false);
            return BeanFactory.successResult(result);
        }
        // 调用同步管理器检查应用更新
        return syncManager.checkAppUpdate(params, accessKey);
    }

    /**
     * 获取数据状态
     * @return 包含数据状态信息的 JSON 字符串
     */
    public String getDataStatus() {
        // 检查同步管理器是否已初始化
        if (syncManager == null) {
            Map<String, Object> result = new HashMap<>();
            result.put("update", false);
            return BeanFactory.successResult(result);
        }
        return syncManager.checkDataUpdate();// 调用同步管理器检查数据更新
    }

    /**
     * 获取所有分组信息（包括直播分组和频道分组）
     * @return List<GroupInfo> 包含所有分组信息的列表
     */
    public List<GroupInfo> getGroupInfos() {
        // Built once per language. The finished order is the all group, then the live groups, then
        // the region groups with the language's own region moved to their front.
        if (groupCache == null){
            List<GroupInfo> groups = new ArrayList<>();
            // 1. 获取所有直播分组并添加到列表
            List<CmsLiveGroup> liveGroupList = QueryExecutor.callSafely(
                    this::getAllLiveGroups, "getAllLiveGroup",
                    appContext);
            if (liveGroupList != null && !liveGroupList.isEmpty()) {
                for (CmsLiveGroup liveGroup : liveGroupList) {
                    // Each live group's channel count is its own query, so with N live groups the
                    // first build runs N plus one queries for this part.
                    int channelCount = QueryExecutor.callSafely(
                            ()-> this.countLiveGroupChannels(liveGroup),
                            "getLiveGroupChannelCount"
                            ,appContext);
                    // Live groups get an empty region, which getChannelList and findChannels use
                    // to send them to the group-id queries rather than the region queries.
                    GroupInfo groupInfo = new GroupInfo("", channelCount);
                    // Only logos starting with turbo become download URLs, each made with a fresh
                    // random UUID; other logos are not copied onto the GroupInfo here.
                    if (liveGroup.getGroupLogo().startsWith("turbo")) {
                        String url = SdkManager.getInstance(appContext).
                                getDownloadUrl(UUID.randomUUID().toString(),
                                        liveGroup.getGroupLogo());
                        groupInfo.setGroupLogo(url);
                    }
                    groupInfo.setId(liveGroup.getId());
                    groupInfo.setGroupName(liveGroup.getGroupName());
                    groups.add(groupInfo);
                }
            }

            // 2. 获取所有频道分组
            List<GroupInfo> channelGroupList = QueryExecutor.callSafely(
                    this::getAllChannelGroups, "getAllChannelGroup",
                    appContext);
            if (channelGroupList != null && !channelGroupList.isEmpty()) {
                // Only the first group whose region is null or empty is removed; the groups that
                // stay must carry a region, because hashCode and the country match below call
                // methods on it.
                Stream.of(channelGroupList).filter(group -> {
                            return group.getRegion() == null || group.getRegion().isEmpty();
                        }).findFirst()// 查找第一个匹配项
                        .ifPresent(channelGroupList::remove);// 执行移除操作
                // 3. 获取所有国家，并和分组信息关联起来
                List<CmsCountry> cmsCountryList = videoHelper.getCountries();
                for (GroupInfo groupInfo : channelGroupList) {
                    // Region groups are keyed by the region string's hashCode: US gives 85 * 31 +
                    // 83 = 2718, which is the id clients later send back to getChannelList or
                    // findChannels.
                    groupInfo.setId(groupInfo.getRegion().hashCode());
                    // The country is matched on its two-letter code ignoring case; with no match
                    // the group keeps whatever name and logo it already had.
                    CmsCountry searchCountry = Stream.of(cmsCountryList)
                            .filter(country -> {
                                return country.getAlpha2()
                                        .equalsIgnoreCase(groupInfo.getRegion());})
                            .findFirst()// 查找第一个匹配项
                            .orElse(null);// 未找到时返回 null
                    if (searchCountry != null) {//关联国家名和旗帜
                        groupInfo.setGroupName(searchCountry.getName());
                        groupInfo.setGroupLogo(SdkManager.getInstance(appContext).
                                getDownloadUrl(UUID.randomUUID().toString(), searchCountry.getCountryFlag()));
                    }
                }
                // 4. 根据语言设置调整分组显示顺序
                Stream.of(channelGroupList).filter(info -> matchesLanguage(info))
                        .findFirst().ifPresent(searchInfo -> moveGroupToFront(channelGroupList, searchInfo));
                // 将处理后的分组添加到直播分组列表
                groups.addAll(channelGroupList);
            }
            // 5. 添加"all"分组
            int totalChannelCount = QueryExecutor.callSafely(
                    this::countAllChannels, "getAllChannelCount",
                    appContext);
            // The all group is added only when at least one channel exists. It goes ahead of every
            // other group with id 0, the id that channel lookups treat as every channel.
            if (totalChannelCount > 0) {
                GroupInfo allGroup = new GroupInfo("all", totalChannelCount);
                allGroup.setGroupName("all");
                allGroup.setId(0);//ID的值为0的为全部统计分类
                groups.add(0, allGroup);
            }
            groupCache = groups;
        }
        return groupCache;
    }

    public String getAllGroupsJson() {
        try {
            // Goes through getGroupInfos so an existing cache is reused; an exception while
            // building it becomes an error result.
            groupCache = getGroupInfos();
            return BeanFactory.successList(groupCache);
        }catch (Exception e) {
            videoHelper.logError(e, "get all group failed");
            return BeanFactory.errorResult("getAllGroups failed: " + e.getMessage());
        }
    }

    public String getCategoryList() {
        try {
            // The category rows come back as a raw List for the current language and are returned
            // without further shaping.
            List categoryList = QueryExecutor.callSafely(
                    this::getCategories,
                    "getCategory", appContext);
            return BeanFactory.successList(categoryList);
        }catch (Exception e) {
            videoHelper.logError(e, "get category list failed");
            return BeanFactory.errorResult("get category failed:" + e.getMessage());
        }
    }

    public String getChannelList(String jsonParams) {
        try {
            ParamStruct recommendStruct =  gson.fromJson(jsonParams, ParamStruct.class);
            int pageNum = recommendStruct.getPage();
            int pageSize = recommendStruct.getPageSize();
            int groupId = recommendStruct.getId();
            // Pages count from 1 here: page 3 with size 20 gives offset 40, so rows 40 to 59 are
            // read.
            int offset = (pageNum - 1) * pageSize;
            if (groupId == 0) {
                // ID为0时返回所有频道
                List<CmsLiveChannel> channelList = QueryExecutor
                        .callSafely(()-> queryChannelsPage(pageSize,offset),
                                        "getChannels", appContext);
                return BeanFactory.successList(channelList);
            } else {
                // The group list is built lazily so an id resolves even when the client never
                // fetched groups; an id that matches no group falls through to an empty success
                // list.
                if (groupCache == null) {
                    groupCache = getGroupInfos();
                }
                GroupInfo joinGroupInfo = Stream.of(groupCache)
                        .filter(info -> info.getId() == groupId)// 过滤出匹配ID的分组
                        .findFirst().orElse(null);// 未找到时返回 null
                if (joinGroupInfo != null) {
                    List<CmsLiveChannel> channelList;
                    // An empty region marks a live group, which is queried by its id; a region
                    // group is queried by its region code.
                    if (joinGroupInfo.getRegion().isEmpty()) {
                        channelList = QueryExecutor.callSafely(
                                ()-> this.getChannelsByGroupId(
                                                joinGroupInfo,pageSize,offset),
                                "getChannelsByGroupId",appContext);
                    } else {
                        channelList = QueryExecutor.callSafely(
                               ()->this.getChannelsByRegion(joinGroupInfo,pageSize,offset),
                                        "getChannelsByRegion",appContext);
                    }
                    if (channelList != null){
                        return BeanFactory.successList(channelList);
                    }
                }
                return BeanFactory.successList(new ArrayList<>());
            }
        } catch (Exception e) {
            videoHelper.logError(e, "get channels failed");
            return BeanFactory.errorResult("getChannels failed: " + e.getMessage());
        }
    }

    public List<CmsLiveChannel> findChannels(int groupId, int pageNum, int pageSize) {
        // Unlike getChannelList, pageNum is zero-based here because the paged helpers multiply
        // pageNum by pageSize: pageNum 2 with size 20 starts at row 40. A pageSize of 0 turns
        // paging off and returns every matching channel.
        if (groupId == 0){
            if (pageSize == 0){
                return QueryExecutor.callSafely(this::queryAllChannels,
                                        "getAllChannels", appContext);
            }
            return QueryExecutor.callSafely(
                   ()-> this.getChannelsPaged(pageSize,pageNum),
                                    "getChannels", appContext);
        }

        // Like getChannelList, this builds groupCache through getGroupInfos when it is not built
        // yet.
        GroupInfo joinGroupInfo = Stream.of(getGroupInfos())
                .filter(info -> info.getId() == groupId)// 过滤出匹配ID的分组
                .findFirst().orElse(null);// 未找到时返回 null
        // An unknown group id, or a null list from the lookup, ends in a new empty list rather
        // than null.
        if (joinGroupInfo != null){
            List<CmsLiveChannel> channelList;
            if (pageSize == 0) {
                if (joinGroupInfo.getRegion().isEmpty()) {
                    channelList = QueryExecutor.callSafely(
                            ()->this.getChannelsOfGroup(joinGroupInfo),
                                    "getChannelsByGroupId",appContext);
                } else {
                    channelList = QueryExecutor.callSafely(
                          ()-> this.getChannelsOfRegion(joinGroupInfo),
                                    "getChannelsByRegion",appContext);
                }
            }else {
                if (joinGroupInfo.getRegion().isEmpty()) {
                    channelList = QueryExecutor.callSafely(
                            ()-> this.getChannelsOfGroupPaged(
                                            joinGroupInfo,pageSize,pageNum),
                                    "getChannelsByGroupId",appContext);
                } else {
                    channelList = QueryExecutor.callSafely(
                            ()-> this.getChannelsOfRegionPaged(
                                            joinGroupInfo,pageSize,pageNum),
                                    "getChannelsByRegion",appContext);
                }
            }
            if (channelList != null){
                return channelList;
            }
        }
        return new ArrayList<>();
    }

    public String getChannelsByIdsJson(String jsonParams) {
        try {
            ParamStruct videoStruct = gson.fromJson(jsonParams, ParamStruct.class);
            String searchIds = videoStruct.getIds();
            List<Integer> channelIdList;
            try {
                // ids arrives as a JSON array string inside the params, such as [5,9,2];
                // unparsable text is treated as an empty list and produces an empty success rather
                // than an error.
                channelIdList = gson.fromJson(searchIds, new TypeToken<List<Integer>>(){}.getType());
            } catch (Exception e) {
                channelIdList = new ArrayList<>();
            }
            if (channelIdList != null && !channelIdList.isEmpty()) {
                final List<Integer> finalChannelIdList = channelIdList;
                List<CmsLiveChannel> channels = QueryExecutor.callSafely(
                        ()-> this.queryChannelsByIds(finalChannelIdList),
                        "getChannelsByIds",appContext);
                if (channels != null) {
                    // 按ID列表中的位置倒序排列
                    Collections.sort(channels, (a, b) -> {
                        int aIndex = finalChannelIdList.indexOf(a.getId());
                        int bIndex = finalChannelIdList.indexOf(b.getId());
                        // 不在列表中的ID视为最大位置
                        if (aIndex == -1) aIndex = Integer.MAX_VALUE;
                        if (bIndex == -1) bIndex = Integer.MAX_VALUE;
                        return Integer.compare(bIndex, aIndex);
                    });
                    return BeanFactory.successList(channels);
                }
                return BeanFactory.successList(new ArrayList<>());
            } else {
                return BeanFactory.successList(new ArrayList<>());
            }
        } catch (Exception e) {
            videoHelper.logError(e, "get all channels failed");
            return BeanFactory.errorResult("getAllChannels failed: " + e.getMessage());
        }
    }

    public String getSettings(String jsonParams) {
        return videoHelper.getConfigValue(jsonParams);
    }

    public String getCountryCodeConfig() {
        try {
            // Version info is loaded from the init directory with the access key; missing info or
            // a missing country list both yield an empty string, and an exception yields a success
            // carrying null rather than an error.
            ExportVersionInfo info = ConfigLoader.
                    getVersionInfo(appContext, accessKey, dbDirectory);
            if (info == null) return BeanFactory.successResult("");
            String countryCodes = info.getCountryCodeSupport() == null
                    ? null : gson.toJson(info.getCountryCodeSupport());
            return BeanFactory.successResult(countryCodes == null ? "" : countryCodes);
        }catch (Exception e){
            videoHelper.logError(e, "get country code config failed");
            return BeanFactory.successResult(null);
        }
    }

    public String getGenreList(String jsonParams){
        try {
            ParamStruct paramStruct =  gson.fromJson(jsonParams, ParamStruct.class);
            int categoryId = paramStruct.getCategoryId();
            // The category's tag ids are read first and then resolved to tag rows in the current
            // language, as two separate callSafely calls.
            List<Integer> sqlRes = QueryExecutor.callSafely(
                    ()-> this.getCategoryTagIds(categoryId),
                    "getCategoryTagIds",appContext);
            List<CmsTags> tagList = QueryExecutor.callSafely(
                    ()-> this.queryTagsByIdList(sqlRes),
                    "getTagsByIds",appContext);
             return BeanFactory.successList(tagList);
        }catch (Exception e){
            videoHelper.logError(e, "get genre list failed");
            return BeanFactory.errorResult("GetGenre failed:" + e.getMessage());
        }
    }

    public String getKidsPopularList(String jsonParams){
        try {
            ParamStruct paramStruct =  gson.fromJson(jsonParams, ParamStruct.class);
            List<TagVideo> tagList = new ArrayList<>();
            // A fresh list is passed, so addKidsPopularTag always creates the tag-5 row and the
            // result holds at most that single row, sliced by page and pageSize.
            addKidsPopularTag(tagList,paramStruct.getPage(),paramStruct.getPageSize());
            return BeanFactory.successList(tagList);
        }catch (Exception e){
            videoHelper.logError(e, "get kids popular list failed");
            return BeanFactory.errorResult("GetKidsPopularList failed: " + e.getMessage());
        }
    }

    public String getKidsTopicByIds(String jsonParams){
        try {
            ParamStruct paramStruct = gson.fromJson(jsonParams, ParamStruct.class);
            // ids is a JSON array of numbers. Null entries are skipped, and each other id is tried
            // as a series first, then as a video. Ids matching neither are left out, so the result
            // can be shorter than the request.
            List<Integer> imdbIds = gson.fromJson(paramStruct.getIds(),
                    new TypeToken<List<Integer>>(){}.getType());
            List<VideoDetailInfo> seriesInfoList = new ArrayList<>();
            for (Integer imdbId : imdbIds) {
                if (imdbId == null){
                    continue;
                }
                VideoDetailInfo info;
                // The number is wrapped in % signs on both sides before the lookup, in both
                // branches.
                CmsSeries series = QueryExecutor.callSafely(
                        ()->this.getSeriesByImdbIdLike(imdbId),
                        "getSeriesByImdbId",appContext);
                if (series != null) {
                    // Only the main record and its resolved audio languages are filled; the three
                    // null slots are left empty for this list.
                    info = new VideoDetailInfo(series,
                            null,null,null,
                            videoHelper.resolveLanguages(series.getAudios()));
                } else {
                    CmsVideo cmsVideo = QueryExecutor.callSafely(
                           ()-> this.getVideoByImdbIdLike(imdbId),
                            "getVideoByImdbId",appContext);
                    if (cmsVideo == null) {
                        continue;
                    }
                    info = new VideoDetailInfo(cmsVideo,
                            null,null,null,
                            videoHelper.resolveLanguages(cmsVideo.getAudios()));
                }
                seriesInfoList.add(info);
            }
            return BeanFactory.successList(seriesInfoList);
        }catch (Exception e){
            videoHelper.logError(e, "get kids topic by ids failed");
            return BeanFactory.errorResult("getKidsTopicByIds failed: " +
                    e.getMessage());
        }
    }

    public String getLimitDeviceCount() {
        try {
            ExportVersionInfo info =ConfigLoader.
                    getVersionInfo(appContext, accessKey,dbDirectory);
            // Missing version info or a missing limit both report 0, and an exception reports a
            // success carrying null.
            if (info == null) {
                return BeanFactory.successResult("0");
            }
            Integer res = info.getLimitDeviceCount();
            if (res == null) {
                return BeanFactory.successResult("0");
            }
            return BeanFactory.successResult(res.toString());
        }catch (Exception e){
            videoHelper.logError(e, "get limit device config failed");
            return BeanFactory.successResult(null);
        }
    }

    public List<CmsLiveChannel> getChannelsByIdList(List<Integer> searchIdList) {
        if (searchIdList != null && !searchIdList.isEmpty()) {
            List<CmsLiveChannel> channels =
                    QueryExecutor.callSafely(
                            ()->this.queryChannelsByIdList(searchIdList),
                            "getChannelsByIds",appContext);
            if (channels != null) {
                // Same ordering as getChannelsByIdsJson: the last requested id comes first, and
                // ids not in the list come ahead of all.
                Collections.sort(channels, (a, b) -> {
                    int aIndex = searchIdList.indexOf(a.getId());
                    int bIndex = searchIdList.indexOf(b.getId());
                    // 不在列表中的ID视为最大位置
                    if (aIndex == -1) aIndex = Integer.MAX_VALUE;
                    if (bIndex == -1) bIndex = Integer.MAX_VALUE;
                    return Integer.compare(bIndex, aIndex);
                });
                return channels;
            }
            return new ArrayList<>();
        } else {
            return new ArrayList<>();
        }
    }

    public String getNewAndPopularList(String jsonParams) {
        try {
            ParamStruct paramStruct =  gson.fromJson(jsonParams, ParamStruct.class);
            List<TagVideo> resultList = new ArrayList<>();
            // Tag ids come from category 4, and each tag becomes one row of videos, so paging
            // below applies to rows, not to videos.
            List<Integer> sqlResMap = QueryExecutor.callSafely(
                    this::getTopCategoryTagIds,
                    "getCategoryTagIds",appContext);
            int currentPage = paramStruct.getPage();
            int pageSize = paramStruct.getPageSize();
            // For example 5 rows with page 2 and size 3 give offset 3 and end min(6,5)=5, keeping
            // rows 3 and 4; an offset equal to the row count gives an empty sublist, and one
            // beyond it clears the list.
            int offset= (currentPage - 1) * pageSize;
            if (!sqlResMap.isEmpty()) {
                resultList = buildTagVideosByIds(sqlResMap);
                int endIndex = Math.min(currentPage * pageSize,resultList.size());
                if (offset > resultList.size()){
                    resultList.clear();
                }else {
                    resultList = resultList.subList(offset, endIndex);
                }
            }
            // Page 1 also appends the top TV row when tag 3 is in the category and the top movie
            // row when tag 4 is, each built once and cached; they follow the paged rows.
            if (currentPage == 1) {
                if (sqlResMap.contains(3)){
                    if (topTvCache == null) {
                        topTvCache = buildTopTvTagList();
                    }
                    resultList.addAll(topTvCache);
                }
                if (sqlResMap.contains(4)){
                    if (topMovieCache == null) {
                        topMovieCache = buildTopMovieTagList();
                    }
                    resultList.addAll(topMovieCache);
                }
            }
            return BeanFactory.successList(resultList);
        }catch (Exception e){
            videoHelper.logError(e, "get new and popular list failed");
            return BeanFactory.errorResult("getNewAndPopularList failed: " + e.getMessage());
        }
    }

    public String getNewRelease() {
        try {
            // The cached list is served as it is. buildNewReleaseTagList returns null when the
            // tag-2 title is missing, which leaves the cache null so the next call queries again.
            if (newReleaseCache != null){
                return BeanFactory.successList(newReleaseCache);
            }
            List<TagVideo> tagList = buildNewReleaseTagList();
            newReleaseCache = tagList;
            return BeanFactory.successList(tagList);
        }catch (Exception e){
            videoHelper.logError(e, "get trending now failed");
            return BeanFactory.errorResult("getNewRelease failed: " + e.getMessage());
        }
    }

    public String getRandomChannel(String jsonParams) {
        try {
            ParamStruct paramStruct = gson.fromJson(jsonParams, ParamStruct.class);
            CmsLiveChannel randomChannel;
            int channelId = paramStruct.getId();

            // A positive id asks for that channel. If it does not exist, or no id is given, the
            // first channel of the region derived from the language is returned instead, or an
            // empty channel object when there is none.
            if (channelId > 0) {
                // 尝试根据指定ID获取频道
                CmsLiveChannel specificChannel = QueryExecutor.callSafely(
                        ()-> this.getChannelById(channelId),
                        "getChannelById",appContext);
                if (specificChannel == null) {
                    // 如果指定ID不存在，返回国家相关的随机频道
                    randomChannel = QueryExecutor.callSafely(
                            this::getRandomChannelOfCountry,
                            "getRandomChannel",appContext);
                    if (randomChannel == null){
                        return BeanFactory.successResult(new CmsLiveChannel());
                    }
                } else {
                    // 使用指定ID的频道
                    randomChannel = specificChannel;
                }
            } else {
                // 未指定ID，获取当前国家的随机频道
                randomChannel = QueryExecutor.callSafely(
                        this::getRandomChannelOfLocale,
                        "getRandomChannel",appContext);
                if (randomChannel == null){
                    return BeanFactory.successResult(new CmsLiveChannel());
                }
            }
            return BeanFactory.successResult(randomChannel);
        } catch (Exception e) {
            videoHelper.logError(e, "get random channel failed");
            return BeanFactory.errorResult("getRandomChannel failed: " +
                    e.getMessage());
        }
    }

    public String getRandomVideo(String jsonParams) {
        try {
            ParamStruct paramStruct =  gson.fromJson(jsonParams, ParamStruct.class);
            List<String> kidsId = null;
            // needCertification 1 loads the kids certificate list; any other value leaves kidsId
            // null, and that null is what selects the Home banner settings below instead of the
            // Kid settings.
            if (paramStruct.getNeedCertification() == 1){
                kidsId = videoHelper.getKidsPopular();
            }

            BannerConfig bannerConfig = videoHelper.getBannerConfig();
            // Without a banner config, or with its use flag off, content is picked at random; with
            // it on, an empty Home or Kid list for the current mode also falls back to random
            // picks, and otherwise the configured banner is built.
            if (bannerConfig == null || !bannerConfig.isUseConfig()){
                return videoHelper.pickRandomContent(kidsId);
            }else {
                // Home分类未配置时使用随机内容
                if (kidsId == null && (bannerConfig.getHome() == null ||
                        bannerConfig.getHome().isEmpty())) {
                    return videoHelper.pickRandomContent(null);
                }

                // Kids分类未配置时使用随机内容
                if (kidsId != null && (bannerConfig.getKid() == null  ||
                        bannerConfig.getKid().isEmpty())) {
                    return videoHelper.pickRandomContent(kidsId);
                }
                // 根据配置构建横幅结果
                return videoHelper.buildBannerResult(bannerConfig, kidsId);
            }
        }catch (Exception e){
            videoHelper.logError(e, "get random video failed");
            return BeanFactory.errorResult("getRandomVideo failed: " + e.getMessage());
        }
    }

    public String getRecommendList(String jsonParams) {
        try {
            ParamStruct paramStruct =  gson.fromJson(jsonParams, ParamStruct.class);
            int pageNum = paramStruct.getPage();
            int pageSize = paramStruct.getPageSize();
            int categoryId = paramStruct.getCategoryId();
            List<Integer> sqlResMap = QueryExecutor.callSafely(
                    ()-> this.getCategoryTagIdsById(categoryId),
                    "getCategoryTagIds: " + categoryId,appContext);
            int offset = (pageNum - 1) * pageSize;
            List<TagVideo> recommendList = new ArrayList<>();
            // total counts the tag rows before paging and leaves out the Arabic rows added below,
            // so the page count covers only the category rows.
            int total = 0;
            if (!sqlResMap.isEmpty()) {
                recommendList = buildTagVideosByIds(sqlResMap);
                total = recommendList.size();
                int endIndex = Math.min(pageNum * pageSize, total);

                // 边界检查：offset超出范围时返回空列表
                if (offset > recommendList.size()) {
                    recommendList.clear();
                } else {
                    // 截取当前页数据
                    recommendList = recommendList.subList(offset, endIndex);
                }
            }
            // 第一页：添加阿拉伯语推荐
            if (pageNum == 1 && this.language.equalsIgnoreCase("ar")) {
                if (arabicCache == null) {
                    arabicCache = buildArabicTagList();
                }
                // 将阿拉伯语推荐添加到列表开头
                recommendList.addAll(0, arabicCache);
            }
            return BeanFactory.successList(recommendList, pageNum, pageSize, total);
        }catch (Exception e){
            videoHelper.logError(e, "get recommend list failed");
            return BeanFactory.errorResult("GetRecommendList failed: " + e.getMessage());
        }
    }

    public String getSearchList() {
        try {
            // The TV and movie lists come from the same query builder with types 3 and 2. They are
            // merged and ordered by update time, newest first, so the two kinds interleave by
            // time.
            List<VideoJoin> tvList = QueryExecutor.callSafely(
                    this::queryTvList,
                    "getTvList",appContext);
            List<VideoJoin> movieList = QueryExecutor.callSafely(
                    this::queryMovieList,
                    "getMovieList",appContext);
            List<VideoJoin> tempList = new ArrayList<>();
            tempList.addAll(tvList);
            tempList.addAll(movieList);

            // 按更新时间降序排列
            Collections.sort(tempList, (a, b) -> Long.compare(b.getUpdatedAt(), a.getUpdatedAt()));
            return BeanFactory.successList(tempList);
        }catch (Exception e){
            videoHelper.logError(e, "get search list failed");
            return BeanFactory.errorResult("GetRecommendList failed: " + e.getMessage());
        }
    }

    public List<CmsSeries> getSeriesByIds(List<Integer> ids) {
        try{
            // Queries the DAO directly without callSafely, using the current language; any
            // exception is logged and gives an empty list.
            return database.getDao().getSeriesByIds(ids,this.language);
        }catch (Exception e){
            videoHelper.logError(e, "get series by ids failed");
            return new ArrayList<>();
        }
    }

    public String getSeriesList(String jsonParams) {
        try {
            List<VideoJoin> seriesList = QueryExecutor.callSafely(
                    ()-> this.getSeriesListByQuery(jsonParams),
                    "getSeriesList",appContext);
            return BeanFactory.successList(seriesList);
        }catch (Exception e){
            videoHelper.logError(e, "get series list failed");
            return BeanFactory.errorResult("get series failed:" + e.getMessage());
        }
    }

    public String getSeriesListCount(String jsonParams) {
        try {
            int sqlRes = QueryExecutor.callSafely(
                    ()-> this.countSeriesBySearch(jsonParams),
                    "getSeriesListCount",appContext);
            return BeanFactory.successResult(sqlRes);
        }catch (Exception e){
            videoHelper.logError(e, "get series list count failed");
            return BeanFactory.errorResult("get series count failed:" + e.getMessage());
        }
    }

    public String getAppConfig() {
        return BeanFactory.successResult(videoHelper.isLiveVisible(accessKey));
    }

    /**
     * Clears every cache, including groups, before switching and then resets the helper. Clients
     * switching language call it before reading home rows or groups, and initDatabase calls it on
     * every init.
     */
    public String setLanguage(String params) {
        newReleaseCache = null;
        arabicCache = null;
        trendingCache = null;
        topTvCache = null;
        topMovieCache = null;
        kidsPopularCache = null;
        groupCache = null;
        // Expects the same JSON shape as the init params; the language value is taken as given and
        // the helper receives the same value.
        ParamStruct cache = gson.fromJson(params, ParamStruct.class);
        this.language = cache.getLanguage();
        videoHelper.reset();
        videoHelper.setLanguage(language);
        return BeanFactory.successResult("set current language success");
    }

    public String getSimilarList(String jsonParams) {
        try {
            ParamStruct videoStruct = gson.fromJson(jsonParams, ParamStruct.class);
            int id = videoStruct.getId();
            return BeanFactory.successList(
                    videoHelper.getSimilarVideos(id)
            );
        }catch (Exception e){
            videoHelper.logError(e, "get similar list failed");
            return BeanFactory.errorResult("GetSimilarList failed: " + e.getMessage());
        }
    }

    public String getDiffData(String jsonParams,UpdateCallback callback) {
        if (syncManager == null) {
            return BeanFactory.successResult(new HashMap<>());
        }
        // isDiff from the params is passed to updateDataVersion together with the callback;
        // without init an empty success map is returned and the callback is never handed on.
        ParamStruct paramStruct = gson.fromJson(jsonParams, ParamStruct.class);
        return syncManager.updateDataVersion(paramStruct.isDiff(),callback);
    }

    public String fetchDataPackage(String jsonParams,UpdateCallback callback) {
        // 未传入参数时 forceUpdate 取 1
        int forceUpdate = 1;
        // The params are parsed before the init check, so malformed JSON throws here even when no
        // sync manager exists; valid JSON takes its forceUpdate value, replacing the default.
        if (jsonParams != null) {
            ParamStruct paramStruct = gson.fromJson(jsonParams, ParamStruct.class);
            if (paramStruct != null){
                forceUpdate = paramStruct.getForceUpdate();
            }
        }
        // Like getDiffData, before init this returns an empty success map.
        if (syncManager == null) {
            return BeanFactory.successResult(new HashMap<>());
        }
        return syncManager.updateVersionApp(forceUpdate,callback);
    }

    public void updateDefaultSource(CmsVideoSource curSource, CmsVideoSource newSource) {
        // Both sources must be non-null. The swap runs inside a database transaction, so clearing
        // the old default and marking the new one are committed together, and a failure is only
        // logged.
        if (curSource == null || newSource == null) {
            return;
        }
        try {
            database.runInTransaction(()->{
                this.swapDefaultSource(curSource,newSource);
            });
        } catch (Exception e) {
            videoHelper.logError(e, "update video source default failed");
        }
    }

    public String getSystemConfig() {
        return BeanFactory.successResult(videoHelper.getStatsJson());
    }

    public String searchVideos(String jsonParams) {
        try {
            ParamStruct videoStruct = gson.fromJson(jsonParams, ParamStruct.class);
            List<TagVideo> searchResultList = new ArrayList<>();
            // Title search runs twice, each time with the helper's pattern wrapped in * and 20 as
            // the limit. The first fills the TV Shows row (tag 3) and the Movies row (tag 2); the
            // second feeds the Maybe Like row (tag 4).
            List<SearchResult> searchResult = QueryExecutor.callSafely(
                    ()-> this.searchVideosByTitle(videoStruct),
                    "videoSearch",appContext);
            List<VideoJoin> movieJoinList = new ArrayList<>();
            List<VideoJoin> tvJoinList = new ArrayList<>();
            if (searchResult != null) {
                for (SearchResult searchItem : searchResult) {
                    // Source type 3 marks a TV entry built with status 0; every other type becomes
                    // a movie entry with a null status.
                    if (searchItem.getSourceType() == 3) {// 电视剧
                        VideoJoin tvItem = VideoJoin.setVideoJoin(searchItem.getVideoId(), searchItem.getVideoPic(), 3,0);
                        tvJoinList.add(tvItem);
                    }else {// 电影或其他（非3）
                        VideoJoin movieItem = VideoJoin.setVideoJoin(searchItem.getVideoId(), searchItem.getVideoPic(), 2,null);
                        movieJoinList.add(movieItem);
                    }
                }
            }
            // Rows are added only when non-empty, which gives the fixed order TV Shows, Movies,
            // Maybe Like.
            if (!tvJoinList.isEmpty()) {//基于标题查询的电视节目列表非空，才添加到返回结果中
                TagVideo tagVideo = new TagVideo(3, "TV Shows", tvJoinList);
                searchResultList.add(tagVideo);
            }
            if (!movieJoinList.isEmpty()) {//基于标题查询的电影列表非空，才添加到返回结果中
                TagVideo tagVideo = new TagVideo(2, "Movies", movieJoinList);
                searchResultList.add(tagVideo);
            }
            // 搜索系列视频（影视剧）
            List<SearchResult> seriesSearchResult = QueryExecutor.callSafely(
                    ()-> this.searchSeriesByTitle(videoStruct),
                    "videoSearch",appContext);
            if (seriesSearchResult == null) seriesSearchResult = new ArrayList<>();
            List<VideoJoin> youMightLikeList = new ArrayList<>();
            // A hit from the second search joins Maybe Like only if no entry of the matching
            // first-search list has its id and Maybe Like does not hold it yet. The duplicate
            // check runs inside the filter over that list, so when the list is empty every hit of
            // that kind is added.
            for (SearchResult searchItem : seriesSearchResult) {
                if (searchItem.getSourceType() == 3) {// 电视节目类型
                    Stream.of(tvJoinList).filter(join ->
                            matchesOrInList(searchItem, youMightLikeList, join))
                            .findFirst().ifPresentOrElse(VideoDataRepository::ignoreVideoJoin, () ->
                                    addTvResult(youMightLikeList,searchItem));
                }else {// 电影或其他
                    Stream.of(movieJoinList).filter(join ->
                                    isInResultsOrList(searchItem, youMightLikeList, join)).findFirst()
                            .ifPresentOrElse(VideoDataRepository::skipVideoJoin, () ->
                                    addMovieResult(youMightLikeList,searchItem));
                }
            }
            if (!youMightLikeList.isEmpty()) {
                TagVideo tagVideo = new TagVideo(4, "Maybe Like",
                        youMightLikeList);
                searchResultList.add(tagVideo);
            }
            return BeanFactory.successList(searchResultList);
        }catch (JsonSyntaxException e){
            videoHelper.logError(e, "video search failed");
            return BeanFactory.errorResult("videoSearch failed:" + e.getMessage());
        }
    }

    public List<TagVideo> buildTrendingList() {
        List<TagVideo> trendingNowList = new ArrayList<>();
        List<VideoJoin> trendingList = null;
        try {
            // The tag-1 title in the current language must exist, otherwise the result is an empty
            // list. Videos are then sorted by vote average, highest first, and any exception is
            // logged and leaves whatever was built so far.
            CmsMutilLanguage title = QueryExecutor
                    .callSafely(this::getTrendingNowTitle,"getTrendingNowTitle"
                            ,appContext);
            if (title != null){
                TagVideo tagVideo = new TagVideo(1, title.getContent(), new ArrayList<>());
                trendingList = QueryExecutor.
                        callSafely(this::getTrendingNowList,"getTrendingNowList"
                                ,appContext);
                Collections.sort(trendingList, (a, b) -> {
                    return b.getVoteAverage().compareTo(a.getVoteAverage());
                });
                tagVideo.getVideoList().addAll(trendingList);
                trendingNowList.add(0, tagVideo);
            }
        } catch (Exception e) {
            videoHelper.logError(e, "get trending list failed");
        }
        return trendingNowList;
    }

    public String getTrendingNow() {
        try {
            List<TagVideo> trendingNowList;
            // The first build is cached even when it came back empty, so a failed trending build
            // is not retried until setLanguage clears it.
            if (trendingCache == null) {
                trendingNowList = buildTrendingList();
                trendingCache = trendingNowList;
            } else {
                trendingNowList = trendingCache;
            }
            return BeanFactory.successList(trendingNowList);
        } catch (Exception e) {
            videoHelper.logError(e, "get trending now failed");
            return BeanFactory.errorResult("getTrendingNow failed: " + e.getMessage());
        }
    }

    /**
     * Returns null before the first getTrendingNow call and after setLanguage has cleared the
     * cache.
     */
    public List<TagVideo> getTrendingCache() {
        return trendingCache;
    }

    /**
     * Same pattern as getSeriesByIds: a direct DAO call in the current language, with an empty
     * list on any exception.
     */
    public List<CmsVideo> getVideosByIds(List<Integer> ids) {
        try{
            return database.getDao().getVideosByIds(ids,this.language);
        }catch (Exception e){
            videoHelper.logError(e, "get video by ids failed");
            return new ArrayList<>();
        }
    }

    /**
     * Returns null on failure rather than an error result, so callers must check for it.
     */
    public VideoDetailInfo getVideoDetail(ParamStruct paramStruct) {
        try {
            return videoHelper.getDetailFromParams(paramStruct);
        } catch (Exception e) {
            videoHelper.logError(e, "get video detail failed");
            return null;
        }
    }

    public String getVideoDetailJson(String jsonParams) {
        try {
            ParamStruct videoStruct = gson.fromJson(jsonParams, ParamStruct.class);
            return BeanFactory.successResult(videoHelper.getDetailFromParams(videoStruct));
        } catch (Exception e) {
            videoHelper.logError(e, "get video detail failed");
            return BeanFactory.errorResult("GetVideoDetail failed:" + e.getMessage());
        }
    }

    public String getVideoDetailByImdbId(String jsonParams){
        try {
            ParamStruct paramStruct = gson.fromJson(jsonParams, ParamStruct.class);
            String imdbId = paramStruct.getImdbId();
            // Looks the exact id up as a series first, then as a video; a miss on both gives an
            // error result saying the video is empty.
            CmsSeries cmsSeries = QueryExecutor.callSafely(
                    ()-> this.getSeriesByImdbId(imdbId),
                    "getSeriesByImdbId",appContext);
            if (cmsSeries != null) {
                return videoHelper.toSeriesResultJson(cmsSeries, false);
            }
            CmsVideo cmsVideo = QueryExecutor.callSafely(
                    ()-> this.getVideoByImdbId(imdbId),
                    "getVideoByImdbId",appContext);
            if (cmsVideo == null) {
                return BeanFactory.errorResult("GetVideoDetail failed: video is empty");
            }
            return videoHelper.toVideoResultJson(cmsVideo, false);
        } catch (Exception e) {
            videoHelper.logError(e, "get video detail failed");
            return BeanFactory.errorResult("GetVideoDetail failed:" + e.getMessage());
        }
    }

    public String getDisplaySubtitles(String jsonParams) {
        try {
            ParamStruct paramStruct = gson.fromJson(jsonParams, ParamStruct.class);
            int id = paramStruct.getId();
            // The id is passed to the helper's subtitle lookup, which returns plain strings rather
            // than subtitle rows.
            List<String> sqlRes = QueryExecutor.callSafely(
                    ()-> this.queryDisplaySubtitles(id),
                    "getVideoDisplaySubtitles",appContext);
            return BeanFactory.successList(sqlRes);
        }catch (Exception e){
            videoHelper.logError(e, "get video display subtitles failed");
            return BeanFactory.errorResult("getVideoDisplaySubtitles failed:" + e.getMessage());
        }
    }

    public String getVideoList(String jsonParams) {
        try {
            List<VideoJoin> videoList = QueryExecutor.callSafely(
                    ()-> this.queryVideoList(jsonParams),
                    "getVideoList",appContext);
            return BeanFactory.successList(videoList);
        }catch (Exception e){
            videoHelper.logError(e, "get video list failed");
            return BeanFactory.errorResult("GetVideoList failed: " + e.getMessage());
        }
    }

    public String getVideoListCount(String jsonParams) {
        try {
            int sqlRes = QueryExecutor.callSafely(
                    ()-> this.countVideoSearch(jsonParams),
                    "getVideoListCount",appContext);
            return BeanFactory.successResult(sqlRes);
        }catch (Exception e){
            videoHelper.logError(e, "get video list count failed");
            return BeanFactory.errorResult("GetVideoListCount failed: " + e.getMessage());
        }
    }

    public String getVideoSourceJson(String jsonParams) {
        return BeanFactory.successResult(videoHelper.getEpisodeTitle(jsonParams));
    }

    public String getPreferences(String jsonParams) {
        try {
            ParamStruct videoStruct = gson.fromJson(jsonParams, ParamStruct.class);
            // Returns every source row for the video id as a JSON list; getVideoSources below runs
            // the same DAO query but returns the list itself.
            int videoId = videoStruct.getId();
            List<CmsVideoSource> videoSourceList = QueryExecutor.callSafely(
                    ()-> this.queryVideoSources(videoId),
                    "getVideoSource",appContext);
            return BeanFactory.successList(videoSourceList);
        }catch (Exception e){
            videoHelper.logError(e, "get video source failed");
            return BeanFactory.errorResult("GetVideoSource failed: " + e.getMessage());
        }
    }

    /**
     * Returns null, not an empty list, when the lookup throws.
     */
    public List<CmsVideoSource> getVideoSources(int videoId) {
        try {
            return QueryExecutor.callSafely(
                    ()-> this.querySourcesByVideoId(videoId),
                    "getVideoSource",appContext);
        } catch (Exception e) {
            videoHelper.logError(e, "get video source failed");
            return null;
        }
    }

    /**
     * Like getVideoSources, a thrown lookup is logged and null is returned.
     */
    public List<CmsSubtitle> getVideoSubtitles(int videoId){
        try {
            return QueryExecutor.callSafely(
                    ()-> this.queryVideoSubtitles(videoId),
                    "getVideoSubtitle",appContext
            );
        }catch (Exception e){
            videoHelper.logError(e, "get video subtitle failed");
        }
        return null;
    }

    /**
     * 分页获取所有频道
     */
    private List<CmsLiveChannel> getChannelsPaged(int pageSize,int pageNum) throws Exception{
        // The offset is pageNum times pageSize, so pages start at 0 here: page 0 with size 20
        // reads rows 0 to 19.
        return database.getDao().getChannelsPaged(pageSize,(pageNum) * pageSize);
    }

    /**
     * 按分组分页获取频道
     */
    private List<CmsLiveChannel> getChannelsOfGroupPaged(
            GroupInfo joinGroupInfo, int pageSize, int currentPage) throws Exception{
        // Zero-based like getChannelsPaged: currentPage 1 with size 20 starts at row 20 of the
        // group's channels.
        return database.getDao().getChannelsByGroupPaged(joinGroupInfo.getId(),pageSize,currentPage * pageSize);
    }

    /**
     * 按区域分页获取频道
     */
    private List<CmsLiveChannel> getChannelsOfRegionPaged(
            GroupInfo joinGroupInfo, int pageSize, int currentPage) throws Exception{
        // Zero-based paging on the region's channels, with the offset computed the same way.
        return database.getDao().getChannelsByRegionPaged(joinGroupInfo.getRegion(),pageSize,currentPage * pageSize);
    }

    private List<SearchResult> searchSeriesByTitle(ParamStruct paramStruct) throws Exception{
        String searchTitle = paramStruct.getTitle();
        // The title becomes a pattern through the helper and is wrapped in *, with 20 passed as
        // the limit; the series search calls searchPostersAll and the video search below calls
        // searchPosters.
        String searchPattern = "*" + videoHelper.toSearchPattern(searchTitle) + "*";
        int searchLimit = 20;
        return database.getDao()
                .searchPostersAll(searchPattern,this.language,searchLimit);
    }

    private List<SearchResult> searchVideosByTitle(ParamStruct paramStruct) throws Exception{
        String searchTitle = paramStruct.getTitle();
        String searchPattern = "*" + videoHelper.toSearchPattern(searchTitle) + "*";
        int searchLimit = 20;
        return database.getDao()
                .searchPosters(searchPattern,this.language,searchLimit);
    }

    private CmsLiveChannel getChannelById(int id) throws Exception{
        return database.getDao().getLiveChannelById(id);
    }

    private List<CmsLiveChannel> queryAllChannels() throws Exception{
        return database.getDao().getAllLiveChannels();
    }

    /**
     * 根据频道分组获取频道
     */
    private List<CmsLiveChannel> getChannelsOfGroup(GroupInfo joinGroupInfo) throws Exception{
        return database.getDao().getChannelsByGroup(joinGroupInfo.getId());
    }

    /**
     * 根据区域获取频道
     */
    private List<CmsLiveChannel> getChannelsOfRegion(GroupInfo joinGroupInfo) throws Exception{
        return database.getDao().getAllChannelsByRegion(joinGroupInfo.getRegion());
    }

    /**
     * Inside updateDefaultSource the transaction makes the two updates one unit; called on its
     * own, a failure between them would leave the old source cleared and the new one unmarked.
     */
    private void swapDefaultSource(CmsVideoSource curSource, CmsVideoSource newSource) {
        curSource.setIsDefault(0);
        database.getDao().updateVideoSource(curSource);
        newSource.setIsDefault(1);
        database.getDao().updateVideoSource(newSource);
    }


    /**
     * 统计所有频道数量
     */
    private Integer countAllChannels() throws Exception{
        // Total channel count for the all group; getGroupInfos unboxes it into an int.
        return database.getDao().countLiveChannels();
    }

    private List getCategories() throws Exception{
        return database.getDao().getCategories(language);
    }

    private List<GroupInfo> getAllChannelGroups() throws Exception{
        // Region groups with their channel counts, built by the DAO rather than from CmsLiveGroup
        // rows.
        return database.getDao().getChannelGroupCounts();
    }

    private List<CmsLiveGroup> getAllLiveGroups() throws Exception{
        return database.getDao().getLiveGroups(language);
    }

    /**
     *  根据频道分类统计频道数量
     */
    private Integer countLiveGroupChannels(CmsLiveGroup liveGroup) throws Exception{
        return database.getDao().countChannelsInGroup(liveGroup.getId());
    }

    /** 根据分组ID分页获取频道 */
    private List<CmsLiveChannel> getChannelsByGroupId(GroupInfo joinGroupInfo
            , int pageSize, int offset) throws Exception{
        return database.getDao()
                .getChannelsByGroupPaged(joinGroupInfo.getId(), pageSize, offset);
    }

    private List<CmsLiveChannel> getChannelsByRegion(
            GroupInfo joinGroupInfo, int pageSize, int offset) throws Exception{
        return database.getDao()
                .getChannelsByRegionPaged(joinGroupInfo.getRegion(), pageSize, offset);
    }

    private List<Integer> getCategoryTagIds(int categoryId) throws Exception{
        return database.getDao().getTagIdsByCategory(categoryId);
    }

    private List<Integer> getCategoryTagIdsById(int categoryId) throws Exception{
        return database.getDao().getTagIdsByCategory(categoryId);
    }

    private List<Integer> getTopCategoryTagIds() throws Exception{
        // Category 4 is fixed here; getNewAndPopularList is its only caller.
        return database.getDao().getTagIdsByCategory(4);
    }

    private List<CmsTags> queryTagsByIdList(List<Integer> sqlRes) throws Exception{
        return database.getDao().getTagsByIds(sqlRes,language);
    }
    private List<CmsTags> queryTagsByIds(List<Integer> ids) throws Exception{
        return database.getDao().getTagsByIds(ids,language);
    }

    private CmsLiveChannel getRandomChannelOfLocale() throws Exception{
        String countryCode = getCountryCode();
        return database.getDao()
                .getFirstChannelByRegion(countryCode);
    }

    @NonNull
    private String getCountryCode() {
        // Checks the lowercased language for ar, en, pt and es in that order: pt-BR gives BR,
        // es-MX gives ES, and anything else such as fr gives US.
        return language.toLowerCase(Locale.ROOT).contains("ar") ? "AR" :
                language.toLowerCase(Locale.ROOT).contains("en") ? "US" :
                        language.toLowerCase(Locale.ROOT).contains("pt") ? "BR" :
                                language.toLowerCase(Locale.ROOT).contains("es") ? "ES" : "US";
    }

    /**
     * Runs the same region query as getRandomChannelOfLocale; getRandomChannel uses it when a
     * requested id is not found.
     */
    private CmsLiveChannel getRandomChannelOfCountry() throws Exception{
        String countryCode = getCountryCode();
        return database.getDao()
                .getFirstChannelByRegion(countryCode);
    }

    /**
     * Used only on the rebuild path of initDatabase, where an empty database may make it throw.
     */
    private String getDatabaseVersion() throws Exception{
        return database.getDao().getLatestVersion().getVersion();
    }

    private void addKidsPopularTag(List<TagVideo> tagList,int currentPage,int pageSize) {
        CmsMutilLanguage title = QueryExecutor
                .callSafely(this::getKidsPopularTitle,"getKidsPopularTitle"
                        ,appContext);
        if (title != null){
            // Reuses a tag-5 row already in tagList or makes a new one, and orElse builds the new
            // TagVideo even when one is found. The row is always inserted at index 0; the caller
            // here passes an empty list, so exactly one row results.
            TagVideo tagVideo = Stream.of(tagList)
                    .filter(tagVideoItem -> tagVideoItem.getTagId() == 5)// 只要标签ID为5的条目
                    .findFirst()// 查找第一个匹配项
                    .orElse(new TagVideo(5, title.getContent(), new ArrayList<>()));
            List<VideoJoin> popularList = kidsPopularCache;
            // The cache is refilled when null or empty. The sort runs on the same list object just
            // stored in the cache, so the cache holds it newest first.
            if (popularList == null || popularList.isEmpty() ){
                List<String> kidsId = videoHelper.getKidsPopular();
                popularList = QueryExecutor.
                        callSafely(()-> this.queryKidPopularList(kidsId),"getKidPopularList",appContext);
                kidsPopularCache = popularList;
                if (popularList !=null){
                    Collections.sort(popularList, (a, b) -> {
                        return Long.compare(b.getUpdatedAt(), a.getUpdatedAt());
                    });
                }
            }
            if (tagVideo != null && tagVideo.getVideoList() != null){
                // Pages count from 1: page 2 with size 10 over 25 cached items adds items 10 to
                // 19. A start at or past the end adds nothing, but the empty row is still
                // returned.
                int startIdx = (currentPage - 1) * pageSize;
                if (kidsPopularCache != null && startIdx < kidsPopularCache.size()){
                    tagVideo.getVideoList().addAll(kidsPopularCache.
                            subList(startIdx, Math.min(currentPage * pageSize, kidsPopularCache.size())));
                }
            }
            tagList.add(0, tagVideo);
        }
    }

    private CmsMutilLanguage getKidsPopularTitle() throws Exception{
        // Title lookup keys are table cms_tags, column title and a tag number; this one uses 5,
        // the others use 1, 3, 4, 2 and 6.
        return database.getDao().getMutilLanguage(language, "cms_tags", "title",5);
    }

    private CmsMutilLanguage getTrendingNowTitle() throws Exception{
        return database.getDao().getMutilLanguage(language, "cms_tags", "title",1);
    }

    private List<TagVideo> buildTopTvTagList() {
        List<TagVideo> topRatedList = new ArrayList<>();
        List<VideoJoin> topTvList;
        CmsMutilLanguage title = QueryExecutor
                .callSafely(this::getTopTvTitle,"getTopTvTitle"
                        ,appContext);
        if (title != null){
            // topRatedList is still empty at this point, so the search always ends in a new tag-3
            // row.
            TagVideo tagVideo = Stream.of(topRatedList)
                    .filter(item -> item.getTagId() == 3)// 只要标签ID为3的条目
                    .findFirst()// 查找第一个匹配项
                    .orElse(new TagVideo(3, title.getContent(), new ArrayList<>()));
            topTvList = QueryExecutor.
                    callSafely(this::getCustomTvList,"getCustomTvList",appContext);
            List<VideoJoin> tempList = new ArrayList<>();
            for (VideoJoin item : topTvList) {
                // Each entry is rebuilt as type 3, copying only id, picture and status from the
                // query result.
                VideoJoin node = VideoJoin.setVideoJoin(
                        item.getVideoId(),
                        item.getVideoPic(),3,item.getStatus());
                tempList.add(node);
            }
            if (tagVideo != null && tagVideo.getVideoList() != null){
                tagVideo.getVideoList().addAll(tempList);
            }
            topRatedList.add(0, tagVideo);
        }
        return  topRatedList;
    }

    private CmsMutilLanguage getTopTvTitle() throws Exception{
        return database.getDao().getMutilLanguage(language, "cms_tags", "title",3);
    }

    private List<TagVideo> buildTopMovieTagList() {
        List<TagVideo> returnList = new ArrayList<>();
        List<VideoJoin> topMovieList;
        CmsMutilLanguage title = QueryExecutor
                .callSafely(this::getTopMovieTitle,"getTopMovieTitle"
                        ,appContext);
        if (title != null){
            // Same shape as the TV builder, but the movie entries are added as the query returned
            // them, without rebuilding.
            TagVideo tagVideo = Stream.of(returnList)
                    .filter(item -> item.getTagId() == 4)// 只要标签ID为4的条目
                    .findFirst()// 查找第一个匹配项
                    .orElse(new TagVideo(4, title.getContent(), new ArrayList<>()));

            topMovieList = QueryExecutor.callSafely(this::getCustomMovieList,"getCustomMovieList",appContext);
            if (tagVideo != null && tagVideo.getVideoList() != null){
                tagVideo.getVideoList().addAll(topMovieList);
            }
            returnList.add(0, tagVideo);
        }
        return  returnList;
    }

    private CmsMutilLanguage getTopMovieTitle() throws Exception{
        return database.getDao().getMutilLanguage(language, "cms_tags", "title",4);
    }

    private List<TagVideo> buildNewReleaseTagList() {
        List<TagVideo> returnList = new ArrayList<>();
        List<VideoJoin> newReleaseList;
        CmsMutilLanguage title = QueryExecutor
                .callSafely(this::getNewReleaseTitle,"getNewReleaseTitle"
                        ,appContext);
        // Returns null, not an empty list, when the tag-2 title is missing; getNewRelease depends
        // on that to leave its cache unset.
        if (title == null){
            return null;
        }
        TagVideo tagVideo = Stream.of(returnList).filter(item -> item.getTagId() == 2)
                .findFirst().orElseGet(()-> new TagVideo(2, title.getContent(), new ArrayList<>()));
        if (tagVideo == null){
            return null;
        }
        newReleaseList = QueryExecutor.
                callSafely(this::queryNewReleaseList,"getNewReleaseList",appContext);
        // Newest update first; the sort needs a non-null list from callSafely.
        Collections.sort(newReleaseList, (a, b) -> {
            return Long.compare(b.getUpdatedAt(), a.getUpdatedAt());
        });
        tagVideo.getVideoList().addAll(newReleaseList);
        returnList.add(0, tagVideo);
        return returnList;
    }

    private CmsMutilLanguage getNewReleaseTitle() throws Exception{
        return database.getDao().getMutilLanguage(language, "cms_tags", "title",2);
    }

    /**
     * For each tag, the TV query is built with 15, then the movie query with 30 minus what was
     * found: 12 TV entries means 18 more are asked for. Rows are sorted newest first, and tags
     * without videos are dropped. The LinkedHashMap keeps the tag query's order and one row per
     * tag id.
     */
    private List<TagVideo> buildTagVideosByIds(@NonNull List<Integer> categoryTagIdList) {
        List<TagVideo> tagVideos;
        LinkedHashMap<Integer, TagVideo> singleTagMap = new LinkedHashMap<>();
        if (!categoryTagIdList.isEmpty()) {// 批量查询标签信息
            List<CmsTags> tagList =
                    QueryExecutor.callSafely(()->this.queryTagsByIds(categoryTagIdList),"getTagsByIds",appContext);
            for (CmsTags mainTagData : tagList) {// 遍历每个标签获取视频
                List<VideoJoin> videoJoinList = QueryExecutor.callSafely(()->this.queryVideosByTag(mainTagData),
                        "getVideoByTags",appContext);// 根据标签获取视频
                // 用电影类型视频补足到30条
                videoJoinList.addAll(
                        QueryExecutor.callSafely(()->this.queryRemainingVideosByTag(mainTagData,videoJoinList),
                                "getVideoByTags",appContext));
                // 按更新时间排序
                Collections.sort(videoJoinList,(a, b) -> {
                    return Long.compare(b.getUpdatedAt(), a.getUpdatedAt());
                });
                if (!videoJoinList.isEmpty()) {
                    TagVideo tagVideo = new TagVideo(mainTagData.getId(),
                            mainTagData.getTitle(), videoJoinList);
                    singleTagMap.put(mainTagData.getId(), tagVideo);
                }
            }
        }
        tagVideos = new ArrayList<>(singleTagMap.values());
        return tagVideos;
    }

    /**
     * The helper builds the SQL from the params for type 3; the last flag false asks for rows,
     * while countSeriesBySearch passes true for a count.
     */
    private List<VideoJoin> getSeriesListByQuery(String jsonParams) throws Exception{
        return database.getDao()
                .queryVideoJoins(videoHelper.buildQueryFromParams(jsonParams,3,false));
    }

    private Integer countSeriesBySearch(String jsonParams) throws Exception{
        return database.getDao()
                .executeRawCount(videoHelper.buildQueryFromParams(jsonParams,3,true));
    }

    /**
     * Type 2 variant of getSeriesListByQuery, paired with countVideoSearch for the count.
     */
    private List<VideoJoin> queryVideoList(String jsonParams) throws Exception{
        return database.getDao()
                .queryVideoJoins(videoHelper.buildQueryFromParams(jsonParams,2,false));
    }

    private List<CmsVideoSource> queryVideoSources(int videoId) throws Exception{
        return database.getDao().getVideoSources(videoId);
    }

    private List<CmsVideoSource> querySourcesByVideoId(int videoId) throws Exception{
        return database.getDao().getVideoSources(videoId);
    }

    private Integer countVideoSearch(String jsonParams) throws Exception{
        return database.getDao().executeRawCount(videoHelper.buildQueryFromParams(jsonParams,2,true));
    }

    /**
     * Delegates to the helper instead of the DAO; getDisplaySubtitles is the caller.
     */
    private List<String> queryDisplaySubtitles(int sourceId) throws Exception{
        return videoHelper.getVideoSubtitles(sourceId);
    }

    private List<CmsSubtitle> queryVideoSubtitles(int sourceId) throws Exception{
        return database.getDao().getSubtitlesForVideo(sourceId);
    }

    private List<VideoJoin> queryTvList() throws Exception{
        return database.getDao().queryVideoJoins(videoHelper
                .buildSimilarVideosQuery(3,0,10));
    }

    private List<VideoJoin> queryMovieList() throws Exception{
        return database.getDao().queryVideoJoins(videoHelper
                .buildSimilarVideosQuery(2,0,10));
    }

    private List<CmsLiveChannel> queryChannelsPage(int pageSize, int offset) throws Exception{
        return database.getDao().getChannelsPaged(pageSize, offset);
    }

    private List<VideoJoin> queryKidPopularList(List<String> kidsId) throws Exception{
        return database.getDao().getVideoJoinByCertificates(language, kidsId);
    }

    private List<VideoJoin> getTrendingNowList() throws Exception{
        // Trending uses the release_date key with 15 in the current language, while
        // queryNewReleaseList uses updated_at.
        return database.getDao().queryVideoJoins(videoHelper
                .buildAllVideosQuery("release_date",15,language));
    }

    private List<VideoJoin> queryVideosByTag(CmsTags tag) throws Exception{
        return database.getDao()
                .queryVideoJoins(videoHelper.buildSimilarVideosQuery(3,tag.getId(), 15));
    }

    /**
     * The remaining size is read after the TV list is complete, so TV entries plus movie entries
     * stay within 30 per row.
     */
    private List<VideoJoin> queryRemainingVideosByTag(CmsTags tag, List<VideoJoin> videoJoins) throws Exception{
        return database.getDao()
                .queryVideoJoins(videoHelper.buildSimilarVideosQuery(2,
                        tag.getId(), 30 - videoJoins.size()));
    }

    private List<VideoJoin> queryNewReleaseList() throws Exception{
        return database.getDao()
                .queryVideoJoins(videoHelper.buildAllVideosQuery("updated_at",15,language));
    }

    private List<VideoJoin> getCustomMovieList() throws Exception{
        // Top lists order by vote_average with 10, type 2 for movies here and type 3 for TV below.
        SimpleSQLiteQuery query = videoHelper.buildLatestQuery(2,10,"vote_average");
        return database.getDao().queryVideoJoins(query);
    }

    private List<VideoJoin> getCustomTvList() throws Exception{
        SimpleSQLiteQuery query = videoHelper.buildLatestQuery(3,10,"vote_average");
        return database.getDao().queryVideoJoins(query);
    }

    private List<VideoJoin> getArabicList() throws Exception{
        return database.getDao()
                .getArabicVideoSeriesJoin(language,15);
    }

    private List<CmsLiveChannel> queryChannelsByIds(List<Integer> channelIds) throws Exception{
        return database.getDao().getChannelsByIds(channelIds);
    }

    private List<CmsLiveChannel> queryChannelsByIdList(List<Integer> searchIdList) throws Exception{
        return database.getDao().getChannelsByIds(searchIdList);
    }

    private CmsSeries getSeriesByImdbId(String imdbId) throws Exception{
        return database.getDao().getSeriesByImdbId(imdbId,this.language);
    }

    private CmsSeries getSeriesByImdbIdLike(Integer imdbId) throws Exception{
        // The number is wrapped in % on both sides, unlike the exact-string lookups used by
        // getVideoDetailByImdbId.
        return database.getDao().getSeriesByImdbId("%"+imdbId+"%",this.language);
    }

    private CmsVideo getVideoByImdbIdLike(Integer imdbId) throws Exception{
        return database.getDao().getVideoByImdbId("%"+imdbId+"%",this.language);
    }

    private CmsVideo getVideoByImdbId(String imdbId) throws Exception{
        return database.getDao().getVideoByImdbId(imdbId,this.language);
    }

    /**
     * No-op consumers handed to ifPresentOrElse when a search hit is already listed.
     */
    private static void ignoreVideoJoin(VideoJoin videoJoin) {}
    private static void skipVideoJoin(VideoJoin videoJoin) {
    }

    private static void addTvResult(List<VideoJoin> resultList, SearchResult item) {
        resultList.add(VideoJoin.setVideoJoin(item.getVideoId(), item.getVideoPic(), 3, null));
    }

    private static void addMovieResult(List<VideoJoin> resultList, SearchResult item) {
        resultList.add(VideoJoin.setVideoJoin(item.getVideoId(), item.getVideoPic(), 2, null));
    }

    private static boolean matchesOrInList(SearchResult item, List<VideoJoin> youMightLikeList, VideoJoin tvItem) {
        // True when this first-search entry has the hit's id or Maybe Like already holds it; the
        // second part does not depend on the entry, so it is recomputed for each one.
        return (tvItem.getVideoId() == item.getVideoId())
                || Stream.of(youMightLikeList).anyMatch(node -> node.getVideoId() == item.getVideoId());
    }

    private static boolean isInResultsOrList(SearchResult item, List<VideoJoin> youMightLikeList, VideoJoin movieItem) {
        return (movieItem.getVideoId() == item.getVideoId())
                || Stream.of(youMightLikeList).anyMatch(node -> node.getVideoId() == item.getVideoId());
    }

    private CmsMutilLanguage getArabicTitle() throws Exception{
        return database.getDao().getMutilLanguage(language, "cms_tags", "title",6);
    }

    private List<TagVideo> buildArabicTagList() {
        List<TagVideo> topRatedList = new ArrayList<>();
        List<VideoJoin> arabicVideoList;
        CmsMutilLanguage title = QueryExecutor
                .callSafely(this::getArabicTitle,"getArabicTitle"
                        ,appContext);
        // Returns an empty list instead of null when the tag-6 title is missing, so
        // getRecommendList's addAll at index 0 receives an empty list.
        if (title == null){
            AppLogger.debug("getArabicList failed");
            return topRatedList;
        }
        TagVideo tagVideo = new TagVideo(6, title.getContent(), new ArrayList<>());
        arabicVideoList = QueryExecutor
                .callSafely(this::getArabicList,"getArabicList"
                        ,appContext);
        // The Arabic entries are sorted newest first before being added to the tag-6 row.
        Collections.sort(arabicVideoList, (a, b) ->
                Long.compare(b.getUpdatedAt(), a.getUpdatedAt()));
        if (tagVideo.getVideoList() != null)
        tagVideo.getVideoList().addAll(arabicVideoList);
        topRatedList.add(0, tagVideo);
        return  topRatedList;
    }

    /** 将分组移到列表开头 */
    private static void moveGroupToFront(List<GroupInfo> channelGroupList
            , GroupInfo searchInfo) {
        // The group comes from this same list, so remove finds it and it is reinserted at index 0
        // without changing the list size.
        channelGroupList.remove(searchInfo);
        channelGroupList.add(0, searchInfo);
    }

    /** 检查分组是否匹配当前语言 */
    private boolean matchesLanguage(GroupInfo info) {
        // Every ar in the language becomes sa before matching, so language ar matches a group with
        // region SA; the language side lowercases with the default locale and the region side with
        // Locale.ROOT.
        return this.language.replace("ar", "sa") // 将阿拉伯语语言代码映射到国家代码
                .toLowerCase() // 转换为小写进行不区分大小写的比较
                .contains(info.getRegion().toLowerCase(Locale.ROOT)); // 检查区域代码是否包含在语言代码中
    }

}
