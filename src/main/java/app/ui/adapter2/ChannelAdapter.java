/*
 * Binds live channels into RecyclerView rows that show a title and a logo, with a one-letter text
 * fallback when no logo is shown. Each bind sets the edge margins and wires focus, key and click
 * handlers that capture the row's position. It then either binds the fallback or starts a Glide
 * load, whose listener replaces the shimmer placeholder with the image or with the fallback. Key
 * and click events go to the listeners set through the setters, and the Enter and D-pad center
 * keys fire the click listener before the key listener sees them.
 */
package app.ui.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemLiveChannelBinding;

import app.bridge.AppLocale;

import app.core.AppUtils;

import app.player.ui.KeyListener;
import app.player.ui.OnItemFocusListener;
import app.player.ui.ViewClickListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.syvenor.data.db.entity.CmsLiveChannel;

import com.bumptech.glide.load.resource.bitmap.FitCenter;

import java.util.List;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

  private final List<CmsLiveChannel> channels;
  private final Context context;
  private ViewClickListener clickListener;
  private KeyListener keyListener;
  private OnItemFocusListener focusListener;

  public ChannelAdapter(List<CmsLiveChannel> channels, Context context) {
    this.channels = channels;
    this.context = context;
  }

  @Override
  public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ItemLiveChannelBinding binding = ItemLiveChannelBinding.inflate(LayoutInflater.from(context), parent, false);
    return new ChannelViewHolder(binding);
  }

  /**
   * Only focus gains are reported; losing focus is ignored.
   */
  private void onItemFocusChange(int position, View v, boolean hasFocus) {
    if (focusListener != null && hasFocus) {
      focusListener.onItemFocus(position);
    }
  }

  /**
   * Returns false when no key listener is set or for a Back/Escape press, so the view hierarchy
   * handles those. Every other event, key-up included, is consumed, though only key-down events
   * reach the listeners.
   */
  private boolean onItemKey(int position, View v, int keyCode, KeyEvent event) {
    if (keyListener == null) return false;
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {

        return false;
      }

      // Confirm keys act as a click, and the key listener still receives the same event
      // afterwards.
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
   * The shimmer is stopped but its container's visibility is left unchanged, unlike the success
   * path, which hides it.
   */
  private void bindFallbackLogo(ItemLiveChannelBinding binding, String channelName) {

    binding.liveChannelImageShimmer.stopShimmer();
    binding.liveChannelImage.setVisibility(View.GONE);
    binding.liveChannelImageText.setVisibility(View.VISIBLE);


    if (channelName != null && !channelName.isEmpty()) {
      // Keeps only ASCII letters and digits and takes the first: "+1 News" becomes "1News" and
      // shows "1", while "***" leaves an empty label.
      String cleanName = channelName.replaceAll("[^a-zA-Z0-9]", "");
      String fallbackLetter = cleanName.isEmpty() ? "" : cleanName.substring(0, 1);

      binding.liveChannelImageText.setText(fallbackLetter);
    } else {
      binding.liveChannelImageText.setText("");
    }
  }

  @Override
  public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
    ItemLiveChannelBinding binding = holder.binding;
    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
    // Margins are reset first because holders are reused; a row once bound as first or last would
    // otherwise keep its 20dp spacing.
    layoutParams.topMargin = 0;
    layoutParams.bottomMargin = 0;

    if (position == 0) {
      layoutParams.topMargin = AppUtils.dpToPx(context, 20);
    }
    // With a single channel both checks pass, so that row gets 20dp above and below.
    if (position == channels.size() - 1) {
      layoutParams.bottomMargin = AppUtils.dpToPx(context, 20);
    }
    holder.itemView.setLayoutParams(layoutParams);

    // The lambdas capture the position at bind time and report it until the row is bound again.
    holder.binding.getRoot().setOnFocusChangeListener((v, hasFocus) -> onItemFocusChange(position, v, hasFocus));
    holder.binding.getRoot().setOnKeyListener((v, keyCode, event) -> onItemKey(position, v, keyCode, event));
    holder.binding.getRoot().setOnClickListener(v -> onItemClick(position, v));

    CmsLiveChannel channel = channels.get(position);
    binding.liveChannelTitle.setText(channel.getTvgName());

    // 加载图标
    if (channel.getTvgLogo() != null && !channel.getTvgLogo().isEmpty()) {
      // When AppLocale.isCached returns true for the logo URL, no request is made and the letter
      // fallback is bound.
      if (AppLocale.isCached(channel.getTvgLogo())) {

        bindFallbackLogo(binding, channel.getTvgName());
        return;
      }

      // The load bypasses the memory cache, stores both source and transformed data on disk, and
      // fits the image inside the view without cropping.
      Glide.with(context).load(channel.getTvgLogo())
          .listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
              // Returning false lets Glide carry on with its normal failure handling on the
              // target.
              AppLocale.recordFailure(channel.getTvgLogo());

              bindFallbackLogo(binding, channel.getTvgName());

              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

              // The placeholder is stopped and hidden before the drawable is set; returning false
              // lets Glide also deliver the resource to the target.
              binding.liveChannelImageShimmer.stopShimmer();
              binding.liveChannelImageShimmer.setVisibility(View.GONE);

              binding.liveChannelImage.setImageDrawable(resource);
              AppLocale.recordSuccess(channel.getTvgLogo());

              return false;
            }
          })
          .skipMemoryCache(true)
          .diskCacheStrategy(DiskCacheStrategy.ALL).transform(new FitCenter()).into(binding.liveChannelImage);

    } else {

      // A missing or empty logo URL goes straight to the fallback.
      bindFallbackLogo(binding, channel.getTvgName());
    }
  }

  @Override
  public int getItemCount() {
    return channels.size();
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position gives every row its own view type, so RecyclerView only reuses a
    // holder at the position it was created for.
    return position;
  }

  public void setOnItemClickListener(ViewClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setOnItemKeyListener(KeyListener keyListener) {
    this.keyListener = keyListener;
  }

  public static class ChannelViewHolder extends RecyclerView.ViewHolder {
    public ItemLiveChannelBinding binding;


    public ChannelViewHolder(ItemLiveChannelBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }
}
