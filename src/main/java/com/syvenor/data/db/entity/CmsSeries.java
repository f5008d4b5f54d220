/*
 * Maps one row of the cms_series table to a Room entity. Each row holds a series' title, artwork
 * paths, descriptive metadata, a network reference and audit columns, all kept as plain fields
 * with getters and setters. Room pairs every field with the column named in its ColumnInfo, builds
 * instances through the all-argument constructor and writes them back through the getters. The
 * indices declared on the class let queries that filter or sort on source type, rating, release
 * date, region, network or update time avoid a full scan. Most metadata is stored as text, so
 * numeric-looking values compare as strings in SQL.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Six single-column indices plus two composites, both of which lead with source_type. SQLite can
 * only use a leading run of a composite's columns. A query filtering on source_type and
 * release_date can therefore use idx_cs_composite, while one filtering on region alone has to use
 * idx_cs_region. Adding, removing or renaming an index changes the generated schema, so the
 * database version and migration have to change with it.
 */
@Entity(tableName = "cms_series", indices = {
  @Index(value = "source_type", name = "idx_cs_deleted_source"),
  @Index(value = "vote_average", name = "idx_cs_vote_average"),
  @Index(value = "release_date", name = "idx_cs_release_date"),
  @Index(value = "region", name = "idx_cs_region"),
  @Index(value = "network_id", name = "idx_cs_network_id"),
  @Index(value = "updated_at", name = "idx_cs_updated_at"),
  @Index(value = {"source_type", "vote_average", "release_date", "updated_at"}, name = "idx_cs_composite_temp"),
  @Index(value = {"source_type", "release_date", "region", "updated_at", "network_id", "certificate"}, name = "idx_cs_composite")})
public class CmsSeries {
  // With autoGenerate, a null id on insert lets SQLite assign the next rowid, while a non-null id
  // is written as given.
  @PrimaryKey(autoGenerate = true)
  private Integer id;

  // NonNull makes Room declare this column NOT NULL, so inserting a series whose title is null
  // fails with a constraint error instead of storing an empty row.
  @ColumnInfo(name = "title")
  @NonNull
  private String title;

  @ColumnInfo(name = "video_pic")
  private String videoPic;

  @ColumnInfo(name = "create_by")
  private Integer createBy;

  @ColumnInfo(name = "update_by")
  private Integer updateBy;

  @ColumnInfo(name = "created_at")
  private Integer createdAt;

  @ColumnInfo(name = "updated_at")
  private Integer updatedAt;

  // The SQL default of 0 applies only to inserts that leave the column out. An entity inserted
  // through Room binds every column, so a null deletedAt is stored as null, not 0.
  @ColumnInfo(name = "deleted_at", defaultValue = "0")
  private Integer deletedAt;

  // Same rule as deleted_at: the default 0 only fills in when a raw SQL insert omits the column.
  // This column also leads both composite indices.
  @ColumnInfo(defaultValue = "0", name = "source_type")
  private Integer sourceType;

  @ColumnInfo(name = "description")
  private String description;

  // Kept as text, so ordering by this column in SQL is lexicographic: ascending, "10" sorts before
  // "9.5" because '1' comes before '9'.
  @ColumnInfo(name = "vote_average")
  private String voteAverage;

  @ColumnInfo(name = "backdrop_path")
  private String backdropPath;

  // Compared as text in idx_cs_release_date and both composites, so range and order queries follow
  // string order of whatever format is stored.
  @ColumnInfo(name = "release_date")
  private String releaseDate;


  @ColumnInfo(name = "original_language")
  private String originalLanguage;


  @ColumnInfo(name = "region")
  private String region;


  @ColumnInfo(name = "videos")
  private String videos;


  @ColumnInfo(name = "runtime")
  private String runtime;


  @ColumnInfo(name = "actors")
  private String actors;

  // The field name keeps its underscore, and Room matches it to the constructor parameter and to
  // getImdb_id/setImdb_id by that exact name. Renaming it means renaming all of them together.
  @ColumnInfo(name = "imdb_id")
  private String imdb_id;


  @ColumnInfo(name = "creators")
  private String creators;


  @ColumnInfo(name = "certificate")
  private String certificate;

  @ColumnInfo(name = "extra")
  private String extra;

  // Boxed Integer, so a series with no network stores null here rather than 0.
  @ColumnInfo(name = "network_id")
  private Integer networkId;

  @ColumnInfo(name = "status")
  private Integer status;

  @ColumnInfo(name = "audios")
  private String audios;


