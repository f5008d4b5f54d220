/*
 * Holds one audio track as a serializable value: a title, an index, a language string, an integer
 * disposition and a handler name. All are set in the constructor and can be changed by setters.
 * Code that sorts through SortProvider orders these beans by title alone.
 */
package com.syvenor.bean;

import java.io.Serializable;

import app.core.SortProvider;

public class AudioBean implements Serializable, SortProvider {
    private String title;
    private int index;
    private String language;
    private int disposition;
    private String handlerName;

    public AudioBean(String title, int index, String language, int disposition, String handlerName) {
        this.title = title;
        this.index = index;
        this.language = language;
        this.disposition = disposition;
        this.handlerName = handlerName;
    }

    public int getDisposition() {
        return disposition;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public int getIndex() {
        return index;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The sort key is the title only, so two tracks with the same title but different languages
     * tie, and a null title is handed to the sorter as null.
     */
    @Override
    public String getProvideSort() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setDisposition(int disposition) {
        this.disposition = disposition;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
