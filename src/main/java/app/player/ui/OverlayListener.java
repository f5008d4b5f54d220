package app.player.ui;

/**
 * Overlay callbacks, all three invoked by DebugGestureListener's menu and tap handling.
 */
public interface OverlayListener {
   void onNodesInfoSelected();

   void onSingleTapped();

   void onDoubleTapped();
}
