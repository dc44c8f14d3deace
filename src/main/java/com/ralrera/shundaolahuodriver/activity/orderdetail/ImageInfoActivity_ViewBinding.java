/*
 * Wires ImageInfoActivity to its layout. The title and grid become fields, and the back view gets
 * a listener that calls click. unbind clears both fields and the listener and rejects a second
 * call.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class ImageInfoActivity_ViewBinding<T extends ImageInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the back listener, because back has no field on the activity.
   */
  private View backView;

  @UiThread
  public ImageInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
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

    target.title = null;
    target.grid = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
