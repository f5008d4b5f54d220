package com.syvenor;

import android.app.Application;
import android.content.Context;

import playrecord.PlayRecordManager;

/**
 * Application class: keeps the application context for code that has none of its own.
 */
public class MyApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        com.syvenor.data.db.DownloadHelper.getInstance(this).register();
        PlayRecordManager.getInstance(this).initDatabase();
        // The offline-download list stays null until its first query, and every download job reads it.
        app.download.DownloadHelper downloads = app.download.DownloadHelper.getInstance(this);
        downloads.register();
        downloads.queryDownloadFiles(true);
    }
}
