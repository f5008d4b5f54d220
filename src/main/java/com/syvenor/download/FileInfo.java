/*
 * Mutable, Serializable holder for one download's id, source URL, target path, total size, bytes
 * reached and status, so it can travel as an Intent or Bundle extra.
 */
package com.syvenor.download;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Progress of one download as the engine stores and broadcasts it. Status: 42 wait, 43 prepare,
 * 44 loading, 45 paused, 46 complete, 47 failed. A new one counts as paused, so the executor
 * starts it.
 */
public class FileInfo implements Serializable {
    private String id;
    private String downloadUrl;
    private String filePath;
    /**
     * size and downloadLocation are longs, so counts past 2 GB fit. They start at 0 until the
     * engine sets them.
     */
    private long size;
    private long downloadLocation;
    /**
     * A status never set through the setter reads as 45.
     */
    private int downloadStatus = 45;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDownloadLocation() {
        return downloadLocation;
    }

    public void setDownloadLocation(long downloadLocation) {
        this.downloadLocation = downloadLocation;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    @Override
    @NonNull
    public String toString() {
        // The URL and file path are left out, so the string shows only the id, both counts and the
        // status.
        return "FileInfo{id=" + id + ", size=" + size + ", downloadLocation=" + downloadLocation
                + ", downloadStatus=" + downloadStatus + '}';
    }
}
