package app.player.ui;

/**
 * Callbacks for drag start, drag position and drag end with a canceled flag, each naming its
 * ProgressEvents source.
 */
public interface TrackDragListener {
   void onDragStart(ProgressEvents source, long position);

   void onDragging(ProgressEvents source, long position);

   void onDragEnd(ProgressEvents source, long position, boolean canceled);
}
