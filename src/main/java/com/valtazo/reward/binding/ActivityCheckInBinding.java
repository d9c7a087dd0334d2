/*
 * Binds a check-in screen to one SignInInfo value. setSignInInfo stores the value and marks it
 * dirty, and the later executeBindings pass turns the check-in flag and count into the sign-in
 * button's enabled state, the button's text and the day-count label. A dirtyFlags bitmask, guarded
 * by locking on the instance, is shared by the setter, invalidateAll, hasPendingBindings and
 * executeBindings. Bit 1 means a new SignInInfo and bit 2 means a full refresh. The other public
 * views are only looked up, so callers can use them directly.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valtazo.reward.R;

public class ActivityCheckInBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout root;
    public final ImageView dayBackground;
    private final ScrollView scrollView;
    private final Button signInButton;
    public final TextView dayCountText;
    public final TextView dateText;
    public final TextView titleText;
    /**
     * Holds the last value passed to setSignInInfo. Null is allowed and is bound as a zero count
     * with the button enabled.
     */
    private com.valtazo.reward.data.convert.CheckInResponse.SignInInfo signInInfo;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with the
     * full-refresh bit before any binding runs.
     */
    private long dirtyFlags = -1L;

    public ActivityCheckInBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the layout root and slots 1 and 2 are the views with bound expressions. Slots
        // 3 to 6 come from the sViewsWithIds table, which gives 7 slots in all.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[3];
        this.dayBackground = (ImageView) bindings[6];
        // bindings[0] is the actual layout root. The public root field is a LinearLayout inside
        // it.
        this.scrollView = (ScrollView) bindings[0];
        this.signInButton = (Button) bindings[2];
        this.signInButton.setTag(null);
        this.dayCountText = (TextView) bindings[1];
        this.dayCountText.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.titleText = (TextView) bindings[4];
        // Uses the constructor parameter, which shadows the root field, so the tag goes on the
        // real layout root.
        setRootTag(root);
        // Queues the first pass, so the button and count are set even if setSignInInfo is never
        // called.
        invalidateAll();
    }

    public static ActivityCheckInBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag is accepted. Any other tag, including null,
        // throws.
        if (!"layout/activity_check_in_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCheckInBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int index) {
        // No observable fields are registered, so nothing but setters and invalidateAll can mark
        // this binding dirty.
        return false;
    }

    public void setSignInInfo(com.valtazo.reward.data.convert.CheckInResponse.SignInInfo signInInfo) {
        this.signInInfo = signInInfo;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // 4 is the same variable id that setVariable accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String textDayCount = null;
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during the pass marks the
            // binding again rather than losing its change.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean checkedIn = false;
        com.valtazo.reward.data.convert.CheckInResponse.SignInInfo signInInfo = this.signInInfo;
        int signInInfoSignInCount = 0;
        int signInInfoCheckIn = 0;
        int signInButtonEnabled = 0;
        String signInButtonText = null;
        if ((dirtyFlags & 3) != 0) {
            if (signInInfo != null) {
                signInInfoCheckIn = signInInfo.checkIn;
                signInInfoSignInCount = signInInfo.signInCount;
            }
            // Only the value 1 counts as checked in. A value of 0, any other number, or a null
            // SignInInfo leaves the button enabled.
            if (signInInfoCheckIn == 1) {
                checkedIn = true;
            }
            // Example: signInCount 12 gives "12天", and a null SignInInfo gives "0天".
            textDayCount = signInInfoSignInCount + "天";
            if ((dirtyFlags & 3) != 0) {
                if (checkedIn) {
                    dirtyFlags |= 8 | 32;
                } else {
                    dirtyFlags |= 4 | 16;
                }
            }
            if (checkedIn) {
                signInButtonText = "今日已签到";
            } else {
                signInButtonText = "今日签到 +1";
            }
            // The button stays enabled only while today's check-in is not done, so a checked-in
            // user cannot press it again.
            if (!checkedIn) {
                signInButtonEnabled = 1;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.signInButton.setEnabled(signInButtonEnabled != 0);
            TextViewBindingAdapter.setText(this.signInButton, signInButtonText);
            TextViewBindingAdapter.setText(this.dayCountText, textDayCount);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter call or invalidateAll until executeBindings clears the
            // mask.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 4:
                setSignInInfo((com.valtazo.reward.data.convert.CheckInResponse.SignInInfo) variable);
                return true;
            default:
                return false;
        }
    }

    static {
        // Maps the ids of views that have no bound expression to slots 3 to 6 of the constructor's
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_check_in, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.tvDate, 5);
        sViewsWithIds.put(R.id.ivDayBg, 6);
    }
}
