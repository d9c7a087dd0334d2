/*
 * Shows the user's sign-in state from the cached config and signs in on request. onClickCheckIn
 * sends the sign_in request; on success the response replaces the cached config in DataStore, the
 * screen rebinds from it, a CheckInEvent goes out on EventBus so other screens can refresh, and a
 * dialog shows the new day count. A failure only shows a toast with the error text.
 */
package com.valtazo.reward.ui.home;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.valtazo.reward.R;
import com.valtazo.reward.binding.ActivityCheckInBinding;
import com.valtazo.reward.binding.DialogCheckinSuccBinding;
import com.valtazo.reward.data.ApiManager;
import com.valtazo.reward.data.ApiRequests;
import com.valtazo.reward.data.DataStore;
import com.valtazo.reward.data.convert.CheckInResponse;
import com.valtazo.reward.ui.base.BaseActivity;
import com.valtazo.reward.util.CheckInEvent;
import com.valtazo.reward.widget.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class CheckInActivity extends BaseActivity {

    /**
     * Assigned in onCreate; loadData dereferences it, so loadData must not run before onCreate.
     */
    ActivityCheckInBinding binding;

    public static void start(Context context){
        Intent intent=new Intent(context,CheckInActivity.class);
        context.startActivity(intent);
    }
    private void loadData(){
        // Reads DataStore on each call, so calling it after setConfig shows the fresh sign-in
        // data.
        binding.setSignInInfo(DataStore.getInstance().getConfig().signIn);
    }

    public void onClickCheckIn(View view){
        ApiRequests.request(this, "sign_in", CheckInResponse.class, new ApiManager.ApiCallback<CheckInResponse>() {
            @Override
            public void onSuccess(CheckInResponse result) {
                // The cache is replaced before loadData and before the event is posted, so both
                // this screen and any subscriber read the new config.
                DataStore.getInstance().setConfig(result);
                loadData();
                EventBus.getDefault().post(new CheckInEvent());

                AlertDialog.Builder builder=new AlertDialog.Builder(CheckInActivity.this);
                DialogCheckinSuccBinding dialogCheckinSuccBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(CheckInActivity.this), R.layout.dialog_checkin_succ, null, false);
                // With signInCount 5 the text reads as successfully signed in for 5 days.
                dialogCheckinSuccBinding.signCountText.setText("已成功签到" + result.signIn.signInCount + "天");
                builder.setView(dialogCheckinSuccBinding.getRoot());
                // Declared final so the confirm button's listener can reach it and dismiss it.
                final AlertDialog dialog=builder.create();
                dialogCheckinSuccBinding.confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // getWindow can return null, hence the check; the transparent background keeps
                // only the dialog layout's own shape visible instead of the default frame.
                if (dialog.getWindow()!=null) dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.show();

            }

            @Override
            public void onFailure(String error) {
                // The server's error string is shown as it is, with no retry.
                ToastUtils.show(error);
            }
        });
    }
    public void onClickCheckInBack(View view){
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_check_in);
        loadData();
    }
}
