/*
 * Connects a CancleOrderFragment's content list and swipe layout to views found in source, and
 * forwards list item clicks to its onItemClick with the row position. unbind undoes this: it nulls
 * both fields, removes the click listener and drops the target, so a second call throws.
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

public class CancleOrderFragment_ViewBinding<T extends CancleOrderFragment> implements Unbinder {
  protected T target;

  private View contentView;

  @UiThread
  public CancleOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception quoting this description if the layout lacks the
    // id.
    view = Utils.findRequiredView(source, R.id.content, "field 'content' and method 'onItemClick'");
    target.content = Utils.castView(view, R.id.content, "field 'content'", ListView.class);
    // Kept so unbind can remove the click listener after the fragment's field has been nulled.
    contentView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        target.onItemClick(position);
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
