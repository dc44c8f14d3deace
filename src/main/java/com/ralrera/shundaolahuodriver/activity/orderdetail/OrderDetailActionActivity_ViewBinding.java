/*
 * Wires OrderDetailActionActivity to its layout. The map, action menu, name, tel, content and navi
 * views become fields. Eight views get debouncing listeners that all call the activity's click
 * method, which must tell them apart by id. Only navi is both a field and a click target; the
 * other seven are held here so unbind can detach their listeners. unbind nulls the six fields,
 * removes all eight listeners, and throws if run twice.
 */
package com.ralrera.shundaolahuodriver.activity.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralrera.shundaolahuodriver.R;

public class OrderDetailActionActivity_ViewBinding<T extends OrderDetailActionActivity> implements Unbinder {
  protected T target;

  /**
   * These eight references are set in the constructor and cleared in unbind, each right after its
   * listener is removed.
   */
  private View addView;

  private View callView;

  private View collectInfoView;

  private View manifestImageInfoView;

  private View payInfoView;

  private View imageInfoView;

  private View orderInfoView;

  private View naviView;

  @UiThread
  public OrderDetailActionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The map field is called mMapView while its id is map_view. Any required view missing from
    // the layout makes construction throw with the quoted description.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.actionMenu = Utils.findRequiredViewAsType(source, R.id.action_menu, "field 'actionMenu'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    // navi is looked up once and used for both the field and the listener, so its description
    // mentions both.
    view = Utils.findRequiredView(source, R.id.navi, "field 'navi' and method 'click'");
    target.navi = Utils.castView(view, R.id.navi, "field 'navi'", TextView.class);
    naviView = view;
    // Every listener forwards the tapped view so click can branch on its id. Debouncing turns a
    // quick double tap into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'click'");
    addView = view;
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
    view = Utils.findRequiredView(source, R.id.collect_info, "method 'click'");
    collectInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manifest_image_info, "method 'click'");
    manifestImageInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_info, "method 'click'");
    payInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_info, "method 'click'");
    imageInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_info, "method 'click'");
    orderInfoView = view;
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
    // this.target is nulled last, so this check makes a second unbind fail instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.actionMenu = null;
    target.name = null;
    target.tel = null;
    target.content = null;
    target.navi = null;

    // Each listener is removed before its reference is dropped, so the views no longer reach the
    // activity through them.
    addView.setOnClickListener(null);
    addView = null;
    callView.setOnClickListener(null);
    callView = null;
    collectInfoView.setOnClickListener(null);
    collectInfoView = null;
    manifestImageInfoView.setOnClickListener(null);
    manifestImageInfoView = null;
    payInfoView.setOnClickListener(null);
    payInfoView = null;
    imageInfoView.setOnClickListener(null);
    imageInfoView = null;
    orderInfoView.setOnClickListener(null);
    orderInfoView = null;
    naviView.setOnClickListener(null);
    naviView = null;

    this.target = null;
  }
}
