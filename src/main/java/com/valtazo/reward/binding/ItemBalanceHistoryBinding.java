/*
 * Binds one balance-history row to an AccountHistoryItem. setItem stores the item and marks bit 1,
 * and invalidateAll marks bit 2. When either bit is set, executeBindings formats the title, signed
 * amount, date and remaining balance into four TextViews. Every field is text except jsonInfo,
 * which is appended to the title by string concatenation.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemBalanceHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final TextView amountText;
    private final TextView balanceText;
    private final TextView dateText;
    private final LinearLayout root;
    private final TextView titleText;
    /**
     * May be null. Every shown field then falls back to the text that concatenation makes from
     * null.
     */
    private com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.AccountHistoryItem item;
    private long dirtyFlags = -1L;

    public ItemBalanceHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots, the root plus four bound TextViews, so no id table is needed.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.amountText = (TextView) bindings[2];
        this.amountText.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        this.balanceText = (TextView) bindings[4];
        this.balanceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemBalanceHistoryBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_balance_history_0".equals(view.getTag())) {
            return new ItemBalanceHistoryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }

    public void setItem(com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.AccountHistoryItem Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = null;
        com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.AccountHistoryItem item = this.item;
        String moneyLeft = null;
        String moneyChange = null;
        String amount = null;
        String date = null;
        Object jsonInfo = null;
        // Mask 3 covers a new item and a full refresh.
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                jsonInfo = item.jsonInfo;
                moneyChange = item.moneyChange;
                date = item.date;
                moneyLeft = item.moneyLeft;
                title = item.title;
            }
            // The sign is always "+", so moneyChange "5" shows as "+5" and a null value shows as
            // "+null".
            amount = "+" + moneyChange;
            String titlePrefix = title + " ";
            // Concatenation uses jsonInfo's toString and turns nulls into "null". Title "Task"
            // with jsonInfo "A" gives "Task A", a Gson-parsed JSON number 3 gives "Task 3.0", and
            // a null item gives "null null".
            title = titlePrefix + jsonInfo;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.amountText, amount);
            // Date and balance are shown exactly as received, with no formatting.
            TextViewBindingAdapter.setText(this.dateText, date);
            TextViewBindingAdapter.setText(this.balanceText, moneyLeft);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setItem((com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.AccountHistoryItem) variable);
                return true;
            default:
                return false;
        }
    }

    static {
        // No view outside the five bound slots needs an id lookup, so there is no table.
        sViewsWithIds = null;
    }
}
