package com.valtazo.reward.widget.loadmore;

import android.support.v7.widget.GridLayoutManager;

/**
 * Makes the loading row span the whole width of the grid; every other cell spans 1.
 */
class LoadMoreAdapter$1 extends GridLayoutManager.SpanSizeLookup {
    LoadMoreAdapter adapter;
    GridLayoutManager layoutManager;

    @Override
    public int getSpanSize(int position) {
        // Both fields must be set before the grid first asks for a span size, or this throws.
        return adapter.isLoadingPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
