/*
 * Assigns AppCheckInActivity's two view fields from views found by id under the given root, and
 * clears them on unbind. unbind drops its target reference, so it can run only once: a second call
 * throws IllegalStateException.
 */
package com.valtazo.reward.ui.earnmoney;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class AppCheckInActivity_ViewBinding<T extends AppCheckInActivity> implements Unbinder {
  protected T target;

  public AppCheckInActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that uses the quoted field description if the
    // id is missing or the view has another type.
    target.mListAppCheckIn = Utils.findRequiredViewAsType(source, R.id.listAppCheckIn, "field 'mListAppCheckIn'", EarnMoneyListView.class);
    target.mLayoutEarnMoney = Utils.findRequiredViewAsType(source, R.id.layoutEarnMoney, "field 'mLayoutEarnMoney'", CoordinatorLayout.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListAppCheckIn = null;
    target.mLayoutEarnMoney = null;

    this.target = null;
  }
}
