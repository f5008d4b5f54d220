/*
 * Holds the views of one item_episodes row. It has a LinearLayout root with twelve required
 * children: a CircleProgressBar, a CardView, four ImageViews, a FrameLayout, two ProgressBars and
 * three TextViews. inflate creates the row and hands it to bind, which finds the children by ID in
 * a fixed order and keeps them in public final fields, so callers can set them without repeated
 * lookups. Any missing child makes bind throw a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.syvenor.view.CircleProgressBar;
import com.video_mobile.R;

public final class ItemEpisodesBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from its layout ID, cpb_download_progress, so a search for the field
   * name will not find the XML entry.
   */
  @NonNull
  public final CircleProgressBar downloadProgress;

  @NonNull
  public final CardView cvItemEpisodes;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivDownloadProgressCenter;

  @NonNull
  public final ImageView ivItemEpisodes;

  @NonNull
  public final ImageView ivPlayNow;

  @NonNull
  public final FrameLayout layoutDownloadProgress;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final ProgressBar pbVideoProgress;

  @NonNull
  public final TextView tvEpisodesDesc;

  @NonNull
  public final TextView tvEpisodesDuration;

  @NonNull
  public final TextView tvEpisodesTitle;

  private ItemEpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar downloadProgress, @NonNull CardView cvItemEpisodes,
      @NonNull ImageView ivDownload, @NonNull ImageView ivDownloadProgressCenter,
      @NonNull ImageView ivItemEpisodes, @NonNull ImageView ivPlayNow,
      @NonNull FrameLayout layoutDownloadProgress, @NonNull ProgressBar pbDownloadProgress,
      @NonNull ProgressBar pbVideoProgress, @NonNull TextView tvEpisodesDesc,
      @NonNull TextView tvEpisodesDuration, @NonNull TextView tvEpisodesTitle) {
    this.rootView = rootView;
    this.downloadProgress = downloadProgress;
    this.cvItemEpisodes = cvItemEpisodes;
    this.ivDownload = ivDownload;
    this.ivDownloadProgressCenter = ivDownloadProgressCenter;
    this.ivItemEpisodes = ivItemEpisodes;
    this.ivPlayNow = ivPlayNow;
    this.layoutDownloadProgress = layoutDownloadProgress;
    this.pbDownloadProgress = pbDownloadProgress;
    this.pbVideoProgress = pbVideoProgress;
    this.tvEpisodesDesc = tvEpisodesDesc;
    this.tvEpisodesDuration = tvEpisodesDuration;
    this.tvEpisodesTitle = tvEpisodesTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodesBinding bind(@NonNull View rootView) {
    // After a break, id still holds the ID of the first child that was not found, and the error
    // message reports that ID.
    int id;
    missingId: {
      // Lookups run in the order the constructor takes its arguments. When several children are
      // absent, only the earliest one in this sequence is reported.
      id = R.id.cpb_download_progress;
      CircleProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.cv_item_episodes;
      CardView cvItemEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (cvItemEpisodes == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_download_progress_center;
      ImageView ivDownloadProgressCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadProgressCenter == null) {
        break missingId;
      }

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

      id = R.id.layout_download_progress;
      FrameLayout layoutDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadProgress == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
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

      id = R.id.tv_episodes_duration;
      TextView tvEpisodesDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesDuration == null) {
        break missingId;
      }

      id = R.id.tv_episodes_title;
      TextView tvEpisodesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodesTitle == null) {
        break missingId;
      }

      // All twelve children are known to be non-null here. The root cast assumes a LinearLayout
      // and throws ClassCastException for any other root type.
      return new ItemEpisodesBinding((LinearLayout) rootView, downloadProgress, cvItemEpisodes,
          ivDownload, ivDownloadProgressCenter, ivItemEpisodes, ivPlayNow,
          layoutDownloadProgress, pbDownloadProgress, pbVideoProgress, tvEpisodesDesc,
          tvEpisodesDuration, tvEpisodesTitle);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // message. An ID unknown to the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the row take layout parameters from it, while the
    // choice to add the row stays with the caller.
    View root = inflater.inflate(R.layout.item_episodes, parent, false);
    // The row is added before bind runs, so if bind throws, parent already contains the unbound
    // row.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
