package app.player.ui;

import android.view.View;

/**
 * Callback reporting a clicked view and its position.
 */
public interface ViewClickListener {
   void onViewClick(View view, int position);
}
