/*
 * Binds one ad item to a row with an icon, a name, a description, a size and an earn value. bind
 * checks the root's layout tag and the constructor maps the 6 tagged views. setItem and setMode,
 * also reachable through setVariable ids 2 and 5, each set their own dirty bit and request a
 * rebind. executeBindings then rewrites only what those bits touch. The icon, name and size depend
 * on the item, while the description and earn value are computed from the item with the current
 * mode.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.ui.util.ViewUtils;

/**
 * Row binding for one ad in the earn lists; the mode picks which text and earn value the item
 * shows. Every bound view is tagged, so no id table is needed.
 */
public class EarnMoneyItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    private final RoundedImageView icon;
    private final TextView nameText;
    private final TextView descText;
    private final TextView sizeText;
    private final TextView earnValueText;
    private AdItem item;
    private int mode;
    /**
     * Bits: 1 item, 2 mode, 4 full invalidate.
     */
    private long dirtyFlags = -1L;

    public EarnMoneyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Index 0 is the root and 1 to 5 are the icon and the four texts.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.icon = (RoundedImageView) bindings[1];
        this.icon.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.descText = (TextView) bindings[3];
        this.descText.setTag(null);
        this.sizeText = (TextView) bindings[4];
        this.sizeText.setTag(null);
        this.earnValueText = (TextView) bindings[5];
        this.earnValueText.setTag(null);
        setRootTag(root);
        // Sets bit 4, so the first pass writes every view even while item is still null.
        invalidateAll();
    }

    public static EarnMoneyItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_earn_money_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EarnMoneyItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }

    public void setItem(AdItem Item) {
        this.item = Item;
        synchronized (this) {
            // Set under the lock that executeBindings uses to take and clear the bits, so a
            // concurrent change is not dropped.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setMode(int Mode) {
        this.mode = Mode;
        synchronized (this) {
            // A mode change alone sets only bit 2, so the icon is not loaded again.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AdItem item = this.item;
        // mode is 0 until setMode is first called.
        int mode = this.mode;
        String icon = null;
        String name = null;
        String size = null;
        String text = null;
        String earnValue = null;
        // The name, icon and size follow the item alone; the text and earn value also follow
        // the mode. A null item clears them all.
        if ((dirtyFlags & 7) != 0) {
            if (item != null) {
                // Mask 5 is item bit 1 or full bit 4. For setMode alone the flags are 2, 2 & 5 =
                // 0, so only the text and earn value are recomputed. For setItem the flags are 1
                // and everything is recomputed.
                if ((dirtyFlags & 5) != 0) {
                    icon = item.icon();
                    name = item.name();
                    size = item.size();
                }
                text = item.text(mode);
                earnValue = item.earnValue(mode);
            }
        }
        // Uses the same mask as the computation above, so these views are written only when their
        // values were just derived.
        if ((dirtyFlags & 5) != 0) {
            ViewUtils.loadImage(this.icon, icon);
            TextViewBindingAdapter.setText(this.nameText, name);
            TextViewBindingAdapter.setText(this.sizeText, size);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.descText, text);
            TextViewBindingAdapter.setText(this.earnValueText, earnValue);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, since bit 4 alone already passes both masks.
            this.dirtyFlags = 4;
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

    /**
     * Variable id 2 is item and 5 is mode, matching notifyPropertyChanged in the setters; other
     * ids are reported as not handled.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setItem((AdItem) variable);
                return true;
            case 5:
                // The Integer is unboxed, so a null mode throws NullPointerException.
                setMode((Integer) variable);
                return true;
            default:
                return false;
        }
    }

    static {
        sViewsWithIds = null;
    }
}
