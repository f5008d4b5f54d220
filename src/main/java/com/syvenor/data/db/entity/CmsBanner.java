package com.syvenor.data.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "cms_banner")
public class CmsBanner {
    /**
     * If id is passed as null, Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private Integer id;

    @ColumnInfo(name = "video_id")
    private Integer videoId;

    public CmsBanner(Integer id, Integer videoId) {
        this.id = id;
        this.videoId = videoId;
    }


    public Integer getId() {
        return id;
    }

    public Integer getVideoId() {
        return videoId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }
}
