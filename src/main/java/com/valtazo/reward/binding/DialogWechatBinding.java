/*
 * Exposes a dialog's single image button with no bound data. Callers take wechatLoginButton from
 * the binding and attach their own handling. The dirty mask only tracks the initial pass started
 * by invalidateAll, which executeBindings clears without touching any view. setVariable refuses
 * every id.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.valtazo.reward.R;

public class DialogWechatBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageButton wechatLoginButton;
    private final FrameLayout root;
    private long dirtyFlags = -1L;

    public DialogWechatBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the FrameLayout root at 0 and the id-mapped button at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (FrameLayout) bindings[0];
        this.wechatLoginButton = (ImageButton) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static DialogWechatBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_wechat_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogWechatBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Clearing the mask ends the pending state that
        // hasPendingBindings reports.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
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
        // No variables are declared, so every id returns false.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The button is found by id and stored at slot 1.
        sViewsWithIds.put(R.id.wechatLogin, 1);
    }
}
