/*
 * Assigns the fragment's list field from the inflated view by id and nulls it on unbind. A second
 * unbind finds no target and throws IllegalStateException.
 */
package com.valtazo.reward.ui.earnmoney;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class EarnMoneyFragment_ViewBinding<T extends EarnMoneyFragment> implements Unbinder {
  protected T target;

  public EarnMoneyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", EarnMoneyListView.class);
  }

  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
