/*
 * Connects MyFragment to its layout. The head image and three text views are placed in the
 * fragment's fields. Six views, among them auth, navi and my_wallet, each get a listener that
 * passes the tapped view to the fragment's click method. unbind clears the four fields, detaches
 * all six listeners and drops target, so it can run only once.
 */
package com.ralrera.shundaolahuodriver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept in its own field only so that unbind can reach it; the fragment
   * never receives these views as fields.
   */
  private View authView;

  private View myAchiView;

  private View editView;

  private View naviView;

  private View myWalletView;

  private View csCenterView;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for every click lookup, and each view is copied into its own
    // field before the variable moves on.
    View view;
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.authState = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'authState'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth, "method 'click'");
    authView = view;
    // All six listeners call the same click method, so the fragment has to tell taps apart by view
    // id. Adding a clickable view needs a new lookup here, a new field and a matching removal in
    // unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_achi, "method 'click'");
    myAchiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'click'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.navi, "method 'click'");
    naviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet, "method 'click'");
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cs_center, "method 'click'");
    csCenterView = view;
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

    target.head = null;
    target.userName = null;
    target.authState = null;
    target.appVersion = null;

    // Removing the listeners stops taps on views that outlive the fragment from reaching it after
    // unbind.
    authView.setOnClickListener(null);
    authView = null;
    myAchiView.setOnClickListener(null);
    myAchiView = null;
    editView.setOnClickListener(null);
    editView = null;
    naviView.setOnClickListener(null);
    naviView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    csCenterView.setOnClickListener(null);
    csCenterView = null;

    this.target = null;
  }
}
