// Stand-in: the name CmsDaoImpl uses for androidx.room.util.StringUtil (Room 2.4.2).
package dbutil;

public final class StringUtil {
    public static StringBuilder newStringBuilder() {
        return androidx.room.util.StringUtil.newStringBuilder();
    }

    public static void appendPlaceholders(StringBuilder builder, int count) {
        androidx.room.util.StringUtil.appendPlaceholders(builder, count);
    }
}
