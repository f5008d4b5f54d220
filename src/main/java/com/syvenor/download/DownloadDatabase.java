/*
 * Gives the process one lazily built Room database over download_file.db, created on the first
 * getInstance under a class lock.
 */
package com.syvenor.download;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.download.DownloadDao;

/**
 * The offline videos' database file, one per process. Room loads DownloadDatabase_Impl beside it
 * by name.
 */
@Database(entities = {DownloadFile.class}, exportSchema = false, version = 1)
public abstract class DownloadDatabase extends RoomDatabase {
    private static volatile DownloadDatabase instance;

    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    // The application context is kept, so the database never holds an Activity.
                    // Volatile double-checked locking builds it once even when threads race.
                    instance = Room.databaseBuilder(context.getApplicationContext(), DownloadDatabase.class, "download_file.db").build();
                }
            }
        }
        return instance;
    }

    public abstract DownloadDao downloadDao();
}
