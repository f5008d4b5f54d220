/*
 * Binds episodes into horizontal RecyclerView cards with cover, title, optional description, a
 * play marker on the row at selectedPosition and a watch-progress bar. A tap anywhere on a card
 * reports its bind-time position to the ViewClickListener from setListener. selectedPosition is
 * fixed at construction, since no setter exists.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syvenor.data.db.bean.SeriesBean;
import com.video_mobile.R;

import app.binding.ItemHorEpisodesBinding;
import app.player.ui.ViewClickListener;

import java.util.List;

public class SeriesCoverAdapter extends RecyclerView.Adapter<SeriesCoverAdapter.CoverViewHolder> {
    private final List<SeriesBean> items;
    private int selectedPosition;
    private ViewClickListener listener;
    /**
     * Holds the binding from the latest onCreateViewHolder call; onBindViewHolder writes through
     * this field, not through the holder passed in.
     */
    private ItemHorEpisodesBinding binding;
    private final Context context;

    public SeriesCoverAdapter(List<SeriesBean> items, int selectedPosition, Context context) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.context = context;
    }

    @NonNull
    @Override
    public CoverViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ItemHorEpisodesBinding.inflate(LayoutInflater.from(context), parent, false);
        return new CoverViewHolder(binding.getRoot());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CoverViewHolder holder, int position) {
        // Holders are not recycled, so each card keeps the views it was first bound with.
        holder.setIsRecyclable(false);
        SeriesBean item = items.get(position);
        // 图片
        Glide.with(context)
                .load(item.getCover())
                .placeholder(R.mipmap.place_holder).into(binding.ivItemEpisodes);
        // Season 2, episode 5 named Finale gives "S2.E5 · Finale".
        binding.tvEpisodesTitle.setText("S" + item.getSeason_number() + ".E" + item.getEpisode_number() + " \u00b7 " + item.getName());
        // 剧集描述信息
        if (item.getDescription() == null || item.getDescription().isEmpty()) {
            binding.tvEpisodesDesc.setVisibility(View.GONE);
        } else {
            binding.tvEpisodesDesc.setVisibility(View.VISIBLE);
            binding.tvEpisodesDesc.setText(item.getDescription());
        }
        // 当前正在播放
        binding.ivPlayNow.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // 当前剧集播放进度
        binding.pbVideoProgress.setMax(item.getRuntime());
        // Progress is current duration out of runtime; a current duration of 0 or less hides the
        // bar, though the progress value is still set.
        binding.pbVideoProgress.setVisibility(item.getCurrentDuration() <= 0 ? View.GONE : View.VISIBLE);
        binding.pbVideoProgress.setProgress(item.getCurrentDuration());

        // The lambda captures the position at bind time and passes it to onItemClick.
        binding.getRoot().setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Silently drops the tap when no listener has been set.
     */
    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onViewClick(view, position);
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class CoverViewHolder extends RecyclerView.ViewHolder {
        public CoverViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
