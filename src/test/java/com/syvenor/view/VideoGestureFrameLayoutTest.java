/*
 * Checks how the video gesture layout turns touch streams into listener callbacks. newLayout sizes
 * the view to 1000 by 500, sets whether scrolling is enabled, and installs a listener that appends
 * one word per callback to the shared calls list. drag sends a down, two moves and an up. The
 * tests compare the recorded words, showing that the direction and side of a drag decide which
 * kind of scroll its moves report.
 */
package com.syvenor.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoGestureFrameLayoutTest {
    private final List<String> calls = new ArrayList<>();

    private VideoGestureFrameLayout newLayout(boolean scrollEnable) {
        VideoGestureFrameLayout layout = new VideoGestureFrameLayout(ApplicationProvider.getApplicationContext());
        // The 1000 px width puts x 200 in the left half and x 800 in the right half. The tests
        // rely on this for brightness versus volume.
        layout.layout(0, 0, 1000, 500);
        layout.setScrollEnable(scrollEnable);
        layout.setVideoGestureListener(new VideoGestureFrameLayout.GestureListener() {
            public void onDown(MotionEvent e) { calls.add("down"); }
            public void onSingleTap(MotionEvent e) { calls.add("tap"); }
            public void onDoubleTap(MotionEvent e) { calls.add("double"); }
            public void onHorizontalScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { calls.add("seek"); }
            public void onHorizontalScrollEnd(MotionEvent e) { calls.add("seekEnd"); }
            public void onVerticalVolumeScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { calls.add("volume"); }
            public void onVerticalBrightnessScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { calls.add("brightness"); }
        });
        return layout;
    }

    /** Presses at (x, y), moves by (dx, dy) in two steps, lifts. */
    private void drag(VideoGestureFrameLayout layout, float x, float y, float dx, float dy) {
        // All four events share the down time 1000 and are spaced 20 ms apart.
        long t = 1000;
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        // The second move lands at 1.5 times dy, so a vertical drag goes farther on its second
        // step than on its first. With dy = -200, the y offsets are -100 and then -300.
        layout.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy * 1.5f, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y + dy * 1.5f, 0));
    }

    @Test
    public void firstScrollFixesSeekBrightnessOrVolume() {
        VideoGestureFrameLayout layout = newLayout(true);
        // From the centre, 300 px to the right with no vertical change, both moves report seek and
        // the up reports seekEnd.
        drag(layout, 500, 250, 300, 0);
        assertEquals(List.of("down", "seek", "seek", "seekEnd"), calls);

        calls.clear();
        // A mostly upward drag in the left half reports brightness on both moves. No end callback
        // follows the up for this kind of scroll.
        drag(layout, 200, 400, 10, -200);
        assertEquals(List.of("down", "brightness", "brightness"), calls);

        calls.clear();
        // The same drag in the right half, at x 800, reports volume instead.
        drag(layout, 800, 400, 10, -200);
        assertEquals(List.of("down", "volume", "volume"), calls);
    }

    @Test
    public void scrollsAreIgnoredUntilEnabled() {
        // With scrolling disabled, only the down is recorded. The moves and the up add nothing,
        // not even a tap.
        drag(newLayout(false), 500, 250, 300, 0);
        assertEquals(List.of("down"), calls);
    }
}
