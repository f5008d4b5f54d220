/*
 * Fetches the subtitle list for one video and shows the chosen track in a SubtitleView. Loading
 * starts on a background thread in the constructor. An entry with no name but a type points to a
 * JSON list, which is read from the cache or downloaded, and its entries are appended.
 * buildTrackList turns the entries into labelled, deduplicated, sorted tracks with "Off" first,
 * and then selectDefaultSubtitle picks a track from the saved preference. Selecting a track stores
 * its title and then finds the subtitle file in three ways: in the cache, as a decrypted copy of a
 * finished download, or by downloading it. parseAndDeliver parses the file by its extension and
 * posts the result to the main-thread handler, which shows it or toasts a failure.
 */
package app.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.bridge.AppLocale;
import app.bridge.FlutterBridge;
import app.core.AppUtils;
import app.core.FileDecryptor;
import app.core.HashUtil;
import app.core.Logger;
import app.core.PreferenceStore;
import app.download.DownloadHelper;
import app.player.ui.RetryListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvenor.MyApplication;
import com.syvenor.bean.InnerSubtitleBean;
import com.syvenor.bean.SubtitleBean;
import com.syvenor.data.db.HttpClient;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.entity.CmsSubtitle;

import db.SdkManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.annimon.stream.IntStream;
import com.annimon.stream.OptionalInt;
import com.annimon.stream.Stream;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatASS;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSCC;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSRT;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatSTL;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.FormatTTML;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextFileFormat;
import tv.danmaku.ijk.media.player.ui.subtitleconverter.subtitleFile.TimedTextObject;

public class SubtitleController {

    private final SubtitleView subtitleView;
    final Activity activity;
    private String subtitleDir;
    private RetryListener listener;
    /**
     * Guarded by its own monitor in buildTrackList and release; after a build, index 0 is always
     * the "Off" entry with a null inner bean.
     */
    public final List<SubtitleBean> tracks = new ArrayList<>();
    private int textSize = 20;
    /**
     * Index into tracks; 0 means "Off", which is why syncSeek only seeks when it is above 0.
     */
    private int selectedIndex = 0;
    private final int videoId;
    private final TextView statusView;
    private final String loadingText;
    private final String failedText;
    /**
     * One directory holds both the per-video JSON lists and the subtitle files.
     */
    private final String cachePath;

    public SubtitleController(Activity activity, SubtitleView subtitleView, TextView statusView, int videoId) {
        this.subtitleView = subtitleView;
        this.activity = activity;
        this.videoId = videoId;
        this.statusView = statusView;
        this.loadingText = AppLocale.getString("subtitle_loading");
        this.failedText = AppLocale.getString("subtitle_failed");
        this.tracks.clear();
        this.cachePath = activity.getCacheDir().getAbsolutePath() + File.separator + "captions";
        // Loading begins before the caller can call setListener or setSubtitleDir, so the listener
        // only gets onRetry if it is set before buildTrackList reaches that point.
        startLoading();
    }

    public void startLoading() {
        new Thread(() -> loadSubtitleList()).start();
    }

    private void loadSubtitleList() {
        // This runs on the worker thread, so the view change is posted to the UI thread.
        activity.runOnUiThread(() -> showLoading());
        List<CmsSubtitle> subs = VideoDataManager.getInstance().requestVideoSubtitles(videoId);
        // An entry without a name points to a JSON list of further subtitles
        CmsSubtitle subtitleConfig = Stream.of(subs).filter(s -> isNameEmpty(s))
            .findFirst().orElse(null);

        if (subtitleConfig == null || subtitleConfig.getType() == null || subtitleConfig.getType().isEmpty()) {
            // Without a usable config entry, the requested list is used unchanged.
            buildTrackList(subs);
            return;
        }

        // For example, video 42 uses captions/42.json; once that file exists it is reused and
        // never fetched again.
        String jsonPath = cachePath + File.separator + videoId + ".json";
        File jsonFile = new File(jsonPath);

        if (jsonFile.exists()) {
            loadFromJsonFile(jsonPath, subs);
        } else {
            SdkManager sdk = SdkManager.getInstance(activity);
            // The same id goes to getDownloadUrl and to the callback, which later passes it to
            // cancelDownload.
            String taskId = java.util.UUID.randomUUID().toString();
            HttpClient.downloadFile(
                sdk.getDownloadUrl(taskId, subtitleConfig.getTurboUrl()),
                jsonFile.getName(), jsonFile.getParent(),
                new SubtitleFetchCallback(this, jsonPath, subs, sdk, taskId)
            );
        }
    }

