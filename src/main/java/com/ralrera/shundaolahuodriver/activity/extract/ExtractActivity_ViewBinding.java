/*
 * Butter Knife binding for ExtractActivity: it assigns extractList and routes back clicks to
 * click(View); unbind() clears the list field, detaches the back listener and drops the target.
 */
package com.ralrera.shundaolahuodriver.activity.extract;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class ExtractActivity_ViewBinding<T extends ExtractActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public ExtractActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.extractList = Utils.findRequiredViewAsType(source, R.id.extract_list, "field 'extractList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so click can identify it by id.
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat call throws, because target is set to null as the final step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.extractList = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
