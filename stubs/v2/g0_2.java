// Stand-in: the minified name of androidx.room.Room that AppDatabase calls; hands on to Room 2.4.2.
package v2;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;

public final class g0_2 {
    public static <T extends RoomDatabase> Builder<T> a(Context context, Class<T> klass, String name) {
        return new Builder<>(Room.databaseBuilder(context, klass, name));
    }

    public static final class Builder<T extends RoomDatabase> {
        private final RoomDatabase.Builder<T> builder;

        Builder(RoomDatabase.Builder<T> builder) {
            this.builder = builder;
        }

        public Builder<T> b(String assetPath) {
            builder.createFromAsset(assetPath);
            return this;
        }

        public Builder<T> c(File file) {
            builder.createFromFile(file);
            return this;
        }

        public Builder<T> d(SupportSQLiteOpenHelper.Factory factory) {
            builder.openHelperFactory(factory);
            return this;
        }

        public T a() {
            return builder.build();
        }
    }
}
