/*
 * Binds the item_similar layout, whose root is a CardView wrapping one required ImageView. inflate
 * creates the card and calls bind, which finds the image by ID or throws a NullPointerException
 * naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class ItemSimilarBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivItemSimilar;

  private ItemSimilarBinding(@NonNull CardView rootView, @NonNull ImageView ivItemSimilar) {
    this.rootView = rootView;
    this.ivItemSimilar = ivItemSimilar;
  }

  /**
   * Returns the CardView type, unlike most sibling bindings, whose roots are LinearLayouts.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_item_similar;
      ImageView ivItemSimilar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSimilar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView. Any other root type throws
      // ClassCastException here.
      return new ItemSimilarBinding((CardView) rootView, ivItemSimilar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
