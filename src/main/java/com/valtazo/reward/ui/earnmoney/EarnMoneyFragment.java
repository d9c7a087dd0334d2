/*
 * Fills the earn-money list by fetching three ad sources in turn, one page per source.
 * onViewCreated rebuilds the providers in a fixed order, sends only page-1 requests into
 * loadPage(1), and posts the first load with the spinner on. loadPage logs the page, fetches from
 * the matching provider and appends the result as page N of providers.size(). Whether it succeeds
 * or fails, it then chains to the next provider until the last. A refresh starts again at page 1.
 */
package com.valtazo.reward.ui.earnmoney;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtazo.reward.R;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.sdk.AdSource;
import com.valtazo.reward.sdk.diancai.DianCaiLoader;
import com.valtazo.reward.sdk.dianru.DianRuLoader;
import com.valtazo.reward.sdk.dlnetwork.DlAdSource;
import com.valtazo.reward.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EarnMoneyFragment extends Fragment {

    @BindView(R.id.listView)
    EarnMoneyListView mListView;

    private final List<AdItem> items = new ArrayList<>();
    private final List<AdSource> providers = new ArrayList<>();

    private void loadPage(final int page) {
        // Records each page number as it is requested, at error level.
        AppLogger.logError("EarnMoneyFragment", "page: " + page);
        // Provider lookup is 1-based. With three sources, pages 1, 2 and 3 map to DlAdSource,
        // DianCaiLoader and DianRuLoader.
        providers.get(page - 1).fetchTaskList(getActivity(), 1, 100, new AdSource.AdListCallback() {
            @Override
            public void onSucceeded(List<AdItem> items) {
                // Appends this source's items as page N of 3 and, unless it was the last source,
                // goes straight on to the next one.
                mListView.appendPage(items, page, providers.size());
                if (page < providers.size()) {
                    loadPage(page + 1);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failure still adds an empty page, so page numbers stay matched to providers
                // and the later sources are still fetched.
                mListView.appendPage(Collections.<AdItem>emptyList(), page, providers.size());
                if (page < providers.size()) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_earn_money, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A recreated view starts the chain again from the same three sources.
        providers.clear();
        providers.add(new DlAdSource());
        providers.add(new DianCaiLoader());
        providers.add(new DianRuLoader());

        mListView.setDataCallback(new EarnMoneyListView.DataCallback() {
            @Override
            public void onPageRequested(int page) {
                // Later page requests are dropped, because the chain started from page 1 already
                // visits every source.
                if (page != 1) {
                    return;
                }
                loadPage(1);
            }
        });
        // Posted to the view's queue, so the first load starts after onViewCreated has returned.
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Only the spinner is switched on here; refresh() would also fire the data
                // callback and start a second chain.
                mListView.setRefreshing(true);
                loadPage(1);
            }
        });
    }
}
