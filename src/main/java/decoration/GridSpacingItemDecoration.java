package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid gaps in px: horizontalSpacing between columns, verticalSpacing between rows, edgeStart
 * before the first column and edgeEnd after the last. Every column gives up the same width, so
 * the cells stay equal.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int edgeStart;
    private final int edgeEnd;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, int edgeStart, int edgeEnd) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.edgeStart = edgeStart;
        this.edgeEnd = edgeEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Each cell's share of all horizontal gaps; column i starts edgeStart + i * (spacing - share) in.
        float share = (edgeStart + edgeEnd + (spanCount - 1) * horizontalSpacing) / (float) spanCount;
        float left = edgeStart + column * (horizontalSpacing - share);
        outRect.left = Math.round(left);
        outRect.right = Math.round(share - left);
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
