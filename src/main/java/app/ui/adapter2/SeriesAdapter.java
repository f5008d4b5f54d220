/*
 * Supplies BaseAdapter rows for a list of SeriesBean episodes, each formatted as season, episode
 * and name. The position given at construction stays fixed for the adapter's life. That row is
 * marked selected, shows the check image and uses a different text color. getView reuses recycled
 * rows by keeping each row's binding in its view tag.
 */
package app.ui.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import app.binding.ItemSelectBinding;

import com.syvenor.data.db.bean.SeriesBean;
import com.video_mobile.R;

import java.util.List;
import java.util.Locale;

/**
 * Episode rows of the series picker, "S1 E2  name", the playing episode checked and in white.
 */
public class SeriesAdapter extends BaseAdapter {

    private final List<SeriesBean> items;
    private final Context context;
    /**
     * This value is final and has no setter, so moving the mark means building a new adapter.
     */
    private final int selectedPosition;

    public SeriesAdapter(List<SeriesBean> items, Context context, int selectedPosition) {
        this.items = items;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemSelectBinding binding;
        if (convertView == null) {
            binding = ItemSelectBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            // Storing the binding in the tag lets a recycled row skip inflation and view lookups.
            convertView.setTag(binding);
        } else {
            binding = (ItemSelectBinding) convertView.getTag();
        }
        SeriesBean series = items.get(position);
        boolean selected = position == selectedPosition;
        binding.getRoot().setSelected(selected);
        // Resource 0 clears the image, so a recycled row that was checked loses its mark.
        binding.ivSelected.setImageResource(selected ? R.mipmap.check : 0);
        binding.tvSubtitle.setTextColor(ContextCompat.getColor(context, selected ? R.color.color_write : R.color.color_666));
        // Locale.US keeps the digits ASCII. Season 1, episode 2 named Pilot gives "S1 E2  Pilot",
        // and a null name leaves the text after the two spaces empty.
        binding.tvSubtitle.setText(String.format(Locale.US, "S%d E%d  %s", series.getSeason_number(),
                series.getEpisode_number(), series.getName() == null ? "" : series.getName()));
        return convertView;
    }
}
