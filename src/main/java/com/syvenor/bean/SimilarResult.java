package com.syvenor.bean;

import java.util.List;

/**
 * The result envelope of the similar-videos query: {code, msg, data: {list: [...]}}.
 */
public class SimilarResult {
    private String code;
    private Data data;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<VideoCard> list;

        public List<VideoCard> getList() {
            return list;
        }
    }
}
