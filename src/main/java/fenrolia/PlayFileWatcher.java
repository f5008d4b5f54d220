/*
 * Keeps one lazily created, process-wide watcher that prepares the play directory with both
 * play.txt and finish.txt, then attaches a FileEventObserver that handles both file names. stop
 * only detaches the observer, and the singleton keeps its original context, so a later start
 * reuses it.
 */
package fenrolia;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public class PlayFileWatcher {

    @SuppressLint("StaticFieldLeak")
    private static volatile PlayFileWatcher instance;

    // 上下文信息
    private final Context context;
    // 文件事件观察者
    private FileEventObserver observer;

    @SuppressLint("WrongConstant")
    private PlayFileWatcher(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field; only the first caller's context is kept.
     */
    public static PlayFileWatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayFileWatcher.class) {
                if (instance == null) {
                    instance = new PlayFileWatcher(context);
                }
            }
        }
        return instance;
    }

    public void start() {
        try {
            String playFilePath = this.context.getFilesDir() + "/play";
            File file = new File(playFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(playFilePath, "play.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            file = new File(playFilePath, "finish.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Each start builds a new observer, which starts watching again after the previous one
            // stopped itself on its first modify event.
            observer = new FileEventObserver(playFilePath, this.context);
            observer.startWatching();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (observer != null) {
            observer.stopWatching();
            observer = null;
        }
    }
}
