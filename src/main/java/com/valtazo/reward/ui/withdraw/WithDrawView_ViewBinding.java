/*
 * Connects WithDrawView to its layout for ButterKnife. The constructor looks up each of the four
 * required text views in the source view, stores it in the target's field, and gives it a listener
 * that forwards clicks to target.onClick. unbind reverses this work by clearing those fields and
 * the listeners.
 */
package com.valtazo.reward.ui.withdraw;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class WithDrawView_ViewBinding<T extends WithDrawView> implements Unbinder {
    /**
     * These fields keep the views whose listeners were set, so unbind can remove exactly those
     * listeners.
     */
    private View alipayView;
    private View chinaunicomView;
    private View wechatView;
    private View iphoneView;
    protected T target;

    public WithDrawView_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws, using this description in the message, if the id is missing
        // from the inflated layout.
        View view = Utils.findRequiredView(source, R.id.tvAlipay, "field 'mTvAlipay' and method 'onClick'");
        target.mTvAlipay = Utils.castView(view, R.id.tvAlipay, "field 'mTvAlipay'", TextView.class);
        this.alipayView = view;
        // DebouncingOnClickListener drops a click that comes too soon after another, so a double
        // tap starts the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tvChinaunicom, "field 'mTvChinaunicom' and method 'onClick'");
        target.mTvChinaunicom = Utils.castView(view2, R.id.tvChinaunicom, "field 'mTvChinaunicom'", TextView.class);
        this.chinaunicomView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tvWechat, "field 'mTvWechat' and method 'onClick'");
        target.mTvWechat = Utils.castView(view3, R.id.tvWechat, "field 'mTvWechat'", TextView.class);
        this.wechatView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tvIphone, "field 'mTvIphone' and method 'onClick'");
        target.mTvIphone = Utils.castView(view4, R.id.tvIphone, "field 'mTvIphone'", TextView.class);
        this.iphoneView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call returns without touching the
        // already-cleared view fields.
        if (target == null) {
            return;
        }
        target.mTvAlipay = null;
        target.mTvChinaunicom = null;
        target.mTvWechat = null;
        target.mTvIphone = null;
        target = null;

        // Removing the listeners stops the views from keeping the target reachable through the
        // anonymous classes.
        alipayView.setOnClickListener(null);
        alipayView = null;
        chinaunicomView.setOnClickListener(null);
        chinaunicomView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        iphoneView.setOnClickListener(null);
        iphoneView = null;
    }

}
