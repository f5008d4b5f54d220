/*
 * Shows a self-hiding overlay with a centre icon, one of two progress bars and an optional label.
 * show() makes the overlay visible and picks the bar: orientation 0 uses the horizontal bar, and
 * any other value uses the vertical one. It also cancels any pending hide and schedules a new one
 * after duration milliseconds, so repeated calls keep the overlay up until duration after the last
 * call. setProgress writes to whichever bar the last show() chose, so callers should call show()
 * before setting progress.
 */
package com.syvenor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.video_mobile.R;

public class ShowChangeLayout extends RelativeLayout {

    /**
     * Auto-hide delay in milliseconds. setDuration only takes effect from the next show() call,
     * because the pending hide was already posted with the old value.
     */
    private int duration = 1000;

    private ImageView centerImage;
    private ProgressBar horizontalProgress, verticalProgress;
    private TextView progressText;

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowChangeLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * Set by show() and read by setProgress. It stays 0 (horizontal) until show() is first called.
     */
    private int orientation = 0;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.show_change_layout, this);
        centerImage = (ImageView) findViewById(R.id.iv_center);
        horizontalProgress = (ProgressBar) findViewById(R.id.pb_horizontal);
        verticalProgress = (ProgressBar) findViewById(R.id.pb_vertical);
        progressText = (TextView) findViewById(R.id.tv_progress);
        hideTask = new HideRunnable();
        // The overlay starts hidden and appears only when show() is called.
        setVisibility(GONE);
    }

    public void show(int orientation) {
        setVisibility(VISIBLE);
        // Removing the pending hide before posting again stops an earlier, shorter countdown from
        // hiding the overlay while it is still in use.
        removeCallbacks(hideTask);
        postDelayed(hideTask, duration);
        this.orientation = orientation;
        if (orientation == 0) {
            horizontalProgress.setVisibility(VISIBLE);
            verticalProgress.setVisibility(GONE);
        } else {
            horizontalProgress.setVisibility(GONE);
            verticalProgress.setVisibility(VISIBLE);
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private HideRunnable hideTask;

    private class HideRunnable implements Runnable {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    }

    public void setImageResource(int resId) {
        centerImage.setImageResource(resId);
    }

    /**
     * Before any show() call, orientation is 0, so progress goes to the horizontal bar.
     */
    public void setProgress(int progress) {
        if (orientation == 0) {
            horizontalProgress.setProgress(progress);
        } else {
            verticalProgress.setProgress(progress);
        }
    }

    public void setProgressText(String text) {
        // A null or empty string hides the label instead of showing blank text.
        if (text == null || text.isEmpty()) {
            progressText.setVisibility(GONE);
        } else {
            progressText.setVisibility(VISIBLE);
            progressText.setText(text);
        }
    }
}
