/*
 * Connects ConvertHistoryActivity's list and root layout fields to views in its layout and clears
 * them again. The constructor finds each id under source and casts it, failing with the quoted
 * field name if a view is absent or of another type. unbind nulls both fields and drops the
 * target, so a binding can be cleared only once.
 */
package com.valtazo.reward.ui.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtazo.reward.R;

public class ConvertHistoryActivity_ViewBinding<T extends ConvertHistoryActivity> implements Unbinder {
  protected T target;

  public ConvertHistoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRvConvertHistory = Utils.findRequiredViewAsType(source, R.id.rvConvertHistory, "field 'mRvConvertHistory'", RecyclerView.class);
    target.mActivityConvertHistory = Utils.findRequiredViewAsType(source, R.id.activity_convert_history, "field 'mActivityConvertHistory'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvConvertHistory = null;
    target.mActivityConvertHistory = null;

    this.target = null;
  }
}
