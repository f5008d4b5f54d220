/*
 * Shows a live-channel overlay: a channel name with its icon loaded by Glide, or the title's first
 * letter or digit when that load fails, plus a weekday label and a ticking date-time clock. show()
 * makes the view visible, fills both labels and starts a Timer whose background task formats the
 * time every second and posts the text to the main looper. hide() and detaching from the window
 * cancel that Timer. On reattach the clock restarts through show() only if a Timer existed before
 * and the view is visible, so a controller that was never shown stays idle.
 */
package com.syvenor.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.binding.ViewControlLiveBinding;
import app.core.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

public class CustomLiveController extends FrameLayout {
    private final ViewControlLiveBinding binding;

    /**
     * Set by show() and cancelled by hide() or on detach; each show() replaces it, so only one
     * clock task is ever scheduled.
     */
    private Timer updateTimer;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A cancelled java.util.Timer cannot schedule again, so reattaching goes through show(),
        // which builds a fresh one; the null check keeps a never-shown controller from starting
        // its clock here.
        if (updateTimer != null && getVisibility() == VISIBLE) {
            show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (updateTimer != null) {
            // Cancelling stops the Timer thread from posting clock text to a detached view; the
            // field stays non-null, which is what onAttachedToWindow checks to decide whether to
            // restart.
            updateTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    public CustomLiveController(Context context) {
        this(context, null);
    }

    public CustomLiveController(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLiveController(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing true attaches the inflated layout to this FrameLayout, so the binding's views
        // become this view's children.
        binding = ViewControlLiveBinding.inflate(inflater, this, true);

        init();
    }

    private void init() {

    }

    public void hide() {
        setVisibility(GONE);
        if (updateTimer != null) {
            updateTimer.cancel();
        }
    }

    public ImageView getBtnLike() {
        return binding.likeIcon;
    }

    public ImageView getBtnQuality() {
        return binding.qualityIcon;
    }

    public ImageView getBtnSeason() {
        return binding.listIcon;
    }

    /**
     * The name is set at once, while the icon arrives asynchronously; Glide caches both the
     * original and the transformed image on disk (DiskCacheStrategy.ALL) and scales it with
     * FitCenter.
     */
    public void setData(String title, String channelIcon) {
        binding.channelName.setText(title);

        Glide.with(getContext())
                .load(channelIcon)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binding.channelIcon.setVisibility(GONE);
                        binding.channelIconText.setVisibility(VISIBLE);

                        // Show the first letter or digit of the title in place of the icon
                        String letters = title.replaceAll("[^a-zA-Z0-9]", "");
                        // For a title "#9 News", letters is "9News" and the initial is "9"; a
                        // title with no ASCII letters or digits gives an empty initial.
                        String initial = letters.isEmpty() ? "" : letters.substring(0, 1);

                        binding.channelIconText.setText(initial);

                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new FitCenter())
                .into(binding.channelIcon);
    }

    public void show() {
        setVisibility(VISIBLE);

        String week = DateUtils.getCurrentWeekday();
        binding.week.setText(week);

        String time = DateUtils.formatCurrentTime("dd/MM/yyyy HH:mm:ss");
        binding.time.setText(time);

        // Cancelling before replacing is needed because a second show() would otherwise leave the
        // old Timer thread running beside the new one.
        if (updateTimer != null) {
            updateTimer.cancel();
        }

        // Refresh the clock once per second on the main thread
        updateTimer = new Timer();
        // An initial delay of 0 fires the first tick at once, then every 1000 ms.
        updateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                String time = DateUtils.formatCurrentTime("dd/MM/yyyy HH:mm:ss");

                // TimerTask runs on the Timer's own thread and views may only be changed on the
                // main thread, so the text is handed over through a Handler on the main looper.
                new Handler(Looper.getMainLooper()).post(() -> setTimeText(time));
            }

            private void setTimeText(String time) {
                binding.time.setText(time);
            }

        }, 0, 1000);
    }
}
