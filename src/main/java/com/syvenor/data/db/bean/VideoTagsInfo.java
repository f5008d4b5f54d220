/*
 * Maps one tag row linked to a video as a Room query result through its @ColumnInfo names; it is
 * Serializable so lists of it can travel inside a serialized VideoDetailInfo.
 */
package com.syvenor.data.db.bean;

import androidx.room.ColumnInfo;

import java.io.Serializable;

public class VideoTagsInfo implements Serializable {
    /**
     * All four fields are nullable wrappers, so a null column stays null instead of becoming 0.
     */
    @ColumnInfo(name = "video_id")
    private Integer videoId;
    @ColumnInfo(name = "tag_id")
    private Integer tagId;
    @ColumnInfo(name = "category_id")
    private Integer categoryId;
    @ColumnInfo(name = "tag_title")
    private String tagTitle;

    public Integer getCategoryId() {
        return categoryId;
    }

    public Integer getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
