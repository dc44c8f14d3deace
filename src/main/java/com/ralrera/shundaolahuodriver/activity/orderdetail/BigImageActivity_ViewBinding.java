/*
 * Wires BigImageActivity to its layout. One lookup of the img view fills the activity's field and
 * attaches a listener that calls click. unbind nulls the field, removes the listener, and throws
 * if it has already run.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class BigImageActivity_ViewBinding<T extends BigImageActivity> implements Unbinder {
  protected T target;

  private View imgView;

  @UiThread
  public BigImageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'click'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    // The same view is both the displayed image and the close target. Debouncing collapses a burst
    // of rapid taps into a single finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;

    imgView.setOnClickListener(null);
    imgView = null;

    this.target = null;
  }
}
