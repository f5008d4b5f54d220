/*
 * Drives the player UI of a video detail screen: it switches between a portrait layout and a
 * landscape full-screen layout, shows and auto-hides the controller for the current mode, handles
 * a lock overlay, and runs a playback speed popup whose list and seek bar stay in step. init must
 * run first, because it stores the activity, binding, controllers, video view and lock overlay
 * that every other method uses, and it binds the controller buttons to the handlers here. The
 * flags isFullScreen and isLocked decide which view each show, hide and toggle call acts on. One
 * runnable posted on a Handler hides the controls five seconds after they are shown. It also
 * builds the list of audio tracks and switches between them, saving the chosen language to the
 * preference store.
 */
package app.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SelectableTextAdapter;
import app.binding.ActivityVideoDetailBinding;
import app.binding.SpeedPopupBinding;
import app.core.AppUtils;
import app.core.PreferenceStore;

import com.google.android.material.appbar.AppBarLayout;
import com.syvenor.bean.AudioBean;
import com.syvenor.data.db.VideoDataManager;
import com.syvenor.view.VideoDetailController;
import com.syvenor.view.VideoDetailFullController;
import com.video_mobile.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.ui.IjkVideoView;

public class VideoDetailPlayer {

    private Activity activity;

    private ActivityVideoDetailBinding binding;
    private VideoDetailController portraitController;
    private VideoDetailFullController fullController;
    private IjkVideoView videoView;

    /**
     * Built with the no-argument constructor, so the hide runnable is posted to the looper of the
     * thread that creates this object.
     */
    private final Handler handler = new Handler();
    private FrameLayout lockOverlay;
    private PopupWindow speedPopup;

    private boolean isFullScreen = false;
    /**
     * While true, the show, hide and toggle calls act only on lockOverlay and leave both
     * controllers alone; onLockClick sets it and unlockScreen clears it.
     */
    private boolean isLocked = false;
    /**
     * Also cleared by the dismiss listener, so a popup closed by an outside touch keeps
     * togglePopup in step.
     */
    private boolean isPopupShowing = false;

    /**
     * Each label is parsed as a speed by stripping "x" and the "\nNormal" suffix; list positions
     * double as seek bar progress values.
     */
    private final List<String> speedLabels = AppUtils.getSpeedOptionsMultiline();
    /**
     * Position in speedLabels of the current speed, shared by the popup list, the seek bar and
     * getCurrentSpeedLabel.
     */
    private int speedIndex = 2;

    /**
     * Filled once in init and used by exitFullScreen to size the portrait video; both stay 0 until
     * init runs.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;

    /**
     * Kept as a single instance so removeCallbacks cancels exactly the hide that
     * scheduleHideControls posted.
     */
    private final Runnable hideControlsRunnable = this::hideControlsNow;

    private void onFullScreenClick(View v) {
        toggleFullScreen();
    }

    private void onBackClick(View v) {
        exitFullScreen();
    }

    // Skip back / forward by 15 seconds
    private void onRewindClick(View v) {
        int current = videoView.getCurrentPosition();
        // Clamped at 0, so a rewind at 10 s lands on 0 rather than on a negative position.
        videoView.seekTo(Math.max(current - 15 * 1000, 0));
    }

    private void onForwardClick(View v) {
        int current = videoView.getCurrentPosition();
        // Clamped to the duration: at 50 s into a 60 s video it seeks to 60 s instead of 65 s.
        videoView.seekTo(Math.min(current + 15 * 1000, videoView.getDuration()));
    }

    /**
     * Same 15-second step as the portrait buttons, bound to the full-screen controller.
     */
    private void onFullRewindClick(View v) {
        int current = videoView.getCurrentPosition();
        videoView.seekTo(Math.max(current - 15 * 1000, 0));
    }

    private void onFullForwardClick(View v) {
        int current = videoView.getCurrentPosition();
        videoView.seekTo(Math.min(current + 15 * 1000, videoView.getDuration()));
    }

