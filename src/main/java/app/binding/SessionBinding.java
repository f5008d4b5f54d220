/*
 * Binds the views of the layout_session layout to typed final fields under a FrameLayout root: a
 * close image, a RecyclerView and five text views. inflate builds the tree and passes its root to
 * bind. bind resolves each view in a fixed order and throws at the first one not found. Each
 * instance therefore holds all seven views, and they never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.video_mobile.R;

public final class SessionBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvSessionList;

  @NonNull
  public final TextView tvBufferBytes;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvRecvBytes;

  @NonNull
  public final TextView tvSchedMs;

  @NonNull
  public final TextView tvSendBytes;

  private SessionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvSessionList, @NonNull TextView tvBufferBytes,
      @NonNull TextView tvListTitle, @NonNull TextView tvRecvBytes, @NonNull TextView tvSchedMs,
      @NonNull TextView tvSendBytes) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvSessionList = rvSessionList;
    this.tvBufferBytes = tvBufferBytes;
    this.tvListTitle = tvListTitle;
    this.tvRecvBytes = tvRecvBytes;
    this.tvSchedMs = tvSchedMs;
    this.tvSendBytes = tvSendBytes;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root gets no layout params and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. With attachToParent true, the view is added by addView
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so exiting the block early keeps the id of the first
    // missing view. For example, a tree lacking only tv_recv_bytes passes four lookups, and the
    // error names tv_recv_bytes.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_session_list;
      // The RecyclerView is only located here; no adapter or layout manager is set, so callers
      // must configure it before it shows items.
      RecyclerView rvSessionList = ViewBindings.findChildViewById(rootView, id);
      if (rvSessionList == null) {
        break missingId;
      }

      id = R.id.tv_buffer_bytes;
      TextView tvBufferBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvBufferBytes == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_recv_bytes;
      TextView tvRecvBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvRecvBytes == null) {
        break missingId;
      }

      id = R.id.tv_sched_ms;
      TextView tvSchedMs = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedMs == null) {
        break missingId;
      }

      id = R.id.tv_send_bytes;
      TextView tvSendBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvSendBytes == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after all seven lookups pass. A root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new SessionBinding((FrameLayout) rootView, ivClose, rvSessionList, tvBufferBytes,
          tvListTitle, tvRecvBytes, tvSchedMs, tvSendBytes);
    }
    // Converts the failing numeric id into its resource name, so the exception names the view
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
