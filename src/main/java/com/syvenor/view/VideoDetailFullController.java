/*
 * Provides a full-screen control overlay for an IjkVideoView. It inflates its layout through view
 * binding and exposes buttons and layouts through getters for a host to wire up. It keeps the seek
 * bar, time label and previous/next buttons in step with playback. A self-rescheduling
 * progressTask polls the player; it stops for good when it finds no player, so the startUpdates
 * call made by the constructor lapses, and startUpdates must be called again after setVideoView.
 * Dragging the seek bar pauses thumb updates, and the seek happens on release.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.VideoDetailFullControllerBinding;

import app.core.AppUtils;

import java.util.Formatter;
import java.util.Locale;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class VideoDetailFullController extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

	private final VideoDetailFullControllerBinding binding;
	private IjkVideoView videoView;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch, so that updateProgress doesn't
	 * move the thumb under the user's finger.
	 */
	private boolean seeking;
	/**
	 * Hold the values from the previous tick; the label and the bar are rewritten only when these
	 * change.
	 */
	private long lastDuration;
	private long lastPosition;
	private Runnable progressTask;

	public VideoDetailFullController(@NonNull Context context) {
		this(context, null);
	}

	public VideoDetailFullController(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoDetailFullController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		binding = VideoDetailFullControllerBinding.inflate(LayoutInflater.from(context), this, true);

		createProgressTask();
		setListeners();
		startUpdates();
	}

	// Time until the next whole second of playback, scaled by the playback speed
	private long calculateUpdateDelay(long position) {
		// Example: at position 12300 ms and speed 2, (1000 - 300) / 2 = 350, which lies within the
		// bounds 200 and 1000 passed to AppUtils.clamp.
		return AppUtils.clamp((long) ((1000 - (position % 1000)) / videoView.getSpeed()), 200, 1000);
	}

	private void setListeners() {
		binding.seekBar.setOnSeekBarChangeListener(this);
	}

	private void createProgressTask() {
		// The Runnable is created once, so removeCallbacks matches the same instance that was
		// posted.
		progressTask = this::updateProgress;
	}

	private void seekToPosition(long position) {
		videoView.seekTo(position);
		// Refreshes immediately rather than waiting for the next tick; updateProgress also
		// replaces the pending task.
		updateProgress();
	}

	private void updateProgress() {
		var video = videoView;
		if (video == null) return;

		long duration = video.getDuration();
		long position = video.getCurrentPosition();
		long buffered = video.getBufferedPosition();
		var isPositionChanged = position != lastPosition;
		var isDurationChanged = duration != lastDuration;
		lastDuration = duration;
		lastPosition = position;

		if (isDurationChanged) {
			// A negative duration is printed as 0.
			binding.duration.setText(formatTime(duration < 0 ? 0 : duration));
		}

		// Example: 30000 ms buffered of 60000 gives 50, shown as secondary progress 500; 95 or
		// more fills the bar to its max.
		var percent = duration == 0 ? 0 : (int) (buffered * 100 / duration);
		if (isPositionChanged && !seeking) {
			// The long arithmetic keeps getMax() * position from overflowing int.
			binding.seekBar.setProgress(duration == 0 ? 0 : (int) (binding.seekBar.getMax() * position / duration));
			if (percent >= 95) binding.seekBar.setSecondaryProgress(binding.seekBar.getMax());
			else binding.seekBar.setSecondaryProgress(percent * 10);
			// This replaces the duration-only text with "position / duration".
			binding.duration.setText(String.format("%s / %s", formatTime(position), formatTime(duration)));
		}

		// Previous is disabled during the first 15 s; next is disabled in the last 15 s, for
		// example after 585000 ms of a 600000 ms video.
		if (lastPosition < 15*1000) {
			binding.previousButton.setEnabled(false);
			binding.previousButton.setAlpha(0.5f);
		} else {
			binding.previousButton.setEnabled(true);
			binding.previousButton.setAlpha(1f);
		}

		if (lastPosition > duration - 15*1000) {
			binding.nextButton.setEnabled(false);
			binding.nextButton.setAlpha(0.5f);
		} else {
			binding.nextButton.setEnabled(true);
			binding.nextButton.setAlpha(1f);
		}

		// Removing before posting keeps one pending task at most. While playing, the next tick
		// lands near the next whole second; while paused, it comes every 1000 ms.
		removeCallbacks(progressTask);
		if (videoView.isPlaying()) {
			postDelayed(progressTask, calculateUpdateDelay(position));
		} else {
			postDelayed(progressTask, 1000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the polling loop once the view leaves the window.
		removeCallbacks(progressTask);
	}


	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!fromUser) {
			return;
		}
		var video = videoView;
		// Only the label follows the drag; the actual seek happens in onStopTrackingTouch.
		// Example: progress 500 of max 1000 on a 600000 ms video gives 300000 ms.
		long newPosition = (long) video.getDuration() * progress / seekBar.getMax();
		binding.duration.setText(String.format("%s / %s", formatTime(newPosition), formatTime(lastDuration)));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		seeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		var video = videoView;
		long newPosition = (long) video.getDuration() * seekBar.getProgress() / seekBar.getMax();
		// seeking is cleared first, so the updateProgress call made by seekToPosition can move the
		// thumb.
		seeking = false;
		seekToPosition(newPosition);
	}

	private void setWidthHeight(View v){
		// The view must already have layout params; the 80 and 15 are in pixels.
		ViewGroup.LayoutParams params = v.getLayoutParams();
		params.width = 80;
		params.height = 80;
		v.setPadding(15, 15, 15, 15);
		v.setLayoutParams(params);
	}

	public void hideControls() {
		binding.getRoot().setVisibility(GONE);
	}

	public void showControls() {
		binding.getRoot().setVisibility(VISIBLE);
	}

	public ImageView getBtnAirplay() {
		return binding.airplayButton;
	}

	public ImageView getBtnBack() {
		return binding.closeButton;
	}

	public ImageView getBtnNext() {
		return binding.nextButton;
	}

	public ImageView getBtnPlay() {
		return binding.playCenterButton;
	}

	public ImageView getBtnPre() {
		return binding.previousButton;
	}

	public LinearLayout getEpisode() {
		return binding.episodeLayout;
	}

	public LinearLayout getLock() {
		return binding.lockLayout;
	}

	public LinearLayout getNext() {
		return binding.nextLayout;
	}

	public SeekBar getSeekBar() {
		return binding.seekBar;
	}

	public LinearLayout getSpeed() {
		return binding.speedLayout;
	}

	public TextView getSpeedText() {
		return binding.speedText;
	}

	public LinearLayout getSubtitle() {
		return binding.subtitleLayout;
	}

	public TextView getTitle() {
		return binding.title;
	}
	
	/**
	 * Repeated calls still leave only one pending task.
	 */
	public void startUpdates() {
		removeCallbacks(progressTask);
		post(progressTask);
	}

	public String formatTime(long timeMs) {
		var formatBuilder = new StringBuilder();
		// Locale.US fixes the digit format whatever the device locale is; each call uses a fresh
		// builder.
		var formatter = new Formatter(formatBuilder, Locale.US);
		return AppUtils.formatTimeWithFormatter(formatBuilder, formatter, timeMs);
	}

	public void setEpisodeText(String episodeText) {
		binding.episodeText.setText(episodeText);
	}

	public void setLockText(String lockText) {
		binding.lockText.setText(lockText);
	}

	public void setNextText(String nextText) {
		binding.nextText.setText(nextText);
	}

	public void setSpeedText(String speedText) {
		binding.speedText.setText(speedText);
	}

	public void setSubtitleText(String subtitleText) {
		binding.subtitleText.setText(subtitleText);
	}

	public void setVideoView(IjkVideoView videoView) {
		this.videoView = videoView;
		// Resets the label to zero time; this doesn't start updates.
		binding.duration.setText(String.format("%s / %s", formatTime(0), formatTime(0)));
	}
}
