/*
 * Receives the result of one subtitle file download started by SubtitleController.downloadSubtitle
 * and carries what is needed to parse or report it. Both outcomes first release the SDK task with
 * cancelDownload. On failure it sends the controller's handler the same what == 2 message a parse
 * failure sends and forwards the error to FlutterBridge. On success it parses the file.
 */
package app.live;

import android.os.Bundle;
import android.os.Message;

import app.bridge.FlutterBridge;

import com.syvenor.data.db.HttpClient;

import db.SdkManager;

import java.io.File;

import okhttp3.Request;

class SubtitleDownloadCallback implements HttpClient.HttpCallback {
    final SubtitleController controller;
    /**
     * The same id that was passed to getDownloadUrl, so cancelDownload ends that SDK task.
     */
    final String requestId;
    final String url;
    final File file;
    final String fileName;
    final String type;
    final String name;

    SubtitleDownloadCallback(SubtitleController controller, String requestId, String url, File file, String fileName, String type, String name) {
        this.controller = controller;
        this.requestId = requestId;
        this.url = url;
        this.file = file;
        this.fileName = fileName;
        this.type = type;
        this.name = name;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        SdkManager.getInstance(controller.activity).cancelDownload(requestId);
        Message msg = new Message();
        msg.what = 2;
        Bundle b = new Bundle();
        b.putString("fileUrl", url);
        b.putString("type", type);
        b.putString("name", name);
        msg.setData(b);
        // The main-thread handler shows the failure toast unless the activity is destroyed.
        controller.handler.sendMessage(msg);
        FlutterBridge.getInstance(controller.activity).postError(e.getMessage(), "download subtitle error");
    }

    @Override
    public void onProgress(int pos) {
    }

    @Override
    public void onSuccess(String result) {
        SdkManager.getInstance(controller.activity).cancelDownload(requestId);
        // Parsing runs on the callback's thread; the result reaches the view only through the
        // controller's main handler.
        controller.parseAndDeliver(url, file, fileName, type, name);
    }
}
