package com.syvenor.data.record.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One play position ("continue watching") per video. Gson sends it to Dart with the field names
 * as keys.
 */
@Entity(tableName = "play_record")
public class RecordEntity {
  @PrimaryKey(autoGenerate = true)
  private Integer id;

  @ColumnInfo(name = "video_id")
  private Integer videoId;

  @ColumnInfo(name = "series_id")
  private Integer seriesId;

  @ColumnInfo(name = "play_time")
  private Integer playTime;

  // "yyyy-MM-dd HH:mm:ss:SSS", so text order is time order.
  @ColumnInfo(name = "update_date")
  private String updateDate;

  @ColumnInfo(name = "total_time")
  private Integer totalTime;

  @ColumnInfo(name = "video_pic")
  private String videoPic;

  public RecordEntity(Integer id, Integer videoId, Integer seriesId, Integer playTime, String updateDate, Integer totalTime, String videoPic) {
    this.id = id;
    this.videoId = videoId;
    this.seriesId = seriesId;
    this.playTime = playTime;
    this.updateDate = updateDate;
    this.totalTime = totalTime;
    this.videoPic = videoPic;
  }

  // A new record: the id is left null for SQLite to assign.
  public static RecordEntity make(int videoId, int seriesId, int playTime, String updateDate, int totalTime, String videoPic) {
    return new RecordEntity(null, videoId, seriesId, playTime, updateDate, totalTime, videoPic);
  }

  public Integer getId() {
    return id;
  }

  public Integer getVideoId() {
    return videoId;
  }

  public Integer getSeriesId() {
    return seriesId;
  }

  public Integer getPlayTime() {
    return playTime;
  }

  public void setPlayTime(Integer playTime) {
    this.playTime = playTime;
  }

  public String getUpdateDate() {
    return updateDate;
  }

  public void setUpdateDate(String updateDate) {
    this.updateDate = updateDate;
  }

  public Integer getTotalTime() {
    return totalTime;
  }

  public String getVideoPic() {
    return videoPic;
  }
}
