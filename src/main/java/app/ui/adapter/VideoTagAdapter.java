/*
 * Lists tag titles from VideoTagsInfo items in a RecyclerView, one text row per tag, with no click
 * handling.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvenor.data.db.bean.VideoTagsInfo;

import app.binding.ItemTagBinding;

import java.util.List;

public class VideoTagAdapter extends RecyclerView.Adapter<VideoTagAdapter.VideoTagViewHolder> {
    private final List<VideoTagsInfo> items;
    private ItemTagBinding binding;
    private final Context context;

    public VideoTagAdapter(List<VideoTagsInfo> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    @Override
    public VideoTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching; RecyclerView adds the returned root
        // itself.
        binding = ItemTagBinding.inflate(LayoutInflater.from(context), parent, false);
        return new VideoTagViewHolder(binding.getRoot());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull VideoTagViewHolder holder, int position) {
        VideoTagsInfo item = items.get(position);
        // Binding through the holder's item view keeps each text on the right row when holders are
        // recycled; the binding field is not used here.
        ItemTagBinding.bind(holder.itemView).tvTag.setText(item.getTagTitle());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    public static class VideoTagViewHolder extends RecyclerView.ViewHolder {
        public VideoTagViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
