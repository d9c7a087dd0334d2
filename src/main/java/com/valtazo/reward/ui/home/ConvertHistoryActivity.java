/*
 * Shows the withdrawal history held in the cached server config as a vertical list. onCreate
 * inflates the layout, binds the view fields, sets up a ConvertAdapter and fills it once from
 * DataStore. No request is sent from here, so the rows are whatever withdrawHistory held when the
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

public class ConvertHistoryActivity extends ToolbarActivity {

    @BindView(R.id.activity_convert_history)
    RelativeLayout mActivityConvertHistory;
    @BindView(R.id.rvConvertHistory)
    RecyclerView mRvConvertHistory;

    private ConvertAdapter mAdapter;

    /**
     * Opens the screen with a bare intent, because the rows are read from DataStore and not passed
     * in.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,ConvertHistoryActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_history);
        // Binding needs the layout inflated by setContentView; before this call both view fields
        // are null.
        ButterKnife.bind(this);
        setTitle("兑换记录");
        mAdapter=new ConvertAdapter();
        mAdapter.setLoading(true);
        mRvConvertHistory.setLayoutManager(new LinearLayoutManager(this));
        mRvConvertHistory.addItemDecoration(new ItemSpaceDecoration(this));
        mRvConvertHistory.setHasFixedSize(true);
        mRvConvertHistory.setAdapter(mAdapter);
        // Read once at creation, so later config updates are not shown until the screen is
        // reopened.
        CheckInResponse.MoneyInfo info= DataStore.getInstance().getConfig().moneyInfo;
        // The whole withdrawal list goes in through a single append.
        mAdapter.appendItems(info.withdrawHistory);
    }
}
