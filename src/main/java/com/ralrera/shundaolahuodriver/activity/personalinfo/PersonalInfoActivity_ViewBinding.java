/*
 * Connects PersonalInfoActivity to its layout. The constructor pulls five text views out of source
 * into the activity's fields, and it routes taps on the referee row and the back view to the
 * activity's click method, which tells them apart by view id. unbind clears the fields and
 * detaches both listeners, and it may run only once, after which the binding holds no references.
 */
package com.ralrera.shundaolahuodriver.activity.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
    protected T target;
    private View refereeView;
    private View backView;

    @UiThread
    public PersonalInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.vehicleStandard = Utils.findRequiredViewAsType(source, R.id.vehicle_standard, "field 'vehicleStandard'", TextView.class);
        // The referee view is both a field and a click target. It is found once as a plain View
        // and then cast for the field, so the same instance receives the listener.
        View view = Utils.findRequiredView(source, R.id.referee, "field 'referee' and method 'click'");
        target.referee = Utils.castView(view, R.id.referee, "field 'referee'", TextView.class);
        refereeView = view;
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
        // Calling unbind a second time throws, because the first call sets target to null at its
        // end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.nickName = null;
        target.phone = null;
        target.sex = null;
        target.vehicleStandard = null;
        target.referee = null;

        refereeView.setOnClickListener(null);
        refereeView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
