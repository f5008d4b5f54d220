package app.player.ui;

/**
 * Callback reporting a position and its new checked state.
 */
public interface CheckChangeListener {
   void onCheckChanged(int position, boolean checked);
}
