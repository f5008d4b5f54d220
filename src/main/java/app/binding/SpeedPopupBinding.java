/*
 * Binds the popup_speed layout, whose root is a FrameLayout, to a close image, a RecyclerView and
 * a SeekBar. The inflate methods create the tree and call bind. bind looks each view up by id in
 * that order and throws for the first one absent. Instances come only from bind, so all three
 * fields are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class SpeedPopupBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSpeedClose;

  @NonNull
  public final RecyclerView rvSpeed;

  @NonNull
  public final SeekBar seekSpeed;

  private SpeedPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSpeedClose,
      @NonNull RecyclerView rvSpeed, @NonNull SeekBar seekSpeed) {
    this.rootView = rootView;
    this.ivSpeedClose = ivSpeedClose;
    this.rvSpeed = rvSpeed;
    this.seekSpeed = seekSpeed;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below, so a true attachToParent with a null parent throws on
    // addView.
    View root = inflater.inflate(R.layout.popup_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break carries the first missing view's id
    // to the error below.
    missingId: {
      id = R.id.iv_speed_close;
      ImageView ivSpeedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedClose == null) {
        break missingId;
      }

      id = R.id.rv_speed;
      // Located only. The RecyclerView has no adapter or layout manager from this class.
      RecyclerView rvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeed == null) {
        break missingId;
      }

      id = R.id.seek_speed;
      SeekBar seekSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekSpeed == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException once all three
      // lookups succeed.
      return new SpeedPopupBinding((FrameLayout) rootView, ivSpeedClose, rvSpeed, seekSpeed);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
