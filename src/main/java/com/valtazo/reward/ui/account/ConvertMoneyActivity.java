/*
 * Withdrawal screen that converts the balance to a payout chosen by the type extra: 1 alipay, 2
 * mobile, 3 wechat, 4 iphone. onCreate inflates a data-bound layout with per-type hint labels, the
 * balance and an observable amount starting at 200. onClickValue changes that amount from a tapped
 * amount label, and onClickConvertMoney checks the fields that the type requires before it sends
 * the request. On success it stores the response as config, posts a ConvertMoneyEvent and closes.
 */
package com.valtazo.reward.ui.account;

import android.content.Context;
import android.databinding.ObservableInt;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtazo.reward.R;
import com.valtazo.reward.binding.ActivityWithdrawBinding;
import com.valtazo.reward.data.ApiManager;
import com.valtazo.reward.data.ApiRequests;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.data.convert.CheckInResponse;
import com.valtazo.reward.ui.base.ToolbarActivity;
import com.valtazo.reward.util.ConvertMoneyEvent;
import com.valtazo.reward.widget.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConvertMoneyActivity extends ToolbarActivity {

    private ActivityWithdrawBinding binding;

    /**
     * Holds the chosen amount; it is bound to the layout as the handler, so the layout and the
     * request read the same value.
     */
    private ObservableInt inputModel = new ObservableInt();

    private int type;

    public static void start(Context caller, int type) {
        Intent starter = new Intent(caller, ConvertMoneyActivity.class);
        starter.putExtra("type", type);
        caller.startActivity(starter);
    }

    /**
     * Any type outside 1 to 4 gives null, but onClickConvertMoney returns before calling this for
     * such types.
     */
    private String getConvertType() {
        String convertType = null;
        switch (type) {
            case 1:
                convertType = "alipay";
                break;
            case 2:
                convertType = "mobile";
                break;
            case 3:
                convertType = "wechat";
                break;
            case 4:
                convertType = "iphone";
                break;
        }
        return convertType;
    }


    public void onClickConvertMoney(View view) {
        //兑换
        String val = null;
        String name = null;

        // Types 1 and 3 need the account from emailEdit plus a name, type 2 only the mobile
        // number, and type 4 the mobile number plus userNameEdit. Any empty field shows a toast
        // and stops.
        if (type == 1 || type == 3) {
            val = binding.emailEdit.getText().toString();
            if (TextUtils.isEmpty(val)) {
                ToastUtils.show("内容不能为空");
                return;
            }
            name = binding.nameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("内容不能为空");
                return;
            }
        } else if (type == 2) {
            val = binding.mobileEdit.getText().toString();
            if (TextUtils.isEmpty(val)) {
                ToastUtils.show("内容不能为空");
                return;
            }
        } else if (type == 4) {
            val = binding.mobileEdit.getText().toString();
            if (TextUtils.isEmpty(val)) {
                ToastUtils.show("内容不能为空");
                return;
            }
            name = binding.userNameEdit.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("内容不能为空");
                return;
            }
        } else {
            // An unknown type returns silently without a toast or request.
            return;
        }
        String convertType = getConvertType();
        ApiRequests.convertMoney(this, convertType, inputModel.get(),
                name, val, new ApiManager.ApiCallback<CheckInResponse>() {
                    @Override
                    public void onSuccess(CheckInResponse response) {
                        // Only succ equal to 1 counts as success; any other value shows a failure
                        // toast and keeps the screen open.
                        if (response.succ == 1) {
                            DataStore.getInstance().setConfig(response);
                            EventBus.getDefault().post(new ConvertMoneyEvent());
                            ToastUtils.show("兑换成功");
                            ConvertMoneyActivity.this.finish();
                        } else {
                            ToastUtils.show("兑换失败");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * Turns an amount label into a number by dropping its last character, for example "50元"
     * becomes "50" and then 50. The text must be digits followed by exactly one unit character.
     */
    public void onClickValue(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            int val = Integer.parseInt(
                    text.substring(0, text.length() - 1)
            );
            inputModel.set(val);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = inflateBinding(R.layout.activity_withdraw);
        setTitle("提现");
        Map<Integer, String> labels = new HashMap<>();
        labels.put(1, "充值金额将进入支付宝账号，你可以通过支付宝账单查询");
        labels.put(2, "充值金额将进入手机账号，你可以通过运营商客服查询");
        labels.put(3, "充值金额将进入微信账号，你可以通过微信账单查询");
        labels.put(4, "您需要达到指定金额后，才可以进行兑换");

        // A missing extra defaults to type 1, alipay.
        type = getIntent().getIntExtra("type", 1);
        binding.setLabels(labels);
        binding.setType(type);
        binding.setHandler(inputModel);
        binding.setBalance(DataStore.getInstance().getAccounts());
        // The starting amount of 200 is set after the bindings, and the observable pushes it to
        // the bound views.
        inputModel.set(200);
    }
}
