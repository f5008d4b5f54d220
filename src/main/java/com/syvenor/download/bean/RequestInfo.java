/*
 * Serializable holder that pairs an int dictate code with a DownloadInfo; the no-arg constructor
 * leaves them at 0 and null until the setters fill them.
 */
package com.syvenor.download.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

import dictate.DictateUtils;

public class RequestInfo implements Serializable {
    private int dictate;
    private DownloadInfo downloadInfo;

    public RequestInfo(){

    }

    public int getDictate() {
        return dictate;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public void setDictate(int dictate) {
        this.dictate = dictate;
    }

    public void setDownloadInfo(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    @NonNull
    public String toString() {
        // The dictate goes through DictateUtils.format, so the string shows that formatted form,
        // not the raw int.
        return "RequestInfo{" +
                "dictate=" + DictateUtils.format(dictate)+
                ", downloadInfo=" + downloadInfo +
                '}';
    }
}
