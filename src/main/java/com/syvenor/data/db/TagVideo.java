package com.syvenor.data.db;

import java.util.List;

/** One titled block of a list page (trending, new release, a tag of a category ...). */
public class TagVideo {
    private final int tagId;
    private final String tagTitle;
    private final List<VideoJoin> videoList;

    public TagVideo(int tagId, String tagTitle, List<VideoJoin> videoList) {
        this.tagId = tagId;
        this.tagTitle = tagTitle;
        this.videoList = videoList;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public List<VideoJoin> getVideoList() {
        return videoList;
    }
}
