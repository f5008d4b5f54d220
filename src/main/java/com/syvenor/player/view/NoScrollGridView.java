package com.syvenor.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context paramContext) {
        super(paramContext);
    }

    public NoScrollGridView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public NoScrollGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * The width spec passes through unchanged. The height size is shifted right by 2 because a
     * MeasureSpec keeps its mode in the top two bits.
     */
    @Override
    public void onMeasure(int paramInt1, int paramInt2) {
        // Measure the height AT_MOST a very large size so every row is laid out without scrolling
        paramInt2 = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(paramInt1, paramInt2);
    }
}
