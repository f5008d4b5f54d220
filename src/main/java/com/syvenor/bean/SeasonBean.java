/*
 * Pairs a season number with its list of episode rows. The list reference is stored as passed, so
 * changes made to that list elsewhere also show through getEpisodes.
 */
package com.syvenor.bean;

import com.syvenor.data.db.bean.SeriesBean;

import java.util.List;

public class SeasonBean {
    List<SeriesBean> episodes;
    int seasonNumber;

    public SeasonBean(int seasonNumber, List<SeriesBean> episodes) {
        this.seasonNumber = seasonNumber;
        this.episodes = episodes;
    }

    public List<SeriesBean> getEpisodes() {
        return this.episodes;
    }

    public int getSeasonNumber() {
        return this.seasonNumber;
    }

    public void setEpisodes(List<SeriesBean> episodes) {
        this.episodes = episodes;
    }

    public void setSeasonNumber(int seasonNumber) {
        this.seasonNumber = seasonNumber;
    }
}
