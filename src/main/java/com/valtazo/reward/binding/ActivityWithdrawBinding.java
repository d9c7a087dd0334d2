/*
 * Binds a withdrawal form to four inputs: an account type, a map of titles keyed by type, a
 * balance response and an ObservableInt selection. From them it updates section visibility, the
 * account caption, the title, the submit button and which labels are selected. Each setter stores
 * its value, ORs in its own bit under the instance lock (1 handler, 2 type, 4 labels, 8 balance)
 * and requests a rebind. invalidateAll sets bit 16, which every mask includes. executeBindings
 * snapshots and clears the mask, then recomputes only the groups whose bits are set: mask 18 for
 * visibility and caption, 22 for the title, 24 for the submit button and 17 for the label
 * selection. The handler is also registered as an observed field, so a later change to its int
 * value marks bit 1 without another setHandler call.
 */
package com.valtazo.reward.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtazo.reward.R;
import com.valtazo.reward.ui.util.ViewUtils;

import java.util.Map;

public class ActivityWithdrawBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout root;
    public final TextView alipayLabel;
    private final RelativeLayout alipayLayout;
    public final TextView accountLabel;
    public final EditText emailEdit;
    public final TextView emailLabel;
    private final RelativeLayout emailLayout;
    public final TextView phoneLabel;
    public final EditText mobileEdit;
    public final TextView mobileLabel;
    private final RelativeLayout mobileLayout;
    public final EditText nameEdit;
    private final TextView nameLabel;
    private final RelativeLayout nameLayout;
    private final Button submitButton;
    private final TextView titleText;
    public final TextView userNameLabel;
    public final EditText userNameEdit;
    public final TextView userNameTitle;
    /**
     * Keyed by account type, and the title shown is the entry for the current type. A missing
     * entry or a null map passes null to the title view.
     */
    private Map<Integer, String> labels;
    /**
     * Defaults to 0, which matches none of the types 1 to 4 tested in executeBindings. Until
     * setType is called, every type-dependent section stays hidden and the caption for types other
     * than 1 is chosen.
     */
    private int type;
    private ObservableInt handler;
    private com.valtazo.reward.data.convert.BalanceResponse balance;
    private long dirtyFlags = -1L;

    public ActivityWithdrawBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which the handler fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Slot 0 is the root and slots 1 to 11 are the views with bound expressions. Slots 12 to
        // 18 come from sViewsWithIds, giving 19 entries in all.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.alipayLabel = (TextView) bindings[13];
        this.alipayLayout = (RelativeLayout) bindings[1];
        this.alipayLayout.setTag(null);
        this.accountLabel = (TextView) bindings[2];
        this.accountLabel.setTag(null);
        this.emailEdit = (EditText) bindings[12];
        this.emailLabel = (TextView) bindings[6];
        this.emailLabel.setTag(null);
        this.emailLayout = (RelativeLayout) bindings[3];
        this.emailLayout.setTag(null);
        this.phoneLabel = (TextView) bindings[15];
        this.mobileEdit = (EditText) bindings[16];
        this.mobileLabel = (TextView) bindings[8];
        this.mobileLabel.setTag(null);
        this.mobileLayout = (RelativeLayout) bindings[4];
        this.mobileLayout.setTag(null);
        this.nameEdit = (EditText) bindings[14];
        this.nameLabel = (TextView) bindings[9];
        this.nameLabel.setTag(null);
        this.nameLayout = (RelativeLayout) bindings[5];
        this.nameLayout.setTag(null);
        this.submitButton = (Button) bindings[10];
        this.submitButton.setTag(null);
        this.titleText = (TextView) bindings[11];
        this.titleText.setTag(null);
        this.userNameEdit = (EditText) bindings[18];
        this.userNameLabel = (TextView) bindings[7];
        this.userNameLabel.setTag(null);
        this.userNameTitle = (TextView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    public static ActivityWithdrawBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithdrawBinding(bindingComponent, view);
    }

    /**
     * Only field id 0, the observable's whole value, marks bit 1. Any other id returns false and
     * leaves the binding clean.
     */
    private boolean onChangeHandler(ObservableInt Handler, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int index) {
        // Local field 0 is the only registered observable, the handler.
        switch (localFieldId) {
            case 0:
                return onChangeHandler((ObservableInt) obj, index);
            default:
                return false;
        }
    }

    public void setType(int Type) {
        this.type = Type;
        synchronized (this) {
            // Bit 2 reaches the visibility and caption group through mask 18 and the title through
            // mask 22.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setLabels(Map<Integer, String> Labels) {
        this.labels = Labels;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ObservableInt Handler) {
        // Registering before storing means a later handler.set call reaches onFieldChange. Passing
        // another ObservableInt moves slot 0's registration to it.
        updateRegistration(0, Handler);
        this.handler = Handler;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void setBalance(com.valtazo.reward.data.convert.BalanceResponse Balance) {
        this.balance = Balance;
        synchronized (this) {
            // Bit 8 is tested only through mask 24, so a new balance redraws the submit button and
            // nothing else.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes made during the pass are kept for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int type = this.type;
        Map<Integer, String> labels = this.labels;
        com.valtazo.reward.data.convert.BalanceResponse balance = this.balance;
        boolean typeIphone = false;
        ObservableInt handler = this.handler;
        boolean typeMobile;
        boolean typeAlipay;
        int nameVisibility;
        String accountCaption;
        String title;
        // The title depends on both type and labels, hence the wider mask 22.
        if ((dirtyFlags & 22) != 0) {
            if ((dirtyFlags & 18) != 0) {
                // Types 1, 2 and 4 are tested directly here. Type 3 is tested later, only on the
                // path marked by bit 32.
                typeMobile = type == 2;
                typeAlipay = type == 1;
                typeIphone = type == 4;
                if ((dirtyFlags & 18) != 0) {
                    if (typeMobile) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                // bit 32 marks that the account type is not alipay, checked below
                if ((dirtyFlags & 18) != 0) {
                    if (typeAlipay) {
                        dirtyFlags = dirtyFlags | 64 | 262144;
                    } else {
                        dirtyFlags = dirtyFlags | 32 | 131072;
                    }
                }
                if ((dirtyFlags & 18) != 0) {
                    if (typeIphone) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                // Type 1 gets the first caption, and every other type, including 0 and 3, gets the
                // second.
                if (typeAlipay) {
                    accountCaption = "支付宝账号:";
                } else {
                    accountCaption = "微信账号:";
                }
                // Only type 4 shows the name row and its label.
                nameVisibility = typeIphone ? View.VISIBLE : View.GONE;
            } else {
                // These placeholders never reach a view, because every view they feed is written
                // only under mask 18, which is unset on this path.
                nameVisibility = 0;
                typeMobile = false;
                typeAlipay = false;
                typeIphone = false;
                accountCaption = null;
            }
            // The int type is autoboxed to an Integer key. For example, type 2 with a map that
            // holds key 2 shows that entry's text.
            if (labels != null) {
                title = labels.get(type);
            } else {
                title = null;
            }
        } else {
            typeAlipay = false;
            nameVisibility = 0;
            accountCaption = null;
            title = null;
            typeMobile = false;
        }
        boolean submitEnabled;
        String submitText;
        if ((dirtyFlags & 24) != 0) {
            com.valtazo.reward.data.convert.BalanceResponse.UserBalance userBalance;
            if (balance != null) {
                userBalance = balance.data;
            } else {
                userBalance = null;
            }
            // A null response or null data counts as a balance of 0. Example: moneyLeft 199.99
            // disables the button and shows the low-balance text, while exactly 200.0 enables it
            // with the other text.
            boolean enoughBalance = (userBalance != null ? userBalance.moneyLeft : 0.0d) >= 200.0d;
            if ((dirtyFlags & 24) != 0) {
                if (enoughBalance) {
                    dirtyFlags = 65536 | (256 | dirtyFlags);
                } else {
                    dirtyFlags = 32768 | (128 | dirtyFlags);
                }
            }
            submitEnabled = enoughBalance;
            submitText = enoughBalance ? "兑换" : "您的余额不足";
        } else {
            submitEnabled = false;
            submitText = null;
        }
        boolean emailSelected;
        boolean mobileSelected;
        boolean userNameSelected;
        if ((dirtyFlags & 17) != 0) {
            int handlerValue;
            // A null handler reads as 0, which selects none of the three labels.
            if (handler != null) {
                handlerValue = handler.get();
            } else {
                handlerValue = 0;
            }
            // Example: a value of 500 selects only the user-name label, 200 selects email, 1000
            // selects mobile, and any other value clears all three.
            emailSelected = handlerValue == 200;
            mobileSelected = handlerValue == 1000;
            userNameSelected = handlerValue == 500;
        } else {
            mobileSelected = false;
            emailSelected = false;
            userNameSelected = false;
        }
        int mobileVisibility;
        if ((dirtyFlags & 18) != 0) {
            // The mobile section shows for type 2 or type 4. Type 4 also shows the name row; type
            // 2 does not.
            boolean showMobileLayout = typeIphone;
            if (typeMobile) {
                showMobileLayout = true;
            }
            if ((dirtyFlags & 18) != 0) {
                if (showMobileLayout) {
                    dirtyFlags = 1048576 | dirtyFlags;
                } else {
                    dirtyFlags = 524288 | dirtyFlags;
                }
            }
            mobileVisibility = showMobileLayout ? View.VISIBLE : View.GONE;
        } else {
            mobileVisibility = 0;
        }
        boolean showAlipayLayout;
        if ((dirtyFlags & 32) != 0) {
            // Example: type 3 arrives with bit 32 set and shows the alipay section. Type 2 also
            // has bit 32 set but fails this test.
            showAlipayLayout = type == 3;
        } else {
            showAlipayLayout = false;
        }
        int alipayVisibility;
        if ((dirtyFlags & 18) != 0) {
            // Type 1 never sets bit 32, so it is made visible here instead. Together, the alipay
            // section shows for type 1 or type 3.
            if (typeAlipay) {
                showAlipayLayout = true;
            }
            if ((dirtyFlags & 18) != 0) {
                if (showAlipayLayout) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            alipayVisibility = showAlipayLayout ? View.VISIBLE : View.GONE;
        } else {
            alipayVisibility = 0;
        }
        if ((dirtyFlags & 18) != 0) {
            this.alipayLayout.setVisibility(alipayVisibility);
            // The email layout takes the alipay visibility, so both show only for type 1 or type
            // 3.
            this.emailLayout.setVisibility(alipayVisibility);
            this.mobileLayout.setVisibility(mobileVisibility);
            this.nameLayout.setVisibility(nameVisibility);
            this.nameLabel.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.accountLabel, accountCaption);
        }
        if ((dirtyFlags & 24) != 0) {
            // The enabled state and the text change together, only when the balance bit or the
            // refresh bit is set.
            this.submitButton.setEnabled(submitEnabled);
            TextViewBindingAdapter.setText(this.submitButton, submitText);
        }
        if ((dirtyFlags & 22) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 17) != 0) {
            // Each label's flag goes to ViewUtils.setViewSelected, so exactly one or none of the
            // three is marked.
            ViewUtils.setViewSelected(this.mobileLabel, mobileSelected);
            ViewUtils.setViewSelected(this.emailLabel, emailSelected);
            ViewUtils.setViewSelected(this.userNameLabel, userNameSelected);
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough, because every group mask (17, 18, 22, 24) contains it.
            this.dirtyFlags = 16;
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
            case 3:
                setLabels((Map<Integer, String>) variable);
                return true;
            case 5:
                // Unboxes the Integer, so a null value throws NullPointerException rather than
                // setting a type.
                setType((Integer) variable);
                return true;
            case 6:
                setBalance((com.valtazo.reward.data.convert.BalanceResponse) variable);
                return true;
            case 7:
                setHandler((ObservableInt) variable);
                return true;
            default:
                return false;
        }
    }

    static {
        // Views without a bound expression that must be found by id. The numbers are their slots
        // in the constructor's bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAlipayUserName, 13);
        sViewsWithIds.put(R.id.etEmail, 12);
        sViewsWithIds.put(R.id.etMobile, 16);
        sViewsWithIds.put(R.id.etName, 14);
        sViewsWithIds.put(R.id.etUserName, 18);
        sViewsWithIds.put(R.id.tvPhoneNumber, 15);
        sViewsWithIds.put(R.id.tvUserName, 17);
    }
}
