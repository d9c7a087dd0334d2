/*
 * Offers four withdrawal options as a self-contained view. It inflates its own layout into itself,
 * and ButterKnife then wires the four text views and their click handler. A click maps the tapped
 * view's id to a numeric option, from 1 to 4, and starts ConvertMoneyActivity with it.
 */
package com.valtazo.reward.ui.withdraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtazo.reward.R;
import com.valtazo.reward.ui.account.ConvertMoneyActivity;

public class WithDrawView extends FrameLayout {
    @BindView(R.id.tvAlipay)
    TextView mTvAlipay;
    @BindView(R.id.tvChinaunicom)
    TextView mTvChinaunicom;
    @BindView(R.id.tvWechat)
    TextView mTvWechat;
    @BindView(R.id.tvIphone)
    TextView mTvIphone;

    /**
     * Every constructor chains to the three-argument one, so layout setup runs exactly once
     * whichever constructor the framework uses.
     */
    public WithDrawView(Context context) {
        this(context, null);
    }

    public WithDrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    private void setupView() {
        // Inflation must come before binding, because ButterKnife looks the ids up among the
        // children added here and throws if a required view is missing.
        inflate(getContext(), R.layout.layout_withdraw, this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tvAlipay, R.id.tvChinaunicom, R.id.tvWechat, R.id.tvIphone})
    public void onClick(View v) {
        // Ids outside the four bound views fall through and do nothing.
        switch (v.getId()) {
            case R.id.tvAlipay:
                ConvertMoneyActivity.start(getContext(), 1);
                break;
            case R.id.tvChinaunicom:
                ConvertMoneyActivity.start(getContext(), 2);
                break;
            case R.id.tvWechat:
                ConvertMoneyActivity.start(getContext(), 3);
                break;
            case R.id.tvIphone:
                ConvertMoneyActivity.start(getContext(), 4);
                break;
        }
    }
}
