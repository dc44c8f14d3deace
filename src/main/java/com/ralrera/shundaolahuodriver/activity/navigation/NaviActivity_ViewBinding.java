/*
 * Wires NaviActivity to its layout. Ten views are looked up by id and assigned to the activity's
 * fields; the arrive view is both a field and a click target, and the back view is only a click
 * target. Both clicks go to the activity's click method, which tells them apart by id. unbind
 * nulls the fields, detaches both listeners, and throws if called twice.
 */
package com.ralrera.shundaolahuodriver.activity.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.ralrera.shundaolahuodriver.R;
import com.ralrera.shundaolahuodriver.view.NextTurnTipView;

public class NaviActivity_ViewBinding<T extends NaviActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, because the back view has no field on the
   * activity.
   */
  private View backView;

  private View arriveView;

  @UiThread
  public NaviActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", RelativeLayout.class);
    target.nextTurn = Utils.findRequiredViewAsType(source, R.id.next_turn, "field 'nextTurn'", NextTurnTipView.class);
    target.nextRoadName = Utils.findRequiredViewAsType(source, R.id.next_road_name, "field 'nextRoadName'", TextView.class);
    target.nextRoadDistance = Utils.findRequiredViewAsType(source, R.id.next_road_distance, "field 'nextRoadDistance'", TextView.class);
    target.zoomIn = Utils.findRequiredViewAsType(source, R.id.zoom_in, "field 'zoomIn'", ZoomInIntersectionView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    // One lookup serves both the field and the listener. The description names both, so a missing
    // id reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.arrive, "field 'arrive' and method 'click'");
    target.arrive = Utils.castView(view, R.id.arrive, "field 'arrive'", TextView.class);
    arriveView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap on arrive is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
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
    // target is set to null at the end of this method, which makes this check reject a second
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.info = null;
    target.nextTurn = null;
    target.nextRoadName = null;
    target.nextRoadDistance = null;
    target.zoomIn = null;
    target.distance = null;
    target.time = null;
    target.address = null;
    target.contact = null;
    target.arrive = null;

    arriveView.setOnClickListener(null);
    arriveView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
