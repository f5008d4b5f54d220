package app.player.ui;

/**
 * Callbacks requesting that playback start or stop.
 */
public interface PlayControlListener {
   void onPlay();

   void onStopRequested();
}
