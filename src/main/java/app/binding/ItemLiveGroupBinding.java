/*
 * Binds the item_live_group layout, a LinearLayout root with two TextViews and an ImageView.
 * inflate produces the tree and calls bind, which finds each child by ID and stores them in public
 * final fields. bind throws a NullPointerException naming any child it cannot find.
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

import com.video_mobile.R;

public final class ItemLiveGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView liveGroupContent;

  @NonNull
  public final ImageView liveGroupImage;

  @NonNull
  public final TextView liveGroupTitle;

  private ItemLiveGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveGroupContent, @NonNull ImageView liveGroupImage,
      @NonNull TextView liveGroupTitle) {
    this.rootView = rootView;
    this.liveGroupContent = liveGroupContent;
    this.liveGroupImage = liveGroupImage;
    this.liveGroupTitle = liveGroupTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. The first one that returns null breaks out, so later children
    // are not searched.
    missingId: {
      id = R.id.live_group_content;
      TextView liveGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (liveGroupContent == null) {
        break missingId;
      }

      id = R.id.live_group_image;
      ImageView liveGroupImage = ViewBindings.findChildViewById(rootView, id);
      if (liveGroupImage == null) {
        break missingId;
      }

      id = R.id.live_group_title;
      TextView liveGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveGroupTitle == null) {
        break missingId;
      }

      return new ItemLiveGroupBinding((LinearLayout) rootView, liveGroupContent, liveGroupImage,
          liveGroupTitle);
    }
    // id still names the failed lookup, and getResourceName turns it into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemLiveGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_group, parent, false);
    // The view is attached before it is bound, so a failing bind leaves the new view already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
