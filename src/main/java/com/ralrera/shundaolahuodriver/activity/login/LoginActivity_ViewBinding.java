/*
 * Wires LoginActivity's views and clicks: the constructor finds the four fields in the source view
 * and sends taps on load_code and login to the same click method, which tells them apart by view
 * id. unbind undoes all of it once.
 */
package com.ralrera.shundaolahuodriver.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loadCodeView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.expain = Utils.findRequiredViewAsType(source, R.id.expain, "field 'expain'", TextView.class);
    target.iCode = Utils.findRequiredViewAsType(source, R.id.i_code, "field 'iCode'", EditText.class);
    target.iTel = Utils.findRequiredViewAsType(source, R.id.i_tel, "field 'iTel'", EditText.class);
    View view;
    // load_code is both a field and a click target, so one lookup serves both; the views are kept
    // so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.load_code, "field 'loadCode' and method 'click'");
    target.loadCode = Utils.castView(view, R.id.load_code, "field 'loadCode'", TextView.class);
    loadCodeView = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'click'");
    loginView = view;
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
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expain = null;
    target.iCode = null;
    target.iTel = null;
    target.loadCode = null;

    loadCodeView.setOnClickListener(null);
    loadCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
