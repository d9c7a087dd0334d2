/*
 * Wraps one offer from the Youmi SDK as an AdItem. For kind 1, text and earnValue read the offer
 * itself. For other kinds they read findActiveStep's step, and give null text or an empty earn
 * value when there is none. useApp and installApp act only for an Activity context, and useApp
 * shows a toast unless the step's c() is 1.
 */
package com.valtazo.reward.sdk.youmi;

import android.app.Activity;
import android.content.Context;

import com.valtazo.reward.util.PriceUtils;
import com.valtazo.reward.widget.ToastUtils;

import tj.zl.op.a.a.c_2;
import tj.zl.op.a.a.f;
import tj.zl.op.a.a.i;

import com.valtazo.reward.sdk.AdItem;

public class YoumiOffer implements AdItem {
    private final f offer;

    public YoumiOffer(f offer) {
        this.offer = offer;
    }

    // 返回第一个状态为 0 或 1 的任务步骤
    private c_2 findActiveStep() {
        // Walks the steps from the first on every call; an empty list or no match gives null.
        for (int i = 0; i < offer.q().a(); i++) {
            c_2 step = offer.q().a(i);
            if (step.c() == 0 || step.c() == 1) {
                return step;
            }
        }
        return null;
    }

    @Override
    public String name() {
        return offer.g() + "(ym)";
    }

    @Override
    public String icon() {
        return offer.h();
    }

    @Override
    public String size() {
        return offer.j();
    }

    @Override
    public String text(int kind) {
        if (kind == 1) {
            return offer.i();
        }
        c_2 step = findActiveStep();
        return step != null ? step.a() : null;
    }

    @Override
    public String task() {
        return offer.m();
    }

    @Override
    public String earnValue(int kind) {
        if (kind == 1) {
            return "+" + PriceUtils.formatPrice(offer.k()) + "元";
        } else {
            c_2 step = findActiveStep();
            if (step != null) {
                return "+" + PriceUtils.formatPrice(step.b()) + "元";
            }
        }
        return "";
    }

    @Override
    public String dialogText() {
        return "可获取" + PriceUtils.formatPrice(offer.k()) + "元";
    }

    @Override
    public void installApp(Context context) {
        if (context instanceof Activity) {
            i.a(context).a((Activity)context, offer);
        }
    }

    @Override
    public void useApp(Context context) {
        if (context instanceof Activity) {
            c_2 step = findActiveStep();
            // A step with c() 0 also counts as active in findActiveStep but is turned away here,
            // so only c() 1 reaches the SDK call.
            if ((step != null) && (step.c() == 1)) {
                i.a(context).a((Activity)context, offer);
            } else {
                ToastUtils.show("任务未开始");
            }
        }
    }
}
