/*
 * Static wrappers around android.util.Log that write debug and error messages under the fixed tag
 * "VideoCloud" or a caller's tag. Each call is gated by a comparison against the static logLevel.
 */
package com.syvenor.data.db;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AppLogger {
  private static final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Debug output needs a value of at least 2 and error output at most 5, so the starting value of
   * 2 lets both through.
   */
  private static int logLevel = 2;

  public static void debug(String message) {
    if (logLevel >= 2) {
      Log.d("VideoCloud", message);
    }
  }

  public static void debugWithTag(String tag, String message) {
    if (logLevel >= 2) {
      Log.d(tag, message);
    }
  }

  public static void error(String message) {
    if (logLevel <= 5) {
      Log.e("VideoCloud", message);
    }
  }

  public static void errorWithTag(String tag, String message) {
    if (logLevel <= 5) {
      Log.e(tag, message);
    }
  }
}
