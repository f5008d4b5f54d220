/*
 * Row type for a Room query that returns a video's id, picture and source type. The ColumnInfo
 * names bind each field to a result column, so the query must select columns named id, video_pic
 * and source_type.
 */
package com.syvenor.data.db;

import androidx.room.ColumnInfo;

class SearchResult {

    @ColumnInfo(name = "source_type")
    private int sourceType;
    @ColumnInfo(name = "id")
    private int videoId;
    @ColumnInfo(name = "video_pic")
    private String videoPic;

    /**
     * Room can build rows through this constructor because its parameter names match the field
     * names.
     */
    public SearchResult(int videoId, String videoPic, int sourceType) {
        this.videoId = videoId;
        this.videoPic = videoPic;
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public String getVideoPic() {
        return this.videoPic;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }
}
