/*
 * Room entity for cms_relations, where each row links a required tag_id and a required video_id,
 * with an optional category_id and integer audit columns. Two indexes shape its queries: one on
 * video_id, and a composite one on tag_id, category_id and deleted_at. Room reads rows through the
 * eight-argument constructor and sets id through setId.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The composite index serves filters on tag_id alone, on tag_id with category_id, or on all three
 * including deleted_at, in that order; a query on category_id alone cannot use it.
 */
@Entity(tableName = "cms_relations",
        indices = {
                @Index(value = "video_id", name = "idx_cr_video_id"),
                @Index(value = {"tag_id", "category_id", "deleted_at"}, name = "idx_cr_tag_category_deleted")
        }
)
public class CmsRelations {
    @PrimaryKey(autoGenerate = true)
    private Integer id;
    @NonNull
    @ColumnInfo(name = "tag_id")
    private Integer tagId;
    @NonNull
    @ColumnInfo(name = "video_id")
    private Integer videoId;
    @ColumnInfo(name = "create_by")
    private Integer createBy;

    @ColumnInfo(name = "update_by")
    private Integer updateBy;

    @ColumnInfo(name = "created_at")
    private Integer createdAt;

    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;

    @ColumnInfo(defaultValue = "0", name = "deleted_at")
    private Integer deletedAt;

    // Nullable, unlike tag_id and video_id, so a relation may exist without a category; rows with
    // a NULL category_id do not match an equality filter on category_id.
    @ColumnInfo(name = "category_id")
    private Integer categoryId;

    // Arguments come in a different order from the field declarations, with categoryId before the
    // timestamps, so callers must follow this parameter order rather than the column order.
    public CmsRelations(
            @NonNull Integer tagId,
            @NonNull Integer videoId,
            Integer createBy,
            Integer updateBy,
            Integer categoryId,
            Integer createdAt,
            Integer updatedAt,
            Integer deletedAt
    ) {
        this.tagId = tagId;
        this.videoId = videoId;
        this.createBy = createBy;
        this.updateBy = updateBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.categoryId = categoryId;
    }

    public Integer getCategoryId() {
        return categoryId;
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
    public Integer getTagId() {
        return tagId;
    }

    public Integer getUpdateBy() {
        return updateBy;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    @NonNull
    public Integer getVideoId() {
        return videoId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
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

    public void setTagId(@NonNull Integer tagId) {
        this.tagId = tagId;
    }

    public void setUpdateBy(Integer updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(@NonNull Integer videoId) {
        this.videoId = videoId;
    }
}
