/*
 * Fills HomeView's view fields and wires its single click handler. For each of the six text
 * shortcuts, the constructor finds the view, casts it into the target's field, keeps the raw view
 * in a private field, and sets a DebouncingOnClickListener that forwards to target.onClick.
 * ivGuide gets only the listener, because HomeView has no field for it. unbind nulls the target's
 * fields, removes each listener through the private copies and drops the target, so it can run
 * once only.
 */
package com.valtazo.reward.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sunfusheng.marqueeview.MarqueeView;
import com.valtazo.reward.R;

public class HomeView_ViewBinding<T extends HomeView> implements Unbinder {
  protected T target;

  /**
   * These private copies let unbind remove listeners after the target's fields are cleared, and
   * they are the only reference kept to ivGuide.
   */
  private View incomeView;
  private View signInView;
  private View startView;
  private View shareView;
  private View wechatView;
  private View helpView;
  private View guideView;

  /**
   * target is final because each anonymous listener captures it to forward clicks.
   */
  public HomeView_ViewBinding(final T target, View source) {
    this.target = target;

    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.ivFace, "field 'mIvFace'", ImageView.class);
    target.mTvHomeBalance = Utils.findRequiredViewAsType(source, R.id.tvHomeBalance, "field 'mTvHomeBalance'", TextView.class);
    View view;
    // The quoted description names both the field and the method, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.tvIndexIncome, "field 'mTvIndexIncome' and method 'onClick'");
    target.mTvIndexIncome = Utils.castView(view, R.id.tvIndexIncome, "field 'mTvIndexIncome'", TextView.class);
    incomeView=view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding, which keeps a
    // double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndexSignIn, "field 'mTvIndexSignIn' and method 'onClick'");
    target.mTvIndexSignIn = Utils.castView(view, R.id.tvIndexSignIn, "field 'mTvIndexSignIn'", TextView.class);
    signInView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndexStart, "field 'mTvIndexStart' and method 'onClick'");
    target.mTvIndexStart = Utils.castView(view, R.id.tvIndexStart, "field 'mTvIndexStart'", TextView.class);
    startView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndexShare, "field 'mTvIndexShare' and method 'onClick'");
    target.mTvIndexShare = Utils.castView(view, R.id.tvIndexShare, "field 'mTvIndexShare'", TextView.class);
    shareView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndexWechat, "field 'mTvIndexWechat' and method 'onClick'");
    target.mTvIndexWechat = Utils.castView(view, R.id.tvIndexWechat, "field 'mTvIndexWechat'", TextView.class);
    wechatView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIndexHelp, "field 'mTvIndexHelp' and method 'onClick'");
    target.mTvIndexHelp = Utils.castView(view, R.id.tvIndexHelp, "field 'mTvIndexHelp'", TextView.class);
    helpView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    // Only the method is named in the error text, since no field takes this view.
    view = Utils.findRequiredView(source, R.id.ivGuide, "method 'onClick'");
    guideView=view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvFace = null;
    target.mTvHomeBalance = null;
    target.mTvIndexIncome = null;
    target.mTvIndexSignIn = null;
    target.mTvIndexStart = null;
    target.mTvIndexShare = null;
    target.mTvIndexWechat = null;
    target.mTvIndexHelp = null;
    target.marqueeView = null;

    // Removing the listeners drops their captured reference to target, so the views no longer
    // point back at the unbound HomeView.
    incomeView.setOnClickListener(null);
    incomeView = null;
    signInView.setOnClickListener(null);
    signInView=null;
    startView.setOnClickListener(null);
    startView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    guideView.setOnClickListener(null);
    guideView = null;

    this.target = null;
  }
}
