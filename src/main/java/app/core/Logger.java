/*
 * Writes app messages to Android's log under one fixed tag, with debug and log both at debug
 * level; logAsync hands the write to a background thread and uses the caller's own tag.
 */
package app.core;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App-wide log under the tag "VideoCloud"; logAsync writes off the caller's thread.
 */
public class Logger {
    private static final String TAG = "VideoCloud";
    /**
     * A single worker thread, so queued logAsync messages are written in the order they were
     * submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logAsync(String tag, String message) {
        executor.execute(() -> Log.d(tag, message));
    }
}
