/*
 * Butter Knife binding for NoticeActivity: it assigns the content TextView and the WebView,
 * forwards back clicks to the no-argument click(), and unbind() reverses every assignment in one
 * pass.
 */
package com.ralrera.shundaolahuodriver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
    protected T target;
    private View backView;

    @UiThread
    public NoticeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.wb = Utils.findRequiredViewAsType(source, R.id.wb, "field 'wb'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // click() takes no View, so the clicked view p0 is dropped here.
                target.click();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws because target is set to null as the last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.content = null;
        target.wb = null;

        // Detaching the listener drops the anonymous listener's hold on target once the binding is
        // cleared.
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
