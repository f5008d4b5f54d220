package video.listener;

import androidx.annotation.NonNull;

/**
 * 下载监听器
 */
public interface DownloadListener {
    /**
     * 下载开始
     */
    void onStart();

    /**
     * 下载状态变化
     * @param event 下载详情
     */
    void onUpdate(@NonNull DownloadEvent event);
}
