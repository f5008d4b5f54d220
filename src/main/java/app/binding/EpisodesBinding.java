/*
 * Holds typed references to the episode picker's close button, season control, season label and
 * episode list, built by bind after it has found every one under the root. The inflate overloads
 * always inflate detached and then add the root to the parent themselves when asked, so bind
 * always receives the layout's own root. Lookups run in field order and stop at the first missing
 * id, whose resource name goes into a NullPointerException.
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

/**
 * Binds R.layout.activity_episodes (the episode picker), whose root must be a LinearLayout.
 */
public final class EpisodesBinding {
  /**
   * Private and exposed only through getRoot; its LinearLayout type comes from the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout btnSeason;

  @NonNull
  public final RecyclerView rvEpisodes;

  @NonNull
  public final TextView tvSeason;

  private EpisodesBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull LinearLayout btnSeason, @NonNull RecyclerView rvEpisodes, @NonNull TextView tvSeason) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSeason = btnSeason;
    this.rvEpisodes = rvEpisodes;
    this.tvSeason = tvSeason;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_episodes, parent, false);
    // When attaching, parent must be non-null; the single-argument inflate passes null with
    // attachToParent false, so no add happens there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpisodesBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id naming the missing view; falling through to
    // the return means all four were found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_season;
      LinearLayout btnSeason = ViewBindings.findChildViewById(rootView, id);
      if (btnSeason == null) {
        break missingId;
      }

      id = R.id.rv_episodes;
      RecyclerView rvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new EpisodesBinding((LinearLayout) rootView, btnClose, btnSeason, rvEpisodes, tvSeason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
