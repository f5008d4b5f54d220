package com.syvenor.data.db;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds a map from entries in their given order. */
public final class MapFactory {
    public static Map fromEntries(Map.Entry[] entries) {
        Map map = new LinkedHashMap();
        for (Map.Entry entry : entries) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }
}
