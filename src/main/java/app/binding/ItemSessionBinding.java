/*
 * Binds the item_session layout, a LinearLayout root with four required TextViews. inflate builds
 * the view tree and hands it to bind, which finds the four children by ID in a fixed order and
 * stores them in public final fields. The first child not found ends bind with a
 * NullPointerException that names its resource.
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

public final class ItemSessionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemSessionConnect;

  @NonNull
  public final TextView tvItemSessionSpeed;

  @NonNull
  public final TextView tvItemSessionStatus;

  @NonNull
  public final TextView tvSessionTitle;

  private ItemSessionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemSessionConnect, @NonNull TextView tvItemSessionSpeed,
      @NonNull TextView tvItemSessionStatus, @NonNull TextView tvSessionTitle) {
    this.rootView = rootView;
    this.tvItemSessionConnect = tvItemSessionConnect;
    this.tvItemSessionSpeed = tvItemSessionSpeed;
    this.tvItemSessionStatus = tvItemSessionStatus;
    this.tvSessionTitle = tvSessionTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionBinding bind(@NonNull View rootView) {
    // Shared by all four lookups. Its last value before a break is the ID named in the error.
    int id;
    missingId: {
      id = R.id.tv_item_session_connect;
      TextView tvItemSessionConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionConnect == null) {
        break missingId;
      }

      id = R.id.tv_item_session_speed;
      TextView tvItemSessionSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionSpeed == null) {
        break missingId;
      }

      id = R.id.tv_item_session_status;
      TextView tvItemSessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSessionStatus == null) {
        break missingId;
      }

      id = R.id.tv_session_title;
      TextView tvSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTitle == null) {
        break missingId;
      }

      // Reached only when all four text views were found. The root cast requires a LinearLayout at
      // the top of the layout.
      return new ItemSessionBinding((LinearLayout) rootView, tvItemSessionConnect,
          tvItemSessionSpeed, tvItemSessionStatus, tvSessionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself, so the view returned is always the row's own
    // root.
    View root = inflater.inflate(R.layout.item_session, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so callers that attach must pass a real
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }
}
