/*
 * Butter Knife binding for CsCenterActivity: it assigns the tel TextView and forwards clicks on
 * back and call to click(View), which picks the action by view id. Both clickable views are stored
 * so unbind() can later detach them.
 */
package com.ralrera.shundaolahuodriver.activity.cscenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class CsCenterActivity_ViewBinding<T extends CsCenterActivity> implements Unbinder {
    protected T target;
    private View backView;
    private View callView;

    @UiThread
    public CsCenterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both listeners call the same method; only the passed view distinguishes back
                // from call.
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
        // unbind() works once: target becomes null at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tel = null;

        // Clearing listeners first drops their reference to target before the fields go.
        backView.setOnClickListener(null);
        backView = null;
        callView.setOnClickListener(null);
        callView = null;

        this.target = null;
    }
}
