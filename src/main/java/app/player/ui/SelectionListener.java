package app.player.ui;

/**
 * Callbacks delivering a speed text value and a progress tick.
 */
public interface SelectionListener {
   void onSpeedText(String value);

   void onProgressTick();
}