    /**
     * Appends the JSON entries to subs in place and then builds the tracks. It is called both from
     * the loading thread and from SubtitleFetchCallback.
     */
    final void loadFromJsonFile(String jsonPath, List<CmsSubtitle> subs) {
        String content = HashUtil.readFileText(new File(jsonPath));
        List<InnerSubtitleBean> inner = new Gson().fromJson(content,
            new TypeToken<List<InnerSubtitleBean>>() {}.getType());

        if (inner != null && !inner.isEmpty()) {
            // The list is reversed before appending, and buildTrackList keeps the first track with
            // a given title. So when two JSON entries get the same label, the one later in the
            // file wins.
            Collections.reverse(inner);
            for (InnerSubtitleBean item : inner) {
                // The match is case-sensitive; only names containing lowercase "forced" are
                // dropped.
                if (!item.getName().contains("forced")) {
                    subs.add(new CmsSubtitle(null, videoId,
                        item.getName(), item.getUrl(), item.getType(), null, null, null));
                }
            }
        }
        buildTrackList(subs);
    }

    private static boolean isNameEmpty(CmsSubtitle s) {
        return s.getName() == null || s.getName().equalsIgnoreCase("");
    }

    final void buildTrackList(List<CmsSubtitle> subs) {
        synchronized (tracks) {
            if (!subs.isEmpty()) {
                for (CmsSubtitle s : subs) {
                    // Entries whose name maps to a null or empty label are left out of the tracks.
                    String label = VideoDataManager.getInstance().getSubtitleLabel(s.getName());
                    if (label != null && !label.isEmpty()) {
                        // Stores the entry's position in subs as the track id.
                        SubtitleBean track = new SubtitleBean(label, subs.indexOf(s),
                            new InnerSubtitleBean(s.getName(), s.getTurboUrl(), s.getType()));
                        // Deduplicates on the exact title, so an earlier track with an equal title
                        // wins.
                        if (!Stream.of(tracks).anyMatch(t -> sameTitle(track, t))) {
                            tracks.add(track);
                        }
                    }
                }
                AppUtils.sortSubtitles(tracks);
            }

            // "Off" is inserted after sorting, so it stays at index 0 with id -1; selectedIndex is
            // reset to it.
            tracks.add(0, new SubtitleBean("Off", -1, null));
            selectedIndex = 0;
        }

        // Runs on the thread that built the list, which is a worker or callback thread and not the
        // main thread when called from loadSubtitleList.
        if (listener != null) listener.onRetry();
        selectDefaultSubtitle();
    }

    /**
     * The preference wins. Without one, the default language name is used, or "Off" if that is
     * empty. "Others" becomes the first track title that matches none of the four listed names and
     * is not Off. For tracks [Off, English, Français], "Others" becomes "Français", which
     * findTrackIndex maps to 2. If nothing matches, "Others" resolves to "Off", which is index 0.
     */
    private void selectDefaultSubtitle() {
        String lang = PreferenceStore.getInstance(activity)
            .getString("flutter.spSubtitleLanguage", null);

        if (lang == null) {
            lang = VideoDataManager.getInstance().getSubtitleLanguageName(AppLocale.DEFAULT_LANGUAGE);
            if (lang == null || lang.isEmpty()) lang = "Off";
        } else if (lang.equals("Others")) {
            lang = Stream.of(tracks).filter(t -> isOtherLanguage(t))
                .findFirst().map(SubtitleBean::getTitle).orElse("Off");
        }

        OptionalInt match = findTrackIndex(lang);
        // A saved title that no current track contains falls back to the default language.
        if (!match.isPresent()) {
            match = findTrackIndex(VideoDataManager.getInstance().getSubtitleLanguageName(AppLocale.DEFAULT_LANGUAGE));
        }

        if (match.isPresent()) {
            selectTrack(match.getAsInt());
        } else {
            // With no match, only the loading text is hidden and selectedIndex stays 0.
            activity.runOnUiThread(() -> hideStatus());
        }
    }

    /**
     * A substring match that returns the first hit, so "English" finds "English (CC)".
     */
    private OptionalInt findTrackIndex(String title) {
        return IntStream.range(0, tracks.size())
            .filter(i -> matchesTitle(title, i))
            .findFirst();
    }

