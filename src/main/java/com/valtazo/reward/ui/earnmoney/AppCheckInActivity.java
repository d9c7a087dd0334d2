/*
 * Shows a single check-in screen whose list is filled from two ad sources, one after the other.
 * onCreate binds the views, routes every page request of the list to loadCheckInList and calls
 * refresh, which turns on the spinner and asks for page 1. loadCheckInList fetches from DlAdSource
 * and appends that result as the one and only page. After that, loadEarnMoneyList adds
 * DianCaiLoader's items through setItems. The page number is ignored, so any request, pull to
 * refresh included, runs the whole two-step chain again.
 */
package com.valtazo.reward.ui.earnmoney;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtazo.reward.R;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.sdk.AdSource;
import com.valtazo.reward.sdk.diancai.DianCaiLoader;
import com.valtazo.reward.sdk.dlnetwork.DlAdSource;
import com.valtazo.reward.ui.base.ToolbarActivity;
import com.valtazo.reward.widget.ToastUtils;

import java.util.List;

@Deprecated
public class AppCheckInActivity extends ToolbarActivity {

    @BindView(R.id.listAppCheckIn)
    EarnMoneyListView mListAppCheckIn;
    @BindView(R.id.layoutEarnMoney)
    CoordinatorLayout mLayoutEarnMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_check_in);
        // Binding has to follow setContentView, so the annotated views exist before the callback
        // is set and refresh runs.
        ButterKnife.bind(this);
        setTitle("签到");

        mListAppCheckIn.setDataCallback(new EarnMoneyListView.DataCallback() {
            @Override
            public void onPageRequested(int page) {
                loadCheckInList();
            }
        });
        mListAppCheckIn.refresh();
    }

    private void loadCheckInList() {
        new DlAdSource().fetchTaskList(this, 0, 0, new AdSource.AdListCallback() {
            @Override
            public void onSucceeded(List<AdItem> items) {
                // This passes page 1 with a total of 1 and also stops the spinner; the second
                // source is fetched only after this step.
                mListAppCheckIn.appendPage(items, 1, 1);
                loadEarnMoneyList();
            }

            @Override
            public void onFailed(String message) {
                // If the first source fails, the second is not fetched on this path. The spinner
                // stops and the message is shown as a toast.
                mListAppCheckIn.stopRefreshing();
                ToastUtils.show(message);
            }
        });
    }
    private void loadEarnMoneyList() {
        new DianCaiLoader().fetchTaskList(this, 0, 0, new AdSource.AdListCallback() {
            @Override
            public void onSucceeded(List<AdItem> items) {
                // setItems adds these after the first source's items and redraws the whole
                // adapter. It leaves the spinner alone, since appendPage has already stopped it.
                mListAppCheckIn.setItems(items);
            }

            @Override
            public void onFailed(String message) {
                // Clears the loading state and the spinner; the first source's items stay in the
                // list.
                mListAppCheckIn.stopRefreshing();
            }
        });
    }
}
