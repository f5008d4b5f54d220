/*
 * Gathers the details of one movie or series into a single Serializable object, with Room
 * @ColumnInfo names for reading query rows, and can also be built by hand from CmsVideo or
 * CmsSeries entities. For each entity type, a short constructor copies the shared columns and
 * leaves tags, subtitles, categoryName and audios null, and a long one also takes those four.
 * Fields marked @Ignore are never filled by Room and must come from a constructor or setter. No
 * constructor copies extra, networkId or status, so they stay null unless Room or a setter
 * supplies them.
 */
package com.syvenor.data.db.bean;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsVideo;

import java.io.Serializable;
import java.util.List;

public class VideoDetailInfo implements Serializable {
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    private Integer id;

    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "video_pic")
    private String videoPic;
    /**
     * The audit and time columns are nullable Integers, so a null column stays null here instead
     * of becoming 0, and their values pass through unchanged.
     */
    @ColumnInfo(name = "create_by")
    private Integer createBy;
    @ColumnInfo(name = "update_by")
    private Integer updateBy ;
    @ColumnInfo(name = "created_at")
    private Integer createdAt;
    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;
    @ColumnInfo(name = "deleted_at")
    private Integer deletedAt ;
    /**
     * sourceType is copied as is; this class gives its values no meaning.
     */
    @ColumnInfo(name = "source_type")
    private Integer sourceType ;
    @ColumnInfo(name = "description")
    private String description;
    /**
     * Kept as text, so callers must parse it before comparing it or doing arithmetic.
     */
    @ColumnInfo(name = "vote_average")
    private String voteAverage;
    @ColumnInfo(name = "backdrop_path")
    private String backdropPath;
    /**
     * The release date is a string; nothing here parses or validates its format.
     */
    @ColumnInfo(name = "release_date")
    private String releaseDate;
    @ColumnInfo(name = "original_language")
    private String originalLanguage;
    @ColumnInfo(name = "region")
    private String region;
    /**
     * Ignored by Room, so it stays null after a query until setTags runs; for Java serialization
     * to succeed, the list object assigned must itself be serializable.
     */
    @Ignore
    private List<VideoTagsInfo> tags;
    /**
     * A raw text column; of the four constructors, only the five-argument series one copies it, so
     * the others leave it null.
     */
    @ColumnInfo(name = "videos")
    private String videos;
    @Ignore
    private List<String> subtitles;
    @ColumnInfo(name = "runtime") @Nullable
    private String runtime;
    @ColumnInfo(name = "actors") @Nullable
    private String actors;
    @ColumnInfo(name = "imdb_id") @Nullable
    private String imdb_id;
    @ColumnInfo(name = "creators")
    private String creators;
    @ColumnInfo(name = "certificate")
    private String certificate;
    /**
     * Lets Room or another caller create an empty instance and fill it through setters.
     */
    public VideoDetailInfo(){}

    /**
     * Copies the shared columns from a video and does not touch videos, so that field stays null.
     */
    public VideoDetailInfo(CmsVideo cmsVideo) {
        this.id = cmsVideo.getId();
        this.title = cmsVideo.getTitle();
        this.videoPic = cmsVideo.getVideoPic();
        this.createBy = cmsVideo.getCreateBy();
        this.updateBy = cmsVideo.getUpdateBy();
        this.createdAt = cmsVideo.getCreatedAt();
        this.updatedAt = cmsVideo.getUpdatedAt();
        this.deletedAt = cmsVideo.getDeletedAt();
        this.sourceType = cmsVideo.getSourceType();
        this.description = cmsVideo.getDescription();
        this.voteAverage = cmsVideo.getVoteAverage();
        this.backdropPath = cmsVideo.getBackdropPath();
        this.releaseDate = cmsVideo.getReleaseDate();
        this.originalLanguage = cmsVideo.getOriginalLanguage();
        this.region = cmsVideo.getRegion();
        // These explicit nulls match the defaults; they show which fields this path does not fill.
        this.tags = null;
        this.subtitles = null;
        this.runtime = cmsVideo.getRuntime();
        this.actors = cmsVideo.getActors();
        this.imdb_id = cmsVideo.getImdb_id();
        this.creators = cmsVideo.getCreators();
        this.certificate = cmsVideo.getCertificate();
        this.categoryName = null;
        this.audios = null;
    }

    /**
     * Performs the same copy as the one-argument video constructor and also stores the four extra
     * values as the given references, not copies; videos still stays null.
     */
    public VideoDetailInfo(CmsVideo video, String categoryName, List<VideoTagsInfo> tags, List<String> subtitles, List<String> audios) {
        this.id = video.getId();
        this.title = video.getTitle();
        this.videoPic = video.getVideoPic();
        this.createBy = video.getCreateBy();
        this.updateBy = video.getUpdateBy();
        this.createdAt = video.getCreatedAt();
        this.updatedAt = video.getUpdatedAt();
        this.deletedAt = video.getDeletedAt();
        this.sourceType = video.getSourceType();
        this.description = video.getDescription();
        this.voteAverage = video.getVoteAverage();
        this.backdropPath = video.getBackdropPath();
        this.releaseDate = video.getReleaseDate();
        this.originalLanguage = video.getOriginalLanguage();
        this.region = video.getRegion();
        this.tags = tags;
        this.subtitles = subtitles;
        this.runtime = video.getRuntime();
        this.actors = video.getActors();
        this.imdb_id = video.getImdb_id();
        this.creators = video.getCreators();
        this.certificate = video.getCertificate();
        this.categoryName = categoryName;
        this.audios = audios;
    }

    /**
     * Like the short video constructor, this one leaves videos null; only the five-argument series
     * constructor reads getVideos.
     */
    public VideoDetailInfo(CmsSeries series) {
        this.id = series.getId();
        this.title = series.getTitle();
        this.videoPic = series.getVideoPic();
        this.createBy = series.getCreateBy();
        this.updateBy = series.getUpdateBy();
        this.createdAt = series.getCreatedAt();
        this.updatedAt = series.getUpdatedAt();
        this.deletedAt = series.getDeletedAt();
        this.sourceType = series.getSourceType();
        this.description = series.getDescription();
        this.voteAverage = series.getVoteAverage();
        this.backdropPath = series.getBackdropPath();
        this.releaseDate = series.getReleaseDate();
        this.originalLanguage = series.getOriginalLanguage();
        this.region = series.getRegion();
        this.tags = null;
        this.subtitles = null;
        this.runtime = series.getRuntime();
        this.actors = series.getActors();
        this.imdb_id = series.getImdb_id();
        this.creators = series.getCreators();
        this.certificate = series.getCertificate();
        this.categoryName = null;
        this.audios = null;
    }

    /**
     * The only constructor that fills videos, from series.getVideos; passing null lists leaves
     * those fields null, just as the short form does.
     */
    public VideoDetailInfo(CmsSeries series, String categoryName, List<VideoTagsInfo> tags, List<String> subtitles, List<String> audios) {
        this.id = series.getId();
        this.title = series.getTitle();
        this.videoPic = series.getVideoPic();
        this.createBy = series.getCreateBy();
        this.updateBy = series.getUpdateBy();
        this.createdAt = series.getCreatedAt();
        this.updatedAt = series.getUpdatedAt();
        this.deletedAt = series.getDeletedAt();
        this.sourceType = series.getSourceType();
        this.description = series.getDescription();
        this.voteAverage = series.getVoteAverage();
        this.backdropPath = series.getBackdropPath();
        this.releaseDate = series.getReleaseDate();
        this.originalLanguage = series.getOriginalLanguage();
        this.region = series.getRegion();
        this.tags = tags;
        this.videos = series.getVideos();
        this.subtitles = subtitles;
        this.runtime = series.getRuntime();
        this.actors = series.getActors();
        this.imdb_id = series.getImdb_id();
        this.creators = series.getCreators();
        this.certificate = series.getCertificate();
        this.categoryName = categoryName;
        this.audios = audios;
    }
    /**
     * A field's position in the class does not matter, so the constructors above can assign these
     * fields.
     */
    @Ignore
    private String categoryName;
    /**
     * Ignored by Room like tags and subtitles; filled only by the five-argument constructors or
     * setAudios.
     */
    @Ignore
    private List<String> audios;
    /**
     * No constructor copies these three; they come from the extra, network_id and status columns
     * or from their setters.
     */
    @ColumnInfo(name = "extra")
    private String extra;
    @ColumnInfo(name = "network_id")
    private Integer networkId;
    @ColumnInfo(name = "status")
    private Integer status;

    public String getTitle() {
        return title;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getExtra() {
        return extra;
    }

    public Integer getNetworkId() {
        return networkId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    /**
     * Null unless Room or setStatus filled it.
     */
    public Integer getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getVoteAverage() {
        return voteAverage;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getOriginalLanguage() {
        return originalLanguage;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object; it is null
     * after a Room load or a short constructor.
     */
    public List<VideoTagsInfo> getTags() {
        return tags;
    }

    public void setTags(List<VideoTagsInfo> tags) {
        this.tags = tags;
    }

    /**
     * Null unless the object was built with the five-argument series constructor, set through
     * setVideos or loaded from a row with a videos column.
     */
    public String getVideos() {
        return videos;
    }

    public List<String> getSubtitles() {
        return subtitles;
    }

    public void setSubtitles(List<String> subtitles) {
        this.subtitles = subtitles;
    }

    public void setCreateBy(Integer createBy) {
        this.createBy = createBy;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setNetworkId(Integer networkId) {
        this.networkId = networkId;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setOriginalLanguage(String originalLanguage) {
        this.originalLanguage = originalLanguage;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRuntime(@Nullable String runtime) {
        this.runtime = runtime;
    }

    @Nullable
    public String getRuntime() {
        return runtime;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setActors(@Nullable String actors) {
        this.actors = actors;
    }

    @Nullable
    public String getActors() {
        return actors;
    }

    public void setImdb_id(@Nullable String imdb_id) {
        this.imdb_id = imdb_id;
    }

    @Nullable
    public String getImdb_id() {
        return imdb_id;
    }

    public void setCreators(String creators) {
        this.creators = creators;
    }

    public String getCreators() {
        return creators;
    }

    public void setAudios(List<String> audios) {
        this.audios = audios;
    }

    /**
     * Null unless set by a five-argument constructor or setAudios.
     */
    public List<String> getAudios() {
        return audios;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    public String getCategoryName() {
        return categoryName;
    }
}
