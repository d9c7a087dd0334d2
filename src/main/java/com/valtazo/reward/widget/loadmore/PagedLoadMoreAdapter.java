/*
 * Adds page tracking to the load-more adapter. Callers deliver each page with its number and the
 * total page count. Page 1 replaces the list and starts the scroll listener, and later pages are
 * appended. Once the last page arrives, the listener is removed, so no further loads fire. A
 * registered PageLoader is asked for the page after the current one whenever the base adapter
 * triggers a load.
 */
package com.valtazo.reward.widget.loadmore;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class PagedLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends LoadMoreAdapter<T, VH> {

    public static final String TAG = PagedLoadMoreAdapter.class.getSimpleName();

    private int currentPage;
    private int pageCount;
    private PageLoader pageLoader;

    public interface PageLoader {
        void loadPage(int page);
    }

    private void setPageInfo(int currentPage, int pageCount) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;
    }

    public void setPageLoader(PageLoader pageLoader) {
        this.pageLoader = pageLoader;
        // currentPage is read when the load fires, not when the listener is made, so the request
        // always follows the most recently delivered page.
        setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (PagedLoadMoreAdapter.this.pageLoader != null) {
                    PagedLoadMoreAdapter.this.pageLoader.loadPage(currentPage + 1);
                }
            }
        });
    }

    public void setPageData(List<T> items, int currentPage, int pageCount) {
        setPageData(items, currentPage, pageCount, false);
    }

    public void setPageData(List<T> items, int currentPage, int pageCount, boolean onlyPage) {
        setPageInfo(currentPage, pageCount);
        // Pages are numbered from 1. Only page 1 resets the list and registers the scroll
        // listener.
        if (currentPage == 1) {
            setItems(items);
            registerScrollListener();
        } else {
            // onlyPage chooses appendLastPage, which also refreshes the row that was last before
            // the new rows are added.
            if (onlyPage) {
                appendLastPage(items);
            } else {
                appendItems(items);
            }
        }
        // Reaching the final page removes the listener, for example on page 3 of 3. A single-page
        // result (1 of 1) registers the listener and then removes it in the same call.
        if (this.currentPage >= this.pageCount) {
            unregisterScrollListener();
        }
    }
}