    private void onLockClick(View v) {
        // Runs while isLocked is still false, so the full-screen controller is hidden; once
        // locked, hideControlsNow only touches lockOverlay.
        hideControlsNow();
        isLocked = true;
        // With isLocked now set, this flips the lock overlay and starts a new hide timer if the
        // overlay was hidden.
        toggleControls();
    }

    private void onSpeedClick(View v) {
        togglePopup();
    }

    /**
     * Called for a tap on a list item. Moving the seek bar fires its change listener from
     * setupSpeedList, which again sets the list selection and the speed.
     */
    private void applySpeed(int index, SeekBar seekBar) {
        speedIndex = index;
        seekBar.setProgress(index);

        // Labels look like "1.5x" or "1x\nNormal"
        float speed = Float.parseFloat(
                speedLabels.get(index).replace("x", "").replace("\nNormal", "")
        );

        // The parse above gives 1.5 for "1.5x" and 1.0 for "1x\nNormal"; a label of any other
        // shape makes parseFloat throw.
        videoView.setSpeed(speed);
    }

    private void onSpeedItemSelected(SeekBar seekBar, View itemView, int index) {
        // The seek bar is the one in the open popup; the change is posted to the UI thread.
        activity.runOnUiThread(() -> applySpeed(index, seekBar));
    }

    /**
     * Runs on every dismissal, including outside touches, so the half-alpha dimming from
     * showSpeedPopup is always undone.
     */
    private void onPopupDismissed() {
        AppUtils.setWindowAlpha(activity, 1.0f);
        isPopupShowing = false;
    }

