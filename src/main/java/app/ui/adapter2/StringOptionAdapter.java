/*
 * Supplies rows for a list widget from a list of strings, marking the row at selectedPosition with
 * a check icon and a highlighted text color. getView reuses rows through the binding stored in
 * each view's tag, and setSelectedPosition redraws every row. When the current language contains
 * "ar", a posted task switches the row to a right-to-left layout.
 */
package app.ui.adapter2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import app.bridge.AppLocale;

import app.binding.ItemSelectBinding;

import com.video_mobile.R;

import java.util.List;

public class StringOptionAdapter extends BaseAdapter {

    private final List<String> items;
    private final Context context;
    private ItemSelectBinding binding;
    /**
     * Not range-checked; a value outside the list leaves every row unselected.
     */
    private int selectedPosition;


    public StringOptionAdapter(List<String> items, Context context, int selectedPosition) {
        this.items = items;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    private void applyRtlLayout(ItemSelectBinding rowBinding) {
        if (AppLocale.language.contains("ar")) {
            rowBinding.getRoot().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            rowBinding.tvSubtitle.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged(); // 刷新 UI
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
        // Positions serve as ids, so an id follows the position, not the string.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row stores its binding in the tag, so a recycled row recovers it without inflating
        // again.
        if (convertView == null) {
            binding = ItemSelectBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemSelectBinding) convertView.getTag();
        }

        // the field is reused for every row, so the posted task keeps this row's binding
        ItemSelectBinding rowBinding = binding;
        binding.getRoot().post(() -> applyRtlLayout(rowBinding));

        // 设置选中状态
        boolean isSelected = position == selectedPosition;
        // The selected flag is set first because the icon and the color below read it back from
        // the view.
        binding.getRoot().setSelected(isSelected);

        // Resource id 0 clears the image, so unselected rows show no check.
        binding.ivSelected.setImageResource(convertView.isSelected() ? R.mipmap.check : 0);
        AssetManager mgr = context.getAssets(); //得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, "flutter_assets/assets/others/Arial.ttf"); //根据路径得到Typeface
        binding.tvSubtitle.setTextColor(ContextCompat.getColor(context, binding.getRoot().isSelected() ? R.color.color_write : R.color.color_666));
        binding.tvSubtitle.setTypeface(tf);
        binding.tvSubtitle.setText(items.get(position));
        return convertView;
    }
}
