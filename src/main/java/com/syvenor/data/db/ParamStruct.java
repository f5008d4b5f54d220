/*
 * Bundles every parameter a request may need into one mutable object: ids, paging, filters such as
 * genre, rating, network, country and year range, ordering, version and path details. Nothing
 * validates the fields or links them to each other. Callers set only what their request reads, and
 * the rest keep Java defaults: 0 for ints and null for strings and for isDiff.
 */
package com.syvenor.data.db;

class ParamStruct {
    private int categoryId;
    private String certificates;
    private String country;
    private String curVersion;
    private int forceUpdate;
    private int genreId;
    private int id;
    private String ids;
    private String imdbId;
    /**
     * This is a boxed Boolean, so isDiff() returns null until setDiff is called, and unboxing that
     * null in a condition throws NullPointerException.
     */
    private Boolean isDiff;
    private String language;
    private int needCertification;
    private int networkId;
    private String orderBy;
    /**
     * Nothing here checks page or pageSize. A pageSize of 0, if passed on to
     * BaseResult.successList, would divide by zero there.
     */
    private int page;
    private int pageSize;
    private String path;
    private int ratingId;
    private int seriesId;
    private String staticHost;
    private String title;
    private String videos;
    /**
     * The year bounds are strings, so any range test depends on how the consuming code parses or
     * compares them.
     */
    private String yearHigh;
    private String yearLow;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCertificates() {
        return certificates;
    }

    public String getCountry() {
        return country;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public int getGenreId() {
        return genreId;
    }

    public int getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getImdbId() {
        return imdbId;
    }

    public String getLanguage() {
        return language;
    }

    public int getNeedCertification() {
        return needCertification;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getPath() {
        return path;
    }

    public int getRatingId() {
        return ratingId;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getStaticHost() {
        return staticHost;
    }

    public String getTitle() {
        return title;
    }

    public String getVideos() {
        return videos;
    }

    public String getYearHigh() {
        return yearHigh;
    }

    public String getYearLow() {
        return yearLow;
    }

    /**
     * This accessor uses the is-prefix but returns a boxed Boolean. JavaBeans tools that accept
     * that prefix only for primitive boolean may not treat it as a property getter.
     */
    public Boolean isDiff() {
        return isDiff;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCertificates(String certificates) {
        this.certificates = certificates;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    /**
     * The setter name drops the is-prefix, so it pairs with isDiff() as the accessor for the
     * isDiff field.
     */
    public void setDiff(Boolean diff) {
        isDiff = diff;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNeedCertification(int needCertification) {
        this.needCertification = needCertification;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRatingId(int ratingId) {
        this.ratingId = ratingId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setStaticHost(String staticHost) {
        this.staticHost = staticHost;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public void setYearHigh(String yearHigh) {
        this.yearHigh = yearHigh;
    }

    public void setYearLow(String yearLow) {
        this.yearLow = yearLow;
    }
}
