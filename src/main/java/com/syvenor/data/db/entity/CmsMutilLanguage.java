/*
 * Room entity for cms_mutil_language, where each row stores a content string keyed by table_name,
 * filed_name, primary_id and lang, with integer created_at, updated_at and deleted_at columns.
 * Room creates instances through the nine-argument constructor, which covers every column. The
 * indexes let a lookup by that full key, including deleted_at, be answered from one composite
 * index.
 */
package com.syvenor.data.db.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * SQLite can use the composite index for any query that filters on a leading prefix of its
 * columns, such as table_name alone or table_name with filed_name; the separate content index
 * serves filters on content. Each index adds write cost on every insert and update.
 */
@Entity(
        tableName = "cms_mutil_language",
        indices = {
                @Index(value = "table_name", name = "idx_table_name"),
                @Index(value = "filed_name", name = "idx_filed_name"),
                @Index(value = "primary_id", name = "idx_primary_id"),
                @Index(value = "lang", name = "idx_lang"),
                @Index(value = "content", name = "idx_content"),
                @Index(value = {"table_name", "filed_name", "primary_id", "lang", "deleted_at"}, name = "idx_cml_table_field_primary_lang_deleted")
        }

)
public class CmsMutilLanguage {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    @ColumnInfo(name = "created_at")
    private Integer createdAt;
    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;
    // This column is part of the composite index, so a query that filters deleted_at = 0 alongside
    // the other four keys stays on that index; the 0 default applies only to inserts that omit the
    // column.
    @ColumnInfo(defaultValue = "0", name = "deleted_at")
    private Integer deletedAt;
    @ColumnInfo(name = "filed_name")
    @NotNull
    private String filedName;
    @ColumnInfo(name = "table_name")
    @NotNull
    private String tableName;
    @ColumnInfo(name = "primary_id")
    @NotNull
    private Integer primaryId;
    @ColumnInfo(name = "lang")
    @NotNull
    private String lang;
    @ColumnInfo(name = "content")
    @NotNull
    private String content;

    // Every column is a parameter, so Room reads rows through this constructor; passing a null id
    // leaves key generation to Room on insert.
    public CmsMutilLanguage(
            Integer id,
            Integer createdAt,
            Integer updatedAt,
            Integer deletedAt,
            @NonNull String filedName,
            @NotNull String tableName,
            @NonNull Integer primaryId,
            @NonNull String lang,
            @NonNull String content
    ) {
        this.id = id;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
        this.filedName = filedName;
        this.tableName = tableName;
        this.primaryId = primaryId;
        this.lang = lang;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public Integer getCreatedAt() {
        return createdAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getFiledName() {
        return filedName;
    }

    public Integer getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public Integer getPrimaryId() {
        return primaryId;
    }

    public String getTableName() {
        return tableName;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedAt(Integer createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setFiledName(String filedName) {
        this.filedName = filedName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setPrimaryId(Integer primaryId) {
        this.primaryId = primaryId;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
