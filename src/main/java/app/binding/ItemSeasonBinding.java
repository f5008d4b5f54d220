/*
 * Binds the item_season layout, a LinearLayout root with one required TextView. inflate creates
 * the view and calls bind, which finds the text view by ID or throws a NullPointerException naming
 * it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class ItemSeasonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSeasonTitle;

  private ItemSeasonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSeasonTitle) {
    this.rootView = rootView;
    this.tvSeasonTitle = tvSeasonTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_season_title;
      TextView tvSeasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSeasonTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; otherwise a ClassCastException is
      // thrown here.
      return new ItemSeasonBinding((LinearLayout) rootView, tvSeasonTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_season, parent, false);
    // With attachToParent true, parent must be non-null despite its Nullable annotation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
