/*
 * Binds LockFragment's single ImageView, center, from the fragment's view and clears it again in
 * unbind. There are no click targets, so there are no listeners to remove.
 */
package com.ralrera.shundaolahuodriver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class LockFragment_ViewBinding<T extends LockFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LockFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.center = Utils.findRequiredViewAsType(source, R.id.center, "field 'center'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.center = null;

    this.target = null;
  }
}
