/*
 * Fills one list by fetching three ad sources in turn, each source becoming one page.
 * onViewCreated rebuilds the providers in a fixed order, sends only page-1 requests (a refresh)
 * into loadPage(1), and posts the first load. loadPage fetches from the provider for that page and
 * appends the result as page N of providers.size(). Whether the fetch succeeds or fails, it then
 * moves on to the next provider until it reaches the last one.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppCheckInFragment extends Fragment {

    @BindView(R.id.listView)
    EarnMoneyListView mListView;

    /**
     * Holds one source per page: page N is served by providers.get(N - 1), so the list size is the
     * page count.
     */
    private final List<AdSource> providers = new ArrayList<>();

    private void loadPage(final int page) {
        // page is 1-based. For example, page 2 fetches from DianCaiLoader, the second provider
        // added in onViewCreated.
        providers.get(page - 1).fetchTaskList(getActivity(), 1, 100, new AdSource.AdListCallback() {
            @Override
            public void onSucceeded(List<AdItem> items) {
                mListView.appendPage(items, page, providers.size());
                if (page < providers.size()) {
                    loadPage(page + 1);
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed source still counts as a page and is appended empty. This keeps page
                // numbers lined up with providers and lets the chain reach the last source.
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

        View view = inflater.inflate(R.layout.fragment_app_checkin, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order here fixes the page order. A recreated view starts again from the same sources.
        providers.clear();
        providers.add(new DlAdSource());
        providers.add(new DianCaiLoader());
        providers.add(new DianRuLoader());

        mListView.setDataCallback(new EarnMoneyListView.DataCallback() {
            @Override
            public void onPageRequested(int page) {
                // Only page 1 restarts the chain. Requests for later pages are ignored because
                // loadPage already walks through every source by itself.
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
                // The spinner is set directly instead of through refresh(). refresh() would also
                // fire the data callback and start a second chain next to this loadPage(1).
                mListView.setRefreshing(true);
                loadPage(1);
            }
        });
    }
}
