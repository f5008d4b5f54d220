// Stand-in for the TV RecyclerView library (not on Maven Central) that the live channel picker
// names: a vertical RecyclerView that moves the focus to a row by its position, as the picker's
// key handling expects (its rows consume the D-pad keys).
package com.owen.tvrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class TvRecyclerView extends RecyclerView {
    private boolean selectedItemAtCentered;

    public TvRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(context));
    }

    public void setSelectedItemAtCentered(boolean centered) {
        selectedItemAtCentered = centered;
    }

    /** Scrolls the row into view (to the middle when asked) and focuses it; -1 takes the focus off the rows. */
    public void setSelection(int position) {
        if (position < 0 || getAdapter() == null || position >= getAdapter().getItemCount()) {
            View focused = getFocusedChild();
            if (focused != null) focused.clearFocus();
            return;
        }
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
        post(() -> focusRow(position, 10));
    }

    /** The row exists only after the next layout pass; try again on the following frames. */
    private void focusRow(int position, int tries) {
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            if (tries > 0) post(() -> focusRow(position, tries - 1));
            return;
        }
        if (selectedItemAtCentered) {
            View row = holder.itemView;
            scrollBy(0, row.getTop() + row.getHeight() / 2 - getHeight() / 2);
        }
        holder.itemView.requestFocus();
    }
}
