/*
 * ListView that answers true to every hasWindowFocus query, whatever the real focus state of its
 * window.
 */
package com.syvenor.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any caller that checks window focus before acting on this list always sees it as focused.
     */
    @Override
    public boolean hasWindowFocus() {
        return true;
    }
}
