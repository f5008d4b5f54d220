/*
 * Keeps one lazily created, process-wide watcher that makes sure the play directory and finish.txt
 * exist, then attaches a FileEventObserver to that directory. stop detaches the observer and
 * clears the singleton, so the next getInstance builds a fresh one.
 */
package fenrolia;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public class FinishFileWatcher {

    @SuppressLint("StaticFieldLeak")
    private static volatile FinishFileWatcher instance;

    // 上下文信息
    private final Context context;
    // 文件事件观察者
    private FileEventObserver observer;

    @SuppressLint("WrongConstant")
    private FinishFileWatcher(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field; the context is used only when the instance is
     * first built, so contexts from later callers are ignored.
     */
    public static FinishFileWatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (FinishFileWatcher.class) {
                if (instance == null) {
                    instance = new FinishFileWatcher(context);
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
            file = new File(playFilePath, "finish.txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            this.observer = new FileEventObserver(playFilePath, context);
            this.observer.startWatching();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (this.observer != null) {
            this.observer.stopWatching();
            this.observer = null;
            // Clearing the singleton lets the next getInstance bind to whatever context it is
            // given then.
            instance = null;
        }
    }
}