    private void onPopupBackClick(View v) {
        dismissSpeedPopup();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public boolean isLocked() {
        return isLocked;
    }

    /** The controller of the current mode (portrait or full screen) is shown. */
    public boolean isControlsShowing() {
        // && binds tighter than ||, so only the controller of the current mode counts; a visible
        // portrait controller while in full screen reads as not showing.
        return portraitController.getVisibility() == View.VISIBLE && !isFullScreen
                || fullController.getVisibility() == View.VISIBLE && isFullScreen;
    }

    public boolean isPopupShowing() {
        return isPopupShowing;
    }

    /**
     * Cancels a pending auto-hide without hiding anything now.
     */
    public void cancelHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * Nothing changes when selected is outside audioList. Otherwise the old track is deselected
     * and the new one selected, both by the track-list index stored in each AudioBean, not by
     * position in audioList. newPosition must be a valid position in audioList. The videoView
     * parameter is used here, not the field.
     */
    public void selectAudioTrack(IjkVideoView videoView, List<AudioBean> audioList, int selected, int newPosition) {
        if (selected >= 0 && selected < audioList.size()) {
            videoView.deselectTrack(1, audioList.get(selected).getIndex());

            int newTrackIndex = audioList.get(newPosition).getIndex();
            // The chosen track's language is stored under this preference key before the switch.
            PreferenceStore.getInstance(activity).putString("flutter.spAudioLanguage", audioList.get(newPosition).getLanguage());
            videoView.selectTrack(1, newTrackIndex);
        }
    }

    // Hide the controls after 5 seconds
    public void scheduleHideControls() {
        // Removing first keeps at most one hide pending, so each call restarts the five-second
        // wait.
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /**
     * Both controllers get the same icon, so the hidden one is already correct when the mode
     * changes.
     */
    public void updatePlayButton(boolean isPlaying) {
        int res = isPlaying
                ? R.mipmap.pause_circle
                : R.mipmap.play_circle;

        getPortraitPlayButton().setImageDrawable(ContextCompat.getDrawable(activity, res));
        getFullPlayButton().setImageDrawable(ContextCompat.getDrawable(activity, res));
    }

    public void setTitle(String title) {
        fullController.getTitle().setText(title);
    }

    /**
     * Restarts the hide timer first. When locked only the overlay is shown; otherwise the
     * controller of the current mode is made visible.
     */
    public void showControls() {
        scheduleHideControls();
        if (isLocked) {
            lockOverlay.setVisibility(View.VISIBLE);
        } else if (isFullScreen) {
            fullController.setVisibility(View.VISIBLE);
            fullController.showControls();
        } else {
            portraitController.setVisibility(View.VISIBLE);
            portraitController.showControls();
        }
    }

    public void resetControls() {
        portraitController.startUpdates();
        fullController.startUpdates();
    }

    /**
     * Locked: flips the overlay and starts the timer only when showing it. Unlocked: hides a
     * showing controller, or shows one only when the playback state is 3 or more; below that the
     * tap does nothing.
     */
    public void toggleControls() {
        if (isLocked) {
            if (lockOverlay.getVisibility() == View.VISIBLE) {
                lockOverlay.setVisibility(View.GONE);
            } else {
                lockOverlay.setVisibility(View.VISIBLE);
                scheduleHideControls();
            }
        } else if (isControlsShowing()) {
            hideControlsNow();
        } else {
            if (videoView.getPlaybackState() >= 3) {
                showControls();
            }
        }
    }

    public void toggleFullScreen() {
        if (isFullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    /**
     * isPopupShowing becomes true only after showSpeedPopup has shown the popup.
     */
    public void togglePopup() {
        if (!isPopupShowing) {
            showSpeedPopup();
            isPopupShowing = true;
        } else {
            dismissSpeedPopup();
        }
    }

    /**
     * The lock is cleared before toggling, so toggleControls takes the unlocked path: it hides a
     * showing controller, or shows one if the playback state allows.
     */
    public void unlockScreen() {
        lockOverlay.setVisibility(View.GONE);
        isLocked = false;
        toggleControls();
    }

    /**
     * Forces landscape, hides the status and navigation bars, keeps the screen on, stretches the
     * video, its frame, its container and the app bar to fill their parents, and hides the other
     * page sections.
     */
    public void enterFullScreen() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN);

        videoView.setResizeMode(0);

        FrameLayout.LayoutParams p =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        p.gravity = Gravity.CENTER;
        videoView.setLayoutParams(p);
        // The video view and its frame share one params object.
        binding.videoFrame.setLayoutParams(p);
        portraitController.setVisibility(View.GONE);
        binding.llToolbar.setVisibility(View.GONE);
        binding.llInformation.setVisibility(View.GONE);
        binding.toolbarShadow.setVisibility(View.GONE);
        binding.tabLayout.setVisibility(View.GONE);
        binding.viewPager.setVisibility(View.GONE);

        fullController.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        binding.videoContainer.setLayoutParams(lp);

        CoordinatorLayout.LayoutParams params =
                new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );

        binding.appBar.setLayoutParams(params);

        isFullScreen = true;

        // Read back after setLayoutParams so the behavior goes on the params now in use; the
        // replaced params are no longer attached to the app bar.
        CoordinatorLayout.LayoutParams appBarParams =
                (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();

        // The app bar cannot be dragged while in full screen
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });

        appBarParams.setBehavior(behavior);
    }

    public void exitFullScreen() {
        // Releases the orientation lock and shows the system bars again.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        CoordinatorLayout.LayoutParams params =
                new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        binding.appBar.setLayoutParams(params);

        // The portrait video is 9/16 of the shorter screen side: on a 1080 by 2340 screen, 1080 *
        // 9 / 16 = 607 pixels in integer division.
        FrameLayout.LayoutParams p =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.min(screenHeight, screenWidth) * 9 / 16
                );
        videoView.setLayoutParams(p);
        p.gravity = Gravity.CENTER;
        binding.videoFrame.setLayoutParams(p);
        portraitController.setVisibility(View.VISIBLE);
        fullController.setVisibility(View.GONE);

        binding.llInformation.setVisibility(View.VISIBLE);
        binding.toolbarShadow.setVisibility(View.VISIBLE);
        binding.llToolbar.setVisibility(View.VISIBLE);
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.viewPager.setVisibility(View.VISIBLE);

        videoView.setResizeMode(0);

