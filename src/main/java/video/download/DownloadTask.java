/*
 * Runnable that downloads one file over HTTP into a local file and can resume from a byte offset.
 * The constructor builds a FileInfo from the DownloadInfo and checks it against the DownloadStore
 * record and the local file to pick the starting size and offset. run calls download, which
 * resolves a 302, reads the length, requests a Range from the offset and writes chunks with
 * RandomAccessFile. Status and progress are reported by saving FileInfo and broadcasting an intent
 * that carries it. pause sets a volatile flag that the read loop checks once per chunk.
 */
package video.download;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.syvenor.download.FileInfo;
import com.syvenor.download.bean.DownloadInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import store.DownloadStore;

/**
 * 下载任务，每个文件对应一个下载对象
 */
public class DownloadTask implements Runnable {
    private final Context context;
    private final DownloadStore store;
    private final FileInfo fileInfo;
    private final DownloadInfo downloadInfo;

    private volatile boolean paused;

    public DownloadTask(Context context, DownloadInfo downloadInfo, DownloadStore store) {
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.store = store;

        // Both start at 0, so a file without a usable record is downloaded from the beginning with
        // an unknown size.
        long fileSize = 0L;
        long downloadedLocation = 0L;
        fileInfo = new FileInfo();
        fileInfo.setId(downloadInfo.getUniqueId());
        fileInfo.setDownloadUrl(downloadInfo.getUrl());
        fileInfo.setFilePath(downloadInfo.getFile().getAbsolutePath());
        Log.i("Download", "init mFileInfo=" + fileInfo);

        // This local shadows the field; the stored record only supplies numbers, and the field is
        // written at the end through this.fileInfo.
        FileInfo fileInfo = store.getFileInfo(downloadInfo.getUniqueId());
        if (fileInfo != null) {
            final long location = fileInfo.getDownloadLocation();
            final long size = fileInfo.getSize();

            // 文件记录下载进度，则继续下载
            if (location == 0) {
                // A record at offset 0 keeps its size, but any existing file is deleted so writing
                // starts fresh.
                if (downloadInfo.getFile().exists()) {
                    downloadInfo.getFile().delete();
                }
                fileSize = size;
            } else {
                // A nonzero offset is reused only while the file exists; for example, a record at
                // 4096 of 10000 resumes at byte 4096.
                if (downloadInfo.getFile().exists()) {
                    fileSize = size;
                    downloadedLocation = location;
                } else { // 本地文件丢失，重新开始
                    Log.i("Download", "file = " + downloadInfo.getFile());
                    // Dropping the record leaves size and offset at 0, so the download restarts
                    // from the first byte.
                    store.remove(downloadInfo.getUniqueId());
                }
            }
        } else {
            // Without a record, a leftover file would hold bytes of unknown origin, so it is
            // deleted.
            if (downloadInfo.getFile().exists()) {
                downloadInfo.getFile().delete();
            }
        }

        this.fileInfo.setSize(fileSize);
        this.fileInfo.setDownloadLocation(downloadedLocation);
        Log.i("Download", "init finish  mFileInfo=" + this.fileInfo);
    }

