package com.syvenor.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context paramContext) {
        super(paramContext);
    }

    public NoScrollListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public NoScrollListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    /**
     * Reports window focus even when the window lacks it, so checks of it treat this list as
     * sitting in a focused window.
     */
    @Override
    public boolean hasWindowFocus() {
        return true;
    }
}
