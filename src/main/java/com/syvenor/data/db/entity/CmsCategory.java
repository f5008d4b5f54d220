/*
 * Room entity for the cms_category table: a required title plus integer create_by, update_by,
 * created_at, updated_at and deleted_at columns. Room builds rows through the one-argument
 * constructor and then fills every other column through the setters, so each setter must stay
 * public and keep a name that matches its field.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_category")

public class CmsCategory {

    /**
     * The constructor leaves this null, so Room assigns the key when the row is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    @NonNull
    @ColumnInfo(name = "title")
    private String title;

    /**
     * The SQL default of 0 applies only to inserts that omit the column; a Room insert of this
     * entity with a null field binds NULL instead.
     */
    @ColumnInfo(defaultValue = "0", name = "source_type")
    private Integer sourceType;

    @ColumnInfo(name = "create_by")
    private Integer createBy;

    @ColumnInfo(name = "update_by")
    private Integer updateBy;

    @ColumnInfo(name = "created_at")
    private Integer createdAt;

    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;

    /**
     * Same default rule as source_type: 0 is stored only when an insert leaves the column out.
     */
    @ColumnInfo(defaultValue = "0", name = "deleted_at")
    private Integer deletedAt;


    public CmsCategory(
            @NonNull String title
    ) {
        this.title = title;
    }

    public Integer getId() {
        return id;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public Integer getSourceType() {
        return sourceType;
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

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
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
