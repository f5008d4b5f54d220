/*
 * Room entity for cms_category_tag, where each row pairs a required tag_id with a required
 * category_id and carries integer create_by, update_by, created_at, updated_at and deleted_at
 * columns. The constructor takes every column except id, so callers set all values up front. Room
 * reads rows back through that same constructor and sets the key through setId.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_category_tag")
public class CmsCategoryTag {

    /**
     * Not a constructor parameter, so it stays null until Room assigns it on insert or sets it
     * through setId when reading a row.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    /**
     * The non-null annotation makes the generated column NOT NULL, so an insert with a null tagId
     * fails.
     */
    @NonNull
    @ColumnInfo(name = "tag_id")
    private Integer tagId;
    @NonNull
    @ColumnInfo(name = "category_id")
    private Integer categoryId;

    @ColumnInfo(name = "create_by")
    private Integer createBy;

    @ColumnInfo(name = "update_by")
    private Integer updateBy;

    @ColumnInfo(name = "created_at")
    private Integer createdAt;

    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;

    /**
     * The 0 default applies only when an insert omits deleted_at; the constructor argument is
     * stored as given, null included.
     */
    @ColumnInfo(defaultValue = "0", name = "deleted_at")
    private Integer deletedAt;

    public CmsCategoryTag(
            @NonNull Integer tagId,
            @NonNull Integer categoryId,
            Integer createBy,
            Integer updateBy,
            Integer createdAt,
            Integer updatedAt,
            Integer deletedAt
    ) {
        this.tagId = tagId;
        this.categoryId = categoryId;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    public Integer getId() {
        return id;
    }

    @NonNull
    public Integer getTagId() {
        return tagId;
    }

    @NonNull
    public Integer getCategoryId() {
        return categoryId;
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

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTagId(@NonNull Integer tagId) {
        this.tagId = tagId;
    }

    public void setCategoryId(@NonNull Integer categoryId) {
        this.categoryId = categoryId;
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
}
