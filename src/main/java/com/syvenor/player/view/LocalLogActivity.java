/*
 * Shows recent logcat lines for one tag set: onCreate picks the tags from the intent, a worker
 * thread runs readLog, which starts logcat and collects its output, and the text is posted back to
 * the UI thread.
 */
package com.syvenor.player.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.video_mobile.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the last log lines of the app ("logType" 1) or of the SDK ("logType" 2), read from logcat
 * on a worker thread.
 */
public class LocalLogActivity extends Activity {
    private static final String[] APP_TAGS = {"VideoCloud:V", "ijkPlayer:V", "IJKMEDIA:V", "flutter:V"};
    private static final String[] SDK_TAGS = {"SdkManager:V", "GoLog:V"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_log);
        TextView logView = findViewById(R.id.tv_log);
        // Any logType but 2, a missing extra included, selects APP_TAGS.
        String[] tags = getIntent().getIntExtra("logType", 1) == 2 ? SDK_TAGS : APP_TAGS;
        new Thread(() -> {
            String text = readLog(tags);
            runOnUiThread(() -> logView.setText(text));
        }).start();
    }

    private static String readLog(String[] tags) {
        // -d dumps the buffer and exits, -t 1000 keeps the last 1000 lines, and -s hides every tag
        // not listed; ":V" lets through all priorities of a listed tag.
        List<String> command = new ArrayList<>(Arrays.asList("logcat", "-d", "-t", "1000", "-v", "time", "-s"));
        command.addAll(Arrays.asList(tags));
        StringBuilder text = new StringBuilder();
        try {
            // Merging stderr into the output puts logcat's own error messages into the shown text.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) text.append(line).append('\n');
            }
        } catch (IOException e) {
            return "Cannot read the log: " + e.getMessage();
        }
        return text.length() == 0 ? "No log lines yet" : text.toString();
    }
}