    /**
     * 文件下载
     */
    private void download() {
        // 下载准备
        fileInfo.setDownloadStatus(43);
        Log.i("Download", "PREPARE DOWNLOAD");
        // Every broadcast in this method reuses this intent, each time after the status or
        // location in fileInfo has been changed.
        Intent intent = new Intent();
        intent.setAction(downloadInfo.getAction());
        intent.putExtra("syvenor_download_extra", fileInfo);
        context.sendBroadcast(intent);

        RandomAccessFile randomAccessFile = null;
        InputStream inputStream = null;

        try {
            // If no 302 arrives or the lookup throws, the original URL is used.
            final String address = resolveRedirect(downloadInfo.getUrl()); //http 302 地址解析

            OkHttpClient okHttpClient = new OkHttpClient();
            OkHttpClient httpClient = okHttpClient.newBuilder()
                    .proxy(Proxy.NO_PROXY)
                    .cache(null)
                    .connectTimeout(3, TimeUnit.MINUTES)
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();

            final Request downloadSizeRequest = new Request.Builder().url(address).build();
            // This first GET is used only for its Content-Length; the response is closed without
            // reading the body.
            final Response downloadSizeResponse = httpClient.newCall(downloadSizeRequest).execute();

            // 通过 Content-Length 获取文件大小
            long contentLength = -1;
            if (downloadSizeResponse.body() != null) {
                contentLength = downloadSizeResponse.body().contentLength();
            }
            downloadSizeResponse.close();

            // A zero or unknown length counts as failure: the file and record are removed and
            // status 47 is broadcast.
            if (contentLength <= 0) {
                if (downloadInfo.getFile().exists()) {
                    downloadInfo.getFile().delete();
                }
                store.remove(downloadInfo.getUniqueId());
                fileInfo.setDownloadStatus(47);
                context.sendBroadcast(intent);
                Log.e("Download", "file size = " + contentLength + "\t, finish download");
                return;
            } else {
                fileInfo.setSize(contentLength);
                // Mode "rwd" writes each update of file content synchronously to the storage
                // device.
                randomAccessFile = new RandomAccessFile(downloadInfo.getFile(), "rwd"); //打开本地文件
            }

            //设置断点续传开始位置
            Request request = new Request.Builder()
                    .url(address)
                    .addHeader("Range", "bytes=" + fileInfo.getDownloadLocation() + "-")
                    .build();

            // The second request asks for bytes from the current offset, for example
            // "bytes=4096-".
            final Response downloadResponse = httpClient.newCall(request).execute();
            Log.i("Download", "downloadResponse=" + downloadResponse);
            // A non-2xx code is thrown so that the catch block marks the task failed.
            if (!downloadResponse.isSuccessful()) {
                downloadResponse.close();
                throw new IOException("Unexpected response code: " + downloadResponse.code());
            }
            // A server that ignores the Range sends the whole file, which is written from the start.
            if (downloadResponse.code() != 206) {
                fileInfo.setDownloadLocation(0);
            }

            if (downloadResponse.body() != null) {
                inputStream = downloadResponse.body().byteStream();
            }

            if (inputStream != null) {
                byte[] b = new byte[8 * 1024];
                int total;
                // The seek places the first write at the offset, or at 0 when the server ignored
                // the Range.
                randomAccessFile.seek(fileInfo.getDownloadLocation());
                long last = SystemClock.uptimeMillis();
                while ((total = inputStream.read(b)) != -1) {
                    //暂停下载
                    if (paused) {
                        // The chunk just read is dropped without advancing the location, so a
                        // resume requests it again. The flag is cleared so that the rerun is not
                        // stopped at once.
                        Log.i("Download", "PAUSE");
                        fileInfo.setDownloadStatus(45);
                        paused = false;

                        //更新数据库，设置暂停
                        store.update(fileInfo);
                        context.sendBroadcast(intent);

                        httpClient.dispatcher().cancelAll(); // 取消请求
                        downloadResponse.close();
                        randomAccessFile.close();
                        inputStream.close();
                        return;
                    }

                    randomAccessFile.write(b, 0, total);

                    //广播接受进度
                    fileInfo.setDownloadLocation(fileInfo.getDownloadLocation() + total);
                    // The location advances only after the write succeeds, so a saved location
                    // never counts bytes that were not written.
                    fileInfo.setDownloadStatus(44);

                    // Saves and broadcasts happen at most about once per second on the uptime
                    // clock, however many 8 KiB chunks arrive.
                    if (SystemClock.uptimeMillis() - last >= 1000) { // 1s刷新一更
                        last = SystemClock.uptimeMillis();

                        // 更新数据库，下载中
                        store.update(fileInfo);
                        context.sendBroadcast(intent);
                    }
                }

                //设置状态为完成，更新数据库
                fileInfo.setDownloadStatus(46);
                // A final save and broadcast after the stream ends records the full location with
                // status 46.
                store.update(fileInfo);
                context.sendBroadcast(intent);
            } else {
                throw new IOException("Failed to get input stream");
            }
        } catch (Exception e) {
            // Any exception stores status 47 with the current location, so handleStatus can
            // restart from that point.
            Log.e("Download", "FAIL: " + e.getMessage());
            fileInfo.setDownloadStatus(47);
            store.update(fileInfo);
            context.sendBroadcast(intent);
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析 http 302 跳转地址
     */
    private String resolveRedirect(String urlString) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            // The GET is used only to read the status code; only a single 302 hop is taken from
            // its Location header.
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();
            if (responseCode == 302) {
                urlString = conn.getHeaderField("Location");
                Log.i("Download", " download redirection = " + urlString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return urlString;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }

    public int getDownloadStatus() {
        if (fileInfo != null) {
            return fileInfo.getDownloadStatus();
        }
        // 47 is the failed code, returned when there is no FileInfo.
        return 47;
    }

    /**
     * Only sets the flag; if no download is running, the next run pauses at its first chunk.
     */
    public void pause() {
        this.paused = true;
    }

    public void broadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    /**
     * Changes only the in-memory status; nothing is saved to the store.
     */
    public void setDownloadStatus(int status) {
        fileInfo.setDownloadStatus(status);
    }

    @Override
    public void run() {
        download();
    }
}
