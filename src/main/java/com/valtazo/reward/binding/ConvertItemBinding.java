/*
 * Binds one withdraw-history entry to a row of three texts. bind checks the root's layout tag, and
 * the constructor collects the tagged views and asks for a first full bind. setItem, called
 * directly or through setVariable with id 2, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the bits under the object lock and writes the title,
 * money and submit date.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row binding for one withdraw history entry; every view is tagged, so no id table is needed.
 */
public class ConvertItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    private final TextView titleText;
    private final TextView moneyText;
    private final TextView dateText;
    private com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.WithdrawHistoryItem item;
    /**
     * Bits: 1 item, 2 full invalidate.
     */
    private long dirtyFlags = -1L;

    public ConvertItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observable fields this binding watches, which is why
        // onFieldChange just returns false.
        super(bindingComponent, root, 0);
        // mapBindings returns the 4 tagged views of the row: index 0 is the root and 1 to 3 are
        // the three texts.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.moneyText = (TextView) bindings[2];
        this.moneyText.setTag(null);
        this.dateText = (TextView) bindings[3];
        this.dateText.setTag(null);
        // Stores this binding on the root view, where DataBindingUtil.getBinding finds it.
        setRootTag(root);
        // Sets the full bit, so the first pass writes all three texts before any item is set,
        // clearing them.
        invalidateAll();
    }

    public static ConvertItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_convert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConvertItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }

    /**
     * The bit is set under the lock that executeBindings uses to read and clear it, so a change
     * made during a pass is not lost; 2 is item's BR id.
     */
    public void setItem(com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.WithdrawHistoryItem Item) {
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
            // Copying and then zeroing the bits means a setter called during this pass sets a
            // fresh bit and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.WithdrawHistoryItem item = this.item;
        String title = null;
        String money = null;
        String submitDate = null;
        // The strings are shown as received; a null item clears all three texts.
        if ((dirtyFlags & 3) != 0) {
            // Mask 3 is item bit 1 or full bit 2. After the constructor the flags are 2, and 2 & 3
            // = 2, so the texts are written.
            if (item != null) {
                title = item.title;
                money = item.money;
                submitDate = item.submitDate;
            }
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.moneyText, money);
            TextViewBindingAdapter.setText(this.dateText, submitDate);
        }
    }

    @Override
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
        // Only id 2 is handled; a non-null value of another type fails the cast.
        switch (variableId) {
            case 2:
                setItem((com.valtazo.reward.data.convert.CheckInResponse.MoneyInfo.WithdrawHistoryItem) variable);
                return true;
            default:
                return false;
        }
    }

    static {
        sViewsWithIds = null;
    }
}
