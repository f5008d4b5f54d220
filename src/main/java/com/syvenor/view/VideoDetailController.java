/*
 * Drives a seek bar, elapsed and total time labels, and previous/next buttons from an
 * IjkVideoView. It polls the player with a self-rescheduling task. updateProgress reads the
 * duration, position and buffered position, refreshes the widgets, and posts itself again. The
 * tracking flag, set while the user drags the thumb, stops polling from overwriting the thumb.
 * Dragging previews the target time in the labels, and the seek happens on release. setVideoView
 * must be called before the seek bar is touched, because the listener methods use videoView
 * without a null check.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import app.binding.VideoDetailControllerBinding;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

import app.core.AppUtils;

public class VideoDetailController
        extends FrameLayout
        implements SeekBar.OnSeekBarChangeListener {

    private final VideoDetailControllerBinding binding;
    private Runnable progressTask;
    private IjkVideoView videoView;
    /**
     * These hold the values seen on the previous tick, so labels and the thumb are only rewritten
     * when something changed.
     */
    private long lastDuration, lastPosition;
    private boolean tracking;

    public VideoDetailController(Context context) {
        this(context, null);
    }

    public VideoDetailController(
            Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDetailController(
            Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.binding = VideoDetailControllerBinding.inflate(
                LayoutInflater.from(context),
                this,
                true);

        createProgressTask();
        bindListeners();

        // updateProgress returns without rescheduling while videoView is null. Polling started
        // here therefore ends at once, and startUpdates must be called again after setVideoView.
        startUpdates();
    }

    /**
     * The delay aims at the next whole second of media time, scaled by playback speed. For
     * example, position 3400 ms gives 600 ms; at speed 2.0 that becomes 300 ms. The result is then
     * passed to AppUtils.clamp with bounds 200 and 1000.
     */
    private long calcUpdateDelay(long position) {
        final long progressIntervalMillis = 1000 - (position % 1000);
        final float speed = videoView.getSpeed();
        final long delay =
                (long) (progressIntervalMillis /
                        speed);
        return AppUtils.clamp(delay, 200L, 1000L);
    }

    private void bindListeners() {
        binding.seekBar.setOnSeekBarChangeListener(this);
    }

    private void createProgressTask() {
        progressTask = this::updateProgress;
    }

    private void seekTo(long targetPosition) {
        videoView.seekTo(targetPosition);
        // The widgets refresh immediately after a seek instead of waiting for the next scheduled
        // tick.
        updateProgress();
    }

    private void updateProgress() {
        if (videoView == null) {
            return;
        }
        final long duration = videoView.getDuration();
        final long position = videoView.getCurrentPosition();
        final long bufferedPosition = videoView.getBufferedPosition();
        final boolean positionChanged = position != lastPosition;
        final boolean durationChanged = duration != lastDuration;
        lastDuration = duration;
        lastPosition = position;

        if (durationChanged) {
            if (!tracking) {
                binding.duration.setText(formatTime(position));
            }
            binding.totalDuration.setText(formatTime(duration < 0 ? 0 : duration));
        }

        // This is the buffered share in percent. For example, 30000 ms buffered of 60000 ms gives
        // 50. A zero duration yields 0, which avoids dividing by zero.
        final int percent = duration == 0 ? 0 : (int) ((bufferedPosition) * 100 / duration);

        // This block is skipped while the user drags, so polling cannot pull the thumb away from
        // the finger. For a max of 1000, position 15000 of 60000 gives progress 250.
        if (positionChanged && !tracking) {
            binding.seekBar.setProgress(
                    duration == 0 ? 0 : (int) (binding.seekBar.getMax() * position / duration));
            // At 95 percent buffered or more, the secondary bar is filled to the end.
            if (percent >= 95) {
                binding.seekBar.setSecondaryProgress(binding.seekBar.getMax());
            } else {
                binding.seekBar.setSecondaryProgress(percent * 10);
            }
            binding.duration.setText(String.format("%s", formatTime(position)));
            binding.totalDuration.setText(String.format("%s", formatTime(duration)));
        }

        // Previous is disabled during the first 15 seconds.
        if (lastPosition < 15000) {
            binding.pre.setEnabled(false);
            binding.pre.setAlpha(0.5f);
        } else {
            binding.pre.setEnabled(true);
            binding.pre.setAlpha(1f);
        }

        // Next is disabled within the last 15 seconds. For example, with duration 60000, any
        // position above 45000 disables it.
        if (lastPosition > duration - 15000) {
            binding.next.setEnabled(false);
            binding.next.setAlpha(0.5f);
        } else {
            binding.next.setEnabled(true);
            binding.next.setAlpha(1f);
        }

        // Removing the pending task first keeps a single poll queued, even when updateProgress is
        // also called directly from seekTo.
        removeCallbacks(progressTask);
        if (videoView.isPlaying()) {
            final long delay = calcUpdateDelay(position);
            postDelayed(progressTask, delay);
        } else {
            // While paused, the view still polls once per second, so it picks up seeks or state
            // changes made elsewhere.
            postDelayed(progressTask, 1000);
        }
    }

    private void setWidthHeight(View mPlayPre) {
        ViewGroup.LayoutParams layoutParams = mPlayPre.getLayoutParams();
        layoutParams.width = 80;
        layoutParams.height = 80;
        mPlayPre.setPadding(15, 15, 15, 15);
        mPlayPre.setLayoutParams(layoutParams);
    }

    public void hideControls() {
        binding.getRoot().setVisibility(GONE);
    }

    public void showControls() {
        binding.getRoot().setVisibility(VISIBLE);
    }

    public ImageView getBtnFullScreen() {
        return binding.btnFullScreen;
    }

    public ImageView getBtnNext() {
        return binding.next;
    }

    public ImageView getBtnPlay() {
        return binding.playCenterBtn;
    }

    public ImageView getBtnPre() {
        return binding.pre;
    }

    public SeekBar getSeekBar() {
        return binding.seekBar;
    }

    public void startUpdates() {
        removeCallbacks(progressTask);
        post(progressTask);
    }

    public String formatTime(long timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.US);
        return AppUtils.formatTimeWithFormatter(formatBuilder, formatter, timeMs);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This stops the polling loop, so no task keeps running against a detached view.
        removeCallbacks(progressTask);
    }

    @Override
    public void onProgressChanged(
            SeekBar seekBar,
            int progress, boolean fromUser) {
        // Only user drags update the labels; programmatic setProgress calls from polling are
        // ignored here.
        if (fromUser == false) {
            return;
        }

        final long duration = videoView.getDuration();

        // The thumb position maps back to media time proportionally. For example, progress 250 of
        // 1000 on a 60000 ms video gives 15000 ms.
        final long newPosition = (duration * (long) progress) / seekBar.getMax();

        binding.duration.setText(String.format("%s", formatTime(newPosition)));
        binding.totalDuration.setText(String.format("%s", formatTime(duration)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        final long duration = videoView.getDuration();

        final long newPosition = (duration * (long) seekBar.getProgress()) / seekBar.getMax();
        // tracking is cleared before seekTo, so the updateProgress run it triggers may redraw the
        // thumb and labels again.
        tracking = false;
        seekTo(newPosition);
    }

    /**
     * Both labels are reset to zero time until the first poll reads the new player.
     */
    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
        binding.duration.setText(String.format("%s", formatTime(0)));
        binding.totalDuration.setText(String.format("%s", formatTime(0)));
    }
}
