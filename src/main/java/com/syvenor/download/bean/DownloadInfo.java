package com.syvenor.download.bean;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;

/**
 * One request of the download engine: where from, where to, and the broadcast action of its
 * progress. A download is known by its target file: each start may bring a new proxy URL.
 */
public class DownloadInfo implements Serializable {
    private final String url;
    private final File file;
    private final String action;

    public DownloadInfo(String url, File file, String action) {
        this.url = url;
        this.file = file;
        this.action = action;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public String getAction() {
        return action;
    }

    public String getUniqueId() {
        return file.getAbsolutePath();
    }

    @Override
    @NonNull
    public String toString() {
        return "DownloadInfo{url=" + url + ", file=" + file + ", action=" + action + '}';
    }
}
