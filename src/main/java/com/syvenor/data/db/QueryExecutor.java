/*
 * Static helpers: the current year from the system clock, a membership test for six fixed error
 * codes, and a wrapper that runs a Callable and turns any exception into a logged null.
 */
package com.syvenor.data.db;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.Callable;

public class QueryExecutor {
  public static int currentYear() {
    long nowMs = System.currentTimeMillis();
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.US);
    String yearText = formatter.format(nowMs);
    return Integer.parseInt(yearText);
  }

  /**
   * The code must be non-null, since equals is called on it.
   */
  public static boolean isKnownErrorCode(String code) {
    return code.equals("1001")
        || code.equals("1002")
        || code.equals("1003")
        || code.equals("1004")
        || code.equals("1005")
        || code.equals("1006");
  }

  /**
   * A null result comes both from a failure and from a callable that returns null.
   */
  public static <T> T callSafely(
      Callable<T> callable,
      String request,
      Context context) {
    T result = null;

    try {
      result = callable.call();
    } catch (Exception ex) {
      String errorMsg = ex.getMessage();
      AppLogger.debug(String.valueOf(errorMsg));
      ex.printStackTrace();
    }

    return result;
  }
}
