/*
 * Binds a season's episodes into RecyclerView rows showing cover, title, optional description,
 * download state, watch progress and runtime, and marks the row at selectedPosition as playing.
 * Each SeriesBean's status code decides which of the download icon, spinner and progress ring are
 * shown. Card taps go to the ViewClickListener; download taps go to the DownloadClickListener or,
 * for status 44, straight to DownloadHelper. setSelectedPosition only stores the index, so the
 * caller must notify the adapter before the play marker moves.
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

import app.binding.ItemEpisodesBinding;
import callback.DownloadClickListener;
import app.download.DownloadHelper;
import app.player.ui.ViewClickListener;
import app.core.AppUtils;

import java.util.List;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.SeriesViewHolder> {
    private final List<SeriesBean> items;
    private int selectedPosition;
    private ViewClickListener listener;
    /**
     * Receives download taps from status-0 rows and from pause taps; while it is null, those taps
     * do nothing at all.
     */
    private DownloadClickListener itemListener;
    private ItemEpisodesBinding binding;
    private final Context context;

    public SeriesAdapter(List<SeriesBean> items, int selectedPosition, Context context) {
        this.items = items;
        this.context = context;
        this.selectedPosition = selectedPosition;

    }

    @NonNull
    @Override
    public SeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ItemEpisodesBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SeriesViewHolder(binding.getRoot());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SeriesViewHolder holder, int position) {
        // The holder is kept out of RecyclerView's reuse pool, so a row is never rebound to
        // another episode.
        holder.setIsRecyclable(false);
        SeriesBean item = items.get(position);
        // 图片
        Glide.with(context)
                .load(item.getCover())
                .placeholder(R.mipmap.place_holder).into(binding.ivItemEpisodes);
        // For season 1, episode 3 named Pilot, the title reads "S1.E3 · Pilot".
        binding.tvEpisodesTitle.setText("S" + item.getSeason_number() + ".E" + item.getEpisode_number() + " \u00b7 " + item.getName());
        // 剧集描述信息
        if (item.getDescription() == null || item.getDescription().isEmpty()) {
            binding.tvEpisodesDesc.setVisibility(View.GONE);
        } else {
            binding.tvEpisodesDesc.setVisibility(View.VISIBLE);
            binding.tvEpisodesDesc.setText(item.getDescription());
        }
        // 剧集下载状态
        if (item.getStatus() != 0) {
            if (item.getStatus() == 42 || item.getStatus() == 43) {
                // 等待中、初始化
                binding.pbDownloadProgress.setVisibility(View.VISIBLE);
                binding.ivDownload.setVisibility(View.GONE);
                binding.downloadProgress.setVisibility(View.GONE);
            }
            if (item.getStatus() == 46){
                // 完成
                binding.ivDownload.setVisibility(View.VISIBLE);
                binding.pbDownloadProgress.setVisibility(View.GONE);
                binding.layoutDownloadProgress.setVisibility(View.GONE);
                binding.ivDownload.setImageResource(R.mipmap.downloaded);
            }
            if (item.getStatus() == 45 || item.getStatus() == 47) {
                // 预处理中，下载中
                binding.ivDownload.setVisibility(View.GONE);
                binding.pbDownloadProgress.setVisibility(View.GONE);
                binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
                binding.downloadProgress.setMax(100);
                binding.downloadProgress.setProgress(item.getProgress());
                binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_pause);

                // The lambda captures the bind-time position, which is what reaches the
                // DownloadClickListener.
                binding.layoutDownloadProgress.setOnClickListener(v -> onDownloadPauseClick(position,v));
            }
            // Shows the progress ring at the stored progress with the start icon; a tap on it
            // calls DownloadHelper.pauseDownload for this episode instead of notifying a listener.
            if (item.getStatus() == 44) {
                binding.ivDownload.setVisibility(View.GONE);
                binding.pbDownloadProgress.setVisibility(View.GONE);
                binding.layoutDownloadProgress.setVisibility(View.VISIBLE);
                binding.ivDownloadProgressCenter.setImageResource(R.mipmap.download_start);

                // This padding, in pixels, is applied only in this branch.
                binding.ivDownloadProgressCenter.setPadding(6, 6, 6, 6);
                binding.downloadProgress.setMax(100);
                binding.downloadProgress.setProgress(item.getProgress());

                binding.layoutDownloadProgress.setOnClickListener(view -> onDownloadStartClick(item, view));
            }
        } else {
            // Status 0 shows the plain download icon and routes its taps through onItemClick.
            binding.ivDownload.setVisibility(View.VISIBLE);
            binding.ivDownload.setImageResource(R.mipmap.icon_download);
            binding.pbDownloadProgress.setVisibility(View.GONE);
            binding.downloadProgress.setVisibility(View.GONE);
            binding.ivDownload.setOnClickListener(v -> onItemClick(position,v));
        }
        // 当前正在播放
        binding.ivPlayNow.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        // 当前剧集播放进度
        binding.pbVideoProgress.setMax(item.getRuntime());
        // Progress is current duration out of runtime.
        binding.pbVideoProgress.setProgress(item.getCurrentDuration());
        // A current duration of 0 or less hides the bar. The runtime text below treats values
        // under 1000 as minutes and others as milliseconds: 45 goes to minutesToReadable("45"),
        // 2700000 to millisToReadable("2700000").
        binding.pbVideoProgress.setVisibility(item.getCurrentDuration() <= 0 ? View.GONE : View.VISIBLE);
        // 当前剧集播放时长
        binding.tvEpisodesDuration.setText(item.getRuntime() < 1000 ? AppUtils.minutesToReadable(String.valueOf(item.getRuntime())) : AppUtils.millisToReadable(String.valueOf(item.getRuntime())));

        // A tap anywhere on the card reports the position to the ViewClickListener.
        binding.cvItemEpisodes.setOnClickListener(v -> onListenerClick(position,v));
    }

    /**
     * Only stores the index; rows already bound keep their play marker until the caller notifies
     * the adapter to rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    // 下载暂停
    private void onDownloadPauseClick(int position, View v) {
        if (itemListener != null) {
            View root = v;
            // Climbs from the tapped view to the row root, the ancestor whose parent is the
            // RecyclerView, so this row's own views can be reached.
            while (!(root.getParent() instanceof RecyclerView)) {
                root = (View) root.getParent();
            }
            ItemEpisodesBinding rowBinding = ItemEpisodesBinding.bind(root);
            // Switches this row to the spinner before the listener runs, matching what statuses 42
            // and 43 show.
            rowBinding.pbDownloadProgress.setVisibility(View.VISIBLE);
            rowBinding.ivDownload.setVisibility(View.GONE);
            rowBinding.downloadProgress.setVisibility(View.GONE);
            itemListener.onDownloadClick(v, position);
        }
    }

    // 下载开始
    private void onDownloadStartClick(SeriesBean item, View view) {
        // Uses the episode's video id; no listener is involved and the row is not redrawn here.
        DownloadHelper.getInstance(context).pauseDownload(item.getVideoId());
    }

    private void onItemClick(int position, View view) {
        if (itemListener != null) {
            itemListener.onDownloadClick(view, position);
        }
    }

    private void onListenerClick(int position, View view) {
        if (listener != null) {
            listener.onViewClick(view, position);
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    public void setItemListener(DownloadClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class SeriesViewHolder extends RecyclerView.ViewHolder {
        public SeriesViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
