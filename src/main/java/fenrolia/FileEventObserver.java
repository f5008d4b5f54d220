/*
 * Reacts to modifications inside the watched play directory. A change to play.txt passes its first
 * line to the Flutter bridge for auto-play, and a change to finish.txt sends a finish broadcast.
 * The first modify event stops watching, so later changes go unseen until startWatching runs
 * again.
 */
package fenrolia;

import android.content.Context;
import android.content.Intent;
import android.os.FileObserver;

import app.bridge.FlutterBridge;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class FileEventObserver extends FileObserver {

    private final Context context;

    public FileEventObserver(String path, Context context) {
        super(path, MODIFY);
        this.context = context;
    }

    @Override
    public void onEvent(int event, String path) {
        if (event == MODIFY) {
            stopWatching();
            // The path handed to onEvent is relative to the watched directory, which is why plain
            // file names are compared.
            if (path != null && path.equals("play.txt")) {
                try {
                    File file = new File(this.context.getFilesDir(), "/play/play.txt");
                    BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                    // Only the first line is read, so an empty file gives null content.
                    String content = bufferedReader.readLine();
                    bufferedReader.close();
                    FlutterBridge.getInstance(this.context).tryAutoPlay(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (path != null && path.equals("finish.txt")) {
                try {
                    Intent intent = new Intent("com.syvenor.player.auto.ACTION_FINISH");
                    context.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
