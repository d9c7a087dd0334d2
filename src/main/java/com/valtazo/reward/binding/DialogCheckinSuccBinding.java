/*
 * Holds the views of a check-in success dialog that has no data variables. The sign-count text and
 * the confirm button are found by id and exposed for callers to fill and wire directly.
 * setVariable refuses every id, and executeBindings only clears the dirty mask. invalidateAll's
 * bit 1 exists just so the first pass runs and hasPendingBindings reports it.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtazo.reward.R;

public class DialogCheckinSuccBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button confirmButton;
    private final FrameLayout root;
    public final TextView signCountText;
    private long dirtyFlags = -1L;

    public DialogCheckinSuccBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the FrameLayout root at 0 and the two id-mapped views at 1 and 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[2];
        this.root = (FrameLayout) bindings[0];
        this.signCountText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static DialogCheckinSuccBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_checkin_succ_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogCheckinSuccBinding(bindingComponent, view);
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the two exposed views to slots 1 and 2.
        sViewsWithIds.put(R.id.tvSignCount, 1);
        sViewsWithIds.put(R.id.btnOk, 2);
    }
}
