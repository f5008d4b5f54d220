/*
 * Reports the position of a list item that has just gained focus.
 */
package app.player.ui;

public interface OnItemFocusListener {
   void onItemFocus(int position);
}
