/*
 * Drives a seek-bar overlay for an IjkVideoView. It polls the player for duration, position and
 * buffered position, writes them to a DefaultTimeBar and a "position / duration" label, and
 * reposts itself with a delay that depends on play state and speed. Drag callbacks set a scrubbing
 * flag that freezes polled bar updates, seek the player when a drag ends uncancelled, and forward
 * each event to an optional TrackDragListener. Polling starts in the constructor, but a run that
 * finds no player does not repost itself, so startProgressUpdates() must be called after
 * setVideoView for updates to continue.
 */
package com.syvenor.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.AppUtils;
import app.player.ui.ProgressEvents;
import app.player.ui.TrackDragListener;

import com.video_mobile.R;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class CustomSeekView extends FrameLayout implements ProgressEvents.ProgressListener {
    private final Animation showAnimation;
    private final Animation hideAnimation;

    private IjkVideoView videoView;

    private DefaultTimeBar timeBar;

    private FrameLayout controlsLayout;

    private TextView durationView;
    private TextView titleView;

    private ImageView playButton;
    private ImageView nextButton;
    private ImageView subtitleButton;
    private ImageView seriesButton;
    private ImageView qualityButton;
    private ImageView speedButton;

    /**
     * Last values read from the player; updateProgress compares fresh readings against these so
     * the bar and label are rewritten only when something changed.
     */
    private long duration;
    private long position;

    private Runnable progressRunnable;

    private TrackDragListener seekListener;

    /**
     * True from onSeekStart until onSeeking; while set, polled positions are not written to the
     * bar or label, so the user's drag is not overwritten.
     */
    private boolean scrubbing;

    public CustomSeekView(Context context) {
        this(context, null);
    }

    public CustomSeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        inflate(context, R.layout.view_control_seek, this);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.player_anim_alpha_in);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.player_anim_alpha_out);

        bindViews();
        addTimeBarListener();

        startProgressUpdates();
    }

    // Delay until the next full second of playback, scaled by playback speed and clamped to 200..1000 ms
    private long computeUpdateDelay(long position) {
        // At position 12300 ms, availableTime is 700; with a preferred delay of 1000 the minimum
        // is 700, which at speed 2.0 becomes 350 ms, inside the clamp. At speed 0.5 it would be
        // 1400, clamped to 1000.
        long availableTime = 1000 - position % 1000;
        return AppUtils.clamp((long) (Math.min(timeBar.getPreferredUpdateDelay(), availableTime) / videoView.getSpeed()), 200, 1000);
    }

    private void addTimeBarListener() {
        timeBar.c(this);
    }

    private void bindViews() {
        durationView = findViewById(R.id.duration);
        timeBar = findViewById(R.id.timeBar);

        controlsLayout = findViewById(R.id.seek_control);

        titleView = findViewById(R.id.play_title);

        playButton = findViewById(R.id.play_control);
        nextButton = findViewById(R.id.play_next);
        subtitleButton = findViewById(R.id.play_subtitle);
        seriesButton = findViewById(R.id.play_series);
        qualityButton = findViewById(R.id.play_quality);
        speedButton = findViewById(R.id.play_speed);

        // Keeping a single Runnable instance lets removeCallbacks find and drop the pending run
        // before another is posted.
        progressRunnable = () -> updateProgress();

        timeBar.setKeyTimeIncrement(10000);
    }

    private void seekToPosition(long position) {
        // Refreshing right after the seek moves the bar and label to the new position without
        // waiting for the next tick.
        videoView.seekTo(position);
        updateProgress();
    }

    private void updateProgress() {
        // Returning here without reposting ends the polling loop until startProgressUpdates() is
        // called again.
        if (videoView == null) {
            return;
        }

        long newDuration = videoView.getDuration();
        long newPosition = videoView.getCurrentPosition();
        long newBufferedPosition = videoView.getBufferedPosition();

        boolean positionChanged = newPosition != position;

        boolean durationChanged = newDuration != duration;

        duration = newDuration;
        position = newPosition;

        if (durationChanged) {
            timeBar.setDuration(newDuration);
        }

        if (durationChanged) {
            // Negative durations are shown as 0; when the position also changed, the combined
            // label below replaces this text in the same pass.
            durationView.setText(formatTime(newDuration >= 0 ? newDuration : 0));
        }

        if (positionChanged && !scrubbing) {
            timeBar.setPosition(newPosition);
            timeBar.setBufferedPosition(newBufferedPosition);
            durationView.setText(String.format("%s / %s", formatTime(newPosition), formatTime(newDuration)));
        }

        // Removing first keeps at most one pending update, even when seekToPosition or
        // startProgressUpdates triggers a run between ticks.
        removeCallbacks(progressRunnable);

        if (videoView.isPlaying()) {
            postDelayed(progressRunnable, computeUpdateDelay(newPosition));
            return;
        }

        // While paused, a fixed one-second poll still picks up seeks and duration changes.
        postDelayed(progressRunnable, 1000);
    }

    @Override
    public void onSeekStart(@NonNull ProgressEvents timeBar, long position) {
        scrubbing = true;

        // The label tracks the dragged position against the last polled duration, while the bar
        // stays frozen by the scrubbing flag.
        durationView.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));

        if (seekListener != null) {
            seekListener.onDragStart(timeBar, position);
        }
    }

    @Override
    public void onSeeking(@NonNull ProgressEvents timeBar, long position, boolean canceled) {
        scrubbing = false;

        // A cancelled drag leaves playback where it was; only an accepted drag seeks the player.
        if (!canceled) {
            seekToPosition(position);
        }

        if (seekListener != null) {
            seekListener.onDragEnd(timeBar, position, canceled);
        }
    }

    @Override
    public void onSeekEnd(@NonNull ProgressEvents timeBar, long position) {
        // Only the label changes here: the player is not sought, and the event goes on to the
        // listener's onDragging.
        durationView.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));

        if (seekListener != null) {
            seekListener.onDragging(timeBar, position);
        }
    }

    public void hide() {
        setVisibility(GONE);

        // The fade runs on this view itself: a parent still draws a GONE child while it has an
        // animation, so the fade shows and getVisibility() reports GONE at once.
        startAnimation(hideAnimation);
    }

    public ImageView getBtnNext() {
        return nextButton;
    }

    public ImageView getBtnPlay() {
        return playButton;
    }

    public ImageView getBtnQuality() {
        return qualityButton;
    }

    public ImageView getBtnSeries() {
        return seriesButton;
    }

    public ImageView getBtnSpeed() {
        return speedButton;
    }

    public ImageView getBtnSubtitle() {
        return subtitleButton;
    }

    public DefaultTimeBar getTimeBar() {
        return timeBar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void show() {
        // Clearing drops a fade-out still running from hide(), so it cannot finish over the
        // now-visible view.
        clearAnimation();
        setVisibility(VISIBLE);

        // Only the inner controls fade in, while hide() fades this whole view.
        controlsLayout.startAnimation(showAnimation);
    }

    public void startProgressUpdates() {
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    public String formatTime(long timeMs) {
        StringBuilder builder = new StringBuilder();
        // Each call builds a new builder and Formatter; Locale.US keeps the digits ASCII whatever
        // the device locale.
        Formatter formatter = new Formatter(builder, Locale.US);

        return AppUtils.formatTimeWithFormatter(builder, formatter, timeMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the polling loop so it does not keep posting after the view leaves the window;
        // there is no attach hook, so startProgressUpdates() must restart it.
        removeCallbacks(progressRunnable);
    }

    public void setSeekListener(TrackDragListener trackDragListener) {
        seekListener = trackDragListener;
    }

    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        // Resets the label to zero over zero until updateProgress next reads the new player.
        durationView.setText(String.format("%s / %s", formatTime(0), formatTime(0)));
    }
}
