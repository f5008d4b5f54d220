/*
 * Binds the views of the fragment_episodes layout. inflate builds the view tree and passes its
 * root to bind, which finds five required children by ID and stores them with the root in final
 * fields. Callers then use getRoot and the public fields without further lookups. If a child is
 * missing, bind throws a NullPointerException that names that resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class FragmentEpisodesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView episodesRecyclerView;

  @NonNull
  public final TextView episodesTitle;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final LinearLayout seasonLayout;

  @NonNull
  public final TextView seasonTitle;

  private FragmentEpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView episodesRecyclerView, @NonNull TextView episodesTitle,
      @NonNull ImageView ivDown, @NonNull LinearLayout seasonLayout,
      @NonNull TextView seasonTitle) {
    this.rootView = rootView;
    this.episodesRecyclerView = episodesRecyclerView;
    this.episodesTitle = episodesTitle;
    this.ivDown = ivDown;
    this.seasonLayout = seasonLayout;
    this.seasonTitle = seasonTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodesBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so after a break it names the child that was missing.
    int id;
    // Every failed lookup breaks to one shared error path. The order of lookups decides which ID
    // is reported when several are absent.
    missingId: {
      id = R.id.episodes_recycler_view;
      RecyclerView episodesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerView == null) {
        break missingId;
      }

      id = R.id.episodes_title;
      TextView episodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodesTitle == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.season_layout;
      LinearLayout seasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (seasonLayout == null) {
        break missingId;
      }

      id = R.id.season_title;
      TextView seasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (seasonTitle == null) {
        break missingId;
      }

      return new FragmentEpisodesBinding((LinearLayout) rootView, episodesRecyclerView,
          episodesTitle, ivDown, seasonLayout, seasonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching still lets parent supply layout parameters. It also returns the
    // inflated root rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
