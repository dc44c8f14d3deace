/*
 * Butter Knife view binding for DriverAuthActivity: the constructor looks up each view by id in
 * the given source view and assigns it to the matching activity field. It also gives six clickable
 * views debounced listeners that all forward to the single target.click(View). Those six views are
 * kept in private fields so unbind can detach their listeners. Unbind nulls every field it set and
 * may be called only once per binding.
 */
package com.ralrera.shundaolahuodriver.activity.driverauth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class DriverAuthActivity_ViewBinding<T extends DriverAuthActivity> implements Unbinder {
  /**
   * Activity whose fields are filled and whose click method receives events; set to null by
   * unbind, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Views that carry listeners are held here because the activity has no field for some of them
   * (id_top_c, id_bottom_c, id_driver_c, back), yet unbind must still reach them to remove the
   * listener.
   */
  private View carInfoView;

  private View nextStepView;

  private View backView;

  private View idTopCView;

  private View idBottomCView;

  private View idDriverCView;

  @UiThread
  public DriverAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that quotes the description string if the id is missing
    // from the layout or the view is not of the given type, so a layout change surfaces at bind
    // time rather than later.
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", EditText.class);
    target.idNo = Utils.findRequiredViewAsType(source, R.id.id_no, "field 'idNo'", EditText.class);
    target.idTop = Utils.findRequiredViewAsType(source, R.id.id_top, "field 'idTop'", ImageView.class);
    target.idBottom = Utils.findRequiredViewAsType(source, R.id.id_bottom, "field 'idBottom'", ImageView.class);
    target.idDriverNo = Utils.findRequiredViewAsType(source, R.id.id_driver_no, "field 'idDriverNo'", TextView.class);
    target.idDriver = Utils.findRequiredViewAsType(source, R.id.id_driver, "field 'idDriver'", ImageView.class);
    // carInfo is both a field and a click source, so it is found once as a plain View and then
    // cast; the field and the listener therefore refer to the same instance.
    view = Utils.findRequiredView(source, R.id.car_info, "field 'carInfo' and method 'click'");
    target.carInfo = Utils.castView(view, R.id.car_info, "field 'carInfo'", TextView.class);
    carInfoView = view;
    // Butter Knife's debouncing uses one enabled flag shared by all such listeners, so after a
    // click is handled, further clicks on any bound view are dropped until the main thread
    // re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same click method, which must tell sources apart by p0.getId().
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStep, "field 'nextStep' and method 'click'");
    target.nextStep = Utils.castView(view, R.id.nextStep, "field 'nextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.driverType = Utils.findRequiredViewAsType(source, R.id.driverType, "field 'driverType'", RadioGroup.class);
    target.carDriver = Utils.findRequiredViewAsType(source, R.id.car_driver, "field 'carDriver'", ImageView.class);
    target.carZheng = Utils.findRequiredViewAsType(source, R.id.car_zheng, "field 'carZheng'", ImageView.class);
    target.carCe = Utils.findRequiredViewAsType(source, R.id.car_ce, "field 'carCe'", ImageView.class);
    target.carHou = Utils.findRequiredViewAsType(source, R.id.car_hou, "field 'carHou'", ImageView.class);
    target.tvPr = Utils.findRequiredViewAsType(source, R.id.tv_pr, "field 'tvPr'", TextView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.etCarNo = Utils.findRequiredViewAsType(source, R.id.car_no, "field 'etCarNo'", EditText.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", LinearLayout.class);
    target.driver2 = Utils.findRequiredViewAsType(source, R.id.driver2, "field 'driver2'", RadioButton.class);
    target.driver3 = Utils.findRequiredViewAsType(source, R.id.driver3, "field 'driver3'", RadioButton.class);
    // Bound only for clicks, with no field on the activity, so this private field is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.id_top_c, "method 'click'");
    idTopCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_bottom_c, "method 'click'");
    idBottomCView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_driver_c, "method 'click'");
    idDriverCView = view;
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
    // Guards against a second unbind, which would otherwise fail on the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields drops its references to the view hierarchy once bindings
    // end.
    target.driverName = null;
    target.idNo = null;
    target.idTop = null;
    target.idBottom = null;
    target.idDriverNo = null;
    target.idDriver = null;
    target.carInfo = null;
    target.nextStep = null;
    target.driverType = null;
    target.carDriver = null;
    target.carZheng = null;
    target.carCe = null;
    target.carHou = null;
    target.tvPr = null;
    target.tvLetter = null;
    target.etCarNo = null;
    target.bottomMenu = null;
    target.driver2 = null;
    target.driver3 = null;

    // Removing the listeners matters because each anonymous listener captures target, so a view
    // outliving the binding would otherwise keep the activity reachable.
    carInfoView.setOnClickListener(null);
    carInfoView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    idTopCView.setOnClickListener(null);
    idTopCView = null;
    idBottomCView.setOnClickListener(null);
    idBottomCView = null;
    idDriverCView.setOnClickListener(null);
    idDriverCView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
