/*
 * Handles the download of a video's JSON subtitle list. Either outcome builds the track list:
 * failure uses only the entries already requested, and success first appends the JSON entries. The
 * SDK task is cancelled after building.
 */
package app.live;

import com.syvenor.data.db.HttpClient;

import db.SdkManager;

import java.util.List;

import okhttp3.Request;

class SubtitleFetchCallback implements HttpClient.HttpCallback {
    final SubtitleController controller;
    final String jsonPath;
    /**
     * The CmsSubtitle list from loadSubtitleList; loadFromJsonFile appends to it in place.
     */
    final List tracks;
    final SdkManager sdk;
    final String requestId;

    SubtitleFetchCallback(SubtitleController controller, String jsonPath, List tracks, SdkManager sdk, String requestId) {
        this.controller = controller;
        this.jsonPath = jsonPath;
        this.tracks = tracks;
        this.sdk = sdk;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Request request, Exception e) {
        controller.buildTrackList(tracks);
        sdk.cancelDownload(requestId);
    }

    @Override
    public void onProgress(int pos) {
    }

    @Override
    public void onSuccess(String result) {
        controller.loadFromJsonFile(jsonPath, tracks);
        sdk.cancelDownload(requestId);
    }
}
