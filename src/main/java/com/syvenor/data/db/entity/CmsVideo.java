/*
 * Room entity for cms_video rows. Its annotations give each field's column name, make title,
 * video_url and video_pic non-null, and declare single-column indexes plus one composite index.
 * The constructor takes every column except category_id, classify_id and similar, which stay 0
 * until their setters are called.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One movie or episode row of cms_video, in the column order of AppDatabase_Impl's DDL. CmsDaoImpl builds it
 * with the constructor below and sets category_id, classify_id and similar afterwards.
 */
@Entity(tableName = "cms_video", indices = {
  @Index(value = "source_type", name = "idx_cv_deleted_source"),
  @Index(value = "vote_average", name = "idx_cv_vote_average"),
  @Index(value = "release_date", name = "idx_cv_release_date"),
  @Index(value = "region", name = "idx_cv_region"),
  @Index(value = "updated_at", name = "idx_cv_updated_at"),
  @Index(value = {"source_type", "release_date", "region", "updated_at", "certificate"}, name = "idx_cv_composite")})
public class CmsVideo {
  // With autoGenerate, a null id on insert lets SQLite assign the key; the Integer type is what
  // allows that null.
  @PrimaryKey(autoGenerate = true)
  private Integer id;

  // @NonNull makes the column NOT NULL, so a row with a null title fails to insert, as does a null
  // video_url or video_pic below.
  @ColumnInfo(name = "title")
  @NonNull
  private String title;

  @ColumnInfo(name = "video_url")
  @NonNull
  private String videoUrl;

  @ColumnInfo(name = "video_pic")
  @NonNull
  private String videoPic;

  // A primitive int cannot hold NULL, and it stays 0 until setCategoryId runs.
  @ColumnInfo(name = "category_id")
  private int categoryId;

  @ColumnInfo(name = "classify_id")
  private int classifyId;

  @ColumnInfo(name = "similar")
  private int similar;

  @ColumnInfo(name = "create_by")
  private Integer createBy;

  @ColumnInfo(name = "update_by")
  private Integer updateBy;

  @ColumnInfo(name = "created_at")
  private Integer createdAt;

  @ColumnInfo(name = "updated_at")
  private Integer updatedAt;

  // defaultValue only applies when an insert omits the column. A null field is still written as
  // NULL, because Room binds every field.
  @ColumnInfo(name = "deleted_at", defaultValue = "0")
  private Integer deletedAt;

  @ColumnInfo(name = "source_type", defaultValue = "0")
  private Integer sourceType;

  @ColumnInfo(name = "description")
  private String description;

  @ColumnInfo(name = "vote_average")
  private String voteAverage;

  @ColumnInfo(name = "backdrop_path")
  private String backdropPath;

  @ColumnInfo(name = "genre_ids")
  private String genreIds;

  @ColumnInfo(name = "release_date")
  private String releaseDate;

  @ColumnInfo(name = "original_language")
  private String originalLanguage;

  @ColumnInfo(name = "region")
  private String region;

  @ColumnInfo(name = "runtime")
  private String runtime;

  @ColumnInfo(name = "actors")
  private String actors;

  @ColumnInfo(name = "imdb_id")
  private String imdb_id;

  @ColumnInfo(name = "creators")
  private String creators;

  @ColumnInfo(name = "certificate")
  private String certificate;

  @ColumnInfo(name = "series_id")
  private int seriesId;

  @ColumnInfo(name = "extra")
  private String extra;

  @ColumnInfo(name = "audios")
  private String audios;

  // The argument order differs from the field order: seriesId comes right after createBy, and
  // certificate comes before runtime. Positional callers must follow this signature, not the field
  // list.
  public CmsVideo(Integer id, String title, String videoUrl, String videoPic, Integer createBy, int seriesId, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt, Integer sourceType, String description, String voteAverage, String backdropPath, String genreIds, String releaseDate, String originalLanguage, String region, String certificate, String runtime, String actors, String imdb_id, String creators, String extra, String audios) {
    this.id = id;
    this.title = title;
    this.videoUrl = videoUrl;
    this.videoPic = videoPic;
    this.createBy = createBy;
    this.seriesId = seriesId;
    this.updateBy = updateBy;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.deletedAt = deletedAt;
    this.sourceType = sourceType;
    this.description = description;
    this.voteAverage = voteAverage;
    this.backdropPath = backdropPath;
    this.genreIds = genreIds;
    this.releaseDate = releaseDate;
    this.originalLanguage = originalLanguage;
    this.region = region;
    this.certificate = certificate;
    this.runtime = runtime;
    this.actors = actors;
    this.imdb_id = imdb_id;
    this.creators = creators;
    this.extra = extra;
    this.audios = audios;
  }

  public Integer getId() {
    return id;
  }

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

  public Integer getSourceType() {
    return sourceType;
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

  public String getRuntime() {
    return runtime;
  }

  public String getActors() {
    return actors;
  }

  public String getImdb_id() {
    return imdb_id;
  }

  public String getCreators() {
    return creators;
  }

  public String getCertificate() {
    return certificate;
  }

  public String getAudios() {
    return audios;
  }

  // backdrop_path is the only constructor-set field with a setter, so only it can be replaced
  // after the object is built.
  public void setBackdropPath(String backdropPath) {
    this.backdropPath = backdropPath;
  }

  // category_id, classify_id and similar are filled only through these setters.
  public void setCategoryId(int categoryId) {
    this.categoryId = categoryId;
  }

  public void setClassifyId(int classifyId) {
    this.classifyId = classifyId;
  }

  public void setSimilar(int similar) {
    this.similar = similar;
  }
}
