/*
 * Thread pool that runs DownloadTask objects and restarts the ones that are paused or have failed.
 * handleStatus reads the task's status code. For 45 or 47 it sets the status to 42, broadcasts the
 * task's FileInfo under the DownloadInfo action and resubmits the same task. For 46 it only
 * broadcasts, and any other code is only logged. All broadcasts go through the task's own context.
 */
package video.download;

import android.content.Intent;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池
 */
public class DownloadExecutor extends ThreadPoolExecutor {

    public DownloadExecutor(int corePoolSize, int maximumPoolSize,
                            long keepAliveTime, TimeUnit unit,
                            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    /**
     * 判断文件下载状态，让暂停或失败的文件重新开始下载
     */
    public void handleStatus(DownloadTask task) {
        Intent intent;
        int status = task.getDownloadStatus();
        if (status != 45 && status != 47) { // 45：暂停，47：失败
            Log.w("Download", "FileInfo=" + task.getFileInfo());
            if (status == 46) { // 已完成，广播回传对象
                intent = new Intent();
                intent.setAction(task.getDownloadInfo().getAction());
                intent.putExtra("syvenor_download_extra", task.getFileInfo());
                task.broadcast(intent);
            }
        } else {
            // The status is changed before the intent is built, so receivers see 42 instead of the
            // paused or failed code.
            task.setDownloadStatus(42);

            intent = new Intent();
            intent.setAction(task.getDownloadInfo().getAction());
            intent.putExtra("syvenor_download_extra", task.getFileInfo());
            task.broadcast(intent);

            // The same task object is queued again; its run calls download, which resumes from the
            // byte offset still held in its FileInfo.
            execute(task); // 重新执行任务
        }
    }
}
