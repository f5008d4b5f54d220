/*
 * Singleton that connects DownloadManager jobs to HttpClient.HttpCallback listeners. startDownload
 * stores the callback under the target file's absolute path and starts a job tagged with the
 * action "download_helper_first_action". The receiver turns broadcasts with that action back into
 * onProgress, onSuccess or onFailure by matching the FileInfo path. register() must have been
 * called for any of those broadcasts to arrive, and resumeDownloads and release act on all jobs
 * DownloadManager knows about.
 */
package com.syvenor.data.db;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.syvenor.download.FileInfo;

import downloader.DownloadManager;

import store.DownloadStore;

import com.annimon.stream.Stream;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadHelper {
  private final Context context;
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Keyed by absolute file path. An entry is removed on status 46 or 47, and a second start for
   * the same path replaces the earlier callback.
   */
  private Map<String, HttpClient.HttpCallback> callbacks = new HashMap<>();

  /**
   * Matches only when the stored path equals the file's absolute path string exactly.
   */
  private static boolean matchesFile(File file, FileInfo info) {
    return info.getFilePath().equals(file.getAbsolutePath());
  }

  /**
   * Ignores broadcasts without a FileInfo under "syvenor_download_extra" and those whose path has
   * no registered callback.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }

      String action = intent.getAction();

      switch (action) {
        case "download_helper_first_action":
          FileInfo fileInfo = (FileInfo) intent.getSerializableExtra(
              "syvenor_download_extra"
          );
          if (fileInfo == null) {
            return;
          }

          // Example: getDownloadLocation() 250 with getSize() 1000 gives 0.25, reported as 25. A
          // size of 0 or less reports 0 instead of dividing by zero.
          int percent = fileInfo.getSize() > 0
              ? (int) (((float) (fileInfo.getDownloadLocation() * 1.0
              / fileInfo.getSize())) * 100)
              : 0;
          int state = fileInfo.getDownloadStatus();
          String infoId = fileInfo.getId();
          String path = fileInfo.getFilePath();

          HttpClient.HttpCallback callback = callbacks.get(fileInfo.getFilePath());
          if (callback == null) {
            return;
          }

          // Status 46 completes the callback and drops both the map entry and the DownloadStore
          // record. Status 47 fails it and drops only the map entry, and 44 reports progress and
          // keeps it.
          if (state == 46) {
            callback.onSuccess(path);
            callbacks.remove(fileInfo.getFilePath());
            DownloadStore store = DownloadStore.getInstance(context);
            store.remove(infoId);
          } else if (state == 47) {
            callback.onFailure(null, new Exception("download fail"));
            callbacks.remove(fileInfo.getFilePath());
          } else if (state == 44) {
            callback.onProgress(percent);
          }
          break;
        default:
          break;
      }
    }
  };

  @SuppressLint("StaticFieldLeak")
  private static DownloadHelper instance;

  private DownloadHelper(Context context) {
    this.context = context;
  }

  /**
   * The Context from the first call is kept for the singleton's lifetime; contexts passed later
   * are ignored.
   */
  public static DownloadHelper getInstance(Context context) {
    if (instance == null) {
      synchronized (DownloadHelper.class) {
        if (instance == null) {
          instance = new DownloadHelper(context);
        }
      }
    }
    return instance;
  }

  /**
   * Without this registration no broadcast reaches the receiver, so no callback ever fires. When
   * SDK_INT is at least 26 the receiver is registered with RECEIVER_NOT_EXPORTED.
   */
  public void register() {
    IntentFilter filter = new IntentFilter();
    filter.addAction("download_helper_first_action");
    if (Build.VERSION.SDK_INT >= 26) {
      context.registerReceiver(
          receiver,
          filter,
          Context.RECEIVER_NOT_EXPORTED
      );
    } else {
      context.registerReceiver(receiver, filter);
    }
  }

  public void release() {
    DownloadManager manager = DownloadManager.getInstance();
    manager.pauseAll(context).execute(context);

    DownloadStore store = DownloadStore.getInstance(context);
    store.clear();
  }

  /**
   * Restarts each queried job whose status is 45 with its old URL, path and action. Only paths
   * still present in callbacks get notified.
   */
  public void resumeDownloads() {
    DownloadManager manager = DownloadManager.getInstance();
    List<FileInfo> items = manager.queryFiles(context);
    for (FileInfo item : items) {
      if (item.getDownloadStatus() == 45) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        String downloadUrl = item.getDownloadUrl();
        String filePath = item.getFilePath();
        File targetFile = new File(filePath);

        downloadManager.start(
            downloadUrl,
            targetFile,
            "download_helper_first_action"
        ).execute(context);
      }
    }
  }

  public void startDownload(
      String url,
      File targetFile,
      HttpClient.HttpCallback callback) {
    AppLogger.debug("startDownload: " + url + " " + targetFile.getAbsolutePath());

    if (url.contains("turbo://")) {
      DownloadManager manager = DownloadManager.getInstance();
      List<FileInfo> items = manager.queryFiles(context);
      FileInfo matched = Stream
          .of(items)
          .filter(item -> matchesFile(targetFile, item))
          .findFirst()
          .orElse(null);

      if (matched != null) {
        // Example: "...?furl=abc&x=1" yields "abc". Both URLs must contain "?furl=", or the [1]
        // index throws ArrayIndexOutOfBoundsException.
        String existingUrl = matched.getDownloadUrl()
            .split("\\?furl=")[1]
            .split("&")[0];
        String requestedUrl = url.split("\\?furl=")[1].split("&")[0];

        if (existingUrl.equals(requestedUrl)
            && targetFile.exists()
            && targetFile.length() != 0) {
          if (matched.getDownloadStatus() == 46) {
            callback.onSuccess(targetFile.getAbsolutePath());
            return;
          }
        } else {
          DownloadStore store = DownloadStore.getInstance(context);
          store.remove(matched.getId());
        }
      }
    }

    // Stored before the job starts so the first broadcast for this path finds it.
    callbacks.put(targetFile.getAbsolutePath(), callback);
    AppLogger.debug("startDownload: " + url + " " + targetFile.getAbsolutePath());

    DownloadManager manager = DownloadManager.getInstance();
    manager.start(
        url,
        targetFile,
        "download_helper_first_action"
    ).execute(context);
  }
}
