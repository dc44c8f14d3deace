/*
 * Butter Knife binding for DialogActivity: the constructor fills the message field and sends
 * confirm clicks to click(View), keeping the confirm view so unbind() can detach its listener.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class DialogActivity_ViewBinding<T extends DialogActivity> implements Unbinder {
    protected T target;
    private View confirmView;

    @UiThread
    public DialogActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.confirm, "method 'click'");
        confirmView = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // processed, so a double tap does not run click twice.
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
        // Calling unbind() a second time throws here, because target is nulled at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.message = null;

        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
