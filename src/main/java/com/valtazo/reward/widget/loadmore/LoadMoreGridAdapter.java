/*
 * Stores a column count, a loading span and a last-item position for grid-based load-more lists.
 * All other behaviour comes from LoadMoreAdapter.
 */
package com.valtazo.reward.widget.loadmore;

import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreGridAdapter<T, VH extends RecyclerView.ViewHolder> extends LoadMoreAdapter<T, VH> {

    private final int columns;
    private final int loadingSpan;
    private int lastItemPosition;

    protected LoadMoreGridAdapter(int columns, int loadingSpan) {
        this.columns = columns;
        this.loadingSpan = loadingSpan;
        // lastItemPosition starts at -1.
        lastItemPosition = -1;
    }
}
