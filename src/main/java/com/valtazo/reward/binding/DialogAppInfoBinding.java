/*
 * Binds an app-info dialog to an AdItem and the AlertDialog that shows it. setAppInfo marks bit 1
 * and triggers a pass that loads the icon and fills the name, dialog text and both task labels.
 * The full-refresh bit 4 from invalidateAll also attaches a click listener to the close button.
 * That listener leads into _internalCallbackOnClick, which dismisses whichever dialog setDialog
 * last stored.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valtazo.reward.R;
import com.valtazo.reward.sdk.AdItem;
import com.valtazo.reward.ui.util.ViewUtils;

public class DialogAppInfoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button installButton;
    public final RoundedImageView icon;
    private final FrameLayout container;
    private final TextView dialogText;
    private final ImageView closeButton;
    public final TextView nameText;
    private final TextView taskLabel;
    private final TextView taskHint;
    private final View.OnClickListener clickListener;
    /**
     * May be null, in which case the icon URL and all texts are bound as null.
     */
    private AdItem appInfo;
    /**
     * Read only when the close button is clicked, so a dialog set after the first pass still takes
     * effect.
     */
    private android.support.v7.app.AlertDialog dialog;
    private long dirtyFlags = -1L;

    public DialogAppInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Has no bound expression. It is found through sViewsWithIds and left for callers to wire.
        this.installButton = (Button) bindings[7];
        this.icon = (RoundedImageView) bindings[1];
        this.icon.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.dialogText = (TextView) bindings[3];
        this.dialogText.setTag(null);
        this.taskLabel = (TextView) bindings[4];
        this.taskLabel.setTag(null);
        this.taskHint = (TextView) bindings[5];
        this.taskHint.setTag(null);
        this.closeButton = (ImageView) bindings[6];
        this.closeButton.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Source id 1 identifies the close button when it reaches _internalCallbackOnClick; this is the only listener
        // created here.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static DialogAppInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's tag is accepted. Any other tag, including null,
        // throws.
        if ("layout/dialog_app_info_0".equals(view.getTag())) {
            return new DialogAppInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean dialogNotNull;
        // A null dialog, for example a click before setDialog, makes the click do nothing.
        if (this.dialog != null) {
            dialogNotNull = true;
        } else {
            dialogNotNull = false;
        }
        if (dialogNotNull) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int index) {
        return false;
    }

    public void setDialog(android.support.v7.app.AlertDialog Dialog) {
        this.dialog = Dialog;
        synchronized (this) {
            // Bit 2 appears in no mask in executeBindings, because the dialog is used at click
            // time rather than during binding.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setAppInfo(AdItem AppInfo) {
        this.appInfo = AppInfo;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String dialogText = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String task = null;
        String name = null;
        String icon = null;
        AdItem appInfo = this.appInfo;
        // Mask 5 covers a new AdItem and a full refresh.
        if ((dirtyFlags & 5) != 0) {
            if (appInfo != null) {
                // All four values come from AdItem's accessor methods. With a null AdItem they
                // stay null.
                task = appInfo.task();
                name = appInfo.name();
                icon = appInfo.icon();
                dialogText = appInfo.dialogText();
            }
        }
        if ((dirtyFlags & 5) != 0) {
            // The icon string and the RoundedImageView are handed to ViewUtils.loadImage.
            ViewUtils.loadImage(this.icon, icon);
            TextViewBindingAdapter.setText(this.dialogText, dialogText);
            // Both task views show the same task string.
            TextViewBindingAdapter.setText(this.taskLabel, task);
            TextViewBindingAdapter.setText(this.taskHint, task);
            TextViewBindingAdapter.setText(this.nameText, name);
        }
        // Bit 4 is set only by invalidateAll, so the listener is attached on the first pass and on
        // full refreshes, not on each AdItem change.
        if ((4 & dirtyFlags) != 0) {
            this.closeButton.setOnClickListener(this.clickListener);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 1 takes the dialog and id 2 the AdItem. Any other id returns false.
            case 1:
                setDialog((android.support.v7.app.AlertDialog) variable);
                return true;
            case 2:
                setAppInfo((AdItem) variable);
                return true;
            default:
                return false;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // The install button sits at slot 7 of the bindings array.
        sViewsWithIds.put(R.id.btnInstall, 7);
    }
}
