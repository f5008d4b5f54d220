/*
 * Room entity for cms_classify, which links a required title to a required category_id and carries
 * integer audit columns. The two-argument constructor sets only those two required values. Room
 * assigns id on insert and fills the remaining columns through the setters when it reads rows.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_classify")

public class CmsClassify {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    @NonNull
    @ColumnInfo(name = "title")
    private String title;

    /**
     * The non-null annotation makes category_id a NOT NULL column, so both constructor arguments
     * must be present before insert.
     */
    @NonNull
    @ColumnInfo(name = "category_id")
    private Integer categoryId;

    /**
     * This audit field and the four after it start null and stay null unless they are set before
     * insert.
     */
    @ColumnInfo(name = "create_by")
    private Integer createBy;

    @ColumnInfo(name = "update_by")
    private Integer updateBy;

    @ColumnInfo(name = "created_at")
    private Integer createdAt;

    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;

    /**
     * Room binds a null deletedAt as NULL on insert; the 0 default only covers inserts that skip
     * the column.
     */
    @ColumnInfo(defaultValue = "0", name = "deleted_at")
    private Integer deletedAt;


    public CmsClassify(
            @NonNull String title,
            @NonNull Integer categoryId
    ) {
        this.title = title;
        this.categoryId = categoryId;
    }

    public Integer getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return title;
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

    public void setTitle(@NonNull String title) {
        this.title = title;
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
