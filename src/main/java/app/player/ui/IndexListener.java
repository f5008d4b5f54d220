package app.player.ui;

/**
 * Callback reporting a new integer index.
 */
public interface IndexListener {
   void onIndexChanged(int index);
}
