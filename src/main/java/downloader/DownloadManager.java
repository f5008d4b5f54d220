/*
 * Collects download requests and carries them out in a batch: start, pause, delete and pauseAll
 * only queue a RequestInfo, and execute dispatches them in order, then empties the list. Tasks are
 * kept in a map by the request's unique id, and the stored DownloadStore row decides whether a
 * start needs a new task. The list and the map are touched under the singleton's lock.
 */
package downloader;

import android.content.Context;
import android.content.Intent;

import com.syvenor.download.FileInfo;
import com.syvenor.download.bean.DownloadInfo;
import com.syvenor.download.bean.RequestInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import dictate.DictateUtils;
import store.DownloadStore;
import video.download.DownloadExecutor;
import video.download.DownloadTask;

/**
 * Queues start, pause and delete requests and hands them, on execute, to one DownloadTask per
 * target file, run on a DownloadExecutor in this process.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final List<RequestInfo> requests = new ArrayList<>();
    /**
     * Tasks by DownloadInfo unique id; entries leave only on a delete request.
     */
    private final Map<String, DownloadTask> tasks = new HashMap<>();
    private final DownloadExecutor executor = new DownloadExecutor(3, 6, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public DownloadManager start(String url, File file, String action) {
        return request(DictateUtils.START, new DownloadInfo(url, file, action));
    }

    public DownloadManager pause(String url, File file, String action) {
        return request(DictateUtils.PAUSE, new DownloadInfo(url, file, action));
    }

    public DownloadManager delete(String url, File file, String action) {
        return request(DictateUtils.DELETE, new DownloadInfo(url, file, action));
    }

    /**
     * Only queues a pause for each known task; nothing happens until execute. The context is not
     * used.
     */
    public synchronized DownloadManager pauseAll(Context context) {
        for (DownloadTask task : tasks.values()) {
            request(DictateUtils.PAUSE, task.getDownloadInfo());
        }
        return this;
    }

    public List<FileInfo> queryFiles(Context context) {
        return DownloadStore.getInstance(context).getAll();
    }

    public synchronized void execute(Context context) {
        // Tasks and the store get the application context, not the caller's.
        Context app = context.getApplicationContext();
        for (RequestInfo request : requests) {
            dispatch(app, DownloadStore.getInstance(app), request);
        }
        requests.clear();
    }

    private synchronized DownloadManager request(int dictate, DownloadInfo info) {
        RequestInfo request = new RequestInfo();
        request.setDictate(dictate);
        request.setDownloadInfo(info);
        requests.add(request);
        return this;
    }

    private static boolean isActive(DownloadTask task) {
        int status = task.getDownloadStatus();
        // Statuses 42, 43 and 44 count as active; any other status lets a start build a new task
        // and makes pause and delete leave the task alone.
        return status == 42 || status == 43 || status == 44;
    }

    private void dispatch(Context context, DownloadStore store, RequestInfo request) {
        DownloadInfo info = request.getDownloadInfo();
        String id = info.getUniqueId();
        DownloadTask task = tasks.get(id);
        if (request.getDictate() == DictateUtils.START) {
            // An active task is not rebuilt; it still goes to the executor below.
            if (task == null || !isActive(task)) {
                FileInfo stored = store.getFileInfo(id);
                // A stored row with status 46 whose file exists is answered with a broadcast of
                // that row to the request's action, and no task is made; if the file is gone the
                // row is dropped and the download starts over with a new task.
                if (stored != null && stored.getDownloadStatus() == 46) {
                    if (info.getFile().exists()) {
                        Intent intent = new Intent(info.getAction());
                        intent.putExtra("syvenor_download_extra", stored);
                        context.sendBroadcast(intent);
                        return;
                    }
                    store.remove(id);
                }
                // a resumed task is built from this request, so its new URL is used
                task = new DownloadTask(context, info, store);
                tasks.put(id, task);
            }
            executor.handleStatus(task);
        } else if (task != null && isActive(task)) {
            task.pause();
        }
        // Delete also forgets the task and its stored row, after the pause above.
        if (request.getDictate() == DictateUtils.DELETE) {
            tasks.remove(id);
            store.remove(id);
        }
    }
}
