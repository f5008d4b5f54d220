/*
 * Holds version details that Gson reads from or writes as JSON, with @SerializedName mapping the
 * snake_case JSON keys onto these fields. An app section and a db section share the same eight
 * fields in separate nested types, beside a country support value and a device limit. Every field
 * is a reference type, so a key missing from the JSON leaves null rather than a zero or false
 * default, and the class does no checking of its own.
 */
package com.syvenor.data.db.bean;

import com.google.gson.annotations.SerializedName;

public class ExportVersionInfo {

    @SerializedName("app")
    private AppDTO app;
    @SerializedName("country_code_support")
    private Object countryCodeSupport;
    @SerializedName("db")
    private DbDTO db;
    @SerializedName("limit_device_count")
    private Integer limitDeviceCount;

    public AppDTO getApp() {
        return app;
    }

    public Object getCountryCodeSupport() {
        return countryCodeSupport;
    }

    public DbDTO getDb() {
        return db;
    }

    public Integer getLimitDeviceCount() {
        return limitDeviceCount;
    }

    public void setApp(AppDTO app) {
        this.app = app;
    }

    public void setCountryCodeSupport(Object countryCodeSupport) {
        this.countryCodeSupport = countryCodeSupport;
    }

    public void setDb(DbDTO db) {
        this.db = db;
    }

    public void setLimitDeviceCount(Integer limitDeviceCount) {
        this.limitDeviceCount = limitDeviceCount;
    }

    /**
     * DbDTO has the same fields and keys, yet the two types are unrelated, so a change to one does
     * not carry over to the other.
     */
    public static class AppDTO {

        @SerializedName("file")
        private String file;
        @SerializedName("min_version")
        private String minVersion;
        /**
         * Stored as the text given; nothing here computes or compares a digest.
         */
        @SerializedName("md5")
        private String md5;
        /**
         * Because this is an Integer, a JSON number outside the int range makes Gson fail the
         * whole parse.
         */
        @SerializedName("file_size")
        private Integer fileSize;
        /**
         * A nullable Integer rather than a boolean, so it maps to a JSON number, not true or
         * false.
         */
        @SerializedName("force_update")
        private Integer forceUpdate;
        @SerializedName("release")
        private String release;
        /**
         * Versions stay strings, and any ordering against minVersion is left to callers; plain
         * string order would rank "10" below "9".
         */
        @SerializedName("version")
        private String version;
        @SerializedName("build_time")
        private String buildTime;

        public String getFile() {
            return file;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getMd5() {
            return md5;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public String getRelease() {
            return release;
        }

        public String getVersion() {
            return version;
        }

        public String getBuildTime() {
            return buildTime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }
    }

    /**
     * Same keys and types as AppDTO, parsed from the db object of the JSON.
     */
    public static class DbDTO {

        @SerializedName("file")
        private String file;
        @SerializedName("min_version")
        private String minVersion;
        @SerializedName("md5")
        private String md5;
        @SerializedName("file_size")
        private Integer fileSize;
        @SerializedName("force_update")
        private Integer forceUpdate;
        @SerializedName("release")
        private String release;
        @SerializedName("version")
        private String version;
        @SerializedName("build_time")
        private String buildTime;

        public String getFile() {
            return file;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getMd5() {
            return md5;
        }

        public Integer getFileSize() {
            return fileSize;
        }

        public Integer getForceUpdate() {
            return forceUpdate;
        }

        public String getRelease() {
            return release;
        }

        public String getVersion() {
            return version;
        }

        public String getBuildTime() {
            return buildTime;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setMinVersion(String minVersion) {
            this.minVersion = minVersion;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setFileSize(Integer fileSize) {
            this.fileSize = fileSize;
        }

        public void setForceUpdate(Integer forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setRelease(String release) {
            this.release = release;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setBuildTime(String buildTime) {
            this.buildTime = buildTime;
        }
    }
}