    private boolean matchesTitle(String title, int index) {
        return tracks.get(index).getTitle().contains(title);
    }

    private static boolean isOtherLanguage(SubtitleBean t) {
        return !t.getTitle().contains("English") &&
               !t.getTitle().contains("Espa\u00f1ol") &&
               !t.getTitle().contains("Portugu\u00eas") &&
               !t.getTitle().contains("\u0628\u0627\u0644\u0639\u0631\u0628\u064a\u0629") &&
               !t.getTitle().contains("Off");
    }

    private static boolean sameTitle(SubtitleBean a, SubtitleBean b) {
        return b.getTitle().equals(a.getTitle());
    }

    private void selectTrackOnUi(int index) {
        showTrack(index);
    }

    /**
     * Out-of-range indexes are ignored. The title is saved through removeParenthesesSuffix so the
     * next load's substring match can find it again; loading then continues on the UI thread.
     */
    public void selectTrack(int index) {
        if (index < 0 || index >= tracks.size()) return;
        selectedIndex = index;
        PreferenceStore.getInstance(activity)
            .putString("flutter.spSubtitleLanguage",
                AppUtils.removeParenthesesSuffix(tracks.get(index).getTitle()));
        activity.runOnUiThread(() -> selectTrackOnUi(index));
    }

    public void setSubtitleDir(String dir) {
        this.subtitleDir = dir;
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    /**
     * Returns a new list in track order, so positions can be passed straight to selectTrack.
     */
    public List<String> getTrackTitles() {
        List<String> names = new ArrayList<>();
        for (SubtitleBean t : tracks) names.add(t.getTitle());
        return names;
    }

    /**
     * Read only when the next parsed subtitle is shown by the handler.
     */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    public void loadOrDownload(String url, String type, String name) {
        // Adds the type extension unless it is already there, and then keeps the last path
        // segment: name "sub/en" with type "srt" gives "en.srt".
        String fileName = baseName(name.endsWith("." + type) ? name : name + "." + type);
        File cacheFile = new File(cachePath + File.separator + fileName);

        if (cacheFile.exists()) {
            // Cached files below this size are treated as broken and fetched again
            if (cacheFile.length() >= 100L) {
                // Parsing is posted with a 1000 ms delay and then runs on the main looper.
                handler.postDelayed(() -> parseSubtitleFile(url, cacheFile, fileName, type, name), 1000L);
                return;
            }
        } else {
            File downloaded = new File(subtitleDir, fileName);
            // A cached file under 100 bytes skips this downloads-folder check and goes straight to
            // downloading.
            if (AppUtils.getFlavorName().equals("mobile")
                    && DownloadHelper.getInstance(activity).isDownloadComplete(downloaded)) {
                // Runs on the calling thread, which is the UI thread when reached through
                // selectTrack.
                copyAndParse(downloaded, url, fileName, type, name);
                return;
            }
        }
        // Reached when the cache copy is too small, or when no cache copy and no finished mobile
        // download exists.
        downloadInBackground(url, type, name);
    }

    private void downloadInBackground(String url, String type, String name) {
        new Thread(() -> downloadSubtitle(name, type, url)).start();
    }

    /**
     * Called with the track name and the track URL. A URL starting with "http" is used directly;
     * anything else is turned into an SDK download URL.
     */
    private void downloadSubtitle(String trackName, String type, String url) {
        // Repeats the naming in loadOrDownload so the download lands on the same cache path
        // checked there.
        String finalName = baseName(trackName.endsWith("." + type) ? trackName : trackName + "." + type);
        String taskId = UUID.randomUUID().toString();

        String downloadUrl = url.startsWith("http") ? url
            : SdkManager.getInstance(activity).getDownloadUrl(taskId, url);

        File file = new File(cachePath + File.separator + finalName);
        HttpClient.downloadFile(downloadUrl, finalName, cachePath,
            new SubtitleDownloadCallback(this, taskId, url, file, finalName, type, trackName));
    }

    /**
     * Keeps only the last path segment, so the file is written directly inside cachePath.
     */
    private static String baseName(String fileName) {
        return new File(fileName).getName();
    }

    /**
     * The decrypted copy is written into cachePath under the source's name, so a later call finds
     * it through the cache branch. mkdirs runs first because the directory may not exist yet.
     */
    private void copyAndParse(File src, String url, String fileName, String type, String name) {
        FileDecryptor decryptor = new FileDecryptor();
        String password = SdkManager.getInstance(activity).getPassword();
        File decrypted = new File(cachePath + File.separator + src.getName());
        new File(cachePath).mkdirs();
        decryptor.decryptFile(src, decrypted, password);
        parseAndDeliver(url, decrypted, fileName, type, name);
    }

    private void parseSubtitleFile(String url, File file, String fileName, String type, String name) {
        parseAndDeliver(url, file, fileName, type, name);
    }

    /**
     * Picks the parser from fileName's extension. An unknown extension yields no result and sends
     * no message. On any exception the file is deleted, so the next attempt downloads it again,
     * and a what == 2 message carrying url, type and name is sent.
     */
    final void parseAndDeliver(String url, File file, String fileName, String type, String name) {
        try (FileInputStream is = new FileInputStream(file)) {
            TimedTextFileFormat fmt = createFormat(fileName);
            TimedTextObject tto = null;
            if (fmt != null) {
                // The stream is closed by try-with-resources whether parsing succeeds or throws.
                tto = fmt.parseFile(file.getName(), is);
            }

            if (tto != null) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = tto;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Logger.debug("parseSubtitle error: " + e);
            FlutterBridge.getInstance(activity).postError(e.getMessage(), "parseSubtitle error");
            file.delete();
            Message msg = new Message();
            msg.what = 2;
            Bundle b = new Bundle();
            b.putString("fileUrl", url);
            b.putString("type", type);
            b.putString("name", name);
            msg.setData(b);
            handler.sendMessage(msg);
            e.printStackTrace();
        }
    }

    // what == 1: show parsed subtitles, what == 2: report failure
    Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread, so it is the one place the parsed data reaches the views.
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                TimedTextObject o = (TimedTextObject) message.obj;
                subtitleView.setData(o);
                statusView.setVisibility(View.GONE);
                subtitleView.setLanguage(1);
                // Uses the size set by setTextSize at the moment the result is shown.
                subtitleView.setTextSize(textSize);
            }
            // No toast is shown once the activity is destroyed.
            if (message.what == 2 && !activity.isDestroyed()) {
                Toast.makeText(MyApplication.getAppContext(), failedText, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Seeks only for a real track; the size check also covers tracks emptied by release while
     * selectedIndex was left unchanged.
     */
    public void syncSeek(int position) {
        if (selectedIndex > 0 && tracks.size() > selectedIndex) {
            if (tracks.get(selectedIndex).getInnerSubtitleBean() != null) {
                subtitleView.seekTo(position);
            }
        }
    }

    /**
     * The view is stopped first, so the old subtitle does not keep running while the new one
     * loads. "Off" has a null inner bean and clears the view instead.
     */
    public void showTrack(int index) {
        subtitleView.setStop();
        SubtitleBean track = tracks.get(index);
        if (track != null && track.getInnerSubtitleBean() != null) {
            loadOrDownload(track.getInnerSubtitleBean().getUrl(),
                track.getInnerSubtitleBean().getType(),
                track.getInnerSubtitleBean().getName());
        } else {
            activity.runOnUiThread(() -> clearSubtitle());
        }
    }

    public void clearSubtitle() {
        subtitleView.setData(null);
        statusView.setVisibility(View.GONE);
    }

    private void showLoading() {
        statusView.setText(loadingText);
        statusView.setVisibility(View.VISIBLE);
    }

    private void hideStatus() {
        statusView.setVisibility(View.GONE);
    }

    /**
     * Suffix checks are case-sensitive: "a.SRT" returns null and is silently not shown.
     */
    @Nullable
    private static TimedTextFileFormat createFormat(String fileName) {
        if (fileName.endsWith(".srt")) return new FormatSRT();
        if (fileName.endsWith(".ass")) return new FormatASS();
        if (fileName.endsWith(".scc")) return new FormatSCC();
        if (fileName.endsWith(".stl")) return new FormatSTL();
        if (fileName.endsWith(".xml")) return new FormatTTML();
        return null;
    }

    /**
     * Empties tracks under the same lock buildTrackList uses; selectedIndex is not reset.
     */
    public void release() {
        HttpClient.cancelAll();
        subtitleView.setStop();
        synchronized (tracks) {
            tracks.clear();
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