  // Room calls this constructor when reading rows, matching each parameter to the field of the
  // same name. Parameter order therefore need not follow field order (certificate comes before
  // runtime here), but every name must match a field. Pass a null id for a row that has not been
  // inserted yet.
  public CmsSeries(Integer id, @NonNull String title, @NonNull String videoPic, Integer createBy, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt, Integer sourceType, String description, String voteAverage, String backdropPath, String releaseDate, String originalLanguage, String region, String videos, String certificate, String runtime, String actors, String imdb_id, String creators, String extra, Integer networkId, Integer status, String audios) {
    this.id = id;
    this.title = title;
    this.videoPic = videoPic;
    this.createBy = createBy;
    this.updateBy = updateBy;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.deletedAt = deletedAt;
    this.sourceType = sourceType;
    this.description = description;
    this.voteAverage = voteAverage;
    this.backdropPath = backdropPath;
    this.releaseDate = releaseDate;
    this.originalLanguage = originalLanguage;
    this.region = region;
    this.videos = videos;
    this.runtime = runtime;
    this.actors = actors;
    this.imdb_id = imdb_id;
    this.creators = creators;
    this.certificate = certificate;
    this.extra = extra;
    this.networkId = networkId;
    this.status = status;
    this.audios = audios;
  }

  @Nullable
  public String getActors() {
    return actors;
  }

  public String getAudios() {
    return audios;
  }

  public String getBackdropPath() {
    return backdropPath;
  }

  public String getCertificate() {
    return certificate;
  }

  public Integer getCreateBy() {
    return createBy;
  }

  public Integer getCreatedAt() {
    return createdAt;
  }

  public String getCreators() {
    return creators;
  }

  public Integer getDeletedAt() {
    return deletedAt;
  }

  public String getDescription() {
    return description;
  }

  public String getExtra() {
    return extra;
  }

  public Integer getId() {
    return id;
  }

  @Nullable
  public String getImdb_id() {
    return imdb_id;
  }

  public Integer getNetworkId() {
    return networkId;
  }

  public String getOriginalLanguage() {
    return originalLanguage;
  }

  public String getRegion() {
    return region;
  }

  public String getReleaseDate() {
    return releaseDate;
  }

  @Nullable
  public String getRuntime() {
    return runtime;
  }

  public Integer getSourceType() {
    return sourceType;
  }

  public Integer getStatus() {
    return status;
  }

  @NonNull
  public String getTitle() {
    return title;
  }

  public Integer getUpdateBy() {
    return updateBy;
  }

  public Integer getUpdatedAt() {
    return updatedAt;
  }

  @NonNull
  public String getVideoPic() {
    return videoPic;
  }

  public String getVideos() {
    return videos;
  }

  public String getVoteAverage() {
    return voteAverage;
  }

  public void setActors(@Nullable String actors) {
    this.actors = actors;
  }

  public void setAudios(String audios) {
    this.audios = audios;
  }

  public void setBackdropPath(String backdropPath) {
    this.backdropPath = backdropPath;
  }

  public void setCertificate(String certificate) {
    this.certificate = certificate;
  }

  public void setCreateBy(Integer createBy) {
    this.createBy = createBy;
  }

  public void setCreatedAt(Integer createdAt) {
    this.createdAt = createdAt;
  }

  public void setCreators(String creators) {
    this.creators = creators;
  }

  public void setDeletedAt(Integer deletedAt) {
    this.deletedAt = deletedAt;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setImdb_id(@Nullable String imdb_id) {
    this.imdb_id = imdb_id;
  }

  public void setNetworkId(Integer networkId) {
    this.networkId = networkId;
  }

  public void setOriginalLanguage(String originalLanguage) {
    this.originalLanguage = originalLanguage;
  }

  public void setRegion(String region) {
    this.region = region;
  }

  public void setReleaseDate(String releaseDate) {
    this.releaseDate = releaseDate;
  }

  public void setRuntime(@Nullable String runtime) {
    this.runtime = runtime;
  }

  public void setSourceType(Integer sourceType) {
    this.sourceType = sourceType;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public void setTitle(@NonNull String title) {
    this.title = title;
  }

  public void setUpdateBy(Integer updateBy) {
    this.updateBy = updateBy;
  }

  public void setUpdatedAt(Integer updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setVideoPic(@NonNull String videoPic) {
    this.videoPic = videoPic;
  }

  public void setVideos(String videos) {
    this.videos = videos;
  }

  public void setVoteAverage(String voteAverage) {
    this.voteAverage = voteAverage;
  }


}
