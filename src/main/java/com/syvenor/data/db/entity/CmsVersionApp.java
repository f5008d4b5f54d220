/*
 * Maps a row of cms_version_app with the same columns as cms_version: a version string, a file
 * reference, a publish value, an optional MD5 and a size, alongside audit columns. Room creates
 * instances from the three-argument constructor and sets the remaining columns through the setters
 * when reading rows.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_version_app")
public class CmsVersionApp {


  /**
   * Null until insert, at which point SQLite assigns the rowid because autoGenerate is on.
   */
  @PrimaryKey(autoGenerate = true)
  private Integer id;

  @ColumnInfo(name = "create_by")
  private Integer createBy;

  @ColumnInfo(name = "update_by")
  private Integer updateBy;

  @ColumnInfo(name = "created_at")
  private Integer createdAt;

  @ColumnInfo(name = "updated_at")
  private Integer updatedAt;

  /**
   * The column default of 0 takes effect only when a raw insert omits it. A null passed through
   * the entity is stored as null.
   */
  @ColumnInfo(name = "deleted_at", defaultValue = "0")
  private Integer deletedAt;


  /**
   * Held as an opaque string; this class neither derives nor verifies it.
   */
  @ColumnInfo(name = "md5")
  private String md5;
  /**
   * The primitive int yields a NOT NULL column and defaults to 0 in Java, so an unset size is
   * written as 0.
   */
  @ColumnInfo(name = "file_size")
  private int fileSize;

  @NonNull
  @ColumnInfo(name = "version")
  private String version;

  @NonNull
  @ColumnInfo(name = "file")
  private String file;

  /**
   * Boxed but NonNull, so Room declares the column NOT NULL and an insert with a null publish
   * fails.
   */
  @NonNull
  @ColumnInfo(name = "publish")
  private Integer publish;


  /**
   * Builds an unsaved row carrying only the required columns. Room sets the audit fields, md5 and
   * fileSize through setters when it loads a stored row.
   */
  public CmsVersionApp(@NonNull String version, @NonNull String file, @NonNull Integer publish) {
    this.version = version;
    this.file = file;
    this.publish = publish;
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

  @NonNull
  public String getFile() {
    return file;
  }

  public int getFileSize() {
    return fileSize;
  }

  public Integer getId() {
    return id;
  }

  public String getMd5() {
    return md5;
  }

  @NonNull
  public Integer getPublish() {
    return publish;
  }

  public Integer getUpdateBy() {
    return updateBy;
  }

  public Integer getUpdatedAt() {
    return updatedAt;
  }

  @NonNull
  public String getVersion() {
    return version;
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

  public void setFile(@NonNull String file) {
    this.file = file;
  }

  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }

  public void setPublish(@NonNull Integer publish) {
    this.publish = publish;
  }

  public void setUpdateBy(Integer updateBy) {
    this.updateBy = updateBy;
  }

  public void setUpdatedAt(Integer updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setVersion(@NonNull String version) {
    this.version = version;
  }
}
