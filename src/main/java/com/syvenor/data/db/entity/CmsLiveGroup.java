/*
 * Room entity for cms_live_group that stores a group_name, a group_logo and integer updated_at and
 * deleted_at columns per row. Room creates rows through the five-argument constructor, which
 * includes id. A null id lets Room generate the key on insert, while a supplied id is kept.
 */
package com.syvenor.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_live_group")
public class CmsLiveGroup {

    @PrimaryKey(autoGenerate = true)
    private Integer id;
    @ColumnInfo(name = "group_name")
    private String groupName;

    @ColumnInfo(name = "group_logo")
    private String groupLogo;

    @ColumnInfo(name = "updated_at")
    private Integer updatedAt;

    /**
     * The 0 default is used only by inserts that omit deleted_at; a null deletedAt passed through
     * Room is stored as NULL.
     */
    @ColumnInfo(defaultValue = "0", name = "deleted_at")
    private Integer deletedAt;

    public CmsLiveGroup(
            Integer id,
            String groupName,
            String groupLogo,
            Integer updatedAt,
            Integer deletedAt
    ) {
        this.id = id;
        this.groupName = groupName;
        this.groupLogo = groupLogo;
        this.updatedAt = updatedAt;
        this.deletedAt = deletedAt;
    }

    public Integer getDeletedAt() {
        return deletedAt;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getId() {
        return id;
    }

    public Integer getUpdatedAt() {
        return updatedAt;
    }

    public void setDeletedAt(Integer deletedAt) {
        this.deletedAt = deletedAt;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUpdatedAt(Integer updatedAt) {
        this.updatedAt = updatedAt;
    }
}
