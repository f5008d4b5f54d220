/*
 * Wraps the views of the activity_live_play layout in typed final fields, so callers need no
 * lookups or casts. Either inflate overload builds the view tree and passes it to bind. bind casts
 * the root to FrameLayout, looks up twelve child ids in a fixed order, and calls the private
 * constructor only when every lookup finds a view. The first id that finds nothing ends the
 * lookups and is reported by resource name in a NullPointerException, so a binding is either
 * complete or never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syvenor.player.view.CustomLiveController;
import com.video_mobile.R;

import tv.danmaku.ijk.media.player.ui.IjkVideoView;
import androidx.viewbinding.ViewBindings;

public final class LivePlayBinding {
  /**
   * This is the same object as playerLayout. It stays private and is reached through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set from the same cast of the bound root rather than from an id lookup, so it can never be the
   * cause of a missing-view error.
   */
  @NonNull
  public final FrameLayout playerLayout;

  /**
   * Found under R.id.custom_controller.
   */
  @NonNull
  public final CustomLiveController channelListLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView loadingImage;

  /**
   * Found under R.id.live_loading_text; the field name does not follow the id.
   */
  @NonNull
  public final TextView infoText;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final RelativeLayout channelButton;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final TextView errorTitleText;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final IjkVideoView videoView;

  private LivePlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CustomLiveController controller, @NonNull LinearLayout errorLayout,
      @NonNull LinearLayout liveLoading, @NonNull ImageView liveLoadingImage,
      @NonNull TextView liveLoadingText, @NonNull RelativeLayout rlBack,
      @NonNull RelativeLayout rlChannel, @NonNull TextView tvBack, @NonNull TextView tvChannel,
      @NonNull TextView tvError1, @NonNull TextView tvError2, @NonNull IjkVideoView videoView) {
    // Parameters map to fields by position, and several are renamed on the way, such as
    // liveLoading to loadingLayout and tvError1 to errorTitleText, so match by position when
    // adding a view.
    this.rootView = rootView;
    this.playerLayout = container;
    this.channelListLayout = controller;
    this.errorLayout = errorLayout;
    this.loadingLayout = liveLoading;
    this.loadingImage = liveLoadingImage;
    this.infoText = liveLoadingText;
    this.backButton = rlBack;
    this.channelButton = rlChannel;
    this.backText = tvBack;
    this.channelText = tvChannel;
    this.errorTitleText = tvError1;
    this.errorMessageText = tvError2;
    this.videoView = videoView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root itself and not
    // parent; parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.activity_live_play, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than with the missing-id error.
      FrameLayout container = (FrameLayout) rootView;

      // Each step stores its id before the lookup, so a break reports exactly the id that failed.
      id = R.id.custom_controller;
      // findChildViewById gives null when nothing under the root has the id; a view of another
      // class under the id instead fails the cast to the local's type.
      CustomLiveController controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.live_loading;
      LinearLayout liveLoading = ViewBindings.findChildViewById(rootView, id);
      if (liveLoading == null) {
        break missingId;
      }

      id = R.id.live_loading_image;
      ImageView liveLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingImage == null) {
        break missingId;
      }

      id = R.id.live_loading_text;
      TextView liveLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingText == null) {
        break missingId;
      }

      id = R.id.rl_back;
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.rl_channel;
      RelativeLayout rlChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlChannel == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_error_1;
      TextView tvError1 = ViewBindings.findChildViewById(rootView, id);
      if (tvError1 == null) {
        break missingId;
      }

      id = R.id.tv_error_2;
      TextView tvError2 = ViewBindings.findChildViewById(rootView, id);
      if (tvError2 == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new LivePlayBinding((FrameLayout) rootView, container, controller, errorLayout,
          liveLoading, liveLoadingImage, liveLoadingText, rlBack, rlChannel, tvBack, tvChannel,
          tvError1, tvError2, videoView);
    }
    // Example: if custom_controller and error_layout are found but live_loading is not, id still
    // holds R.id.live_loading, and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
