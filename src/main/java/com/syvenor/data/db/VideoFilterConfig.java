/*
 * Gson target for filter choices. Network items carry an Integer id and region items a String
 * value. Years are a list of Object, so each entry is whatever Gson parses, with JSON numbers
 * arriving as Double.
 */
package com.syvenor.data.db;

import com.google.gson.annotations.SerializedName;

import java.util.List;

class VideoFilterConfig {
    @SerializedName("network")
    private List<NetworkItem> network;
    @SerializedName("region")
    private List<RegionItem> region;
    @SerializedName("year")
    private List<Object> year;

    public List<NetworkItem> getNetwork() {
        return network;
    }

    public List<RegionItem> getRegion() {
        return region;
    }

    public List<Object> getYear() {
        return year;
    }

    public void setNetwork(List<NetworkItem> network) {
        this.network = network;
    }

    public void setRegion(List<RegionItem> region) {
        this.region = region;
    }

    public void setYear(List<Object> year) {
        this.year = year;
    }

    public static class RegionItem {
        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }

    /**
     * The id stays null when the key is absent, rather than becoming 0.
     */
    public static class NetworkItem {
        @SerializedName("id")
        private Integer id;

        public Integer getId() {
            return id;
        }
    }
}
