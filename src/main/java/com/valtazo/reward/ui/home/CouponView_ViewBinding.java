/*
 * Connects CouponView's six child fields to views by id and clears them again. The two image
 * fields are cast to ImageView, and the other four stay plain View with no cast. Any missing id or
 * wrong type fails with the quoted field name. unbind nulls every field and the target, so it may
 * run once only.
 */
package com.valtazo.reward.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class CouponView_ViewBinding<T extends CouponView> implements Unbinder {
  protected T target;

  public CouponView_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvCouponLight = Utils.findRequiredViewAsType(source, R.id.ivCouponLight, "field 'mIvCouponLight'", ImageView.class);
    target.mIvCoupon = Utils.findRequiredViewAsType(source, R.id.ivCoupon, "field 'mIvCoupon'", ImageView.class);
    // findRequiredView without a cast is enough here, because these four fields are declared as
    // plain View.
    target.mLayoutCouponContainer = Utils.findRequiredView(source, R.id.layoutCouponContainer, "field 'mLayoutCouponContainer'");
    target.mLayoutPacket = Utils.findRequiredView(source, R.id.layoutPacket, "field 'mLayoutPacket'");
    target.mBtnOpenPacket = Utils.findRequiredView(source, R.id.btnOpenPacket, "field 'mBtnOpenPacket'");
    target.mLayoutPacketBack = Utils.findRequiredView(source, R.id.layoutPacketBack, "field 'mLayoutPacketBack'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCouponLight = null;
    target.mIvCoupon = null;
    target.mLayoutCouponContainer = null;
    target.mLayoutPacket = null;
    target.mBtnOpenPacket = null;
    target.mLayoutPacketBack = null;

    this.target = null;
  }
}
