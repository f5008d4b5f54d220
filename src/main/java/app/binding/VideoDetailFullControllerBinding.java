/*
 * Binds the video_detail_full_controller layout to nineteen typed public fields. inflate adds the
 * root to parent only when asked, then calls bind. bind looks up eighteen child ids in a fixed
 * order, casts the root to FrameLayout partway through, and returns a binding only when every
 * lookup succeeds. The first absent id becomes a NullPointerException carrying its resource name.
 * The only inflate here takes three arguments, so each caller states both the parent and the
 * attach flag.
 */
package app.binding;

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

import com.video_mobile.R;

import androidx.viewbinding.ViewBindings;

public final class VideoDetailFullControllerBinding {
  /**
   * Holds the same object as container, since both come from the bound root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView airplayButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView duration;

  @NonNull
  public final LinearLayout episodeLayout;

  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final LinearLayout nextLayout;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final LinearLayout subtitleLayout;

  /**
   * Bound to R.id.next.
   */
  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playCenterButton;

  /**
   * Not found by id: it is the bound root cast to FrameLayout, so it is the same view getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Bound to R.id.pre.
   */
  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView episodeText;

  @NonNull
  public final TextView lockText;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameter order is the field order, and bind passes its locals in this same order.
   */
  private VideoDetailFullControllerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView airplayButton, @NonNull ImageView closeButton, @NonNull TextView duration,
      @NonNull LinearLayout episodeLayout, @NonNull LinearLayout lockLayout,
      @NonNull LinearLayout nextLayout, @NonNull LinearLayout speedLayout,
      @NonNull LinearLayout subtitleLayout, @NonNull ImageView nextButton,
      @NonNull ImageView playCenterButton, @NonNull FrameLayout container,
      @NonNull ImageView previousButton, @NonNull SeekBar seekBar, @NonNull TextView title,
      @NonNull TextView episodeText, @NonNull TextView lockText, @NonNull TextView nextText,
      @NonNull TextView speedText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.airplayButton = airplayButton;
    this.closeButton = closeButton;
    this.duration = duration;
    this.episodeLayout = episodeLayout;
    this.lockLayout = lockLayout;
    this.nextLayout = nextLayout;
    this.speedLayout = speedLayout;
    this.subtitleLayout = subtitleLayout;
    this.nextButton = nextButton;
    this.playCenterButton = playCenterButton;
    this.container = container;
    this.previousButton = previousButton;
    this.seekBar = seekBar;
    this.title = title;
    this.episodeText = episodeText;
    this.lockText = lockText;
    this.nextText = nextText;
    this.speedText = speedText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailFullControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root; the passed parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.video_detail_full_controller, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailFullControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so the break reports exactly the one that found
      // nothing.
      id = R.id.btn_airplay;
      ImageView airplayButton = ViewBindings.findChildViewById(rootView, id);
      if (airplayButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.ll_play_episode;
      LinearLayout episodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (episodeLayout == null) {
        break missingId;
      }

      id = R.id.ll_play_lock;
      LinearLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.ll_play_next;
      LinearLayout nextLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.ll_play_speed;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.ll_play_subtitle;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (playCenterButton == null) {
        break missingId;
      }

      // This cast sits after ten lookups, so a root that holds all ten views but is not a
      // FrameLayout fails here with ClassCastException; a missing earlier id is reported first.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.pre;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      // This id keeps camel case, unlike the snake_case ids around it; renaming it in the layout
      // changes the generated R.id field, and this reference then stops compiling.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_episode;
      TextView episodeText = ViewBindings.findChildViewById(rootView, id);
      if (episodeText == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView lockText = ViewBindings.findChildViewById(rootView, id);
      if (lockText == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The argument order must match the constructor exactly: five LinearLayouts and, later, six
      // TextViews sit next to each other, so a swap would still compile and bind the wrong view.
      return new VideoDetailFullControllerBinding((FrameLayout) rootView, airplayButton,
          closeButton, duration, episodeLayout, lockLayout, nextLayout, speedLayout, subtitleLayout,
          nextButton, playCenterButton, container, previousButton, seekBar, title, episodeText,
          lockText, nextText, speedText, subtitleText);
    }
    // Example: with btn_airplay through ll_play_speed present and ll_play_subtitle absent, id
    // holds R.id.ll_play_subtitle, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
