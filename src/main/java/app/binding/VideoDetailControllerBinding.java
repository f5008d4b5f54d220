/*
 * Binds the video_detail_controller layout to typed final fields: four image views, two text views
 * and a SeekBar, with a FrameLayout root. Unlike the other bindings, it offers only the
 * three-argument inflate, so callers always state a parent and whether to attach. bind resolves
 * each view by id in a fixed order and throws for the first one missing. The playerFrame field is
 * not looked up: it is the root itself, the same object getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class VideoDetailControllerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnFullScreen;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView playCenterBtn;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final ImageView pre;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalDuration;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so every field is
   * non-null.
   */
  private VideoDetailControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnFullScreen, @NonNull TextView duration, @NonNull ImageView next,
      @NonNull ImageView playCenterBtn, @NonNull FrameLayout playerFrame, @NonNull ImageView pre,
      @NonNull SeekBar seekBar, @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.btnFullScreen = btnFullScreen;
    this.duration = duration;
    this.next = next;
    this.playCenterBtn = playCenterBtn;
    this.playerFrame = playerFrame;
    this.pre = pre;
    this.seekBar = seekBar;
    this.totalDuration = totalDuration;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false. Otherwise, the addView below throws.
    View root = inflater.inflate(R.layout.video_detail_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailControllerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so an early break reports the first missing view, in the order
    // btn_full_screen, duration, next, play_center_btn, pre, seekBar, total_duration.
    missingId: {
      id = R.id.btn_full_screen;
      ImageView btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterBtn = ViewBindings.findChildViewById(rootView, id);
      if (playCenterBtn == null) {
        break missingId;
      }

      // The player frame is the root, which the child lookup does not search, so it is taken by a
      // cast. This line sets no id, and a non-FrameLayout root throws ClassCastException here,
      // before pre, seekBar and total_duration are checked.
      FrameLayout playerFrame = (FrameLayout) rootView;

      id = R.id.pre;
      ImageView pre = ViewBindings.findChildViewById(rootView, id);
      if (pre == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as playerFrame, so both references point to the
      // same FrameLayout.
      return new VideoDetailControllerBinding((FrameLayout) rootView, btnFullScreen, duration, next,
          playCenterBtn, playerFrame, pre, seekBar, totalDuration);
    }
    // Converts the id of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
