package app.player.ui;

/**
 * Callback receiving the selected string value.
 */
public interface ValueSelectListener {
   void onValueSelected(String value);
}
