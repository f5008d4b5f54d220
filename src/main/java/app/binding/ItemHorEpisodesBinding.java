/*
 * Binds the item_hor_episodes layout, a LinearLayout root with two ImageViews, one ProgressBar and
 * two TextViews. Its child IDs are a subset of the IDs in item_episodes, so both kinds of row
 * share these resource names. inflate builds the tree and passes the root to bind, which finds
 * each child once and stores it in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class ItemHorEpisodesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemEpisodes;

  @NonNull
  public final ImageView ivPlayNow;

  @NonNull
  public final ProgressBar pbVideoProgress;

  @NonNull
  public final TextView tvEpisodesDesc;

  @NonNull
  public final TextView tvEpisodesTitle;

  private ItemHorEpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemEpisodes, @NonNull ImageView ivPlayNow,
      @NonNull ProgressBar pbVideoProgress, @NonNull TextView tvEpisodesDesc,
      @NonNull TextView tvEpisodesTitle) {
    this.rootView = rootView;
    this.ivItemEpisodes = ivItemEpisodes;
    this.ivPlayNow = ivPlayNow;
    this.pbVideoProgress = pbVideoProgress;
    this.tvEpisodesDesc = tvEpisodesDesc;
    this.tvEpisodesTitle = tvEpisodesTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorEpisodesBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the shared error path can name the first missing child.
    int id;
    missingId: {
      id = R.id.iv_item_episodes;
      ImageView ivItemEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (ivItemEpisodes == null) {
        break missingId;
      }

      id = R.id.iv_play_now;
      ImageView ivPlayNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayNow == null) {
        break missingId;
      }

      id = R.id.pb_video_progress;
      ProgressBar pbVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoProgress == null) {
        break missingId;
      }

      id = R.id.tv_episodes_desc;
      TextView tvEpisodesDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesDesc == null) {
        break missingId;
      }

      id = R.id.tv_episodes_title;
      TextView tvEpisodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the inflated root to be a
      // LinearLayout.
      return new ItemHorEpisodesBinding((LinearLayout) rootView, ivItemEpisodes, ivPlayNow,
          pbVideoProgress, tvEpisodesDesc, tvEpisodesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemHorEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view here. parent only supplies layout parameters, and the
    // returned view is the row root that bind expects.
    View root = inflater.inflate(R.layout.item_hor_episodes, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
