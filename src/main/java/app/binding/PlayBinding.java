/*
 * Gives typed access to the views of the activity_play layout. inflate builds the tree without
 * letting the inflater attach it, then hands it to bind. bind casts the root to FrameLayout, looks
 * up nine child ids in order, and builds the binding only if all nine are present. A missing id
 * stops the lookups at once and is thrown as a NullPointerException naming that resource, so no
 * partly filled binding ever exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.player.view.CustomSeekView;
import com.video_mobile.R;

import tv.danmaku.ijk.media.player.ui.subtitleconverter.SubtitleView;
import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the required views of activity_play. rootLayout and getRoot return the
 * same FrameLayout.
 */
public final class PlayBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final CustomSeekView controlView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final ImageView loadingImage;

  /**
   * Bound to R.id.loading_text, the text that sits with the loading views; the field name does not
   * follow the id.
   */
  @NonNull
  public final TextView speedText;

  @NonNull
  public final ImageView playCenterButton;

  @NonNull
  public final SubtitleView subtitleView;

  /**
   * Bound to R.id.tv_subtitle_loading.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Looked up under R.id.video_view with FrameLayout as its type, so a view of another class under
   * that id fails with ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout videoContainer;

  private PlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CustomSeekView controller, @NonNull ImageView cover, @NonNull LinearLayout loading,
      @NonNull ImageView loadingImage, @NonNull TextView loadingText,
      @NonNull ImageView playCenterButton, @NonNull SubtitleView subtitleView,
      @NonNull TextView subtitleLoadingText, @NonNull FrameLayout videoView) {
    this.rootView = rootView;
    this.rootLayout = container;
    this.controlView = controller;
    this.cover = cover;
    this.loading = loading;
    this.loadingImage = loadingImage;
    this.speedText = loadingText;
    this.playCenterButton = playCenterButton;
    this.subtitleView = subtitleView;
    this.subtitleText = subtitleLoadingText;
    this.videoContainer = videoView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below, so the value passed to bind is the inflated layout and not
    // parent.
    View root = inflater.inflate(R.layout.activity_play, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before every lookup, so a root of the wrong class fails here before any id
      // is checked.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.controller;
      // The result is cast to the declared local type, so a wrongly typed view under this id
      // throws ClassCastException instead of being reported as missing.
      CustomSeekView controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.play_center_btn;
      ImageView playCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (playCenterButton == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_loading;
      TextView subtitleLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLoadingText == null) {
        break missingId;
      }

      id = R.id.video_view;
      FrameLayout videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new PlayBinding((FrameLayout) rootView, container, controller, cover, loading,
          loadingImage, loadingText, playCenterButton, subtitleView, subtitleLoadingText,
          videoView);
    }
    // Example: if every lookup through subtitle_view succeeds and tv_subtitle_loading finds
    // nothing, id is R.id.tv_subtitle_loading here, and the message ends with its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
