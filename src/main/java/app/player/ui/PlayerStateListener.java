package app.player.ui;

public interface PlayerStateListener {
   void onPositionChanged(int position);

   void onDurationChanged(int duration);
}
