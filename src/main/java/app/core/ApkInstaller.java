/*
 * Starts the system package installer for an APK on disk, and only logs and returns when the path
 * is null or not a regular file.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system installer for a downloaded APK, shared through the app's FileProvider.
 */
public class ApkInstaller {
    public static void install(Context context, String path) {
        if (path == null || !new File(path).isFile()) {
            Logger.error("install: no apk at " + path);
            return;
        }
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with
        // authority package name plus ".fileprovider" covers this path.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK allows starting it
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
