/*
 * Holds three version strings, a row count, a URL and two path fields. Only url, localPath and
 * zipPath have setters, and there is no constructor taking values. The other fields keep their
 * defaults unless something fills them by reflection, such as Gson.
 */
package com.syvenor.data.db;

class DiffConfig {
    private String distVer;
    private String localPath;
    private String minVer;
    private int rows;
    private String srcVer;
    private String url;
    private String zipPath;

    public String getDistVer() {
        return this.distVer;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public String getMinVer() {
        return this.minVer;
    }

    public int getRows() {
        return this.rows;
    }

    public String getSrcVer() {
        return this.srcVer;
    }

    public String getUrl() {
        return this.url;
    }

    public String getZipPath() {
        return this.zipPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }
}
