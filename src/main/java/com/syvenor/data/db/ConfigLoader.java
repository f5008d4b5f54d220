/*
 * Fetches a config JSON through a cache-or-download decision and hands back its text.
 * getVersionInfo calls fetchConfig, which looks up a config value in VideoContentRepository and
 * has SdkManager build a download URL from it and the stored target id. A HEAD request then reads
 * the server's current target id: if it matches the stored one and the cached file exists, the
 * file is read; otherwise the file is downloaded, the new id is saved, and the file is read,
 * unzipping it for the diff type. The calling thread blocks on a SettableFuture the callbacks
 * complete, while the static downloading flag marks a fetch in progress.
 */
package com.syvenor.data.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.syvenor.data.db.bean.ExportVersionInfo;

import db.SdkManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.UUID;

import okhttp3.Request;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class ConfigLoader {
  /**
   * Selector values for configType: 1 means the plain latest.config.json stored under
   * version_target_id, and 2 means the zipped diff.config.json.zip stored under diff_target_id.
   */
  public static int latestType = 1;
  public static int diffType = 2;
  /**
   * Set just before the header request, then cleared by deliverConfig, by the failure callbacks
   * and by the catch in fetchConfig; getVersionInfo polls it.
   */
  private static volatile boolean downloading = false;

  /**
   * Returns the latest-type config parsed by Gson into ExportVersionInfo, or null when no config
   * value exists, the fetch fails or any exception occurs. Because the method is synchronized,
   * concurrent callers queue on the class lock.
   */
  public static synchronized ExportVersionInfo getVersionInfo(
      Context context,
      String period,
      String cacheDir) {
    while (true) {
      try {
        // Wait until a running fetch has finished.
        if (downloading) {
          // Polls once a second; fetchConfig is public and not synchronized, so a direct call
          // elsewhere can hold the flag while this loop waits.
          Thread.sleep(1000);
        } else {
          ExportVersionInfo result = null;
          final String data = fetchConfig(
              context,
              period,
              cacheDir,
              ConfigLoader.latestType
          );
          if (data != null) {
            Gson gson = new Gson();
            result = gson.fromJson(data, ExportVersionInfo.class);
          }
          return result;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        return null;
      }
    }
  }

  public static String fetchConfig(
      Context context,
      String period,
      String cacheDir,
      int configType) {
    String config = readConfig(context, period, configType);
    // An absent or empty config value means there is nothing to request, so no network call is
    // made.
    if (config == null || config.isEmpty()) {
      return null;
    }

    String targetIdKey = getTargetIdKey(configType);
    File cacheFile = getConfigFile(cacheDir, configType);
    // Only types 1 and 2 map to a file; any other configType ends here with null.
    if (cacheFile == null) {
      return null;
    }

    String lastTargetId = getStoredString(context, targetIdKey);
    // A stored id without its file is meaningless, so an empty id goes to the SDK. The reuse check
    // below also requires the file to exist.
    if (!cacheFile.exists()) {
      lastTargetId = "";
    }
    final String previousTargetId = lastTargetId;

    SdkManager sdk = SdkManager.getInstance(context);
    // A fresh job id per call is built into the URL and is later passed to sdk.cancelDownload once
    // the download finishes either way.
    String jobId = UUID.randomUUID().toString();

    String downloadUrl = sdk.getCompareDownloadUrl(
        jobId,
        config,
        lastTargetId
    );

    SettableFuture<String> future = SettableFuture.create();
    try {
      downloading = true;
      // The HEAD request reads only the X-Current-Target-Fid header, whose value decides between
      // reusing the cache and downloading again.
      HttpClient.fetchHeader(
          downloadUrl,
          "X-Current-Target-Fid",
          new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String targetId) {
              // Reuse the cached file when the server target is unchanged.
              if (previousTargetId.equals(targetId)
                  && cacheFile.exists()) {
                ConfigLoader.deliverConfig(cacheFile, configType, future);
                return;
              }

              // Example: the stored id is "abc" but the header says "abd" or is absent (null), so
              // the file is downloaded again. The new id is saved only after that download
              // succeeds.
              downloadThenLoad(
                  downloadUrl,
                  cacheFile,
                  context,
                  targetIdKey,
                  targetId,
                  future,
                  jobId,
                  sdk,
                  configType
              );
            }

            @Override
            public void onFailure(Request req, Exception ex) {
              // Cleared before failing the future so later getVersionInfo calls do not keep
              // sleeping on it.
              downloading = false;
              future.setException(ex);
            }

            @Override
            public void onProgress(int progress) {
            }
          }
      );
      // A callback's exception comes back from future.get() wrapped in ExecutionException, which
      // the catch below turns into a null result.
      return future.get();
    } catch (Exception ex) {
      downloading = false;
      future.setException(ex);
      return null;
    }
  }

  /**
   * Downloads over the cache file's own name in its parent directory. On failure it deletes the
   * file, so the next fetchConfig sends an empty id instead of trusting a stale one.
   */
  private static void downloadThenLoad(
      String downloadUrl,
      File cacheFile,
      Context context,
      String targetIdKey,
      String targetId,
      SettableFuture<String> future,
      String jobId,
      SdkManager sdk,
      int configType) {
    HttpClient.downloadFile(
        downloadUrl,
        cacheFile.getName(),
        cacheFile.getParent(),
        new HttpClient.HttpCallback() {
          public void onProgress(int progress) {
          }

          public void onSuccess(String path) {
            sdk.cancelDownload(jobId);
            ConfigLoader.saveString(context, targetIdKey, targetId);
            ConfigLoader.deliverConfig(cacheFile, configType, future);
          }

          public void onFailure(Request req, Exception ex) {
            sdk.cancelDownload(jobId);
            ConfigLoader.downloading = false;
            cacheFile.delete();
            future.setException(ex);
          }
        }
    );
  }

  @SuppressLint("Range")
  public static void startDownload(
      Context context,
      String url,
      File file,
      HttpClient.HttpCallback callback) {
    DownloadHelper.getInstance(context).startDownload(url, file, callback);
  }

  /**
   * Type 1 looks up the period with each "zoku" replaced by "zoko" (for example "zoku_a" becomes
   * "zoko_a"), type 2 uses the fixed key "diff", and other types return null.
   */
  public static String readConfig(
      Context context,
      String period,
      int configType) {
    String result = null;
    if (configType == latestType) {
      String key = period.replace("zoku", "zoko");
      VideoContentRepository repo = VideoContentRepository.getInstance(context);
      result = repo.getTurboConfigValue(key);
    } else if (configType == diffType) {
      VideoContentRepository repo = VideoContentRepository.getInstance(context);
      result = repo.getTurboConfigValue("diff");
    }
    return result;
  }

  private static File getConfigFile(String cacheDir, int configType) {
    if (configType == latestType) {
      return new File(cacheDir, "latest.config.json");
    }
    if (configType == diffType) {
      return new File(cacheDir, "diff.config.json.zip");
    }
    return null;
  }

  private static String getTargetIdKey(int configType) {
    if (configType == latestType) {
      return "version_target_id";
    }
    if (configType == diffType) {
      return "diff_target_id";
    }
    return null;
  }

  /**
   * Shares the private preferences file "diff" with saveString and returns an empty string when
   * the key is absent.
   */
  public static String getStoredString(Context context, String key) {
    SharedPreferences prefs = context.getSharedPreferences("diff", Context.MODE_PRIVATE);
    return prefs.getString(key, "");
  }

  /**
   * Clears the downloading flag first, then completes the future with the file's text. For the
   * diff type it first extracts the zip beside the archive.
   */
  private static void deliverConfig(
      File file,
      int configType,
      SettableFuture<String> future) {
    downloading = false;

    if (configType == latestType) {
      String text = readFileText(file);
      future.set(text);
      return;
    }

    if (configType == diffType) {
      try {
        ZipFile archive = new ZipFile(file);
        List headers = archive.getFileHeaders();
        // An archive with no entries completes with null, which fetchConfig then returns.
        if (headers == null || headers.isEmpty()) {
          future.set(null);
          return;
        }

        File baseDir = file.getAbsoluteFile().getParentFile();
        // Every entry name is checked before anything is extracted, so one bad name fails the
        // future with nothing written.
        for (Object header : headers) {
          ensureInsideDir(baseDir, ((FileHeader) header).getFileName());
        }

        archive.extractAll(file.getParent());
        // Only the first header's file is read back; any other extracted entries are left on disk.
        File outFile = new File(
            file.getParent() + File.separator + ((FileHeader) headers.get(0)).getFileName()
        );
        String text = readFileText(outFile);
        future.set(text);
      } catch (Exception ex) {
        ex.printStackTrace();
        future.setException(ex);
      }
    }
  }

  /**
   * Compares canonical paths so ".." segments are resolved. Example: base /c with entry "../x"
   * resolves to /x, which neither equals /c nor starts with "/c/", so the method throws; the added
   * separator also stops a sibling such as /c2 from passing.
   */
  private static void ensureInsideDir(File baseDir, String entryName) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String entryPath = new File(baseDir, entryName).getCanonicalPath();
    if (!entryPath.equals(basePath)
        && !entryPath.startsWith(basePath + File.separator)) {
      throw new IOException("Zip entry outside target directory: " + entryName);
    }
  }

  /**
   * Line breaks are dropped, so multi-line JSON comes back as one line. Any IOException yields an
   * empty string rather than null.
   */
  public static String readFileText(File file) {
    try (FileInputStream fileInput = new FileInputStream(file);
         InputStreamReader inputReader = new InputStreamReader(fileInput);
         BufferedReader reader = new BufferedReader(inputReader)) {
      StringBuilder builder = new StringBuilder();

      while (true) {
        String line = reader.readLine();
        if (line == null) {
          break;
        }
        builder.append(line);
      }

      reader.close();
      return builder.toString();
    } catch (IOException ex) {
      ex.printStackTrace();
      return "";
    }
  }

  /**
   * apply() updates the in-memory preferences at once and writes to disk in the background.
   */
  public static void saveString(Context context, String key, String value) {
    SharedPreferences prefs = context.getSharedPreferences("diff", Context.MODE_PRIVATE);
    prefs.edit().putString(key, value).apply();
  }
}
