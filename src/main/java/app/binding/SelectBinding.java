/*
 * Gives typed access to the picker popup's views: an audio section with its own title and list,
 * next to a main title and list. bind looks up five ids in order, audio views first, and builds
 * the binding only when all exist, so the audio section must be declared in the layout even though
 * its column is optional. The inflate overloads inflate detached and attach to the parent only on
 * request before calling bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

/**
 * Typed references to the views of activity_select: the optional audio column beside the list
 * column of the picker popup.
 */
public final class SelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioSection;

  @NonNull
  public final TextView audioTitleView;

  @NonNull
  public final ListView audioListView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ListView listView;

  private SelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioSection,
      @NonNull TextView audioTitleView, @NonNull ListView audioListView,
      @NonNull TextView titleView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.audioSection = audioSection;
    this.audioTitleView = audioTitleView;
    this.audioListView = audioListView;
    this.titleView = titleView;
    this.listView = listView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root, so its layout_
    // attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select, parent, false);
    // parent must be non-null here; a null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: on the first null lookup, break leaves id set to that view's id, e.g. an
    // absent lv_audio reports R.id.lv_audio even though the audio section and its title were
    // found.
    missingId: {
      id = R.id.ll_audio_section;
      LinearLayout audioSection = ViewBindings.findChildViewById(rootView, id);
      if (audioSection == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView audioTitleView = ViewBindings.findChildViewById(rootView, id);
      if (audioTitleView == null) {
        break missingId;
      }

      id = R.id.lv_audio;
      ListView audioListView = ViewBindings.findChildViewById(rootView, id);
      if (audioListView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.lv_select;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // Reached only after all five lookups; rootView must be a LinearLayout or the cast throws
      // ClassCastException.
      return new SelectBinding((LinearLayout) rootView, audioSection, audioTitleView,
          audioListView, titleView, listView);
    }
    // The resource name, in the form package:id/tv_title, makes the NullPointerException message
    // name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
