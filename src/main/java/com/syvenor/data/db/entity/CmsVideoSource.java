/*
 * Maps one row of the cms_video_source table for Room, linking a video by video_id to a source
 * string with its name, quality, ordering weight and default flag plus audit fields. Callers build
 * a row with the constructor, which leaves id null. Room fills id on insert and on load through
 * setId, and reaches every other column through the matching getter and setter pairs.
 */
package com.syvenor.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The video_id index is not unique, so one video may own many source rows; the index lets queries
 * filtered on video_id avoid scanning the whole table.
 */
@Entity(tableName = "cms_video_source", indices = {@Index(name = "idx_cvs_video_id", value = {"video_id"})})
public class CmsVideoSource {
  @ColumnInfo(name = "create_by")
  private Integer createBy;
  @ColumnInfo(name = "created_at")
  private Integer createdAt;
  // The default of 0 here and on is_default and sort_weight is part of the table schema; the Java
  // fields start with whatever the constructor is given, null included.
  @ColumnInfo(name = "deleted_at",defaultValue = "0")
  private Integer deletedAt;
  // Boxed so that a null id tells Room to generate the key on insert; the constructor never sets
  // it.
  @PrimaryKey(autoGenerate = true)
  private Integer id;
  @ColumnInfo(name = "is_default",defaultValue = "0")
  private Integer isDefault;
  @ColumnInfo(name = "sort_weight",defaultValue = "0")
  private Integer sortWeight;
  @ColumnInfo(name = "source_name")
  private String sourceName;
  @ColumnInfo(name = "source_quality")
  private String sourceQuality;
  @ColumnInfo(name = "update_by")
  private Integer updateBy;
  @ColumnInfo(name = "updated_at")
  private Integer updatedAt;
  @ColumnInfo(name = "video_id")
  private Integer videoId;
  @ColumnInfo(name = "video_source")
  private String videoSource;

  // Parameter names match field names, which is how Room maps columns onto this constructor when
  // reading rows; id is absent, so Room assigns it afterwards through setId.
  public CmsVideoSource(Integer videoId, String videoSource, String sourceName,
                        String sourceQuality, Integer createBy, Integer updateBy,
                        Integer createdAt, Integer updatedAt, Integer deletedAt, Integer sortWeight,
                        Integer isDefault) {
    this.videoId = videoId;
    this.videoSource = videoSource;
    this.sourceName = sourceName;
    this.sourceQuality = sourceQuality;
    this.createBy = createBy;
    this.updateBy = updateBy;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.deletedAt = deletedAt;
    this.sortWeight = sortWeight;
    this.isDefault = isDefault;
  }

  public Integer getCreateBy() {
    return createBy;
  }

  public Integer getCreatedAt() {
    return createdAt;
  }

  public Integer getDeletedAt() {
    return deletedAt;
  }

  public Integer getId() {
    return id;
  }

  public Integer getIsDefault() {
    return isDefault;
  }

  public Integer getSortWeight() {
    return sortWeight;
  }

  public String getSourceName() {
    return sourceName;
  }

  public String getSourceQuality() {
    return sourceQuality;
  }

  public Integer getUpdateBy() {
    return updateBy;
  }

  public Integer getUpdatedAt() {
    return updatedAt;
  }

  public Integer getVideoId() {
    return videoId;
  }

  public String getVideoSource() {
    return videoSource;
  }

  public void setCreateBy(Integer createBy) {
    this.createBy = createBy;
  }

  public void setCreatedAt(Integer createdAt) {
    this.createdAt = createdAt;
  }

  public void setDeletedAt(Integer deletedAt) {
    this.deletedAt = deletedAt;
  }

  // Room calls this after construction when loading a row; setting it by hand before an insert
  // replaces the generated key with the given value.
  public void setId(Integer id) {
    this.id = id;
  }

  public void setIsDefault(Integer isDefault) {
    this.isDefault = isDefault;
  }

  public void setSortWeight(Integer sortWeight) {
    this.sortWeight = sortWeight;
  }

  public void setSourceName(String sourceName) {
    this.sourceName = sourceName;
  }

  public void setSourceQuality(String sourceQuality) {
    this.sourceQuality = sourceQuality;
  }

  public void setUpdateBy(Integer updateBy) {
    this.updateBy = updateBy;
  }

  public void setUpdatedAt(Integer updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setVideoId(Integer videoId) {
    this.videoId = videoId;
  }

  public void setVideoSource(String videoSource) {
    this.videoSource = videoSource;
  }
}
