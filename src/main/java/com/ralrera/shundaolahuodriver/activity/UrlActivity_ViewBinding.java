/*
 * Connects UrlActivity's fields and back button to the inflated layout. The constructor looks up
 * the WebView and title TextView in source; findRequiredViewAsType fails if either id is missing
 * or has another type. It then puts a debounced listener on back that calls target.click(). unbind
 * undoes all of this once.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class UrlActivity_ViewBinding<T extends UrlActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public UrlActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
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
    // A second unbind finds target already null and throws, so each binding may be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wb = null;
    target.tvTitle = null;

    // Detaching the listener drops its reference to target along with the view reference.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
