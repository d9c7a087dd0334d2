/*
 * A RecyclerView adapter that lays its rows out as an optional header at position 0, then the data
 * items, then a single loading row that exists only while the loading flag is set. Subclasses
 * supply data view types, holders and binding. A scroll listener watches for the end of the list,
 * marks a load as pending, and on a later main-loop turn shows the loading row and calls the
 * load-more listener. appendItems or appendLastPage then remove the loading row, which clears the
 * pending flag, and insert the new rows. The listener can only be registered after the adapter is
 * attached, because it needs the weakly held RecyclerView.
 */
package com.valtazo.reward.widget.loadmore;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtazo.reward.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final List<T> items = new ArrayList<>();
    private OnLoadMoreListener loadMoreListener;
    /**
     * A true value means the loading row is counted in getItemCount and occupies the last
     * position.
     */
    private volatile boolean loading = false;
    private int loadingLayoutRes = R.layout.layout_loading;
    /**
     * Set as soon as a scroll reaches the end and cleared by setLoading(false). It blocks repeated
     * triggers until the posted load actually starts.
     */
    private boolean loadingMore = false;
    private boolean loadMoreEnabled = false;

    protected boolean hasHeader() {
        return false;
    }

    protected int getHeaderViewType() {
        return -1;
    }

    final boolean isLoadingPosition(int position) {
        return position == getItemCount() - 1 && loading;
    }

    private T getItem(int position) {
        // Subtracts the header offset to get the list index. Positions past the data, such as the
        // loading row, return null.
        int p = position - getHeaderCount();
        return p < getDataCount() ? items.get(p) : null;
    }

    private RecyclerView getRecyclerView() {
        return recyclerView != null ? recyclerView.get() : null;
    }

    public abstract int getDataViewType(int position);

    private int getDataCount() {
        return items.size();
    }

    private int getLoadingCount() {
        return loading ? 1 : 0;
    }

    private int getHeaderCount() {
        return hasHeader() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + getLoadingCount() + getHeaderCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The position passed to getDataViewType still includes the header offset. For example,
        // with a header, three items and loading on, position 0 is the header, positions 1 to 3
        // are data and position 4 is the loading layout.
        return (position < getHeaderCount() ? getHeaderViewType() : (position - getHeaderCount() < getDataCount() ? getDataViewType(position) : loadingLayoutRes));
    }

    private static class LoadingViewHolder extends RecyclerView.ViewHolder {

        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The loading type is checked first, then the header's -1. Every other type is handed to
        // the subclass.
        if (viewType == loadingLayoutRes) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(loadingLayoutRes, parent, false);
            holder = new LoadingViewHolder(view);
        } else if (viewType == getHeaderViewType()) {
            // The default createHeaderViewHolder returns null, so a subclass that enables a header
            // must also override it.
            holder = createHeaderViewHolder(parent);
        } else {
            holder = createItemViewHolder(parent, viewType);
        }
        return holder;
    }

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The loading row is never bound. The header type goes to onBindLoading, and every other
        // row goes to convert with its data item.
        if (type != loadingLayoutRes) {
            if (type == getHeaderViewType()) {
                onBindLoading(holder);
            } else {
                convert((VH) holder, getItem(position));
            }
        }
    }

    protected abstract void convert(VH holder, T item);

    protected void onBindLoading(RecyclerView.ViewHolder holder) {

    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    void setItems(List<T> items) {
        // Replaces the whole list and redraws everything. It leaves the loading flag and the
        // pending-load flag as they were.
        synchronized (this.items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        // Because the id is the position, a row's id changes whenever rows are inserted or removed
        // above it.
        return position;
    }

    private WeakReference<RecyclerView> recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A weak reference keeps the adapter from holding the RecyclerView in memory after the
        // view is gone.
        this.recyclerView = new WeakReference<>(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only if a GridLayoutManager is already set when the adapter
        // attaches. It makes the loading row span the full width and every other row span one
        // column.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) manager;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isLoadingPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // With the reference cleared, register and unregister calls do nothing until the adapter
        // is attached again.
        this.recyclerView = null;
    }

    private RecyclerView.OnScrollListener scrollListener = new LoadMoreScrollListener();

    void registerScrollListener() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            // Removing before adding means repeated registration, such as on each reload of the
            // first page, never stacks duplicate listeners.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    void unregisterScrollListener() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    public void appendItems(List<T> items) {
        synchronized (this.items) {
            // Dropping the loading row first makes size the index where the new rows begin. For
            // example, 20 items plus a loading row count 21; after removal the count is 20, and 10
            // new items are inserted at positions 20 to 29.
            setLoading(false);
            int size = getItemCount();
            this.items.addAll(items);
            notifyItemRangeInserted(size, items.size());
        }
    }

    public void appendLastPage(List<T> items) {
        synchronized (this.items) {
            setLoading(false);
            // Refresh the current last item before appending.
            if (getItemCount() > 0) {
                notifyItemChanged(getItemCount() - 1);
            }
            int size = getItemCount();
            this.items.addAll(items);
            notifyItemRangeInserted(size, items.size());
        }
    }

    public void setLoading(boolean loading) {
        if (!loading) {
            if (this.loading) {
                // The index is read before the flag is cleared, because clearing it shrinks
                // getItemCount by one.
                int p = getItemCount() - 1;
                this.loading = false;
                notifyItemRemoved(p);
            }
            // Clearing loadingMore here, even when no loading row was shown, lets the scroll
            // listener trigger again.
            loadingMore = false;
        } else {
            if (!this.loading) {
                // The flag is set first, so getItemCount()-1 is the new row's position. With 20
                // items and no header, the row is inserted at 20.
                this.loading = true;
                notifyItemInserted(getItemCount() - 1);
            }
        }
    }

    private class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Scroll events are ignored while load-more is disabled, a loading row is shown, or a
            // trigger is already pending.
            if (loadMoreEnabled && !loading && !LoadMoreAdapter.this.loadingMore) {
                int firstVisible = 0;

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                // Only downward scrolling can trigger a load. Upward or zero movement cannot.
                if (dy <= 0) {
                    return;
                }

                // For layout managers other than grid or linear, firstVisible stays 0, so a load
                // triggers only once every item is laid out as a child.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                }

                // Triggers when the visible count plus the first visible index reaches the total.
                // Example: 6 visible plus 14 is at least 20.
                if (recyclerView.getLayoutManager().getChildCount() + firstVisible
                        >= recyclerView.getLayoutManager().getItemCount()) {
                    // The pending flag is set at once so the scroll events that follow cannot
                    // trigger again before the posted work runs.
                    LoadMoreAdapter.this.loadingMore = true;
                    // Posting defers the row insertion until after the scroll callback returns,
                    // since RecyclerView warns when the adapter changes inside a scroll callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            setLoading(true);
                            if (loadMoreListener != null) {
                                loadMoreListener.onLoadMore();
                            }
                        }
                    });
                }
            }
        }
    }
}
