/*
 * Binds the view_control_live layout, whose root is a LinearLayout, to nine typed child fields.
 * inflate creates the tree, adds it to parent only when asked, and calls bind. bind looks up the
 * nine ids in order and constructs the binding only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing id. The root is cast to LinearLayout only after
 * all lookups succeed, so a missing child is reported before a wrongly typed root.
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

import com.video_mobile.R;

import androidx.viewbinding.ViewBindings;

public final class ViewControlLiveBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final ImageView qualityIcon;

  /**
   * A FrameLayout found under R.id.live_control, separate from the LinearLayout root.
   */
  @NonNull
  public final FrameLayout liveControl;

  /**
   * Bound to R.id.tv_controller_channel_icon, the text sibling of the iv_ id that channelIcon
   * uses.
   */
  @NonNull
  public final TextView channelIconText;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView week;

  private ViewControlLiveBinding(@NonNull LinearLayout rootView, @NonNull ImageView channelIcon,
      @NonNull ImageView likeIcon, @NonNull ImageView listIcon, @NonNull ImageView qualityIcon,
      @NonNull FrameLayout liveControl, @NonNull TextView channelIconText,
      @NonNull TextView channelName, @NonNull TextView time, @NonNull TextView week) {
    this.rootView = rootView;
    this.channelIcon = channelIcon;
    this.likeIcon = likeIcon;
    this.listIcon = listIcon;
    this.qualityIcon = qualityIcon;
    this.liveControl = liveControl;
    this.channelIconText = channelIconText;
    this.channelName = channelName;
    this.time = time;
    this.week = week;
  }

  @NonNull
  public static ViewControlLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root; parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.view_control_live, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlLiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a failed lookup breaks out with that exact id.
      id = R.id.iv_controller_channel_icon;
      // A view of a different class under this id throws ClassCastException here rather than being
      // reported as missing.
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.iv_controller_like;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.iv_controller_list;
      ImageView listIcon = ViewBindings.findChildViewById(rootView, id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.iv_controller_quality;
      ImageView qualityIcon = ViewBindings.findChildViewById(rootView, id);
      if (qualityIcon == null) {
        break missingId;
      }

      id = R.id.live_control;
      FrameLayout liveControl = ViewBindings.findChildViewById(rootView, id);
      if (liveControl == null) {
        break missingId;
      }

      id = R.id.tv_controller_channel_icon;
      TextView channelIconText = ViewBindings.findChildViewById(rootView, id);
      if (channelIconText == null) {
        break missingId;
      }

      id = R.id.tv_controller_channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.tv_controller_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_controller_week;
      TextView week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // The root is cast only at this point, so a non-LinearLayout root passes every lookup and
      // then fails with ClassCastException.
      return new ViewControlLiveBinding((LinearLayout) rootView, channelIcon, likeIcon, listIcon,
          qualityIcon, liveControl, channelIconText, channelName, time, week);
    }
    // Example: with the four iv_ ids and live_control found but tv_controller_channel_icon absent,
    // id holds that id, and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
