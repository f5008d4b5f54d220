/*
 * Defines the Room database over seventeen entity tables, opened through SQLCipher with a
 * passphrase from DatabaseKey. Both builders turn that passphrase into a SupportFactory and seed
 * the database from either a bundled asset or a given file. validateDatabaseFile checks that a
 * file opens with the passphrase. validateAllTables takes an already built database and compares
 * its columns with the file's for fourteen listed tables, through getTableColumns and
 * validateTableSchema.
 */
package com.syvenor.data.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.syvenor.data.db.entity.CmsBanner;
import com.syvenor.data.db.entity.CmsCategory;
import com.syvenor.data.db.entity.CmsCategoryTag;
import com.syvenor.data.db.entity.CmsClassify;
import com.syvenor.data.db.entity.CmsCountry;
import com.syvenor.data.db.entity.CmsLiveChannel;
import com.syvenor.data.db.entity.CmsLiveGroup;
import com.syvenor.data.db.entity.CmsMutilLanguage;
import com.syvenor.data.db.entity.CmsRelations;
import com.syvenor.data.db.entity.CmsSeries;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.data.db.entity.CmsTags;
import com.syvenor.data.db.entity.CmsVersion;
import com.syvenor.data.db.entity.CmsVersionApp;
import com.syvenor.data.db.entity.CmsVideo;
import com.syvenor.data.db.entity.CmsVideoSource;
import com.syvenor.data.db.entity.SysConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SupportFactory;

import androidx.room.Room;

/**
 * The entity list decides which tables Room expects. A seeded database whose schema does not match
 * them is rejected when Room opens it, so adding an entity needs the matching table in the asset
 * or file.
 */
@Database(entities = {CmsVideo.class, CmsBanner.class, CmsVideoSource.class, CmsCategory.class, CmsCategoryTag.class, CmsRelations.class, CmsClassify.class, CmsVersion.class, CmsVersionApp.class, CmsMutilLanguage.class, CmsSubtitle.class, CmsSeries.class, SysConfig.class, CmsTags.class, CmsLiveChannel.class, CmsLiveGroup.class, CmsCountry.class}, exportSchema = false, version = 5)
abstract class AppDatabase extends RoomDatabase {
    // The asset path must equal dbName. Room copies the asset only when no database of that name
    // exists yet, and the asset must be encrypted with the same passphrase because it is opened
    // through the factory.
    public static AppDatabase buildDatabase(Context context, String dbName) {
        final String pass = DatabaseKey.get();
        SupportFactory factory = new SupportFactory(pass.getBytes());
        return Room.databaseBuilder(context, AppDatabase.class, dbName).createFromAsset(dbName).openHelperFactory(factory)
                .build();
    }

    // Works like buildDatabase, but seeds from dbFile. That file must be encrypted with the same
    // passphrase, since it is opened through the same factory.
    public static AppDatabase buildDatabaseFromFile(Context context, String dbName, File dbFile) {
        final String pass = DatabaseKey.get();
        SupportFactory factory = new SupportFactory(pass.getBytes());
        return Room.databaseBuilder(context, AppDatabase.class, dbName).createFromFile(dbFile).openHelperFactory(factory)
                .build();
    }

    public static List<String> getTableColumns(AppDatabase database, String tableName) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = database.query("PRAGMA table_info(" + tableName + ")", null);
        while (cursor.moveToNext()) {
            columns.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return columns;
    }

    // Checks the tables in list order and closes the raw handle in finally even when a check
    // throws. A mismatch reaches the caller as the RuntimeException raised by validateTableSchema.
    public static boolean validateAllTables(AppDatabase database, File dbFile) {
        List<String> list = new ArrayList<>();
        list.add("cms_video");
        list.add("cms_banner");
        list.add("cms_video_source");
        list.add("cms_category");
        list.add("cms_category_tag");
        list.add("cms_relations");
        list.add("cms_classify");
        list.add("cms_version");
        list.add("cms_version_app");
        list.add("cms_mutil_language");
        list.add("cms_subtitle");
        list.add("cms_series");
        list.add("sys_config");
        list.add("cms_tags");
        // flag 1 opens the file read-only
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), DatabaseKey.get(), null, 1);
        try {
            for (String table : list) {
                if (!validateTableSchema(database, db, table)) {
                    return false;
                }
            }
            return true;
        } finally {
            db.close();
        }
    }

    // Signals problems by throwing. A missing path or a directory gives a RuntimeException, and
    // any open failure, such as a wrong passphrase or a file that is not a database, is rethrown
    // wrapped.
    public static boolean validateDatabaseFile(File dbFile) {
        if (!dbFile.exists() || !dbFile.isFile()) {
            throw new RuntimeException("validateDatabaseFile: " + dbFile.getAbsolutePath() + " not exists or not file");
        }
        try {
            SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), DatabaseKey.get(), null, 1).close();
            return true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Compares Room's columns with the file's. The counts must be equal and non-zero, so a table
    // absent from the file fails. Each file column must also appear in Room's list. Example: Room
    // has id,title and the file has id,name, so the counts match but name is missing, and it
    // throws.
    public static boolean validateTableSchema(AppDatabase database, SQLiteDatabase db, String tableName) {
        List<String> columns = getTableColumns(database, tableName);
        try {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            try {
                int count = cursor.getCount();
                if (count <= 0 || count != columns.size()) {
                    AppLogger.error("validateDatabaseSchema: " + tableName + " count not equal");
                    throw new Exception("validateDatabaseSchema: " + tableName + " count not equal");
                }
                while (cursor.moveToNext()) {
                    if (cursor.getColumnIndex("name") >= 0) {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        if (!columns.contains(name)) {
                            throw new Exception("validateDatabaseSchema: " + tableName + " not contains " + name + " column");
                        }
                    } else {
                        throw new Exception("validateDatabaseSchema: " + tableName + " not contains name column");
                    }
                }
                cursor.close();
                return true;
            } catch (Throwable th) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable th2) {
                        th.addSuppressed(th2);
                    }
                }
                throw th;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public abstract CmsDao getDao();
}
