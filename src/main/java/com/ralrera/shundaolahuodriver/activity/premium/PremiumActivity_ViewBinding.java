/*
 * Attaches PremiumActivity to its layout. The money text view and the two item containers go into
 * the activity's fields. The back, driverPay and addItem views each get a listener that hands the
 * tapped view to the activity's single click method. unbind reverses this in the same groups and
 * leaves the binding empty.
 */
package com.ralrera.shundaolahuodriver.activity.premium;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class PremiumActivity_ViewBinding<T extends PremiumActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View driverPayView;

  private View addItemView;

  /**
   * Each lookup is required. A layout that lacks one of these ids, or holds a different view type
   * under it, fails here while the activity is being set up, instead of leaving a null field to
   * fail later.
   */
  @UiThread
  public PremiumActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.payItem = Utils.findRequiredViewAsType(source, R.id.pay_item, "field 'payItem'", LinearLayout.class);
    target.notPayItem = Utils.findRequiredViewAsType(source, R.id.not_pay_item, "field 'notPayItem'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    // DebouncingOnClickListener ignores taps on any debounced view until a re-enable task it posts
    // to the main thread has run. As a result, a fast double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.driverPay, "method 'click'");
    driverPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addItem, "method 'click'");
    addItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.money = null;
    target.payItem = null;
    target.notPayItem = null;

    backView.setOnClickListener(null);
    backView = null;
    driverPayView.setOnClickListener(null);
    driverPayView = null;
    addItemView.setOnClickListener(null);
    addItemView = null;

    this.target = null;
  }
}
