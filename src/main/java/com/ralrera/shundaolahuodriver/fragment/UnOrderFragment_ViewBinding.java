/*
 * Binds the fragment's two views by id from the inflated layout and forwards ListView item clicks
 * to the fragment's onItemClick, passing only the position. unbind nulls the fields, detaches the
 * click listener and drops the target, and a second call throws.
 */
package com.ralrera.shundaolahuodriver.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.ralrera.shundaolahuodriver.R;

public class UnOrderFragment_ViewBinding<T extends UnOrderFragment> implements Unbinder {
  protected T target;

  private View contentView;

  @UiThread
  public UnOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if R.id.content is absent from the layout. The string only names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onItemClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", ListView.class);
    contentView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superSwipeRefreshLayout, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;
    target.superSwipeRefreshLayout = null;

    ((AdapterView<?>) contentView).setOnItemClickListener(null);
    contentView = null;

    this.target = null;
  }
}
