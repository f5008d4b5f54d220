/*
 * Supplies season names to an AdapterView through BaseAdapter, reusing convert views. The row at
 * selectedPosition is marked selected with color_write text and the rest get color_666, all in an
 * Arial face loaded from app assets.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.video_mobile.R;

import app.binding.ItemSeasonBinding;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    private int selectedPosition;

    public StringListAdapter(List<String> items, Context context, int selectedPosition) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemSeasonBinding binding;
        // On first use it inflates the row and stores the binding as the view tag. Reused views
        // read the binding back from the tag and skip another inflate.
        if (convertView == null) {
            binding = ItemSeasonBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemSeasonBinding) convertView.getTag();
        }
        // 选中状态
        boolean isSelected = position == selectedPosition;
        // The text colour below reads isSelected back from the root, so it follows this flag: with
        // selectedPosition 2, only position 2 gets color_write.
        binding.getRoot().setSelected(isSelected);

        // The face is created from the asset on every getView call, and createFromAsset throws if
        // the file is missing.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "flutter_assets/assets/others/Arial.ttf");
        // 根据 isSelected 状态设置样式
        binding.tvSeasonTitle.setTextColor(binding.getRoot().isSelected() ? context.getResources().getColor(R.color.color_write) : context.getResources().getColor(R.color.color_666));
        // 设置文本
        binding.tvSeasonTitle.setTypeface(typeface);
        binding.tvSeasonTitle.setText(items.get(position));
        return convertView;

    }

}
