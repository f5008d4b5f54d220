/*
 * Lays out a RecyclerView linearly and snaps it page by page through a PagerSnapHelper, reporting
 * the snapped page to a CheckChangeListener when scrolling stops. The snap helper, and a
 * child-attach listener if one is set, are bound to the view when it is attached to a window.
 * Scroll calls record the requested distance and then pass through to LinearLayoutManager
 * unchanged.
 */
package com.syvenor.player.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.player.ui.CheckChangeListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper snapHelper = new PagerSnapHelper();
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;
    private RecyclerView recyclerView;
    private int scrollDistance;
    private CheckChangeListener pageChangeListener;

    protected ViewPagerLayoutManager() {
        super(null);
    }

    public void setPageChangeListener(CheckChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper needs the view, so it is attached here and not in the constructor.
        snapHelper.attachToRecyclerView(view);
        recyclerView = view;
        if (childAttachListener != null) {
            recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Reports only on IDLE, and only when exactly one child is laid out, that is, when a
        // single page fills the view. The flag is true on the last item: with 5 items, snapping to
        // position 4 reports (4, true).
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(this);
            if (view != null) {
                int pos = getPosition(view);
                if (pageChangeListener != null) {
                    if (getChildCount() == 1) {
                        pageChangeListener.onCheckChanged(pos, pos == getItemCount() - 1);
                    }
                }
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = distance;//获取当前滚动的距离
        return super.scrollHorizontallyBy(distance, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = distance;
        return super.scrollVerticallyBy(distance, recycler, state);
    }
}
