/*
 * Binds ReplenishmentActivity's layout. A Switch and a LinearLayout are stored in the activity's
 * state and ll fields, and the add, back and submit views forward taps to the activity's click
 * method. unbind nulls the two fields, removes the three listeners and then drops target, so any
 * later unbind throws.
 */
package com.ralrera.shundaolahuodriver.activity.replenishment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class ReplenishmentActivity_ViewBinding<T extends ReplenishmentActivity> implements Unbinder {
  protected T target;

  private View addView;

  private View backView;

  private View submitView;

  @UiThread
  public ReplenishmentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup also checks the view's type. If the state id points at another kind of widget,
    // binding fails here with an error that names the state field.
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", Switch.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'click'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'click'");
    submitView = view;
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

    target.state = null;
    target.ll = null;

    // Each listener is removed before its view reference is dropped. After that, the views no
    // longer reach the activity through these anonymous classes.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
