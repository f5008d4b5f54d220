package app.player.ui;

/**
 * Interface for progress sources, whose nested listener receives seek start, the ongoing seek
 * position with a flag, and seek end.
 */
public interface ProgressEvents {
   public interface ProgressListener {
      void onSeekStart(ProgressEvents source, long position);

      void onSeeking(ProgressEvents source, long position, boolean flag);

      void onSeekEnd(ProgressEvents source, long position);
   }
}
