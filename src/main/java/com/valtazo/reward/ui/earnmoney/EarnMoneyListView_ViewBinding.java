/*
 * Assigns the list view's RecyclerView and swipe-refresh fields from views found by id, and nulls
 * both on unbind. unbind clears its target, so calling it twice throws IllegalStateException.
 */
package com.valtazo.reward.ui.earnmoney;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class EarnMoneyListView_ViewBinding<T extends EarnMoneyListView> implements Unbinder {
  protected T target;

  public EarnMoneyListView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that uses the quoted field description if the
    // id is missing or the view has another type.
    target.mRvEarnMoney = Utils.findRequiredViewAsType(source, R.id.rvEarnMoney, "field 'mRvEarnMoney'", RecyclerView.class);
    target.mSrfEarnMoney = Utils.findRequiredViewAsType(source, R.id.srfEarnMoney, "field 'mSrfEarnMoney'", SwipeRefreshLayout.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvEarnMoney = null;
    target.mSrfEarnMoney = null;

    this.target = null;
  }
}
