/*
 * Turns account history items into rows of item_balance_history by way of data binding, on top of
 * LoadMoreGridAdapter. The base class asks createItemViewHolder for rows and convert to fill them;
 * convert casts the holder and item and passes them to bind, which pushes the item into the row's
 * binding. Every data position reports the same view type, the row layout id.
 */
package com.valtazo.reward.ui.home;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtazo.reward.R;
import com.valtazo.reward.binding.ItemBalanceHistoryBinding;
import com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.AccountHistoryItem;
import com.valtazo.reward.widget.loadmore.LoadMoreGridAdapter;

public class BalanceHistoryAdapter extends LoadMoreGridAdapter {

    protected BalanceHistoryAdapter() {
        // Both values go straight to LoadMoreGridAdapter's constructor.
        super(Integer.MAX_VALUE, 1);
    }

    /**
     * Keeps the binding attached to its row, so rebinding a recycled row reuses it rather than
     * binding the view again.
     */
    static class BalanceHistoryViewHolder extends RecyclerView.ViewHolder {
        ItemBalanceHistoryBinding binding;
        BalanceHistoryViewHolder(View view) {
            super(view);
            binding= DataBindingUtil.bind(view);
        }

        void bind(AccountHistoryItem accountHistoryItem){
            // the item goes into data-binding variable 2
            binding.setVariable(2,accountHistoryItem);
            // executePendingBindings applies the new item at once rather than on the next frame,
            // so a recycled row does not briefly show its previous item while scrolling.
            binding.notifyPropertyChanged(2);
            binding.executePendingBindings();
        }
    }
    @Override
    protected void convert(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume every holder and item come from this adapter; anything else throws
        // ClassCastException.
        bind((BalanceHistoryViewHolder)holder,(AccountHistoryItem)item);
    }

    protected void bind(BalanceHistoryViewHolder viewHolder, AccountHistoryItem data){
        // A null holder or item leaves the row as it was, still showing whatever it displayed
        // before.
        if (viewHolder!=null&&data!=null) viewHolder.bind(data);
    }

    protected BalanceHistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_history, parent, false);
        return new BalanceHistoryViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public int getDataViewType(int position) {
        // The position is ignored; the single layout id serves as the type for every data row.
        return R.layout.item_balance_history;
    }

}
