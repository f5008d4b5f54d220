/*
 * Row type for Room queries that return id, video_pic, source_type, updated_at, vote_average and
 * status. The ColumnInfo names bind each field to its column. The constructor and fields match
 * VideoCard's one for one, in the same order.
 */
package com.syvenor.data.db;

import androidx.room.ColumnInfo;

class VideoJoin {

    @ColumnInfo(name = "source_type")
    private int sourceType;
    @ColumnInfo(name = "status")
    private Integer status;
    @ColumnInfo(name = "updated_at")
    private int updatedAt;
    @ColumnInfo(name = "id")
    private int videoId;
    @ColumnInfo(name = "video_pic")
    private String videoPic;
    @ColumnInfo(name = "vote_average")
    private String voteAverage;

    /**
     * Room can use this constructor because it matches parameters to fields by name, so renaming a
     * parameter without renaming its field breaks the mapping.
     */
    public VideoJoin(int videoId, String videoPic, int sourceType, int updatedAt, String voteAverage, Integer status) {
        this.videoId = videoId;
        this.videoPic = videoPic;
        this.sourceType = sourceType;
        this.updatedAt = updatedAt;
        this.voteAverage = voteAverage;
        this.status = status;
    }

    /**
     * Builds a row when no update time or vote is known: updatedAt becomes 0 and voteAverage
     * becomes an empty string rather than null. For example, setVideoJoin(7, pic, 1, null) gives
     * videoId 7, updatedAt 0, voteAverage "" and status null.
     */
    public static VideoJoin setVideoJoin(int videoId, String videoPic, int sourceType, Integer status) {
        return new VideoJoin(videoId, videoPic, sourceType, 0, "", status);
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public Integer getStatus() {
        return this.status;
    }

    public int getUpdatedAt() {
        return this.updatedAt;
    }

    public int getVideoId() {
        return this.videoId;
    }

    public String getVideoPic() {
        return this.videoPic;
    }

    public String getVoteAverage() {
        return this.voteAverage;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUpdatedAt(int updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setVoteAverage(String voteAverage) {
        this.voteAverage = voteAverage;
    }
}
