/*
 * Builds a map from four key/value pairs by handing the entries to MapFactory.fromEntries.
 */
package com.syvenor.data.db;

import java.util.AbstractMap;
import java.util.Map;

public final class MapBuilder {
    public static Map ofPairs(
            Object msg_logdb,
            Object msg_logdb_desc,
            Object msg_notification,
            Object msg_notification_desc,
            Object msg_binary,
            Object msg_binary_desc,
            Object msg_topstopnavdata,
            Object msg_novice_desc
    ) {
        // Each odd-position argument is a key and the following argument its value; the fourth
        // entry pairs msg_topstopnavdata with msg_novice_desc.
        return MapFactory.fromEntries(new Map.Entry[]{
                new AbstractMap.SimpleEntry(msg_logdb, msg_logdb_desc)
                , (new AbstractMap.SimpleEntry(msg_notification, msg_notification_desc)
                ), (new AbstractMap.SimpleEntry(msg_binary, msg_binary_desc)
                ), (new AbstractMap.SimpleEntry(msg_topstopnavdata, msg_novice_desc)
                )});
    }
}
