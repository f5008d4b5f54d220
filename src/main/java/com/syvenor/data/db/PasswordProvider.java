package com.syvenor.data.db;

/** Password of the diff zips that DataSyncManager unpacks. */
public final class PasswordProvider {
    public static String get() {
        return "diff-zip-5";
    }
}
