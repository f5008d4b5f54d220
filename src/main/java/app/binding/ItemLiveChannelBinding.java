/*
 * Binds the item_live_channel layout, a LinearLayout root holding an ImageView, a
 * ShimmerFrameLayout and two TextViews. inflate creates the tree and calls bind, which looks up
 * each child by ID in turn and stores all four in final fields. bind throws a NullPointerException
 * naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.video_mobile.R;

public final class ItemLiveChannelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView liveChannelImage;

  /**
   * Typed as ShimmerFrameLayout, so callers can use the library's own methods for starting and
   * stopping the shimmer without casting.
   */
  @NonNull
  public final ShimmerFrameLayout liveChannelImageShimmer;

  @NonNull
  public final TextView liveChannelImageText;

  @NonNull
  public final TextView liveChannelTitle;

  private ItemLiveChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView liveChannelImage,
      @NonNull ShimmerFrameLayout liveChannelImageShimmer,
      @NonNull TextView liveChannelImageText, @NonNull TextView liveChannelTitle) {
    this.rootView = rootView;
    this.liveChannelImage = liveChannelImage;
    this.liveChannelImageShimmer = liveChannelImageShimmer;
    this.liveChannelImageText = liveChannelImageText;
    this.liveChannelTitle = liveChannelTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null leaves the block early, with id set to that child's ID.
    missingId: {
      id = R.id.live_channel_image;
      ImageView liveChannelImage = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImage == null) {
        break missingId;
      }

      id = R.id.live_channel_image_shimmer;
      ShimmerFrameLayout liveChannelImageShimmer = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImageShimmer == null) {
        break missingId;
      }

      id = R.id.live_channel_image_text;
      TextView liveChannelImageText = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelImageText == null) {
        break missingId;
      }

      id = R.id.live_channel_title;
      TextView liveChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root has another type fails here.
      return new ItemLiveChannelBinding((LinearLayout) rootView, liveChannelImage,
          liveChannelImageShimmer, liveChannelImageText, liveChannelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemLiveChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than by the inflater, so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.item_live_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
