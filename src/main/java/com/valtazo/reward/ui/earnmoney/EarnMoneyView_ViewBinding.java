/*
 * Assigns the view's TabLayout and ViewPager fields from views found by id, and nulls both on
 * unbind. A second unbind finds no target and throws IllegalStateException.
 */
package com.valtazo.reward.ui.earnmoney;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class EarnMoneyView_ViewBinding<T extends EarnMoneyView> implements Unbinder {
  protected T target;

  public EarnMoneyView_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that uses the quoted field description when the
    // id is missing or the type differs.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
