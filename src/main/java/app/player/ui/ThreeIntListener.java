package app.player.ui;

/**
 * Callback receiving three integer values in one update.
 */
public interface ThreeIntListener {
   void onUpdate(int first, int second, int third);
}
