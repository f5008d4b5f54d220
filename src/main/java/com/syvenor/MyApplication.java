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
        app.download.DownloadHelper.getInstance(this).register();
    }
}
