package android.databinding;

import com.valtazo.reward.R;
import com.valtazo.reward.binding.ActivityCheckInBinding;
import com.valtazo.reward.binding.ActivityWithdrawBinding;
import com.valtazo.reward.binding.ConvertItemBinding;
import com.valtazo.reward.binding.DialogAppInfoBinding;
import com.valtazo.reward.binding.DialogCheckinSuccBinding;
import com.valtazo.reward.binding.DialogWechatBinding;
import com.valtazo.reward.binding.EarnMoneyItemBinding;
import com.valtazo.reward.binding.ItemBalanceHistoryBinding;

/**
 * The app's layout table for DataBindingUtil, as data binding generates it: layout id to binding
 * class, root tag ("layout/NAME_0") to layout id, and BR id to variable name.
 */
class DataBinderMapper {
    /**
     * Lowest API level the generated binding code targets.
     */
    final static int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    /**
     * Layouts without a binding class give null. The binding class names need not match the layout
     * names: item_earn_money binds with EarnMoneyItemBinding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        if (layoutId == R.layout.activity_check_in) {
            return ActivityCheckInBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_withdraw) {
            return ActivityWithdrawBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.dialog_app_info) {
            return DialogAppInfoBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.dialog_checkin_succ) {
            return DialogCheckinSuccBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.dialog_wechat) {
            return DialogWechatBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_balance_history) {
            return ItemBalanceHistoryBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_earn_money) {
            return EarnMoneyItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.item_convert) {
            return ConvertItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * No layout of the app has a merge root, so there are no multi-root bindings.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        // Both a null tag and an unknown tag give 0, which is never a valid resource id.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            // Each tag is "layout/" plus the layout name plus "_0", as set on the root of the
            // inflated layout.
            case "layout/activity_check_in_0":
                return R.layout.activity_check_in;
            case "layout/activity_withdraw_0":
                return R.layout.activity_withdraw;
            case "layout/dialog_app_info_0":
                return R.layout.dialog_app_info;
            case "layout/dialog_checkin_succ_0":
                return R.layout.dialog_checkin_succ;
            case "layout/dialog_wechat_0":
                return R.layout.dialog_wechat;
            case "layout/item_balance_history_0":
                return R.layout.item_balance_history;
            case "layout/item_earn_money_0":
                return R.layout.item_earn_money;
            case "layout/item_convert_0":
                return R.layout.item_convert;
            default:
                return 0;
        }
    }

    String convertBrIdToString(int id) {
        // An id outside the table, including a negative one, gives null rather than throwing.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Names by BR id as the binding classes use them; id 2 is both item and appInfo, id 5 both
     * mode and type, and the first name of each is given.
     */
    private static class InnerBrLookup {
        /**
         * The array index is the BR id, so entries must not be reordered. For example, index 2
         * "item" matches notifyPropertyChanged(2) in the setItem methods.
         */
        static String[] sKeys = new String[]{
                "_all",
                "dialog",
                "item",
                "labels",
                "signInInfo",
                "mode",
                "balance",
                "handler"};
    }
}
