/*
 * Maps a row of cms_version, describing a file by its version string, file reference, publish
 * value, optional MD5 digest and size, plus audit columns. The constructor takes only the three
 * non-null columns, and Room fills the rest through the setters after constructing an instance.
 * CmsVersionApp keeps the same column layout in its own table.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_version")
public class CmsVersion {

  /**
   * Starts null from the constructor, so inserting a new instance lets SQLite assign the key.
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
   * The default 0 applies only to inserts that omit the column. Through Room, an unset deletedAt
   * is bound and stored as null.
   */
  @ColumnInfo(name = "deleted_at",defaultValue = "0")
  private Integer deletedAt;


  /**
   * Stored as given; nothing in this class computes or checks the digest against the file.
   */
  @ColumnInfo(name = "md5")
  private String md5;

  /**
   * A primitive int, so Room makes the column NOT NULL, and an instance whose size was never set
   * inserts 0.
   */
  @ColumnInfo(name = "file_size")
  private int fileSize;

  @NonNull
  @ColumnInfo(name = "version")
  private String version;
  @NonNull

  @ColumnInfo(name = "file")
  private String file;

  @NonNull
  @ColumnInfo(name = "publish")
  private Integer publish;

  /**
   * Only version, file and publish are required; every other column stays null or 0 until its
   * setter is called. The three arguments map to NOT NULL columns, so passing null fails on
   * insert.
   */
  public CmsVersion(@NonNull String version, @NonNull String file, @NonNull Integer publish) {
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
