/*
 * Room entity for download_file, with one row per offline video. Room builds rows through the
 * 17-argument constructor. New downloads use the @Ignore constructor, which leaves the id null.
 * Once an object exists, only the engine's download id, status, progress and byte counts can be
 * changed through setters; every other field stays fixed.
 */
package com.syvenor.download;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One offline video (movie or episode) and its download state. Gson sends the list to Dart with
 * the field names as keys. Status codes are the download engine's: 42 wait, 43 prepare, 44
 * loading, 45 paused, 46 complete, 47 failed; the byte counts are megabytes.
 */
@Entity(tableName = "download_file")
public class DownloadFile {
  /**
   * Boxed so that a new row can carry null and let SQLite's AUTOINCREMENT choose the key.
   */
  @PrimaryKey(autoGenerate = true)
  private Integer id;

  @ColumnInfo(name = "video_id")
  private Integer videoId;

  // Null for a movie.
  @ColumnInfo(name = "episode_id")
  private Integer episodeId;

  // The engine's id of the running download.
  @ColumnInfo(name = "download_id")
  private String downloadId;

  @ColumnInfo(name = "download_url")
  private String downloadUrl;

  @ColumnInfo(name = "file_path")
  private String filePath;

  @ColumnInfo(name = "video_name")
  private String videoName;

  private int status;

  @ColumnInfo(name = "source_type")
  private Integer sourceType;

  private int progress;

  /**
   * int megabytes, unlike the long sizes in FileInfo.
   */
  @ColumnInfo(name = "current_bytes")
  private int currentBytes;

  @ColumnInfo(name = "total_bytes")
  private int totalBytes;

  @ColumnInfo(name = "backdrop_path")
  private String backdropPath;

  private String cover;

  private Integer runtime;

  private String title;

  private String duration;

  /**
   * Room reads rows through this constructor. It pairs each column with the parameter of the same
   * name as the field, so renaming a parameter breaks that pairing.
   */
  public DownloadFile(Integer id, Integer videoId, Integer episodeId, String downloadId, String downloadUrl, String filePath, String videoName, int status, Integer sourceType, int progress, int currentBytes, int totalBytes, String backdropPath, String cover, Integer runtime, String title, String duration) {
    this.id = id;
    this.videoId = videoId;
    this.episodeId = episodeId;
    this.downloadId = downloadId;
    this.downloadUrl = downloadUrl;
    this.filePath = filePath;
    this.videoName = videoName;
    this.status = status;
    this.sourceType = sourceType;
    this.progress = progress;
    this.currentBytes = currentBytes;
    this.totalBytes = totalBytes;
    this.backdropPath = backdropPath;
    this.cover = cover;
    this.runtime = runtime;
    this.title = title;
    this.duration = duration;
  }

  // A new download: the id is left null for SQLite to assign.
  @Ignore
  public DownloadFile(Integer videoId, Integer episodeId, String downloadId, String downloadUrl, String filePath, String videoName, int status, Integer sourceType, int progress, int currentBytes, int totalBytes, String backdropPath, String cover, Integer runtime, String title, String duration) {
    // @Ignore keeps Room from weighing this constructor. Delegating with a null id keeps a single
    // assignment path.
    this(null, videoId, episodeId, downloadId, downloadUrl, filePath, videoName, status, sourceType, progress, currentBytes, totalBytes, backdropPath, cover, runtime, title, duration);
  }

  public Integer getId() {
    return id;
  }

  public Integer getVideoId() {
    return videoId;
  }

  public Integer getEpisodeId() {
    return episodeId;
  }

  public String getDownloadId() {
    return downloadId;
  }

  public void setDownloadId(String downloadId) {
    this.downloadId = downloadId;
  }

  public String getDownloadUrl() {
    return downloadUrl;
  }

  public String getFilePath() {
    return filePath;
  }

  public String getVideoName() {
    return videoName;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public Integer getSourceType() {
    return sourceType;
  }

  public int getProgress() {
    return progress;
  }

  public void setProgress(int progress) {
    this.progress = progress;
  }

  public int getCurrentBytes() {
    return currentBytes;
  }

  public void setCurrentBytes(int currentBytes) {
    this.currentBytes = currentBytes;
  }

  public int getTotalBytes() {
    return totalBytes;
  }

  public void setTotalBytes(int totalBytes) {
    this.totalBytes = totalBytes;
  }

  public String getBackdropPath() {
    return backdropPath;
  }

  public String getCover() {
    return cover;
  }

  public Integer getRuntime() {
    return runtime;
  }

  public String getTitle() {
    return title;
  }

  public String getDuration() {
    return duration;
  }
}
