/*
 * Reports the position of the subtitle entry the user picked.
 */
package app.player.ui;

public interface SubtitleSelectListener {
   void onSubtitleSelected(int position);
}
