/*
 * Holds the channel picker's two TvRecyclerView lists, one for groups and one for channels, found
 * by id under a LinearLayout root. bind requires both: it checks group_list then channel_list and
 * throws a NullPointerException naming the first one missing, so the layout must declare both ids.
 * inflate inflates without attaching and adds to the parent only when asked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.owen.tvrecyclerview.widget.TvRecyclerView;
import com.video_mobile.R;

/**
 * Typed references to the two lists of activity_select_channel: the groups and the channels of
 * the selected group.
 */
public final class SelectChannelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TvRecyclerView groupList;

  @NonNull
  public final TvRecyclerView channelList;

  private SelectChannelBinding(@NonNull LinearLayout rootView, @NonNull TvRecyclerView groupList,
      @NonNull TvRecyclerView channelList) {
    this.rootView = rootView;
    this.groupList = groupList;
    this.channelList = channelList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned root the layout's own
    // LinearLayout; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectChannelBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the missing list's id, which the lines after the
    // block turn into the exception message.
    missingId: {
      id = R.id.group_list;
      TvRecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.channel_list;
      TvRecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new SelectChannelBinding((LinearLayout) rootView, groupList, channelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
