/*
 * Binds channel groups into RecyclerView rows that show a name, a channel count and a round icon,
 * and restyles the row whose position matches selectedPosition. Ids 0 and -1 get built-in icons;
 * other groups load a logo through Glide. For logo URLs containing "turbo", the load listener asks
 * SdkManager to cancel a download keyed by the URL's file name. Styling runs in a task posted
 * after each bind and reads selectedPosition, which callers set through setSelectedPosition.
 */
package app.ui.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemLiveGroupBinding;

import app.bridge.AppLocale;

import app.core.AppUtils;

import app.player.ui.KeyListener;
import app.player.ui.ViewClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.syvenor.data.db.bean.GroupInfo;
import com.video_mobile.R;

import db.SdkManager;

import java.util.Arrays;
import java.util.List;

import model.GroupLogoModel;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

  private final List<GroupInfo> groups;
  private final Context context;
  /**
   * -1 matches no row, so until a position is set every row gets the unselected style.
   */
  private int selectedPosition = -1;
  private ViewClickListener clickListener;
  private KeyListener keyListener;

  public GroupAdapter(List<GroupInfo> groups, Context context) {
    this.groups = groups;
    this.context = context;
  }

  @NonNull
  @Override
  public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ItemLiveGroupBinding binding = ItemLiveGroupBinding.inflate(LayoutInflater.from(context), parent, false);
    return new GroupViewHolder(binding);
  }


  /**
   * Returns false for a Back/Escape press or when no key listener is set, and consumes everything
   * else. Only key-down events reach the listeners, and confirm keys fire the click listener
   * first.
   */
  private boolean onItemKey(int position, View v, int keyCode, KeyEvent event) {
    if (keyListener == null) return false;
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {

        return false;
      }

      if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
        if (clickListener != null) clickListener.onViewClick(v, position);
      }
      keyListener.onKey(v, keyCode, event, position);
    }
    return true;
  }

  private void onItemClick(int position, View v) {
    if (clickListener != null) clickListener.onViewClick(v, position);
  }

  /**
   * The lint check is suppressed for the concatenated " Channels" text below.
   */
  @SuppressLint("SetTextI18n")
  @Override
  public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
    GroupInfo group = groups.get(position);

    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    // Margins are reset before the first/last checks because holders are reused.
    layoutParams.topMargin = 0;
    layoutParams.bottomMargin = 0;

    if (position == 0) {
      layoutParams.topMargin = AppUtils.dpToPx(context, 20);
    }
    if (position == groups.size() - 1) {
      layoutParams.bottomMargin = AppUtils.dpToPx(context, 20);
    }
    holder.itemView.setLayoutParams(layoutParams);


    holder.binding.getRoot().setOnKeyListener((v, keyCode, event) -> onItemKey(position, v, keyCode, event));
    holder.binding.getRoot().setOnClickListener(v -> onItemClick(position, v));


    holder.binding.liveGroupTitle.setText(group.getGroupName());
    // A total of 12 shows "12 Channels"; whether this line is visible is decided later in
    // updateItemStyle.
    holder.binding.liveGroupContent.setText(group.getTotal() + " Channels");
    // The transparent oval background gives the view an oval outline, and clipping to it renders
    // any icon as a circle.
    ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
    drawable.getPaint().setColor(Color.TRANSPARENT);
    holder.binding.liveGroupImage.setBackground(drawable);
    holder.binding.liveGroupImage.setClipToOutline(true);

    // Id 0 is the all-channels entry and replaces the group's name with the localized
    // "all_channels" string; id -1 swaps only the icon and keeps the name.
    if (group.getId() == 0) {

      holder.binding.liveGroupImage.setImageResource(R.mipmap.group_all);
      holder.binding.liveGroupTitle.setText(AppLocale.getString("all_channels"));
    } else if (group.getId() == -1) {

      holder.binding.liveGroupImage.setImageResource(R.mipmap.icon_favorite);
    } else {

      // Only the decoded, transformed resource is cached on disk, and the logo is center-cropped
      // to fill the view.
      GroupLogoModel logo = new GroupLogoModel(group.getGroupLogo());
      Glide.with(context)
          .load(logo)
          .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
          .addListener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

              // The file name is the last path segment before any query: "a/turbo/logo.png?v=2"
              // splits at "?" into "a/turbo/logo.png", then at "/" into a last segment of
              // "logo.png".
              if (group.getGroupLogo().contains("turbo")) {
                List<String> list2 = Arrays.asList(group.getGroupLogo().split("\\?")[0].split("/"));
                String fileName = list2.get(list2.size() - 1);
                SdkManager.getInstance(context).cancelDownload(fileName);
              }
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

              // Here the download is cancelled only when the image came from a remote source
              // rather than a cache; both callbacks return false, so Glide still updates the
              // target.
              if (group.getGroupLogo().contains("turbo") && dataSource == DataSource.REMOTE) {
                List<String> list2 = Arrays.asList(group.getGroupLogo().split("\\?")[0].split("/"));
                String fileName = list2.get(list2.size() - 1);
                SdkManager.getInstance(context).cancelDownload(fileName);
              }

              return false;
            }
          })
          .centerCrop()
          .into(holder.binding.liveGroupImage);
    }


    // Posting defers styling until after the current layout pass, and the task reads
    // selectedPosition when it runs, not at bind time.
    holder.binding.getRoot().post(() -> updateItemStyle(position, holder));
  }


  /**
   * Selected rows get a bold 19sp title, a visible count and a 36dp icon; the others get a normal
   * 17sp title, a hidden count and a 24dp icon. radius is used as the icon's width and height in
   * dp.
   */
  private void updateItemStyle(int position, GroupViewHolder holder) {
    float radius = 24;
    ViewGroup.LayoutParams layoutParams = holder.binding.liveGroupImage.getLayoutParams();
    if (selectedPosition == position) {

      holder.binding.liveGroupTitle.setTypeface(null, Typeface.BOLD);
      holder.binding.liveGroupTitle.setTextSize(19);
      holder.binding.liveGroupContent.setVisibility(View.VISIBLE);

      radius = 36;

    } else {

      holder.binding.liveGroupTitle.setTypeface(null, Typeface.NORMAL);
      holder.binding.liveGroupTitle.setTextSize(17);
      holder.binding.liveGroupContent.setVisibility(View.GONE);

    }


    layoutParams.width = AppUtils.dpToPx(context, radius);
    layoutParams.height = AppUtils.dpToPx(context, radius);
    holder.binding.liveGroupImage.setLayoutParams(layoutParams);


  }

  @Override
  public int getItemCount() {
    return groups.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Each position is its own view type, so holders are only reused at the same position.
    return position;
  }

  public void setOnItemClickListener(ViewClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setOnItemKeyListener(KeyListener keyListener) {
    this.keyListener = keyListener;
  }

  /**
   * Only stores the value; rows are restyled when they are next bound, so the caller must notify
   * the adapter for the change to show.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public static class GroupViewHolder extends RecyclerView.ViewHolder {
    ItemLiveGroupBinding binding;

    public GroupViewHolder(ItemLiveGroupBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
