/*
 * Binds the views of the activity_airplay_guide layout to typed final fields, so callers need no
 * lookups by id. The inflate methods build the view tree and pass its root to bind. bind finds the
 * button, the image and the three text views, then wraps them with the LinearLayout root. Because
 * every field is set once in the private constructor, a binding always describes the one view tree
 * it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class AirplayGuideBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvGuideAndroid;

  @NonNull
  public final TextView tvGuideBottom;

  @NonNull
  public final TextView tvGuideTop;

  private AirplayGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnGo,
      @NonNull ImageView ivBack, @NonNull TextView tvGuideAndroid, @NonNull TextView tvGuideBottom,
      @NonNull TextView tvGuideTop) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.ivBack = ivBack;
    this.tvGuideAndroid = tvGuideAndroid;
    this.tvGuideBottom = tvGuideBottom;
    this.tvGuideTop = tvGuideTop;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirplayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere. The
    // caller must add it to a hierarchy or pass it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirplayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it. Passing false leaves attaching
    // to the next lines. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_airplay_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirplayGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource id before the search. Breaking out of this block therefore
    // leaves id naming the first view, in this order, that was not found.
    missingId: {
      id = R.id.btn_go;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_guide_android;
      TextView tvGuideAndroid = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideAndroid == null) {
        break missingId;
      }

      id = R.id.tv_guide_bottom;
      TextView tvGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideBottom == null) {
        break missingId;
      }

      id = R.id.tv_guide_top;
      TextView tvGuideTop = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideTop == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all five lookups have succeeded.
      return new AirplayGuideBinding((LinearLayout) rootView, btnGo, ivBack, tvGuideAndroid,
          tvGuideBottom, tvGuideTop);
    }
    // Turns the numeric id into its package:type/entry resource name, so the error says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
