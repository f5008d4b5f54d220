/*
 * Gson target for a banner configuration. It holds two lists of banner items, one under "home" and
 * one under "kid", plus a use_config flag, each mapped by its SerializedName key. There are only
 * getters, so instances are filled by deserialization.
 */
package com.syvenor.data.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class BannerConfig {
    @SerializedName("home")
    private List<BannerItem> home;
    @SerializedName("kid")
    private List<BannerItem> kid;
    /**
     * A missing use_config key leaves this false, the Java default.
     */
    @SerializedName("use_config")
    private boolean useConfig;

    public List<BannerItem> getHome() {
        return home;
    }

    public List<BannerItem> getKid() {
        return kid;
    }

    public boolean isUseConfig() {
        return useConfig;
    }

    public static class BannerItem {
        @SerializedName("imdb_id")
        private String imdbId;
        @SerializedName("language")
        private String language;
        /**
         * Boxed, so a missing source_type stays null rather than becoming 0.
         */
        @SerializedName("source_type")
        private Integer sourceType;
        @SerializedName("video_pic")
        private String videoPic;

        public String getImdbId() {
            return imdbId;
        }

        public String getLanguage() {
            return language;
        }

        public Integer getSourceType() {
            return sourceType;
        }

        public String getVideoPic() {
            return videoPic;
        }
    }
}
