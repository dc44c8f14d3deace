/*
 * Wires RestRouteShowActivity to its layout. The map, the destination input and the summary text
 * become fields. The back and route views get listeners that call the activity's click method,
 * which branches on the view id. unbind clears the fields and both listeners and fails if called a
 * second time.
 */
package com.ralrera.shundaolahuodriver.activity.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralrera.shundaolahuodriver.R;

public class RestRouteShowActivity_ViewBinding<T extends RestRouteShowActivity> implements Unbinder {
  protected T target;

  /**
   * Neither clickable view has a field on the activity, so these references exist only to detach
   * the listeners in unbind.
   */
  private View backView;

  private View routeView;

  @UiThread
  public RestRouteShowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.destination = Utils.findRequiredViewAsType(source, R.id.destination, "field 'destination'", EditText.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.route, "method 'click'");
    routeView = view;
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

    target.mapView = null;
    target.destination = null;
    target.summary = null;

    backView.setOnClickListener(null);
    backView = null;
    routeView.setOnClickListener(null);
    routeView = null;

    this.target = null;
  }
}
