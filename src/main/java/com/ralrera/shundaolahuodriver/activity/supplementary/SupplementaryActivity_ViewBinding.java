/*
 * Links SupplementaryActivity to its layout. The key and value text views go into keyContent and
 * valueContent, and taps on back and submit go to the activity's click method. unbind clears those
 * fields and listeners and then target, so a repeat call throws.
 */
package com.ralrera.shundaolahuodriver.activity.supplementary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class SupplementaryActivity_ViewBinding<T extends SupplementaryActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View submitView;

  @UiThread
  public SupplementaryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.keyContent = Utils.findRequiredViewAsType(source, R.id.key_content, "field 'keyContent'", TextView.class);
    target.valueContent = Utils.findRequiredViewAsType(source, R.id.value_content, "field 'valueContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    // Both anonymous listeners capture the final target parameter, not the field. They therefore
    // keep calling the activity until unbind removes them from the views.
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
    // target is checked first, so a repeated call fails before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keyContent = null;
    target.valueContent = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
