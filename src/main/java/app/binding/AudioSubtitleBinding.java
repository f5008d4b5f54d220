/*
 * Gives typed access to the views of the audio and subtitle picker layout. inflate creates the
 * layout unattached, adds it to a parent only when asked, then hands the root to bind. bind looks
 * up six required children by id in a fixed order and builds the binding only when every one is
 * present. The first id that is absent is turned into its resource name and thrown as a
 * NullPointerException, and a root that is not a LinearLayout fails at the cast. The fields are
 * final and set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

/**
 * Binds R.layout.activity_audio_subtitle (the audio and subtitle picker), whose root must be a
 * LinearLayout.
 */
public final class AudioSubtitleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout audioContainer;

  @NonNull
  public final ListView audioListView;

  @NonNull
  public final TextView audioTitle;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ListView subtitleListView;

  @NonNull
  public final TextView subtitleTitle;

  private AudioSubtitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioContainer, @NonNull ListView audioListView, @NonNull TextView audioTitle, @NonNull ImageView btnClose, @NonNull ListView subtitleListView, @NonNull TextView subtitleTitle) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.audioListView = audioListView;
    this.audioTitle = audioTitle;
    this.btnClose = btnClose;
    this.subtitleListView = subtitleListView;
    this.subtitleTitle = subtitleTitle;
  }

  /**
   * The root passed to bind, the view a caller sets as content or adds to a container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so LayoutInflater builds no layout params for the root from
    // the XML's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so bind receives the layout's own
    // root and not the parent; parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_audio_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSubtitleBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each lookup that returns null breaks out with id still holding the id that
    // failed, e.g. a missing btn_close leaves id at R.id.btn_close and skips the constructor.
    missingId: {
      id = R.id.audio_container;
      LinearLayout audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.audio_list_view;
      ListView audioListView = ViewBindings.findChildViewById(rootView, id);
      if (audioListView == null) {
        break missingId;
      }

      id = R.id.audio_title;
      TextView audioTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioTitle == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.subtitle_list_view;
      ListView subtitleListView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleListView == null) {
        break missingId;
      }

      id = R.id.subtitle_title;
      TextView subtitleTitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new AudioSubtitleBinding((LinearLayout) rootView, audioContainer, audioListView, audioTitle, btnClose, subtitleListView, subtitleTitle);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
