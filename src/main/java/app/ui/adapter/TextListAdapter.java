/*
 * Shows a list of strings as tappable RecyclerView rows; the row at selectedPosition is drawn
 * larger and white, the others smaller in color_666. A tap reports the view and bind-time position
 * to the ViewClickListener from setListener. selectedPosition is set only in the constructor, so
 * moving the highlight needs a new adapter.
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

import app.binding.ItemSeasonBinding;
import app.player.ui.ViewClickListener;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<TextListAdapter.TextViewHolder> {
    private final List<String> items;
    private int selectedPosition;
    private ViewClickListener listener;
    /**
     * Assigned by each onCreateViewHolder call; onBindViewHolder sets the text, size and colour
     * through it.
     */
    private ItemSeasonBinding binding;
    private final Context context;

    public TextListAdapter(List<String> items, int selectedPosition, Context context) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.context = context;
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        binding = ItemSeasonBinding.inflate(LayoutInflater.from(context), parent, false);
        return new TextViewHolder(binding.getRoot());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        // Holders are kept out of the reuse pool, so rows are never rebound to another position.
        holder.setIsRecyclable(false);
        binding.tvSeasonTitle.setText(items.get(position));
        boolean isSelected = position == selectedPosition;
        // setTextSize(float) uses scaled pixels, so the selected row is 18sp and the others 16sp.
        binding.tvSeasonTitle.setTextSize(isSelected ? 18 : 16);
        binding.tvSeasonTitle.setTextColor(isSelected ? context.getResources().getColor(android.R.color.white) : context.getResources().getColor(R.color.color_666));
        binding.tvSeasonTitle.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * A tap before setListener is called is ignored.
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

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
