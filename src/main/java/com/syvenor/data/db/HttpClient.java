/*
 * Singleton around one OkHttpClient that runs three kinds of asynchronous request. downloadFile
 * streams a GET into a file and reports progress, fetchText GETs a body as text with query
 * parameters added, and fetchHeader sends a HEAD and returns one header's value. Every result
 * reaches the caller's HttpCallback through the notify helpers, on OkHttp's callback threads
 * rather than the caller's. The static facades route through getInstance, so the constructor's
 * client setup is in place before any request.
 */
package com.syvenor.data.db;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpClient {
  /**
   * Assigned by the constructor, which runs when the static instance is created at class
   * initialization.
   */
  private static OkHttpClient client;
  private static HttpClient instance = new HttpClient();

  /**
   * No proxy and no response cache, with connect, read and write timeouts of 300, 500 and 300
   * minutes.
   */
  private HttpClient() {
    client = new OkHttpClient();
    client = client.newBuilder()
        .proxy(Proxy.NO_PROXY)
        .cache(null)
        .connectTimeout(300L, TimeUnit.MINUTES)
        .readTimeout(500L, TimeUnit.MINUTES)
        .writeTimeout(300L, TimeUnit.MINUTES)
        .build();
  }

  /**
   * Cancels every queued and running call; OkHttp reports each cancelled call through its
   * onFailure.
   */
  public static void cancelAll() {
    try {
      client.dispatcher().cancelAll();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Unlike notifySuccess and notifyProgress, this does not catch exceptions thrown by the
   * callback.
   */
  private void notifyFailure(Request req, Exception ex, HttpCallback callback) {
    if (callback != null) {
      callback.onFailure(req, ex);
    }
  }

  private void notifyProgress(int percent, HttpCallback callback) {
    if (callback != null) {
      try {
        callback.onProgress(percent);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  private void notifySuccess(String result, HttpCallback callback) {
    if (callback != null) {
      try {
        callback.onSuccess(result);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Creates the directory if needed and removes any existing file before requesting. Either step
   * failing is reported through the callback without a request.
   */
  private void downloadToFile(
      String url,
      String fileName,
      String dir,
      HttpCallback callback) {
    File exportFile = new File(dir, fileName);

    if (!new File(dir).exists() && !new File(dir).mkdirs()) {
      notifyFailure(null, new IOException("mkdirs failed"), callback);
      return;
    }

    // Deleting first means the old copy at this path is gone even when the new download fails.
    if (exportFile.exists() && !exportFile.delete()) {
      notifyFailure(null, new IOException("delete file failed"), callback);
      return;
    }

    File outFile = new File(dir, fileName);
    // FORCE_NETWORK makes the request skip any cached response.
    final Request request = new Request.Builder()
        .url(url)
        .cacheControl(CacheControl.FORCE_NETWORK)
        .build();

    Call call = client.newCall(request);
    long startMs = System.currentTimeMillis();

    call.enqueue(
        new Callback() {
          public void onFailure(
              @NonNull Call call,
              @NonNull IOException ex) {
            AppLogger.errorWithTag("okhttp",
                "download " + HttpClient.currentTimestamp()
                    + " | " + outFile.getAbsolutePath()
                    + " | " + (System.currentTimeMillis() - startMs)
                    + "ms | " + url
                    + " | " + ex);

            HttpClient.this.notifyFailure(request, ex, callback);
          }

          public void onResponse(
              @NonNull Call call,
              @NonNull Response resp) {
            // Any code other than 200 ends here without writing the body. 204 reports success with
            // resp.header("") as its result, while other codes fail with the code in the message.
            if (resp.code() != 200) {
              AppLogger.debugWithTag("okhttp",
                  "download " + HttpClient.currentTimestamp()
                      + " | " + outFile.getAbsolutePath()
                      + " | " + (System.currentTimeMillis() - startMs)
                      + "ms | " + url
                      + " | " + resp.code()
                      + " | " + resp.message());

              if (resp.code() == 204) {
                String value = resp.header("");
                HttpClient.this.notifySuccess(value, callback);
              } else {
                HttpClient.this.notifyFailure(
                    request,
                    new Exception("download failed: " + resp.code()),
                    callback
                );
              }
              resp.close();
              return;
            }

            // Copies the body in 2048-byte chunks.
            byte[] buf = new byte[2048];
            int bytesRead = 0;
            FileOutputStream fos = null;
            InputStream input = null;
            long totalRead = 0L;
            long totalLen = 0L;

            try {
              if (resp.body() != null) {
                totalLen = resp.body().contentLength();
              }
              input = resp.body().byteStream();
              fos = new FileOutputStream(outFile);

              while ((bytesRead = input.read(buf)) != -1) {
                totalRead += bytesRead;
                fos.write(buf, 0, bytesRead);
                // Progress is reported only when the length is known. Example: 512 of 2048 bytes
                // gives 512*100/2048 = 25, and multiplying in long keeps large files from
                // overflowing.
                if (totalLen > 0) {
                  int percent = (int) ((totalRead * 100L) / totalLen);
                  HttpClient.this.notifyProgress(percent, callback);
                }
              }
              fos.flush();

              AppLogger.debugWithTag("okhttp",
                  "download " + HttpClient.currentTimestamp()
                      + " | " + outFile.getAbsolutePath()
                      + " | " + (System.currentTimeMillis() - startMs)
                      + "ms | size:" + totalLen + "byte"
                      + " | " + url
                      + " | " + resp.code()
                      + " | " + resp.message());

              HttpClient.this.notifySuccess(outFile.getAbsolutePath(), callback);
            } catch (Exception ex) {
              AppLogger.error(ex.toString());
              HttpClient.this.notifyFailure(request, ex, callback);
            } finally {
              try {
                if (input != null) {
                  input.close();
                }
                if (fos != null) {
                  fos.close();
                }
              } catch (IOException ex) {
                AppLogger.error(ex.toString());
                HttpClient.this.notifyFailure(request, ex, callback);
              }
            }
          }
        }
    );
  }

  /**
   * A null params map is treated as empty, which leaves the URL unchanged. Any 2xx response has
   * its whole body read into a string for onSuccess.
   */
  private void fetchTextAsync(
      String url,
      Map<String, String> params,
      HttpCallback callback) {
    if (params == null) {
      params = new HashMap<>();
    }
    String fullUrl = buildUrl(url, params);
    Request request = new Request.Builder()
        .url(fullUrl)
        .build();

    client.newCall(request).enqueue(
        new Callback() {
          public void onFailure(
              @NonNull Call call,
              @NonNull IOException ex) {
            HttpClient.this.notifyFailure(request, ex, callback);
          }

          public void onResponse(
              @NonNull Call call,
              @NonNull Response resp) throws IOException {
            if (resp.isSuccessful()) {
              ResponseBody body = resp.body();
              Objects.requireNonNull(body);
              ResponseBody nonNullBody = body;
              String data = nonNullBody.string();
              HttpClient.this.notifySuccess(data, callback);
            } else {
              resp.close();
              HttpClient.this.notifyFailure(
                  request,
                  new Exception(resp.code() + ", " + resp.message()),
                  callback
              );
            }
          }
        }
    );
  }

  /**
   * HEAD transfers no body. The header value is reported whatever the status code, and is null
   * when the header is absent.
   */
  private void fetchHeaderAsync(
      String url,
      String headerName,
      HttpCallback callback) {
    Request request = new Request.Builder()
        .url(url)
        .head()
        .build();

    client.newCall(request).enqueue(
        new Callback() {
          public void onFailure(
              @NonNull Call call,
              @NonNull IOException ex) {
            HttpClient.this.notifyFailure(request, ex, callback);
          }

          public void onResponse(
              @NonNull Call call,
              @NonNull Response resp) throws IOException {
            try {
              String headerValue = resp.header(headerName);
              HttpClient.this.notifySuccess(headerValue, callback);
            } catch (Exception ex) {
              ex.printStackTrace();
              HttpClient.this.notifyFailure(request, ex, callback);
            }
          }
        }
    );
  }

  public static void downloadFile(
      String url,
      String fileName,
      String dir,
      HttpCallback callback) {
    HttpClient client = HttpClient.getInstance();
    client.downloadToFile(url, fileName, dir, callback);
  }

  public static void fetchText(
      String url,
      Map<String, String> params,
      HttpCallback callback) {
    HttpClient client = HttpClient.getInstance();
    client.fetchTextAsync(url, params, callback);
  }

  static HttpClient getInstance() {
    if (instance == null) {
      instance = new HttpClient();
    }
    return instance;
  }

  /**
   * Creating a SimpleDateFormat per call avoids sharing one across the OkHttp threads that log
   * with it; output looks like the pattern with milliseconds after a colon.
   */
  public static String currentTimestamp() {
    SimpleDateFormat formatter =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
    long nowMs = System.currentTimeMillis();
    return formatter.format(nowMs);
  }

  public static void fetchHeader(
      String url,
      String headerName,
      HttpCallback callback) {
    HttpClient client = HttpClient.getInstance();
    client.fetchHeaderAsync(url, headerName, callback);
  }

  private String buildUrl(String baseUrl, Map<String, String> params) {
    StringBuilder builder = new StringBuilder(baseUrl);
    boolean isFirst = true;
    for (Map.Entry<String, String> entry : params.entrySet()) {
      String separator;
      if (isFirst) {
        separator = "?";
        if (baseUrl.contains("?")) {
          separator = "&";
        } else {
          isFirst = false;
        }
      } else {
        separator = "&";
      }
      builder.append(separator)
          .append(entry.getKey())
          .append("=")
          .append(entry.getValue());
    }
    return builder.toString();
  }

  /**
   * onProgress receives a 0 to 100 percentage. The Request in onFailure may be null, as for
   * directory errors in downloadToFile and for failures raised by DownloadHelper.
   */
  public interface HttpCallback {
    void onSuccess(String result);

    void onFailure(Request req, Exception ex);

    void onProgress(int percent);
  }
}
