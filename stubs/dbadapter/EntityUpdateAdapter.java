// Stand-in: the name CmsDaoImpl uses for androidx.room.EntityDeletionOrUpdateAdapter (Room 2.4.2).
package dbadapter;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

public abstract class EntityUpdateAdapter<T> extends EntityDeletionOrUpdateAdapter<T> {
    public EntityUpdateAdapter(RoomDatabase database) {
        super(database);
    }
}
