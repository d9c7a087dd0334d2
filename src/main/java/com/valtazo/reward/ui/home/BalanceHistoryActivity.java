/*
 * Shows the account history held in the cached server config as a vertical list. onCreate inflates
 * the layout, binds the view fields, sets up a BalanceHistoryAdapter and fills it once from
 * DataStore. No request is sent from here, so the list shows whatever moneyInfo held when the
 * screen opened.
 */
package com.valtazo.reward.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valtazo.reward.R;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.data.convert.CheckInResponse;
import com.valtazo.reward.ui.base.ToolbarActivity;
import com.valtazo.reward.widget.loadmore.ItemSpaceDecoration;

public class BalanceHistoryActivity extends ToolbarActivity {

    @BindView(R.id.rvBalanceHistory)
    RecyclerView mRvBalanceHistory;
    @BindView(R.id.activity_balance_history)
    RelativeLayout mActivityBalanceHistory;

    private BalanceHistoryAdapter mAdapter;

    /**
     * Opens the screen with a bare intent and no extras, because the rows are read from DataStore
     * and not passed in.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,BalanceHistoryActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_history);
        // Binding needs the layout inflated by setContentView first; until this call both view
        // fields are null.
        ButterKnife.bind(this);
        setTitle("收入明细");
        mAdapter=new BalanceHistoryAdapter();
        mAdapter.setLoading(true);
        mRvBalanceHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvBalanceHistory.addItemDecoration(new ItemSpaceDecoration(this));
        mRvBalanceHistory.setHasFixedSize(true);
        mRvBalanceHistory.setAdapter(mAdapter);
        // The history is read once at creation, so a later change to the cached config does not
        // reach this list until the screen is reopened.
        CheckInResponse.MoneyInfo info= DataStore.getInstance().getConfig().moneyInfo;
        // The whole history goes in with one call; the adapter is built with Integer.MAX_VALUE as
        // its first limit.
        mAdapter.appendItems(info.accountHistory);
    }
}
