/*
 * Shows a list of strings as tappable RecyclerView rows, drawing the row at selectedPosition in
 * white and the rest in black_9. A tap reports the row's view and its bind-time position to the
 * ViewClickListener given to setListener. Calling setSelectedPosition stores a new index and
 * rebinds every row, so the highlight moves.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video_mobile.R;

import app.binding.ItemSpeedBinding;
import app.player.ui.ViewClickListener;

import java.util.List;

public class SelectableTextAdapter extends RecyclerView.Adapter<SelectableTextAdapter.SelectableTextViewHolder> {
    private final List<String> items;
    /**
     * Index of the highlighted row; the check is plain equality, so a value outside 0..size-1,
     * such as -1, leaves every row unhighlighted.
     */
    private int selectedPosition;
    private ViewClickListener listener;
    private ItemSpeedBinding binding;
    private final Context context;

    public SelectableTextAdapter(List<String> items, int selectedPosition, Context context) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.context = context;

    }

    @NonNull
    @Override
    public SelectableTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ItemSpeedBinding.inflate(LayoutInflater.from(context), parent, false);
        return new SelectableTextViewHolder(binding.getRoot());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SelectableTextViewHolder holder, int position) {
        // The holder is kept out of RecyclerView's reuse pool, so each bound row keeps its own
        // views instead of being rebound to another position.
        holder.setIsRecyclable(false);
        // 设置 holder 的数据
        binding.tvSpeed.setText(items.get(position));
        // 切换选中样式
        binding.tvSpeed.setTextColor(selectedPosition == position ? context.getResources().getColor(android.R.color.white) : context.getResources().getColor(R.color.black_9));
        binding.tvSpeed.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Does nothing when no listener has been set.
     */
    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onViewClick(view, position);
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        // A full refresh is needed because both the old and the new highlighted rows must change
        // colour.
        this.selectedPosition = selectedPosition;
        // 更新适配器数据后刷新视图
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class SelectableTextViewHolder extends RecyclerView.ViewHolder {
        public SelectableTextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
