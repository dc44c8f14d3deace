/*
 * Butter Knife binding for AchievementActivity: it assigns the currentBalance and balance
 * TextViews and wires four views (back, look_details, next and pre) to the same click(View), which
 * must tell them apart by the view passed in. Each clickable view is held in its own field so
 * unbind() can detach its listener, then clear the fields and finally the target.
 */
package com.ralrera.shundaolahuodriver.activity.achievement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class AchievementActivity_ViewBinding<T extends AchievementActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View lookDetailsView;

  private View nextView;

  private View preView;

  @UiThread
  public AchievementActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for each lookup; the per-view fields, not this variable, keep the
    // references unbind() needs.
    View view;
    target.currentBalance = Utils.findRequiredViewAsType(source, R.id.current_balance, "field 'currentBalance'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so click can switch on its id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.look_details, "method 'click'");
    lookDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'click'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre, "method 'click'");
    preView = view;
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
    // Throws on a repeat call, as target is nulled only at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentBalance = null;
    target.balance = null;

    // Each listener is removed before its field is nulled, since the field is the only handle to
    // the view.
    backView.setOnClickListener(null);
    backView = null;
    lookDetailsView.setOnClickListener(null);
    lookDetailsView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    preView.setOnClickListener(null);
    preView = null;

    this.target = null;
  }
}