        // The container is 10/16 of the shorter side, 675 pixels on a 1080-wide screen, which
        // leaves 68 pixels below the video.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.min(screenHeight, screenWidth) * 10 / 16
                );
        binding.videoContainer.setLayoutParams(lp);

        isFullScreen = false;
        CoordinatorLayout.LayoutParams appBarParams =
                (CoordinatorLayout.LayoutParams) binding.appBar.getLayoutParams();

        // A new behavior that allows dragging replaces the one set in enterFullScreen, again on
        // the params just applied.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return true;
            }
        });

        appBarParams.setBehavior(behavior);
    }

    /**
     * Returns an empty list when the view reports no track of type 1. Each AudioBean records i,
     * its position in the full track-info list: if the first entry is of another type and the next
     * two are type 1, the beans get indices 1 and 2, which selectAudioTrack passes to the player.
     */
    public List<AudioBean> buildAudioTracks(IjkVideoView videoView) {
        List<AudioBean> list = new ArrayList<>();
        if (videoView.haveTrack(1)) {
            List<ITrackInfo> trackInfo = videoView.getTrackInfo();
            for (int i = 0; i < trackInfo.size(); i++) {
                if (trackInfo.get(i).getTrackType() == 1) {
                    String language = trackInfo.get(i).getLanguage();
                    // When the language lookup returns null, the track's handler name is used as
                    // the display name.
                    String audioLName = VideoDataManager.getInstance().getAudioLanguageName(language);
                    int disposition = trackInfo.get(i).getDisposition();
                    if (audioLName != null) {
                        String flag = "";
                        // The match ignores case: a handler name containing "Original", with a
                        // lookup result of "English", gives the name "English[Original]" with no
                        // space.
                        if (trackInfo.get(i).getHandlerName().toLowerCase().contains("original")) {
                            flag = "[Original]";
                        }
                        list.add(new AudioBean(audioLName + flag, i, language, disposition, trackInfo.get(i).getHandlerName()));
                    } else {
                        list.add(new AudioBean(
                                trackInfo.get(i).getHandlerName(),
                                i,
                                language,
                                disposition,
                                trackInfo.get(i).getHandlerName()
                        ));
                    }
                }
            }
        }
        return list;
    }

    public ImageView getPortraitPlayButton() {
        return portraitController.getBtnPlay();
    }

    public ImageView getFullPlayButton() {
        return fullController.getBtnPlay();
    }

    /**
     * Keeps the text before the first newline, so "1x\nNormal" shows as "1x".
     */
    public String getCurrentSpeedLabel() {
        return speedLabels.get(speedIndex).split("\n")[0];
    }

    /**
     * Hides the controls and dims the activity window to half alpha, which onPopupDismissed
     * restores. It then shows a full-width popup 300 pixels high at the bottom of the video
     * container's window and slides it up over 200 ms.
     */
    private void showSpeedPopup() {
        hideControlsNow();
        SpeedPopupBinding speedPopupBinding = SpeedPopupBinding.inflate(activity.getLayoutInflater());
        View popupView = speedPopupBinding.getRoot();

        speedPopup = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                300
        );

        int flags =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        speedPopup.getContentView().setSystemUiVisibility(flags);
        speedPopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        speedPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        speedPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AppUtils.setWindowAlpha(activity, 0.5f);
        speedPopup.setOnDismissListener(this::onPopupDismissed);
        speedPopup.setBackgroundDrawable(new BitmapDrawable());
        // Focusable together with outside-touchable lets an outside tap or the back key dismiss
        // the popup, which runs the dismiss listener.
        speedPopup.setFocusable(true);
        speedPopup.setOutsideTouchable(true);
        // Slide the popup up from the bottom
        Animation animation =
                new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.f,
                        Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 1.f,
                        Animation.RELATIVE_TO_PARENT, 0.f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        speedPopup.showAtLocation(
                binding.videoContainer,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0,
                0
        );
        // The list and seek bar are wired after the popup is shown, using the popup's own views.
        popupView.startAnimation(animation);
        setupSpeedList(speedPopupBinding.rvSpeed, speedPopupBinding.seekSpeed);
        speedPopupBinding.ivSpeedClose.setOnClickListener(this::onPopupBackClick);
    }

    /**
     * When locked, only the overlay is hidden and any pending hide stays posted. Otherwise the
     * pending hide is cancelled and the controller of the current mode is hidden.
     */
    public void hideControlsNow() {
        if (isLocked) {
            lockOverlay.setVisibility(View.GONE);
        } else {
            handler.removeCallbacks(hideControlsRunnable);
            if (isFullScreen) {
                fullController.setVisibility(View.GONE);
                fullController.hideControls();
            } else {
                portraitController.setVisibility(View.GONE);
                portraitController.hideControls();
            }
        }
    }

    /**
     * Hides the controls and clears the flag before dismissing; the popup is left alone if it was
     * never created or is already closed.
     */
    public void dismissSpeedPopup() {
        hideControlsNow();
        isPopupShowing = false;
        if (speedPopup != null && speedPopup.isShowing()) {
            speedPopup.dismiss();
        }
    }

    /**
     * The list starts on speedIndex, and the seek bar is set to speedIndex before its listener is
     * attached, so opening the popup does not reapply the speed.
     */
    public void setupSpeedList(RecyclerView recyclerView, SeekBar seekBar) {
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(lm);

        SelectableTextAdapter adapter =
                new SelectableTextAdapter(speedLabels, speedIndex, activity);

        recyclerView.setAdapter(adapter);

        recyclerView.setHasFixedSize(false);
        recyclerView.setAnimation(null);
        adapter.setListener((itemView, index) -> onSpeedItemSelected(seekBar, itemView, index));

        seekBar.setProgress(speedIndex);

        // A tap on the list calls applySpeed, which moves the bar; this listener then selects that
        // list item and sets the speed, so both views end on the same index. Progress is used
        // directly as an index into speedLabels, so the bar's range must stay within the list.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private void applyProgress(int index) {
                speedIndex = index;
                adapter.setSelectedPosition(index);

                float speed = Float.parseFloat(
                        speedLabels.get(index).replace("x", "").replace("\nNormal", "")
                );

                videoView.setSpeed(speed);
            }

            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // fromUser is not checked, so this fires for drags by the user and for setProgress
                // calls from applySpeed alike.
                activity.runOnUiThread(() -> applyProgress(progress));
            }

            @Override public void onStartTrackingTouch(SeekBar sb) {}
            @Override public void onStopTrackingTouch(SeekBar sb) {}
        });
    }

    /**
     * The back button on the full-screen controller only leaves full screen; lock and speed
     * buttons are bound only on the full-screen controller.
     */
    private void bindClickListeners() {
        portraitController.getBtnFullScreen().setOnClickListener(this::onFullScreenClick);
        fullController.getBtnBack().setOnClickListener(this::onBackClick);

        portraitController.getBtnPre().setOnClickListener(this::onRewindClick);
        portraitController.getBtnNext().setOnClickListener(this::onForwardClick);

        fullController.getBtnPre().setOnClickListener(this::onFullRewindClick);
        fullController.getBtnNext().setOnClickListener(this::onFullForwardClick);
        fullController.getLock().setOnClickListener(this::onLockClick);
        fullController.getSpeed().setOnClickListener(this::onSpeedClick);
    }

    /**
     * Must run before any other method. It records the screen size, binding and activity, takes
     * the controllers, video view and lock overlay from the binding, gives both controllers the
     * same video view and binds the buttons.
     */
    public void init(Activity activity, ActivityVideoDetailBinding binding) {
        // The screen size is read only here, so later changes in size are not seen by
        // exitFullScreen.
        screenWidth = (int) AppUtils.getScreenWidth(activity);
        screenHeight = (int) AppUtils.getScreenHeight(activity);

        this.binding = binding;
        this.activity = activity;

        VideoDetailController controller = binding.controller;
        VideoDetailFullController controllerFull = binding.controllerFull;
        IjkVideoView videoView = binding.videoView;
        FrameLayout frameLocked = binding.frameLocked;

        this.portraitController = controller;
        this.fullController = controllerFull;
        this.videoView = videoView;
        this.lockOverlay = frameLocked;

        this.portraitController.setVideoView(this.videoView);
        this.fullController.setVideoView(this.videoView);

        bindClickListeners();
    }
}
