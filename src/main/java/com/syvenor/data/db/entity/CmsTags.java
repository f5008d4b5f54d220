/*
 * Maps one row of the cms_tags table, a tag title with creator, updater and timestamp audit
 * columns. Room builds rows through the all-argument constructor and reads and writes them through
 * the accessors, matching each field to its ColumnInfo name.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_tags")
public class CmsTags {


  /**
   * A null id on insert lets SQLite assign the next rowid.
   */
  @PrimaryKey(autoGenerate = true)
  private Integer id;

  /**
   * NonNull becomes a NOT NULL constraint, so a tag without a title is rejected on insert.
   */
  @ColumnInfo(name = "title")
  @NonNull
  private String title;

  @ColumnInfo(name = "create_by")
  private Integer createBy;

  @ColumnInfo(name = "update_by")
  private Integer updateBy;

  @ColumnInfo(name = "created_at")
  private Integer createdAt;

  @ColumnInfo(name = "updated_at")
  private Integer updatedAt;

  /**
   * The default 0 fills the column only when a raw insert leaves it out. A null deletedAt passed
   * through Room is stored as null.
   */
  @ColumnInfo(name = "deleted_at",defaultValue = "0")
  private Integer deletedAt;


  /**
   * Each parameter name must match a field, because Room uses this constructor to rebuild rows by
   * name.
   */
  public CmsTags(Integer id, @NonNull String title, Integer createBy, Integer updateBy, Integer createdAt, Integer updatedAt, Integer deletedAt) {
    this.id = id;
    this.title = title;
    this.createBy = createBy;
    this.updateBy = updateBy;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.deletedAt = deletedAt;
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

  public void setCreateBy(Integer createBy) {
    this.createBy = createBy;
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

  public void setTitle(@NonNull String title) {
    this.title = title;
  }

  public void setUpdateBy(Integer updateBy) {
    this.updateBy = updateBy;
  }

  public void setUpdatedAt(Integer updatedAt) {
    this.updatedAt = updatedAt;
  }
}
