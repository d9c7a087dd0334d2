/*
 * Shows withdrawal-history entries in a load-more list, one data-bound row per entry. The base
 * adapter supplies the data and asks this class for three things: a view type (the row layout id),
 * a new holder that inflates that layout, and a bind step for each item. Each holder keeps the
 * binding it was created with and pushes the item into it on every bind.
 */
package com.valtazo.reward.ui.home;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtazo.reward.R;
import com.valtazo.reward.binding.ConvertItemBinding;
import com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.WithdrawHistoryItem;
import com.valtazo.reward.widget.loadmore.LoadMoreGridAdapter;

public class ConvertAdapter extends LoadMoreGridAdapter<WithdrawHistoryItem, ConvertAdapter.ConvertViewHolder> {

    /**
     * Passes Integer.MAX_VALUE and 1 to the grid base. The constructor is protected, so instances
     * come from this package or from subclasses.
     */
    protected ConvertAdapter() {
        super(Integer.MAX_VALUE, 1);
    }

    @Override
    protected void convert(ConvertViewHolder holder, WithdrawHistoryItem item) {
        // Rows with a null item or holder are left unbound and keep whatever they showed before.
        if (holder != null && item != null) {
            holder.bind(item);
        }
    }

    @Override
    protected ConvertViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_convert, parent, false);
        return new ConvertViewHolder(view);
    }

    @Override
    public int getDataViewType(int position) {
        // Returning the layout id keeps data rows apart from the base's loading type, so
        // onCreateViewHolder routes them here.
        return R.layout.item_convert;
    }

    static class ConvertViewHolder extends RecyclerView.ViewHolder {
        ConvertItemBinding binding;
        ConvertViewHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches to the already-inflated row view rather than inflating
            // again.
            binding = DataBindingUtil.bind(view);
        }

        void bind(WithdrawHistoryItem item) {
            // executePendingBindings applies the new item at once, before the next frame, so a
            // recycled row does not briefly show the previous item.
            binding.setVariable(2, item);
            binding.notifyPropertyChanged(2);
            binding.executePendingBindings();
        }
    }
}
