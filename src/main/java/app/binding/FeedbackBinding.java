/*
 * Binds the views of the activity_feedback layout to typed final fields: a button, an edit text,
 * three frame layouts, five image views, a linear layout, a relative layout and two text views,
 * under a LinearLayout root. The inflate methods create the tree and hand its root to bind. bind
 * resolves each required view by id in a fixed order, stopping at the first one absent. Only bind
 * calls the private constructor, so every instance holds fully resolved views. Callers reach the
 * root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class FeedbackBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final FrameLayout flFeedback1;

  @NonNull
  public final FrameLayout flFeedback2;

  @NonNull
  public final FrameLayout flFeedbackAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete1;

  @NonNull
  public final ImageView ivDelete2;

  @NonNull
  public final ImageView ivFeedback1;

  @NonNull
  public final ImageView ivFeedback2;

  @NonNull
  public final LinearLayout llFeedbackImages;

  @NonNull
  public final RelativeLayout rvFeedbackToolbar;

  @NonNull
  public final TextView tvFeedbackTip;

  @NonNull
  public final TextView tvTitle;

  private FeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etFeedback, @NonNull FrameLayout flFeedback1,
      @NonNull FrameLayout flFeedback2, @NonNull FrameLayout flFeedbackAdd,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete1, @NonNull ImageView ivDelete2,
      @NonNull ImageView ivFeedback1, @NonNull ImageView ivFeedback2,
      @NonNull LinearLayout llFeedbackImages, @NonNull RelativeLayout rvFeedbackToolbar,
      @NonNull TextView tvFeedbackTip, @NonNull TextView tvTitle) {
    // Stores the views exactly as bind found them, with no checks of its own. The non-null
    // guarantee comes entirely from bind, so new fields must be resolved there before this
    // constructor is called.
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etFeedback = etFeedback;
    this.flFeedback1 = flFeedback1;
    this.flFeedback2 = flFeedback2;
    this.flFeedbackAdd = flFeedbackAdd;
    this.ivBack = ivBack;
    this.ivDelete1 = ivDelete1;
    this.ivDelete2 = ivDelete2;
    this.ivFeedback1 = ivFeedback1;
    this.ivFeedback2 = ivFeedback2;
    this.llFeedbackImages = llFeedbackImages;
    this.rvFeedbackToolbar = rvFeedbackToolbar;
    this.tvFeedbackTip = tvFeedbackTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the tree is built with no parent layout params
    // and is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The view is only sized from parent's layout
    // params here, and attaching happens on the next lines, which need a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as an early exit. Any failed lookup breaks to the error path with
    // id still holding that lookup's resource id. For example, if fl_feedback_2 is absent,
    // btn_submit, et_feedback and fl_feedback_1 are found, and the error names fl_feedback_2.
    missingId: {
      id = R.id.btn_submit;
      // findChildViewById searches the root's children rather than the root itself. The root
      // cannot supply any of these ids.
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.fl_feedback_1;
      FrameLayout flFeedback1 = ViewBindings.findChildViewById(rootView, id);
      if (flFeedback1 == null) {
        break missingId;
      }

      id = R.id.fl_feedback_2;
      FrameLayout flFeedback2 = ViewBindings.findChildViewById(rootView, id);
      if (flFeedback2 == null) {
        break missingId;
      }

      id = R.id.fl_feedback_add;
      FrameLayout flFeedbackAdd = ViewBindings.findChildViewById(rootView, id);
      if (flFeedbackAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete_1;
      ImageView ivDelete1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete1 == null) {
        break missingId;
      }

      id = R.id.iv_delete_2;
      ImageView ivDelete2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete2 == null) {
        break missingId;
      }

      id = R.id.iv_feedback_1;
      ImageView ivFeedback1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback1 == null) {
        break missingId;
      }

      id = R.id.iv_feedback_2;
      ImageView ivFeedback2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback2 == null) {
        break missingId;
      }

      id = R.id.ll_feedback_images;
      LinearLayout llFeedbackImages = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackImages == null) {
        break missingId;
      }

      id = R.id.rv_feedback_toolbar;
      RelativeLayout rvFeedbackToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackToolbar == null) {
        break missingId;
      }

      id = R.id.tv_feedback_tip;
      TextView tvFeedbackTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after all fourteen lookups succeed. A root of
      // another type passes every lookup and then fails here with ClassCastException.
      return new FeedbackBinding((LinearLayout) rootView, btnSubmit, etFeedback, flFeedback1,
          flFeedback2, flFeedbackAdd, ivBack, ivDelete1, ivDelete2, ivFeedback1, ivFeedback2,
          llFeedbackImages, rvFeedbackToolbar, tvFeedbackTip, tvTitle);
    }
    // getResourceName throws if id is not a resource in this package. The message is built only
    // for ids taken from R, so it always resolves.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
