package app.player.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Callback forwarding a key event with its view, key code and item position.
 */
public interface KeyListener {
   void onKey(View view, int keyCode, KeyEvent event, int position);
}
