/*
 * A frame that holds a swipe-refresh layout around a RecyclerView of ad items and turns user and
 * adapter actions into page requests for its owner. The mode attribute, 1 when absent, is read
 * once before the views are built and decides both row binding and what a tap does. Pull to
 * refresh, refresh() and an AddPointsSucceededEvent all request page 1, while the adapter's
 * load-more requests later pages. The owner answers through appendPage, setItems or
 * stopRefreshing. Bus events reach the view only while it is attached to a window.
 */
package com.valtazo.reward.ui.earnmoney;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtazo.reward.R;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.util.AddPointsSucceededEvent;
import com.valtazo.reward.widget.loadmore.ItemSpaceDecoration;
import com.valtazo.reward.widget.loadmore.PagedLoadMoreAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EarnMoneyListView extends FrameLayout {

    /**
     * Must be read before initViews, because the adapter captures it when it is created.
     */
    private int mode;

    private EarnMoneyAdapter adapter;

    @BindView(R.id.rvEarnMoney)
    RecyclerView mRvEarnMoney;
    @BindView(R.id.srfEarnMoney)
    SwipeRefreshLayout mSrfEarnMoney;

    /**
     * The owner's page source; page requests made while it is unset are dropped.
     */
    private DataCallback callback;

    public EarnMoneyListView(Context context) {
        this(context, null);
    }

    public EarnMoneyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EarnMoneyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                R.styleable.EarnMoneyListView, 0, 0);
        mode = ta.getInt(R.styleable.EarnMoneyListView_mode, 1);
        // Recycled right after reading, since the attribute is not needed again.
        ta.recycle();

        initViews();
    }

    private void notifyDataCallback(int page) {
        if (callback != null) {
            callback.onPageRequested(page);
        }
    }

    private void initViews() {
        // Inflates into this frame itself, so ButterKnife.bind(this) can then find the list and
        // the swipe layout.
        inflate(getContext(), R.layout.layout_earn_money_list, this);
        ButterKnife.bind(this);

        adapter = new EarnMoneyAdapter(mode);
        adapter.setOnItemClickListener(new EarnMoneyAdapter.OnItemClickListener() {
            // A mode other than 1 or 2 makes taps do nothing.
            @Override
            public void onItemClick(int mode, AdItem item) {
                // mode 1 shows the app info dialog, mode 2 opens the app
                if (mode == 1) {
                    AppInfoDialog.showAppInfo(getContext(), item);
                } else if (mode == 2) {
                    item.useApp(getContext());
                }
            }
        });
        // With load-more on, the adapter's page loader asks for later pages, and these reach the
        // owner through notifyDataCallback.
        adapter.setLoadMoreEnabled(true);
        mRvEarnMoney.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvEarnMoney.setHasFixedSize(true);
        mRvEarnMoney.setAdapter(adapter);
        mRvEarnMoney.addItemDecoration(new ItemSpaceDecoration(getContext()));

        adapter.setPageLoader(new PagedLoadMoreAdapter.PageLoader() {
            @Override
            public void loadPage(int page) {
                notifyDataCallback(page);
            }
        });

        mSrfEarnMoney.setColorSchemeResources(R.color.colorPrimary);
        // A pull asks for page 1 only; the owner decides how to reload.
        mSrfEarnMoney.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyDataCallback(1);
            }
        });
    }

    public void refresh() {
        // A pull shows the spinner by itself, but a call from code has to switch it on before
        // asking for page 1.
        mSrfEarnMoney.setRefreshing(true);
        notifyDataCallback(1);
    }

    public void setItems(List<AdItem> items) {
        // Adds to whatever the adapter already holds and redraws every row, without any page
        // bookkeeping or spinner change.
        adapter.appendItems(items);
        adapter.notifyDataSetChanged();
    }

    public void appendPage(List<AdItem> items, int nextPage, int totalPages) {
        // The page number and total go to the adapter's paging. The spinner stops after every
        // page, even an empty one.
        adapter.setPageData(items, nextPage, totalPages);
        mSrfEarnMoney.setRefreshing(false);
    }

    public void stopRefreshing() {
        // Clears the adapter's loading state as well as the spinner, whereas appendPage only stops
        // the spinner.
        adapter.setLoading(false);
        mSrfEarnMoney.setRefreshing(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering here and unregistering in onDetachedFromWindow pair up, so a detached view
        // receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AddPointsSucceededEvent event) {
        refresh();
    }

    public void setDataCallback(DataCallback callback) {
        this.callback = callback;
    }

    /**
     * Changes only the spinner, with no data request; the fragments use it for their first load.
     */
    public void setRefreshing(boolean refreshing) {
        mSrfEarnMoney.setRefreshing(refreshing);
    }

    interface DataCallback {

        void onPageRequested(int page);
    }
}
