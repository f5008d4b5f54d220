/*
 * Tracks video downloads and their subtitle files. It starts, pauses, resumes and removes
 * transfers through DownloadManager, and keeps an in-memory list of DownloadFile records mirrored
 * in the download database. startVideoDownload fetches a header to learn the file extension,
 * builds or reuses a record, and starts the video and subtitle transfers on the executor. Progress
 * comes back as broadcasts carrying the shared action string; the receiver matches each one to a
 * list entry by file path, applies it, then posts to the main thread to notify the listener and
 * FlutterBridge and to save the record. register must run before any database access, and
 * queryDownloadFiles must fill the list before the list-based methods are used.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.bridge.AppLocale;
import app.bridge.FlutterBridge;
import app.core.AppUtils;
import app.core.Logger;
import app.player.ui.ThreeIntListener;

import com.syvenor.bean.InnerSubtitleBean;
import com.syvenor.bean.SubtitleBean;
import com.syvenor.data.db.HttpClient;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.data.db.bean.VideoDetailInfo;
import com.syvenor.data.db.entity.CmsSubtitle;
import com.syvenor.download.DownloadDatabase;
import com.syvenor.download.DownloadFile;
import com.syvenor.download.FileInfo;

import db.SdkManager;

import store.DownloadStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Request;

import com.annimon.stream.Stream;

import downloader.DownloadManager;

public class DownloadHelper {
    /** Wait before a download whose header request failed is started again. */
    private static final long HEADER_RETRY_DELAY_MS = 3000;
    @SuppressLint("StaticFieldLeak")
    private static volatile DownloadHelper instance;
    /**
     * The context from the first getInstance call; contexts passed to later calls are ignored.
     */
    private final Context context;
    /**
     * Runs database inserts and updates, list loading and the start work for new or existing
     * records, up to ten at once.
     */
    private final ExecutorService executor;
    /**
     * Used only by querySubtitleBeans, whose caller blocks until the lookup returns.
     */
    private final ExecutorService subtitleExecutor = Executors.newCachedThreadPool();
    /**
     * Toasts, listener callbacks and progress notifications are posted here so they run on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Assigned only in register(), so any insert, update, delete or load made before register()
     * throws a NullPointerException.
     */
    private DownloadDao fileRepository;
    private DownloadDatabase database;
    /**
     * Last record built or inserted. Several threads write it without locking.
     */
    private DownloadFile currentFile;
    /**
     * Null until loadDownloadFiles assigns a CopyOnWriteArrayList. The receiver can then iterate
     * while executor threads add and remove entries, and volatile lets other threads see the
     * replaced list.
     */
    private volatile List<DownloadFile> downloadFiles;
    private ThreeIntListener progressListener;

    private DownloadHelper(Context context) {
        this.context = context;
        this.executor = Executors.newFixedThreadPool(10);
    }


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
     * Blocks the calling thread until the subtitle lookup finishes. An exception thrown by
     * loadSubtitlesFromDb arrives as ExecutionException and yields null, which every caller treats
     * as nothing to do.
     */
    private List<SubtitleBean> querySubtitleBeans(int movieId) {
        Future<List<SubtitleBean>> future = subtitleExecutor.submit(() -> loadSubtitlesFromDb(movieId));
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            Logger.debug("queryDownloadTask error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * dispatchDownloadUpdate inserts a new row, so this path is used only for records not yet
     * stored.
     */
    private void postStatusUpdate(DownloadFile downloadFile) {
        mainHandler.post(() -> dispatchDownloadUpdate(downloadFile));
    }

    /**
     * A new random UUID is passed to getDownloadUrl on each call, and the raw-data parameter is
     * appended after an ampersand.
     */
    private String buildRawDownloadUrl(String url) {
        String token = SdkManager.getInstance(context).getDownloadUrl(UUID.randomUUID().toString(), url);
        return token + "&me_raw_data=1";
    }

    private void deleteFileRecord(DownloadFile localVideo) {
        fileRepository.delete(localVideo);
    }

    /**
     * Matches on the record's own id, not on the episode or video id. It drops the store entry,
     * deletes the row inside a transaction, removes the entry from the list, then deletes
     * subtitles, the video file and its directory.
     */
    private void removeDownloadTask(Integer movieId) {
        DownloadFile localVideo = Stream.of(downloadFiles)
                .filter(file -> file.getId().equals(movieId))
                .findFirst()
                .orElse(null);
        if (localVideo == null) {
            return;
        }
        DownloadStore.getInstance(context).remove(localVideo.getDownloadId());

        database.runInTransaction(() -> deleteFileRecord(localVideo));
        downloadFiles.remove(localVideo);

        // 删除文件
        File file = new File(localVideo.getFilePath());
        // The parent path is read first so subtitle files are resolved in the same directory as
        // the video.
        String fileDir = file.getParent();
        // Subtitles are looked up by episode id when the record has one, otherwise by video id,
        // the same key used when they were downloaded.
        int id = localVideo.getEpisodeId() != null ? localVideo.getEpisodeId() : localVideo.getVideoId();
        deleteSubtitleFiles(id, fileDir);
        if (file.exists()) {
            file.delete();
            // File.delete on a directory succeeds only when it is empty, so the folder goes only
            // after its subtitles and video are gone. requireNonNull throws if the path has no
            // parent.
            Objects.requireNonNull(file.getParentFile()).delete();
        }
    }

    /**
     * Returns at once. The removal hops through the main thread and then runs on the executor,
     * because it does database and file work.
     */
    public void postRemoveDownload(Integer id) {
        mainHandler.post(() -> executor.submit(() -> removeDownloadTask(id)));
    }

    private static boolean hasSameTitle(SubtitleBean bean, SubtitleBean other) {
        return other.getTitle().equals(bean.getTitle());
    }

    /**
     * Keeps only entries that have a language label and skips later entries whose label repeats,
     * so the first wins. Example: db entries a(en), b(no label), c(en), d(fr) give beans en at
     * index 0 and fr at index 3, then AppUtils.sortSubtitles orders them.
     */
    private static List loadSubtitlesFromDb(int movieId) throws Exception {
        List<SubtitleBean> subtitles = new ArrayList<>();
        List<CmsSubtitle> dbSubtitles = VideoDataManager.getInstance().requestVideoSubtitles(movieId);
        if (!dbSubtitles.isEmpty()) {
            for (CmsSubtitle subtitle : dbSubtitles) {
                // 获取字幕语言标题
                String title = VideoDataManager.getInstance().getSubtitleLabel(subtitle.getName());
                if (title == null) {
                    continue;// 没有对应标题则跳过
                }
                // The index is the position in the full database list, so entries that were
                // skipped leave gaps in the numbering.
                SubtitleBean bean = new SubtitleBean(title, dbSubtitles.indexOf(subtitle), new InnerSubtitleBean(subtitle.getName(), subtitle.getTurboUrl(), subtitle.getType()));
                if (Stream.of(subtitles).anyMatch(existing -> hasSameTitle(bean, existing))) {
                    continue;
                }
                subtitles.add(bean);
            }
            AppUtils.sortSubtitles(subtitles);
        }

        return subtitles;
    }

    /**
     * Builds the same file name that downloadSubtitleFiles uses, asks DownloadManager to delete
     * each transfer, then removes any file still on disk. It blocks on the subtitle query, so call
     * it off the main thread.
     */
    public void deleteSubtitleFiles(int movieId, String fileDir) {
        List<SubtitleBean> subtitles = querySubtitleBeans(movieId);
        if (subtitles == null) {
            return;
        }
        for (SubtitleBean subtitle : subtitles) {
            String url = buildRawDownloadUrl(subtitle.getInnerSubtitleBean().getUrl());//字幕url
            File file;

            // Adds the type as an extension only when the name lacks it. Example: name "en.srt"
            // with type "srt" stays "en.srt", while name "en" becomes "en.srt".
            if (subtitle.getInnerSubtitleBean().getName().endsWith("." + subtitle.getInnerSubtitleBean().getType())) {
                file = new File(fileDir + File.separator + subtitle.getInnerSubtitleBean().getName());
            } else {
                file = new File(fileDir + File.separator + subtitle.getInnerSubtitleBean().getName() + "." + subtitle.getInnerSubtitleBean().getType());
            }
            DownloadManager.getInstance().delete(url, file, "download_movie_helper_first_action").execute(context);
            if (file.exists()) {
                file.delete();
            }
        }
    }


    private void insertFileRecord(DownloadFile localVideo) {
        fileRepository.insert(localVideo);
    }

    /**
     * Inserts the record, then reads the row back by download URL, so the list holds the stored
     * row rather than the object passed in.
     */
    private void addDownloadTask(DownloadFile localVideo) {
        database.runInTransaction(() -> insertFileRecord(localVideo));
        currentFile = fileRepository.findByUrl(localVideo.getDownloadUrl());
        downloadFiles.add(currentFile);
    }

    /**
     * Runs on the main thread. The listener gets the episode id when one is set, otherwise the
     * video id. The insert is moved onto the executor.
     */
    private void dispatchDownloadUpdate(DownloadFile localVideo) {
        if (progressListener != null) {
            Integer id = localVideo.getEpisodeId() == null ? localVideo.getVideoId() : localVideo.getEpisodeId();
            progressListener.onUpdate(id, localVideo.getStatus(), localVideo.getProgress());
        }
        executor.submit(() -> addDownloadTask(localVideo));
    }

    /**
     * 开始下载视频及其字幕
     */
    public void startVideoDownload(
            VideoDetailInfo video,
            Integer episodeId,
            String cover,
            Integer runtime,
            String runtimeMinutes,
            String videoUrl,
            String showName,
            String videoName
    ) {
        // Checked before any directory or network work. The toast is posted because the caller may
        // be on a background thread.
        if (!AppUtils.canDownloadNow(context)) {
            mainHandler.post(() -> {
                Toast.makeText(context, AppLocale.getString("open_wifi"), Toast.LENGTH_SHORT).show();
            });

            return;
        }


        // Raw-data URL used for the transfer itself; the header request below uses the plain token
        // URL without the extra parameter.
        String videoUrl1 = buildRawDownloadUrl(videoUrl);

        File dir;
        // Layout is filesDir/video/<videoName> for a single video, or
        // filesDir/video/<showName>/<videoName>. Example: show "S" with video "E1" gives
        // .../video/S/E1.
        if (showName == null) {
            dir = new File(context.getFilesDir().getAbsolutePath() + "/video/" + videoName);
        } else {
            dir = new File(context.getFilesDir().getAbsolutePath() + "/video/" + showName + File.separator + videoName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Asks for the X-Original-File-Extension header. The file name and all later steps wait
        // for onSuccess, so nothing is stored or started until the extension is known.
        HttpClient.fetchHeader(SdkManager.getInstance(context).getDownloadUrl(UUID.randomUUID().toString(), videoUrl), "X-Original-File-Extension", new HttpClient.HttpCallback() {


            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String extension) {
                // Example: extension "mp4" with video "E1" under show "S" gives
                // .../video/S/E1/E1.mp4.
                String filePath = dir.getAbsolutePath() + File.separator + videoName + "." + extension;
                File downloadFile = new File(filePath);
                // New record with status 42 and zero progress and byte counts. It stores the plain
                // videoUrl; resumeDownload rebuilds the raw URL from it.
                currentFile = new DownloadFile(
                        video.getId(),
                        episodeId,
                        "",
                        videoUrl,
                        filePath,
                        videoName,
                        42,
                        video.getSourceType(),
                        0,
                        0,
                        0,
                        video.getBackdropPath(),
                        cover,
                        runtime,
                        video.getTitle(),
                        AppUtils.minutesToReadable(runtimeMinutes)
                );

                final DownloadFile newFile = currentFile;
                // Looks for an existing record. A record with an episode id is compared only on
                // episode id, and one without is compared on video id.
                Stream.of(downloadFiles)
                        .filter(file -> {
                            if (file.getEpisodeId() != null) {
                                return Objects.equals(file.getEpisodeId(), episodeId);
                            } else return Objects.equals(file.getVideoId(), video.getId());
                        })
                        .findFirst()
                        .ifPresentOrElse(downloadFile2 -> {
                            executor.submit(() -> {
                                if (AppUtils.canDownloadNow(context)) {
                                    DownloadManager.getInstance().start(videoUrl1, downloadFile, "download_movie_helper_first_action").execute(context);
                                    downloadSubtitleFiles(dir.getAbsolutePath(), episodeId == null ? video.getId() : episodeId);
                                } else {
                                    downloadFile2.setStatus(45);
                                    mainHandler.post(() -> Toast.makeText(context, AppLocale.getString("open_wifi"), Toast.LENGTH_SHORT).show());
                                }
                                currentFile = downloadFile2;
                                downloadFiles.remove(downloadFile2);
                                downloadFiles.add(currentFile);
                                postProgressUpdate(downloadFile2);
                            });
                        }, () -> {
                            executor.submit(() -> {
                                if (AppUtils.canDownloadNow(context)) {
                                    DownloadManager.getInstance().start(videoUrl1, downloadFile, "download_movie_helper_first_action").execute(context);
                                    downloadSubtitleFiles(dir.getAbsolutePath(), episodeId == null ? video.getId() : episodeId);
                                } else {
                                    newFile.setStatus(45);
                                    // Unlike the other branch, this toast uses the
                                    // add_download_list text. The record is still inserted, with
                                    // status 45.
                                    mainHandler.post(() -> Toast.makeText(context, AppLocale.getString("add_download_list"), Toast.LENGTH_SHORT).show());
                                }
                                postStatusUpdate(newFile);
                            });

                        });

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Each header failure schedules the whole call again after HEADER_RETRY_DELAY_MS,
                // and the retry checks canDownloadNow again.
                mainHandler.postDelayed(() -> startVideoDownload(video, episodeId, cover, runtime, runtimeMinutes, videoUrl, showName, videoName), HEADER_RETRY_DELAY_MS);
            }
        });


    }

    /**
     * Blocks on the subtitle query, then starts each subtitle with the shared action string. Their
     * broadcasts reach the receiver, which updates only list entries whose file path matches.
     */
    public void downloadSubtitleFiles(String path, int movieId) {
        List<SubtitleBean> subtitles = querySubtitleBeans(movieId);
        if (subtitles == null) return;
        for (SubtitleBean subtitle : subtitles) {
            String url = buildRawDownloadUrl(subtitle.getInnerSubtitleBean().getUrl());//字幕url
            File file;
            if (subtitle.getInnerSubtitleBean().getName().endsWith("." + subtitle.getInnerSubtitleBean().getType())) {
                file = new File(path + File.separator + subtitle.getInnerSubtitleBean().getName());
            } else {
                file = new File(path + File.separator + subtitle.getInnerSubtitleBean().getName() + "." + subtitle.getInnerSubtitleBean().getType());
            }
            DownloadManager.getInstance().start(url, file, "download_movie_helper_first_action").execute(context);
        }
    }

    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        // Compares against the broadcast's path. The outer static helper of the same name takes
        // its arguments in the reverse order.
        private static boolean matchesFilePath(String path, DownloadFile downloadFile) {
            return downloadFile.getFilePath().equals(path);
        }

        private void applyProgress(int downloadStatus, int progress, float currentBytes, float totalBytes, String downloadId, DownloadFile downloadFile) {
            applyStatusChange(downloadStatus, progress, currentBytes, totalBytes, downloadId, downloadFile);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !Objects.equals(intent.getAction(), "download_movie_helper_first_action")) {
                return;
            }
            FileInfo info = (FileInfo) intent.getSerializableExtra("syvenor_download_extra");
            if (info == null) {
                return;
            }
            // The size check avoids dividing by zero. Example: 50 of 200 bytes gives 0.25 * 100 =
            // 25; fractions are cut off by the int cast.
            int percent = info.getSize() > 0 ? (int) ((float) (info.getDownloadLocation() * 1.0 / info.getSize()) * 100) : 0;

            // Byte counts become mebibytes. Example: 5,242,880 bytes gives 5.0. applyStatusChange
            // later stores them as ints, dropping the fraction.
            float currentBytes = info.getDownloadLocation() / 1024.0f / 1024.0f;
            float totalBytes = info.getSize() / 1024.0f / 1024.0f;

            int downloadStatus = info.getDownloadStatus();
            String downloadId = info.getId();
            String filePath = info.getFilePath();

            // Only the first record with the same file path is updated; broadcasts that match no
            // record are ignored.
            Stream.of(downloadFiles)
                    .filter(downloadFile -> matchesFilePath(filePath, downloadFile))
                    .findFirst()
                    .ifPresent(downloadFile -> applyProgress(downloadStatus, percent, currentBytes, totalBytes, downloadId, downloadFile));

        }
    };

    /**
     * Fills the database fields every other method depends on, then listens for the shared action.
     * On O and later it registers with the not-exported flag.
     */
    @SuppressLint({"WrongConstant", "InlinedApi", "UnspecifiedRegisterReceiverFlag"})
    public void register() {
        database = DownloadDatabase.getInstance(context);
        fileRepository = database.downloadDao();
        IntentFilter filter = new IntentFilter();
        filter.addAction("download_movie_helper_first_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(downloadReceiver, filter);
        }
    }

    /**
     * Looks up the record by episode id, falling back to video id, and pauses the video and then
     * its subtitles in the same directory. A null id matches nothing, so it logs and returns.
     */
    public void pauseDownload(Integer episodeId) {
        DownloadFile localVideo = Stream.of(downloadFiles)
                .filter(file -> matchesEpisodeOrVideo(episodeId, file))
                .findFirst()
                .orElse(null);
        if (localVideo == null) {
            Logger.debug("localVideo is null");
            return;
        }
        File file = new File(localVideo.getFilePath());
        DownloadManager.getInstance().pause(localVideo.getDownloadUrl(), file, "download_movie_helper_first_action").execute(context);
        pauseSubtitleDownloads(episodeId, file.getParent());
    }

    public void pauseSubtitleDownloads(int movieId, String fileDir) {
        List<SubtitleBean> subtitles = querySubtitleBeans(movieId);
        if (subtitles == null)
            return;

        for (SubtitleBean subtitle : subtitles) {
            String url = buildRawDownloadUrl(subtitle.getInnerSubtitleBean().getUrl());//字幕url
            File file = buildSubtitleFile(fileDir, subtitle);

            DownloadManager.getInstance().pause(url, file, "download_movie_helper_first_action").execute(context);
        }
    }

    /**
     * Same naming rule as the inline copies in deleteSubtitleFiles and downloadSubtitleFiles; keep
     * all three in step so pause finds the files that start created.
     */
    private File buildSubtitleFile(String fileDir, SubtitleBean subtitle) {
        if (subtitle.getInnerSubtitleBean().getName().endsWith("." + subtitle.getInnerSubtitleBean().getType())) {
            return new File(fileDir + File.separator + subtitle.getInnerSubtitleBean().getName());
        } else {
            return new File(fileDir + File.separator + subtitle.getInnerSubtitleBean().getName() + "." + subtitle.getInnerSubtitleBean().getType());
        }
    }

    /**
     * 查询下载视频
     *
     * @return 最新的下载列表
     */
    public List<DownloadFile> queryDownloadFiles(boolean markUnfinishedAsPaused) {
        // Blocks the caller on the executor until the list is rebuilt, and returns null when
        // loading fails.
        Future<List<DownloadFile>> future = executor.submit(() -> loadDownloadFiles(markUnfinishedAsPaused));
        try {
            return future.get();
        } catch (ExecutionException | InterruptedException e) {
            Logger.debug("queryDownloadTask error: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs on the main thread. It notifies the listener and FlutterBridge first, then writes the
     * record on the executor inside a transaction.
     */
    private void notifyProgressChanged(DownloadFile downloadFile) {
        if (progressListener != null) {
            Integer id = downloadFile.getEpisodeId() == null ? downloadFile.getVideoId() : downloadFile.getEpisodeId();
            progressListener.onUpdate(id, downloadFile.getStatus(), downloadFile.getProgress());
        }
        FlutterBridge.getInstance(context).reportDownloadProgress(
                downloadFile.getId(),
                downloadFile.getProgress(),
                downloadFile.getStatus(),
                downloadFile.getCurrentBytes(),
                downloadFile.getTotalBytes()
        );
        executor.submit(() -> saveFileAsync(downloadFile));
    }

    private void persistFile(DownloadFile downloadFile) {
        fileRepository.update(downloadFile);
    }

    private void saveFileAsync(DownloadFile downloadFile) {
        database.runInTransaction(() -> persistFile(downloadFile));
    }

    /**
     * Status 42 also stores the transfer id and falls through. Statuses 43, 46 and 47 change only
     * the status, while 44 and 45 also copy progress and sizes. Example: 44 at 25% with 5.7 MB
     * stores 5 as the current size.
     */
    private void applyStatusChange(
            int downloadStatus,
            int progress,
            float currentBytes,
            float totalBytes,
            String downloadId,
            DownloadFile downloadFile
    ) {
        switch (downloadStatus) {
            case 42:
                downloadFile.setDownloadId(downloadId);
                // 无 break，继续更新状态
            case 43:
            case 46:
            case 47:
                downloadFile.setStatus(downloadStatus);
                break;
            case 44:
                downloadFile.setStatus(downloadStatus);
                downloadFile.setProgress(progress);
                downloadFile.setTotalBytes((int) totalBytes);
                downloadFile.setCurrentBytes((int) currentBytes);
                break;
            case 45:
                downloadFile.setStatus(downloadStatus);
                downloadFile.setCurrentBytes((int) currentBytes);
                downloadFile.setTotalBytes((int) totalBytes);
                downloadFile.setProgress(progress);
                break;
            // Unknown statuses change nothing and send no notification or save.
            default:
                return;
        }
        postProgressUpdate(downloadFile);
    }

    private void postProgressUpdate(DownloadFile downloadFile) {
        mainHandler.post(() -> notifyProgressChanged(downloadFile));
    }

    /**
     * Integer.equals is used, so a null id never matches and callers get no record.
     */
    private static boolean matchesEpisodeOrVideo(Integer episodeId, DownloadFile file) {
        Integer currentId = file.getEpisodeId() != null ? file.getEpisodeId() : file.getVideoId();
        return currentId.equals(episodeId);
    }

    public void resumeDownload(Integer episodeId) {
        DownloadFile localVideo = Stream.of(downloadFiles)
                .filter(file -> matchesEpisodeOrVideoId(episodeId, file))
                .findFirst()
                .orElse(null);

        if (localVideo == null) {
            Logger.debug("localVideo is null");
            return;
        }

        // The raw URL is rebuilt from the stored plain URL. episodeId is unboxed at the subtitle
        // call, which is fine because a match means it was not null.
        String videoUrl = buildRawDownloadUrl(localVideo.getDownloadUrl());
        File files = new File(localVideo.getFilePath());
        if (AppUtils.canDownloadNow(context)) {
            // Status is set locally before DownloadManager broadcasts anything, and
            // postProgressUpdate saves it.
            localVideo.setStatus(42);
            DownloadManager.getInstance().start(videoUrl, files, "download_movie_helper_first_action").execute(context);
            downloadSubtitleFiles(files.getParent(), episodeId);
        } else {
            localVideo.setStatus(45);
            mainHandler.post(() -> Toast.makeText(context, AppLocale.getString("open_wifi"), Toast.LENGTH_SHORT).show());
        }
        postProgressUpdate(localVideo);
    }

    public void setProgressListener(ThreeIntListener listener) {
        this.progressListener = listener;
    }

    /**
     * Used for records that DownloadManager no longer reports, so they show status 45 and that
     * status is saved.
     */
    private void markPaused(DownloadFile downloadFile) {
        downloadFile.setStatus(45);
        postProgressUpdate(downloadFile);
    }

    private static boolean matchesFilePath(DownloadFile downloadFile, FileInfo unit) {
        return unit.getFilePath().equals(downloadFile.getFilePath());
    }

    /**
     * Fills the transfer id only if the record lacks one, then copies the reported status. With
     * the flag set, any status other than 46 becomes 45 in both the record and DownloadStore.
     * Example: 44 with the flag becomes 45.
     */
    private void applyFileInfo(DownloadFile downloadFile, boolean markUnfinishedAsPaused, FileInfo unit) {
        if (downloadFile.getDownloadId() == null) {
            downloadFile.setDownloadId(unit.getId());
        }
        downloadFile.setStatus(unit.getDownloadStatus());
        if (downloadFile.getStatus() != 46 && markUnfinishedAsPaused) {
            downloadFile.setStatus(45);
            DownloadStore.getInstance(context).updateStatus(downloadFile.getFilePath(), 45);
        }
        postProgressUpdate(downloadFile);
    }

    /**
     * Replaces the whole list with the database rows. If DownloadManager reports no files (null),
     * the rows are returned without reconciling; otherwise each record is matched to a reported
     * file by path.
     */
    private List loadDownloadFiles(boolean markUnfinishedAsPaused) throws Exception {
        downloadFiles = new CopyOnWriteArrayList<>(fileRepository.getAll());
        List<FileInfo> units = DownloadManager.getInstance().queryFiles(context);
        if (units == null) {
            return downloadFiles;
        }

        for (DownloadFile downloadFile : downloadFiles) {
            Stream.of(units)
                    .filter(unit -> matchesFilePath(downloadFile, unit))
                    .findFirst()
                    .ifPresentOrElse(
                            unit -> applyFileInfo(downloadFile, markUnfinishedAsPaused, unit),
                            () -> markPaused(downloadFile)
                    );
        }

        return downloadFiles;
    }

    /**
     * Same rule as matchesEpisodeOrVideo: episode id when set, else video id, compared with
     * Integer.equals.
     */
    private static boolean matchesEpisodeOrVideoId(Integer episodeId, DownloadFile it) {
        Integer id = it.getEpisodeId() != null ? it.getEpisodeId() : it.getVideoId();
        return id.equals(episodeId);
    }

    public void clearProgressListener() {
        progressListener = null;
    }

    /**
     * True only when the file exists on disk and DownloadStore reports status 46 for its absolute
     * path; a missing store entry gives false.
     */
    public boolean isDownloadComplete(File file) {
        if (!file.exists()) {
            return false;
        }
        FileInfo info = DownloadStore.getInstance(context).getFileInfo(file.getAbsolutePath());
        return info != null && info.getDownloadStatus() == 46;
    }
}
