/*
 * Links the name, date and money TextViews of an ExtractDetailAdapter.DetailViewHolder to views in
 * a row view, and sets them to null on unbind.
 */
package com.ralrera.shundaolahuodriver.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class ExtractDetailAdapter$DetailViewHolder_ViewBinding<T extends ExtractDetailAdapter.DetailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ExtractDetailAdapter$DetailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.date = null;
    target.money = null;

    // Clearing target ends this binding.
    this.target = null;
  }
}
