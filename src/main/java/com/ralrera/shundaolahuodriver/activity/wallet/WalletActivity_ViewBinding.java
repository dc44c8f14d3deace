/*
 * Binds WalletActivity's layout. The balance text, the detail ListView and the
 * SuperSwipeRefreshLayout go into the activity's fields, and the back, put_forward and my_card
 * views send taps to the activity's click method. unbind clears the three fields, removes the
 * three listeners and finally drops target, after which the object cannot be used again.
 */
package com.ralrera.shundaolahuodriver.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.superswiperefreshlayout.SuperSwipeRefreshLayout;
import com.ralrera.shundaolahuodriver.R;

public class WalletActivity_ViewBinding<T extends WalletActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View putForwardView;

  private View myCardView;

  @UiThread
  public WalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Field names differ from ids here: the view with id balance fills tvBalance. The message
    // passed to each lookup names the field, so an error about a missing view points straight at
    // that field.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'tvBalance'", TextView.class);
    target.detailList = Utils.findRequiredViewAsType(source, R.id.detail_list, "field 'detailList'", ListView.class);
    // The refresh layout is checked against this exact library class. If the layout puts a
    // different widget under this id, binding fails here.
    target.superSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.superSwipeRefreshLayout, "field 'superSwipeRefreshLayout'", SuperSwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.put_forward, "method 'click'");
    putForwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_card, "method 'click'");
    myCardView = view;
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

    target.tvBalance = null;
    target.detailList = null;
    target.superSwipeRefreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    putForwardView.setOnClickListener(null);
    putForwardView = null;
    myCardView.setOnClickListener(null);
    myCardView = null;

    this.target = null;
  }
}
