package app.player.ui;

import android.view.View;

/**
 * Callbacks for a subtitle button click and for an episode change carrying an id, a URL and
 * positions.
 */
public interface PlayerMenuListener {
   void onSubtitleButtonClick(View view);

   void onEpisodeChanged(int videoId, String videoUrl, int currentPosition, int duration, int startPosition);
}
