package app.player.ui;

/**
 * Callbacks for the start of a seek and the position sought.
 */
public interface SeekBarListener {
   void onSeekStart();

   void onSeek(int position);
}
