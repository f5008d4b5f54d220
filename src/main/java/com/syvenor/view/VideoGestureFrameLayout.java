/*
 * Turns raw touches into player gesture callbacks through a GestureDetector. onTouchEvent feeds
 * every event to the detector, whose listener resets the mode on down, forwards taps and picks a
 * scroll mode on the first scroll of a touch. That mode then routes every later scroll until
 * onTouchEvent sees the finger lift or a cancel, reports the end of a horizontal drag and resets
 * it. Scrolls reach the listener only after setScrollEnable(true) and with a listener set.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Video area that turns touches into player gestures: tap, double tap, a horizontal drag (seek)
 * and a vertical drag on the left half (brightness) or the right half (volume). The first scroll
 * of a gesture fixes its kind until the finger lifts.
 */
public class VideoGestureFrameLayout extends FrameLayout {

    public interface GestureListener {
        void onDown(MotionEvent e);

        void onSingleTap(MotionEvent e);

        void onDoubleTap(MotionEvent e);

        void onHorizontalScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onHorizontalScrollEnd(MotionEvent e);

        void onVerticalVolumeScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onVerticalBrightnessScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    }

    /**
     * Scroll kind of the current touch; NONE until its first scroll decides.
     */
    private static final int NONE = 0, HORIZONTAL = 1, BRIGHTNESS = 2, VOLUME = 3;

    private final GestureDetector detector;
    private GestureListener listener;
    private boolean scrollEnable;
    private int mode = NONE;

    public VideoGestureFrameLayout(Context context) {
        this(context, null);
    }

    public VideoGestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mode = NONE;
                if (listener != null) listener.onDown(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) listener.onSingleTap(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) listener.onDoubleTap(e);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Declined when scrolling is off, with no listener, or when the detector has no
                // start event.
                if (!scrollEnable || listener == null || e1 == null) return false;
                if (mode == NONE) {
                    // More horizontal than vertical movement means seek, and a tie counts as
                    // vertical. A vertical drag starting at x 300 in a 1080 px wide view is left
                    // of 540, so it controls brightness.
                    if (Math.abs(distanceX) > Math.abs(distanceY)) mode = HORIZONTAL;
                    else mode = e1.getX() < getWidth() / 2f ? BRIGHTNESS : VOLUME;
                }
                if (mode == HORIZONTAL) listener.onHorizontalScroll(e1, e2, distanceX, distanceY);
                else if (mode == BRIGHTNESS) listener.onVerticalBrightnessScroll(e1, e2, distanceX, distanceY);
                else listener.onVerticalVolumeScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
    }

    public void setVideoGestureListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnable = scrollEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so any callback it makes for this event comes before the end
        // and reset below.
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mode == HORIZONTAL && listener != null) listener.onHorizontalScrollEnd(event);
            mode = NONE;
        }
        // Consuming every event keeps the whole touch sequence coming to this view.
        return true;
    }
}
