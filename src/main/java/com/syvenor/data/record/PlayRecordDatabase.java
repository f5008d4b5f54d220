package com.syvenor.data.record;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syvenor.data.record.entity.RecordEntity;

import playrecord.RecordDao;

/**
 * The play records' own database file. Room loads PlayRecordDatabase_Impl beside it by name.
 */
@Database(entities = {RecordEntity.class}, exportSchema = false, version = 1)
public abstract class PlayRecordDatabase extends RoomDatabase {
    public static PlayRecordDatabase build(Context context) {
        return Room.databaseBuilder(context, PlayRecordDatabase.class, "play_record.db").build();
    }

    public abstract RecordDao recordDao();
}
