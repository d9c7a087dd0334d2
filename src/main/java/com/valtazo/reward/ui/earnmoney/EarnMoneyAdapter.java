/*
 * Adapter of ad items for the earn-money list, built on a paging load-more base. The base calls
 * convert for each data row, which casts to this class's ViewHolder and AdItem and binds the item
 * with the mode fixed at construction. Each row click passes that same mode and the item to the
 * single listener, if one is set.
 */
package com.valtazo.reward.ui.earnmoney;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtazo.reward.R;
import com.valtazo.reward.binding.EarnMoneyItemBinding;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.widget.loadmore.PagedLoadMoreAdapter;

public class EarnMoneyAdapter extends PagedLoadMoreAdapter {

    /**
     * Fixed for the adapter's whole life and passed to every row binding and every click, so all
     * rows behave the same way.
     */
    private final int mode;
    private OnItemClickListener listener;

    public EarnMoneyAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    protected void convert(RecyclerView.ViewHolder holder, Object item) {
        bindItem((ViewHolder) holder, (AdItem) item);
    }

    protected void bindItem(ViewHolder holder, final AdItem item) {
        // A null holder or item leaves the row as it was, with no new click handler.
        if (holder == null || item == null) {
            return;
        }
        holder.bind(mode, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after rows are bound still
                // receives the clicks.
                if (listener != null) {
                    listener.onItemClick(mode, item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override protected ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_earn_money, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Every data row uses the same view type, which is the item layout id.
     */
    @Override public int getDataViewType(int position) {
        return R.layout.item_earn_money;
    }

    interface OnItemClickListener {

        void onItemClick(int mode, AdItem item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        EarnMoneyItemBinding binding;

        ViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        void bind(int mode, AdItem item) {
            // Sets the mode and item variables by their numeric binding ids. It then notifies the
            // item's id again so expressions depending on that variable are evaluated anew.
            binding.setVariable(5, mode);
            binding.setVariable(2, item);
            binding.notifyPropertyChanged(2);
            // Applies the bindings at once instead of on the next frame, so a recycled row does
            // not briefly show its previous item.
            binding.executePendingBindings();
        }
    }
}
