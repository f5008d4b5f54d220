/*
 * Describes one subtitle track as a serializable title and index, paired with an
 * InnerSubtitleBean. It exposes the title as its sort key through SortProvider, so sorted subtitle
 * lists are ordered by title.
 */
package com.syvenor.bean;

import java.io.Serializable;

import app.core.SortProvider;

public class SubtitleBean implements Serializable, SortProvider {

    private int index;
    /**
     * Serializing this bean also serializes this field. When the field is non-null,
     * InnerSubtitleBean must itself be Serializable, or writing fails with
     * NotSerializableException.
     */
    private InnerSubtitleBean innerSubtitleBean;
    private String title;

    public SubtitleBean(String title, int index, InnerSubtitleBean innerSubtitleBean) {
        this.title = title;
        this.index = index;
        this.innerSubtitleBean = innerSubtitleBean;
    }

    public int getIndex() {
        return index;
    }

    public InnerSubtitleBean getInnerSubtitleBean() {
        return innerSubtitleBean;
    }

    @Override
    public String getProvideSort() {
        return getTitle();
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setInnerSubtitleBean(InnerSubtitleBean innerSubtitleBean) {
        this.innerSubtitleBean = innerSubtitleBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
