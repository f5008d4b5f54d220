/*
 * Shows VideoCard thumbnails as tappable RecyclerView items. Each card's picture is loaded with
 * Glide behind a placeholder, and taps are reported with their bind-time position to the
 * ViewClickListener from setListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvenor.bean.VideoCard;
import com.video_mobile.R;

import app.binding.ItemSimilarBinding;
import app.player.ui.ViewClickListener;

import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter<VideoCardAdapter.VideoCardViewHolder> {
    private final List<VideoCard> items;
    private ViewClickListener listener;
    /**
     * Only written in onCreateViewHolder; binding uses the holder's view instead.
     */
    private ItemSimilarBinding binding;
    private final Context context;

    public VideoCardAdapter(List<VideoCard> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public VideoCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ItemSimilarBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VideoCardViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull VideoCardViewHolder holder, int position) {
        VideoCard item = items.get(position);
        // Binds to the holder's own item view, so a recycled holder shows the picture for its new
        // position; this local shadows the binding field.
        ItemSimilarBinding binding = ItemSimilarBinding.bind(holder.itemView);
        Glide.with(context)
                .load(item.getVideoPic())
                .placeholder(R.mipmap.place_holder).into(binding.ivItemSimilar);
        // Set on every bind, replacing the previous handler, so a recycled holder reports its
        // current position.
        binding.getRoot().setOnClickListener(v -> onItemClick(position, v));

    }

    /**
     * Does nothing until setListener has been called with a non-null listener.
     */
    private void onItemClick(int position, View view) {
        if (listener != null)
            listener.onViewClick(view, position);
    }

    /**
     * 设置 item 点击事件
     */
    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VideoCardViewHolder extends RecyclerView.ViewHolder {

        public VideoCardViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
