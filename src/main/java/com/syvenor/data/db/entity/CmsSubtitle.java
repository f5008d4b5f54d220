/*
 * Maps one row of the cms_subtitle table, tying a subtitle entry to a video through video_id and
 * carrying its name, a URL, a type string and audit timestamps. Room builds instances through the
 * all-argument constructor and reads them back through the getters.
 */
package com.syvenor.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * The index on video_id lets a lookup of every subtitle for one video read only the matching rows
 * instead of scanning the table.
 */
@Entity(tableName = "cms_subtitle", indices = {@Index(value = "video_id", name = "idx_video_id")})
public class CmsSubtitle {
  // Left null before insert so SQLite assigns the key.
  @PrimaryKey(autoGenerate = true)
  private Integer id;

  @ColumnInfo(name = "video_id")
  @NotNull
  private Integer videoId;

  @ColumnInfo(name = "name")
  @NotNull
  private String name;

  @ColumnInfo(name = "turbo_url")
  @NotNull
  private String turboUrl;

  @ColumnInfo(name = "type")
  @NotNull
  private String type;

  @ColumnInfo(name = "created_at")
  private Integer createdAt;

  @ColumnInfo(name = "updated_at")
  private Integer updatedAt;

  // The default 0 only applies when an insert omits the column. Room binds every field, so a null
  // value is stored as null.
  @ColumnInfo(name = "deleted_at",defaultValue = "0")
  private Integer deletedAt;

  // Room matches these parameters to fields by name when reading rows, so each parameter must keep
  // its field's name.
  public CmsSubtitle(Integer id, Integer videoId, String name, String turboUrl, String type, Integer createdAt, Integer updatedAt, Integer deletedAt) {
    this.id = id;
    this.videoId = videoId;
    this.name = name;
    this.turboUrl = turboUrl;
    this.type = type;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.deletedAt = deletedAt;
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

  public String getName() {
    return name;
  }

  public String getTurboUrl() {
    return turboUrl;
  }

  public String getType() {
    return type;
  }

  public Integer getUpdatedAt() {
    return updatedAt;
  }

  public Integer getVideoId() {
    return videoId;
  }

  public void setCreatedAt(Integer createdAt) {
    this.createdAt = createdAt;
  }

  public void setDeletedAt(Integer deletedAt) {
    this.deletedAt = deletedAt;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setTurboUrl(String turboUrl) {
    this.turboUrl = turboUrl;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUpdatedAt(Integer updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setVideoId(Integer videoId) {
    this.videoId = videoId;
  }
}
