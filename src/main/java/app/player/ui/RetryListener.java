package app.player.ui;

/**
 * Callback fired when a retry is requested.
 */
public interface RetryListener {
   void onRetry();
}
