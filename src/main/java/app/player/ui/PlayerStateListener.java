package app.player.ui;

/**
 * Callbacks reporting the chosen subtitle or audio item position.
 */
public interface PlayerStateListener {
   void onSubtitlePicked(int position);

   void onAudioPicked(int position);
}
