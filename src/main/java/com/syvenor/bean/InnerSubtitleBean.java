package com.syvenor.bean;

import java.io.Serializable;

/**
 * An external subtitle file: its name, its (turbo) url and its format; Gson reads a list of them
 * from the cached subtitle list.
 */
public class InnerSubtitleBean implements Serializable {
    private String name;
    private String url;
    private String type;

    public InnerSubtitleBean(String name, String url, String type) {
        this.name = name;
        this.url = url;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
