package com.syvenor.data.db;

/** Passphrase of the catalogue database files (the asset, latest.bin and the validation open). */
public final class DatabaseKey {
    public static String get() {
        return "catalogue-5";
    }
}
