/*
 * Binds AccountView's fields and click handling for ButterKnife. The constructor looks up each
 * required view in source, casts it into the target's field, and for the four list entries also
 * keeps the view and attaches a debouncing listener that forwards to target.onClick. unbind
 * reverses this by clearing the target's fields, detaching the listeners and dropping the kept
 * views. It works once; a second call throws because target is already null.
 */
package com.valtazo.reward.ui.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valtazo.reward.R;

public class AccountView_ViewBinding<T extends AccountView> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View incomeListView;

  private View withdrawView;

  private View faqView;

  private View contactView;

  public AccountView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the ID is missing or has the wrong type, using the description
    // string in the error message.
    target.mIvAccountFace = Utils.findRequiredViewAsType(source, R.id.ivAccountFace, "field 'mIvAccountFace'", RoundedImageView.class);
    target.mTvAccountID = Utils.findRequiredViewAsType(source, R.id.tvAccountID, "field 'mTvAccountID'", TextView.class);
    // Views with a click handler are found first and cast separately, so the same view can be
    // stored both in the field and for later unbinding.
    view = Utils.findRequiredView(source, R.id.tvAccountIncomelist, "field 'mTvAccountIncomelist' and method 'onClick'");
    target.mTvAccountIncomelist = Utils.castView(view, R.id.tvAccountIncomelist, "field 'mTvAccountIncomelist'", TextView.class);
    incomeListView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAccountWithdraw, "field 'mTvAccountWithdraw' and method 'onClick'");
    target.mTvAccountWithdraw = Utils.castView(view, R.id.tvAccountWithdraw, "field 'mTvAccountWithdraw'", TextView.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAccountFaq, "field 'mTvAccountFaq' and method 'onClick'");
    target.mTvAccountFaq = Utils.castView(view, R.id.tvAccountFaq, "field 'mTvAccountFaq'", TextView.class);
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAccountContact, "field 'mTvAccountContact' and method 'onClick'");
    target.mTvAccountContact = Utils.castView(view, R.id.tvAccountContact, "field 'mTvAccountContact'", TextView.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call is refused rather than touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvAccountFace = null;
    target.mTvAccountID = null;
    target.mTvAccountIncomelist = null;
    target.mTvAccountWithdraw = null;
    target.mTvAccountFaq = null;
    target.mTvAccountContact = null;

    // Listeners are removed so that the views no longer hold anonymous classes that reference the
    // target.
    incomeListView.setOnClickListener(null);
    incomeListView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    contactView.setOnClickListener(null);
    contactView = null;

    this.target = null;
  }
}
