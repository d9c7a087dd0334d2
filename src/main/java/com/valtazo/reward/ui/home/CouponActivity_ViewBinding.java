/*
 * Links CouponActivity's single CouponView field to the view with id homeCouponView, failing with
 * the quoted field name if it is absent or not a CouponView. unbind nulls the field and the
 * target, so it may run only once.
 */
package com.valtazo.reward.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  public CouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeCouponView = Utils.findRequiredViewAsType(source, R.id.homeCouponView, "field 'mHomeCouponView'", CouponView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeCouponView = null;

    this.target = null;
  }
}
