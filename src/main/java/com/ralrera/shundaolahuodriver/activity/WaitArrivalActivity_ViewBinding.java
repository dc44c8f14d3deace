/*
 * Connects WaitArrivalActivity's six view fields and its back and call buttons to the inflated
 * layout. The constructor finds each view by id in source with findRequiredViewAsType, which fails
 * if an id is missing or has another type. Both buttons get debounced listeners that call the same
 * click(View), passing the tapped view so click can branch on its id. unbind nulls the fields,
 * removes both listeners and clears target, and it can run only once.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralrera.shundaolahuodriver.R;

public class WaitArrivalActivity_ViewBinding<T extends WaitArrivalActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View callView;

  @UiThread
  public WaitArrivalActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    // WaitArrivalActivity.onCreate calls mMapView.onCreate right after super.onCreate, so this
    // binding must already have run by then.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    // Passing p0 through matters because click tells back from call only by the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'click'");
    callView = view;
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
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.tel = null;
    target.mMapView = null;
    target.state = null;
    target.distance = null;
    target.price = null;

    // Removing the listeners drops their references to target before the view references are
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
    callView.setOnClickListener(null);
    callView = null;

    this.target = null;
  }
}
