/*
 * Butter Knife binding for BankListActiviy: it assigns cardList and sends clicks on back and add
 * to click(View), which switches on the view id. The two clickable views are kept in fields so
 * unbind() can detach their listeners.
 */
package com.ralrera.shundaolahuodriver.activity.banklist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrera.shundaolahuodriver.R;

public class BankListActiviy_ViewBinding<T extends BankListActiviy> implements Unbinder {
    protected T target;
    private View backView;
    private View addView;

    @UiThread
    public BankListActiviy_ViewBinding(final T target, View source) {
        this.target = target;

        target.cardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'cardList'", ListView.class);
        // findRequiredView fails with the given description if the layout has no view with this
        // id.
        View view = Utils.findRequiredView(source, R.id.back, "method 'click'");
        backView = view;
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
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so calling unbind() again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.cardList = null;

        // Listeners are cleared before the fields, while the views are still reachable through
        // them.
        backView.setOnClickListener(null);
        backView = null;
        addView.setOnClickListener(null);
        addView = null;

        this.target = null;
    }
}
