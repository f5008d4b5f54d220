// Stand-in: the name CmsDaoImpl uses for androidx.room.util.CursorUtil (Room 2.4.2).
package dbutil;

import android.database.Cursor;

public final class CursorUtil {
    public static int columnIndex(Cursor c, String name) {
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(c, name);
    }

    public static int columnIndexOrMinusOne(Cursor c, String name) {
        return androidx.room.util.CursorUtil.getColumnIndex(c, name);
    }
}
