/*
 * Connects BalanceHistoryActivity's two view fields to views in its layout and clears them again.
 * The constructor finds each id under source and casts it to the field's type, failing with the
 * quoted field name if the view is absent or of another type. unbind nulls both fields and drops
 * the target, so it can run only once per binding.
 */
package com.valtazo.reward.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class BalanceHistoryActivity_ViewBinding<T extends BalanceHistoryActivity> implements Unbinder {
  protected T target;

  public BalanceHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvBalanceHistory = Utils.findRequiredViewAsType(source, R.id.rvBalanceHistory, "field 'mRvBalanceHistory'", RecyclerView.class);
    target.mActivityBalanceHistory = Utils.findRequiredViewAsType(source, R.id.activity_balance_history, "field 'mActivityBalanceHistory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvBalanceHistory = null;
    target.mActivityBalanceHistory = null;

    this.target = null;
  }
}
