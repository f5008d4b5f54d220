/*
 * Carries what a video tile needs: id, picture, source type, update time, vote average and status.
 * Each is set in the constructor and exposed by plain getters and setters. The constructor takes
 * the same parameters in the same order as VideoJoin's, so a card can be filled field for field
 * from such a query row.
 */
package com.syvenor.bean;

public class VideoCard {
    private int sourceType;
    /**
     * Boxed, so a missing status can stay null, unlike the int fields, which default to 0.
     */
    private Integer status;
    private int updatedAt;
    private int videoId;
    private String videoPic;
    private String voteAverage;

    public VideoCard(int videoId, String videoPic, int sourceType, int updatedAt, String voteAverage, Integer status) {
        this.videoId = videoId;
        this.videoPic = videoPic;
        this.sourceType = sourceType;
        this.updatedAt = updatedAt;
        this.voteAverage = voteAverage;
        this.status = status;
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
