/*
 * Draws playback progress as a horizontal bar and turns touch drags and D-pad presses into seek
 * events for the registered ProgressListeners. Player code feeds in the duration, position and
 * buffered position through setters, each of which redraws. While a scrub runs, the drawn position
 * follows scrubPosition rather than position. position takes the scrubbed value only when a scrub
 * ends without being cancelled. Until duration is positive, only the empty track is drawn and no
 * seeking happens.
 */
package com.syvenor.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.player.ui.ProgressEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Focusable seek bar: the played, buffered and remaining parts with a scrubber. A touch drag or
 * D-pad left/right (one key increment a press) scrubs. Listeners hear onSeekStart when a scrub
 * begins, onSeekEnd on each move, and onSeeking when it stops: the finger lifts, centre/enter is
 * pressed, or a second passes after the last key.
 */
public class DefaultTimeBar extends View implements ProgressEvents {
    private final List<ProgressListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Held in one field so that removeCallbacks can find and cancel the pending one-second key
     * timeout.
     */
    private final Runnable stopKeyScrub = () -> stopScrubbing(false);
    private long duration;
    private long position;
    private long bufferedPosition;
    /**
     * In the same unit as duration. Each left or right press moves the scrub by this amount.
     */
    private long keyTimeIncrement = 10000;
    private boolean scrubbing;
    private long scrubPosition;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        setFocusable(true);
    }

    /** Adds a listener. */
    public void c(ProgressListener listener) {
        listeners.add(listener);
    }

    /** The playback time one dp of the bar stands for; Long.MAX_VALUE while unknown. */
    public long getPreferredUpdateDelay() {
        // For example, a duration of 600000 over a 300 dp bar gives 2000. Updating more often than
        // that cannot move the scrubber by a whole dp.
        long widthDp = (long) (barWidth() / density);
        return duration <= 0 || widthDp <= 0 ? Long.MAX_VALUE : duration / widthDp;
    }

    public void setKeyTimeIncrement(long increment) {
        keyTimeIncrement = increment;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    private float barLeft() {
        // The bar sits 8 dp inside the padding on both sides, so the 8 dp scrubber circle fits at
        // either end.
        return getPaddingLeft() + 8 * density;
    }

    private float barWidth() {
        return getWidth() - getPaddingRight() - 8 * density - barLeft();
    }

    private float xOf(long time) {
        // Clamps time to 0..duration before scaling. It divides by duration, so it is reached only
        // after duration > 0 has been checked, as onDraw does.
        return barLeft() + barWidth() * Math.max(0, Math.min(time, duration)) / duration;
    }

    private long timeAt(float x) {
        // With barLeft at 20 px and width at 200 px, a touch at x 120 gives 0.5 and half the
        // duration. Points outside the bar clamp to 0 or the full duration, and a bar of zero
        // width yields 0.
        float fraction = barWidth() <= 0 ? 0 : (x - barLeft()) / barWidth();
        return (long) (Math.max(0f, Math.min(1f, fraction)) * duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height asks for 26 dp unless the spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float half = 2 * density;
        float left = barLeft();
        paint.setColor(0x33FFFFFF);
        canvas.drawRect(left, y - half, left + barWidth(), y + half, paint);
        // The empty track is drawn even without a duration. Returning here also keeps xOf from
        // dividing by zero.
        if (duration <= 0) return;
        paint.setColor(0x88FFFFFF);
        canvas.drawRect(left, y - half, xOf(bufferedPosition), y + half, paint);
        // During a scrub, the played part and the scrubber follow the scrub position, not the
        // player's.
        float x = xOf(scrubbing ? scrubPosition : position);
        paint.setColor(0xFFE50914);
        canvas.drawRect(left, y - half, x, y + half, paint);
        paint.setColor(isFocused() ? 0xFFFFFFFF : 0xFFE50914);
        // The scrubber grows from 6 dp to 8 dp while focused or scrubbing.
        canvas.drawCircle(x, y, (isFocused() || scrubbing ? 8 : 6) * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) return false;
        long time = timeAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once a drag begins.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                startScrubbing(time);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) updateScrubbing(time);
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point counts as a last move, so its time is the one committed.
                if (scrubbing) updateScrubbing(time);
                stopScrubbing(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends the scrub but leaves position unchanged.
                stopScrubbing(true);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (duration > 0) {
            long delta = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -keyTimeIncrement
                    : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? keyTimeIncrement : 0;
            if (delta != 0) {
                // The first press starts from the player's position. Later presses step from
                // scrubPosition, clamped to 0..duration.
                if (!scrubbing) startScrubbing(position);
                updateScrubbing(Math.max(0, Math.min(scrubPosition + delta, duration)));
                removeCallbacks(stopKeyScrub);
                // Each press pushes the timeout back, so a key scrub ends one second after the
                // last press.
                postDelayed(stopKeyScrub, 1000);
                return true;
            }
            if (scrubbing && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                stopScrubbing(false);
                return true;
            }
        }
        // Other keys, and every key while duration is unknown, fall through to View's handling.
        return super.onKeyDown(keyCode, event);
    }

    private void startScrubbing(long time) {
        scrubbing = true;
        scrubPosition = time;
        setPressed(true);
        for (ProgressListener listener : listeners) listener.onSeekStart(this, time);
        invalidate();
    }

    private void updateScrubbing(long time) {
        // Equal times, for example repeated presses clamped at either end, send no event.
        if (time == scrubPosition) return;
        scrubPosition = time;
        for (ProgressListener listener : listeners) listener.onSeekEnd(this, time);
        invalidate();
    }

    private void stopScrubbing(boolean canceled) {
        // The timer is cancelled first, so ending a scrub by touch or the centre key leaves no
        // stale key timeout behind.
        removeCallbacks(stopKeyScrub);
        if (!scrubbing) return;
        scrubbing = false;
        setPressed(false);
        // Listeners receive scrubPosition and the cancel flag in both cases.
        if (!canceled) position = scrubPosition;
        for (ProgressListener listener : listeners) listener.onSeeking(this, scrubPosition, canceled);
        invalidate();
    }
}
